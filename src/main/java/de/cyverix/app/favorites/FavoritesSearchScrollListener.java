package de.cyverix.app.favorites;

import android.widget.AbsListView;

import androidx.annotation.NonNull;

/**
 * Endless-scroll helper. It counts loaded rows and calls onLoadMore when the user is within
 * VISIBLE_THRESHOLD rows of the end. Each constructor sets only one of the two caller fields.
 */
public abstract class FavoritesSearchScrollListener implements AbsListView.OnScrollListener {

    public FavoritesSearchActivity caller;
    public FavoritesSearchBarActivity favoritesSearchBarActivityCaller;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    public static final int VISIBLE_THRESHOLD = 5;
    // The current offset index of data you have loaded
    public int currentPage = 0;
    // The total number of items in the dataset after the last load
    public int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    public boolean loading = true;
    // Sets the starting page index
    public static final int START_PAGE_INDEX = 0;

    /**
     * The query of the search whose results are shown. The activities set it when a search starts.
     */
    public String currentQueryText;

    public FavoritesSearchScrollListener(@NonNull FavoritesSearchActivity caller) {
        this.caller = caller;
    }

    public FavoritesSearchScrollListener(@NonNull FavoritesSearchBarActivity favoritesSearchBarActivityCaller) {
        this.favoritesSearchBarActivityCaller = favoritesSearchBarActivityCaller;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Do nothing
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // If the total item count has dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = START_PAGE_INDEX;
            this.previousTotalItemCount = totalItemCount;
            // With zero rows, loading stays true, so the arrival of the first page moves
            // currentPage to 1. The next request then starts one page in.
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // current page number and total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to
        // fetch the data.
        if (!loading && (firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD) >= totalItemCount) {
            // Example: first visible 5, 8 visible, 18 loaded gives 5+8+5 = 18 ≥ 18, so more is
            // requested. A false return leaves loading false, and the check repeats on later
            // scrolls.
            loading = onLoadMore(currentPage, totalItemCount);
        }
    }

    // Defines the process for actually loading more data based on page
    // Returns true if more data is being loaded; returns false if there is no more data to load.
    public abstract boolean onLoadMore(int page, int totalItemsCount);

    public String getCurrentQueryText() {
        return this.currentQueryText;
    }

    public void setCurrentQueryText(final String currentQueryText) {
        this.currentQueryText = currentQueryText;
    }
}
