/*
 * Loads a further page of participants with the same request as its parent, but appends results to
 * the list already shown instead of replacing it, and on failure releases the scroll listener's
 * loading flag.
 */
package de.cyverix.app.favorites.task.api;

import de.cyverix.app.common.dom.Participants;
import de.cyverix.app.favorites.FavoritesSearchActivity;
import de.cyverix.app.favorites.FavoritesSearchBarActivity;

public class FavoritesSearchMoreAsyncTask extends FavoritesSearchAsyncTask {

	public FavoritesSearchMoreAsyncTask(FavoritesSearchActivity caller) {
		super(caller);
	}

	public FavoritesSearchMoreAsyncTask(FavoritesSearchBarActivity full) {
		super(full);
	}

	@Override
	public void onPostExecute(Participants result) {
		if(result != null) {
			// On the search bar screen the page goes straight to its adapter, not through the
			// activity.
			if(this.caller != null)
				this.caller.appendResults(result);
			else
				this.searchBarActivityCaller.getSearchAdapter().appendData(result);
		} else if(this.caller != null) {
			// A failed page ends the listener's wait, so the next scroll asks for it again.
			this.caller.scrollListener.loading = false;
		} else {
			this.searchBarActivityCaller.getScrollListener().loading = false;
		}
	}
}
