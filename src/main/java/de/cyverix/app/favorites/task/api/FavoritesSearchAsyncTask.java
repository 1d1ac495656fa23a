/*
 * Runs a participant search for the current meeting off the main thread and hands the parsed page
 * to the search screen that started it. Each constructor stores one of two caller activities,
 * takes the meeting id from it and has the application component fill apiClient and gson.
 * doInBackground turns the four string params into one search field plus paging, calls the API
 * synchronously and parses the body. onPostExecute then passes only non-null results back on the
 * main thread.
 */
package de.cyverix.app.favorites.task.api;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.dom.Participants;
import de.cyverix.app.favorites.FavoritesSearchActivity;
import de.cyverix.app.favorites.FavoritesSearchBarActivity;

import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class FavoritesSearchAsyncTask extends AsyncTask<String, Void, Participants> {

	// A query matching this pattern is searched as a bib number
	public static final Pattern ID_PATTERN = Pattern.compile("^[a-zA-Z]?[0-9]+$");

	/**
	 * Indexes into the params of doInBackground; execute must get exactly four strings in this
	 * order, e.g. ("A123", "1", "20", "club").
	 */
	public static final int QUERY_TEXT = 0;
	public static final int PAGE_START = 1;
	public static final int PAGE_MAX_COUNT = 2;
	public static final int SEARCH_FILTER = 3;

	/**
	 * Filled by injection in the constructor; doInBackground dereferences both without a check.
	 */
	public ApiClient apiClient;

	public Gson gson;

	/**
	 * Only one of caller and searchBarActivityCaller is set, by the constructor used;
	 * onPostExecute tests caller first.
	 */
	public FavoritesSearchActivity caller;
	public FavoritesSearchBarActivity searchBarActivityCaller;
	public String idMeeting;

	public FavoritesSearchAsyncTask(FavoritesSearchActivity caller) {
		super();

		this.caller = caller;

		MikaApplication mikaApp = caller.getMikaApplication();

		mikaApp.getComponent().inject(this);

		this.idMeeting = caller.getMeetingId();
	}

	public FavoritesSearchAsyncTask(FavoritesSearchBarActivity full) {
		super();

		this.searchBarActivityCaller = full;

		MikaApplication mikaApp = full.getMikaApplication();

		mikaApp.getComponent().inject(this);

		this.idMeeting = full.getMeetingId();
	}

	@Override
	public Participants doInBackground(String... params) {
		// A wrong param count, or paging values that fail StringUtils.isNumeric, skip the request entirely and yield
		// null.
		if (params.length == 4
				&& StringUtils.isNumeric(params[PAGE_START]) && StringUtils.isNumeric(params[PAGE_MAX_COUNT])) {

			String name = null;
			String bib = null;
			String club = null;
			String city = null;

			String query = params[QUERY_TEXT];
			// The bib check wins over the filter: "A123" or "4711" are sent as bib even with
			// filter "club", while "AB12" (two letters) falls through to the filter, and any
			// filter other than club or city searches by name.
			if (ID_PATTERN.matcher(query).matches())
				bib = query;
			else if ("club".equals(params[SEARCH_FILTER]))
				club = query;
			else if ("city".equals(params[SEARCH_FILTER]))
				city = query;
			else
				name = query;

			Log.v("MIKA-PRL-527", String.format("FavoritesSearchAsyncTask %s %s %s %s", name, bib, club, city));
			Call<ResponseBody> call = this.apiClient.getParticipants(this.idMeeting, name, bib, club, city, params[1], params[2]);

			String responseString = null;
			try {
				Response response = call.execute();
				// Only an HTTP 200 with a body is read; any other status leaves responseString
				// null, so the task returns null.
				if (response != null && response.body() != null && response.raw().code() == 200)
					responseString = ((ResponseBody) response.body()).string();

			}
			catch(Exception exception) {
				Log.e("MIKA-PRL-527", "Could not extract response JSON; ExceptionMsg: " + exception, exception);
			}

			// A parse failure also ends in null. A null first page never reaches the UI.
			if (StringUtils.isNotBlank(responseString)) {
				try {
					return this.gson.fromJson(responseString, Participants.class);
				}
				catch(Exception exception) {
					Log.w("MIKA-PRL-527", String.format("Could not parse JSON: %s; ExceptionMsg: %s", responseString, exception), exception);
				}
			}
		}

		return null;
	}

	@Override
	public void onPostExecute(Participants result) {
		// A null result leaves the shown list as it is.
		if(result != null) {
			if(this.caller != null)
				this.caller.setResults(result);
			else
				this.searchBarActivityCaller.setResults(result);
		}
	}
}
