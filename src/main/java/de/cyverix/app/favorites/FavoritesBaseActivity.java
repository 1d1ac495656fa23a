/*
 * Shared base for the favorites screens. On creation it fetches the favorites module from the
 * meeting configuration and builds a list adapter and a search adapter over favoritesStorage. Each
 * start collects the participant IDs of all stored favorites and loads their split results through
 * an async task. When those results arrive, they are loaded into the list adapter and the last
 * filter is applied again.
 */
package de.cyverix.app.favorites;

import android.os.Bundle;
import android.util.Log;

import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.dom.FavoritesModule;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.realm.dom.Favorite;

import java.util.HashSet;
import java.util.List;

public class FavoritesBaseActivity extends MeetingBaseActivity {
    public FavoritesModule module;
    public FavoritesListAdapter adapter;
    public FavoritesSearchAdapter searchAdapter;

    public FavoritesListAdapter getAdapter() {
        return adapter;
    }

    public FavoritesModule getModule() {
        return module;
    }

    public FavoritesSearchAdapter getSearchAdapter() {
        return searchAdapter;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the module registered under this screen's module
        // name is not a FavoritesModule.
        module = (FavoritesModule) getMeetingConfig().getModuleByName(getModuleName());
        // Both adapters share the same favoritesStorage instance, so they read the same stored
        // favorites.
        adapter = new FavoritesListAdapter(this, favoritesStorage);
        searchAdapter = new FavoritesSearchAdapter(this, favoritesStorage);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the results are reloaded each time the screen becomes
        // visible again.
        List<Favorite> favorites = favoritesStorage.findAll();
        // A set drops duplicate participant IDs, so two favorites for one participant ask for that
        // participant once. HashSet iteration order is unspecified, so the order of IDs in the
        // joined string can vary.
        HashSet<String> participantIds = new HashSet<>();
        for (Favorite favorite : favorites) {
            participantIds.add(favorite.getParticipantId());
        }
        String result_ids = AppUtils.toCommaSeparated(participantIds);
        // The callback goes through getAdapter, so it uses whatever adapter the field holds when
        // the results arrive.
        SplitsAsyncTask.createForMultiLoader(this, result_list -> {
            Log.v("MIKA-PRL-527", String.format("onSplitResultsLoaded: %s", result_list.size()));
            getAdapter().initData(result_list);
            // The data is loaded first so the reapplied filter works on the fresh results rather
            // than the old ones.
            getAdapter().applyLastFilter();
        }).execute(result_ids);
    }

    @Override
    public String getScreenName() {
        return "Favorites";
    }
}
