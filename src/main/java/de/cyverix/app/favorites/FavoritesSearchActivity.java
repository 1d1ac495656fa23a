/*
 * Runs the favorites participant search: typing at least three non-blank characters schedules a
 * first-page search one second after the last keystroke, and submitting the box searches right
 * away. Both paths go through onQueryTextSubmit, which starts FavoritesSearchAsyncTask. Scrolling
 * near the end of the list makes the scroll listener call onLoadMore, which starts
 * FavoritesSearchMoreAsyncTask for the next page. setResults replaces the adapter data and
 * appendResults adds to it. The scroll listener's query text is state shared by all of these: it
 * blocks repeats of the same search and supplies the query for later pages. Filter chips, built
 * from the module's first search filter, set searchFilter, which every search task receives.
 */
package de.cyverix.app.favorites;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.FavoritesModule;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.Participants;
import de.cyverix.app.common.dom.SearchFilter;
import de.cyverix.app.common.dom.SearchFilterItem;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.ActivityFavoritesSearchBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.favorites.task.api.FavoritesSearchAsyncTask;
import de.cyverix.app.favorites.task.api.FavoritesSearchMoreAsyncTask;

import org.apache.commons.lang3.StringUtils;

public class FavoritesSearchActivity extends FavoritesBaseActivity implements SearchView.OnQueryTextListener {

    public ActivityFavoritesSearchBinding binding;
    public ToolbarBinding toolbarBinding;

    /**
     * Runs the delayed search posted by onQueryTextChange, and is cleared on each text change so
     * that only the last pending search survives.
     */
    public final Handler handler = new Handler();
    public FavoritesModule module;
    /**
     * Built in onCreate; besides paging it holds the text of the last search started, which
     * onQueryTextSubmit compares against.
     */
    public FavoritesSearchScrollListener scrollListener;
    /**
     * One instance is shared by the persons view and every chip; each view carries its filter key
     * as a tag under R.id.key_fav_search_filter.
     */
    public FilterOnClickListener filterOnClickListener = new FilterOnClickListener();

    /**
     * Key of the selected filter chip. Null means no filter, which is also what the "_persons"
     * chip selects. The first-page search and each next page receive it.
     */
    public String searchFilter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityFavoritesSearchBinding.inflate(getLayoutInflater());
        // The toolbar layout is bound from the mainScreen view inside the activity binding, so
        // both bindings refer to the same view tree.
        toolbarBinding = ToolbarBinding.bind(binding.mainScreen);

        setContentView(binding.getRoot());
        // Fills this activity's injected members through the application component; it runs after
        // setContentView and before any module or config reads below.
        getMikaApplication().getComponent().inject(this);

        setSupportActionBar(toolbarBinding.toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The module must be a FavoritesModule, or this cast throws; initSearchFilter and
        // initTheme both read this field, so it must be set before they run.
        module = (FavoritesModule) getMeetingConfig().getModuleByName(moduleName);

        initNavigationDrawer();

        this.binding.favoritesSearchResults.setAdapter(getSearchAdapter());

        this.scrollListener = new FavoritesSearchScrollListener(this) {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                boolean res = false;

                // Asks for more only while fewer rows are loaded than the server's total;
                // returning false keeps the listener's loading flag false, so it keeps checking on
                // later scrolls.
                if (totalItemsCount < getSearchAdapter().totalCount) {
                    // Offsets are page times page size: with a page size of 20 the first page
                    // leaves currentPage at 1, so the next request is offset "20", limit "20".
                    final int pageMaxCount = caller.getGlobalConfig().getDefaultPageMaxCount();

                    Log.v("MIKA-PRL-527", String.format("page %s totalItemsCount %s, totalCount %s", page, totalItemsCount, getSearchAdapter().totalCount));

                    final FavoritesSearchMoreAsyncTask favoritesSearchMoreAsyncTask = new FavoritesSearchMoreAsyncTask(FavoritesSearchActivity.this);

                    // Uses the listener's stored query, so later pages follow the query of the
                    // first page, with the search filter.
                    favoritesSearchMoreAsyncTask.execute(
                            currentQueryText,
                            "" + (page*pageMaxCount),
                            "" + (pageMaxCount), searchFilter
                    );
                    // True makes the listener wait until the row count grows before it counts a
                    // page and loads again.
                    res = true;
                }

                return res;
            }
        };

        this.binding.favoritesSearchResults.setOnScrollListener(scrollListener);

        binding.favoritesSearchbox.setOnQueryTextListener(this);

        initSearchFilter();
        initTheme();
    }

    private void initSearchFilter() {
        // Only the first SearchFilter of the module is used; with none, or with no items, no chips
        // appear and searchFilter stays null.
        if (module.getSearchFilters() != null && !module.getSearchFilters().isEmpty()){
            SearchFilter filter = (SearchFilter) module.getSearchFilters().get(0);
            if (filter.getItems() != null && !filter.getItems().isEmpty()) {
                for (SearchFilterItem fi : filter.getItems()) {
                    String key = fi.getKey();

                    // The "_persons" item uses the fixed persons view instead of a new chip, and
                    // that view's grandparent must be a HorizontalScrollView for the cast below.
                    if ("_persons".equals(key)) {
                        // Persons filter UI element
                        this.binding.favoritesSearchPersons.setText(getI18Nstring(fi.getName(), "*** " + key));
                        this.binding.favoritesSearchPersons.setTag(R.id.key_fav_search_filter, key);
                        this.binding.favoritesSearchPersons.setOnClickListener(this.filterOnClickListener);
                        this.binding.favoritesSearchPersons.setVisibility(View.VISIBLE);
                        ((HorizontalScrollView) this.binding.favoritesSearchPersons.getParent().getParent()).setVisibility(View.VISIBLE);
                    } else {
                        // any other search filter
                        this.binding.favoritesSearchButtons.addView(createFilterView(fi));
                        this.binding.favoritesSearchButtons.setVisibility(View.VISIBLE);
                        this.binding.newsScrollList.setVisibility(View.VISIBLE);
                    }
                }

                // searchFilter is still null here, so the persons view is shown as active and
                // every added chip as inactive.
                syncFilterViews();

                // Posted so that it runs after layout, when chip widths are measured; every chip
                // is then set to the widest width, e.g. widths 80, 120 and 95 all become 120.
                this.binding.favoritesSearchButtons.post(() -> {
                    final int childCount = binding.favoritesSearchButtons.getChildCount();
                    int maxWidth = 0;

                    for (int i = 0; i < childCount; i++) {
                        MikaTextView childAt = (MikaTextView) this.binding.favoritesSearchButtons.getChildAt(i);

                        if (childAt.getWidth() > maxWidth) {
                            maxWidth = childAt.getWidth();
                        }
                    }

                    for (int i = 0; i < childCount; i++) {
                        MikaTextView childAt = (MikaTextView) this.binding.favoritesSearchButtons.getChildAt(i);
                        childAt.setWidth(maxWidth);
                    }
                });
            }
        }
    }

    @NonNull
    private MikaTextView createFilterView(@NonNull SearchFilterItem fi) {
        String key = fi.getKey();
        MikaTextView textView = new MikaTextView(this);
        int dimension = (int) getResources().getDimension(R.dimen.search_label_padding);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dimension, dimension, 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(dimension, dimension, dimension, dimension);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setText(getI18Nstring(fi.getName(), "*** " + key));
        textView.setTag(R.id.key_fav_search_filter, key);
        textView.setOnClickListener(this.filterOnClickListener);
        textView.setLines(1);

        return textView;
    }

    /**
     * Colours come from module.getColor with a fallback colour for each index; the toolbar title
     * and search hint are localized.
     */
    private void initTheme() {
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(module.getColor(18, Color.LTGRAY)));

        toolbarBinding.toolbarTitle.setText(getI18Nstring(module.getCaptionTile(), "*** Favorites ***"));
        toolbarBinding.toolbarTitle.setTextColor(module.getColor(20, Color.DKGRAY));

        binding.favoritesSearchbox.setBackgroundColor(module.getColor(7, Color.WHITE));
        binding.favoritesSearchButtons.setBackgroundColor(module.getColor(7, Color.WHITE));

        // Set Text Color of the SearchView
        final int color = module.getColor(16, Color.BLACK);
        // The SearchView's own text field and close button are reached through the appcompat view
        // ids.
        EditText search_src_text = (EditText) binding.favoritesSearchbox.findViewById(R.id.search_src_text);
        search_src_text.setTextColor(color);
        // The hint keeps the text's RGB at 75% of its alpha, e.g. alpha 255 becomes (int) 191.25 =
        // 191.
        search_src_text.setHintTextColor(Color.argb((int) ((0.75f * Color.alpha(color))),
            Color.red(color), Color.green(color), Color.blue(color)));
        ((ImageView) binding.favoritesSearchbox.findViewById(R.id.search_close_btn)).setColorFilter(module.getColor(16, Color.BLACK));
        binding.favoritesSearchbox.setQueryHint(getI18Nstring(I18N.Key.FAVORITES_MESSAGE_CONTENT_HINT));

        setStatusBarColor(getModule().getColor(18, Color.LTGRAY),
                getModule().getLightStatusbar());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, FavoritesListActivity.class);
        intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, getModuleName());
        startActivity(intent);
        finish();
    }

    /**
     * Starts a first-page search unless StringUtils.equals(query, current) holds. The listener's query
     * text records the last search started; FilterOnClickListener clears it to force a repeat.
     * Returning false leaves the default SearchView handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // startet die eigentliche Suche

        final String textQueryText = query;
        final String currentQueryText = scrollListener.getCurrentQueryText();

        // StringUtils.equals is null-safe; the stored text is null before the first search, so any
        // non-null query differs and a search starts.
        boolean res = StringUtils.equals(textQueryText, currentQueryText);

        if (!res)  {

            final int pageMaxCount = getGlobalConfig().getDefaultPageMaxCount();

            Log.v("MIKA-PRL-527", String.format("onQueryTextSubmit: %s, pageMaxCount: %s", textQueryText, pageMaxCount) );

            final FavoritesSearchAsyncTask favoritesSearchAsyncTask = new FavoritesSearchAsyncTask(this);

            // Hidden again in setResults.
            binding.favsearchLoadIndicator.setVisibility(View.VISIBLE);
            // Stored before the task starts, so that a second submit of the same text, such as the
            // keyboard submit after the delayed one, is skipped, and so that later pages use this
            // text.
            scrollListener.setCurrentQueryText(textQueryText);

            // The first page always starts at offset "0"; searchFilter may be null, meaning no
            // filter.
            favoritesSearchAsyncTask.execute(
                    textQueryText,
                    "" + 0,
                    "" + (pageMaxCount),
                    searchFilter
            );
        }

        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // wird bei jeder Aenderung der Daten aufgerufen
        // Fall 1: leer --> Daten zuruecksetzen
        // Fall 2: nicht leer, aber kuerzer als 3 Zeichen --> Daten zuruecksetzen
        // Fall 3: SearchText ist im gewuenschten Suchformat --> suche verzoegert starten

        Log.v("MIKA-PRL-527", String.format("onQueryTextChange: %s", query) );

        // Workaround um die doppelte Suchabfrage zu verhindern
        handler.removeCallbacksAndMessages(null);

        // Length counts whitespace, so "  a" is not blank and is long enough to schedule a search.
        if (StringUtils.isNotBlank(query)) {
            // Fall 2 oder 3
            if (query.length() >= 3) {
                // Fall 3
                handler.postDelayed(() -> onQueryTextSubmit(query), 1000);
            } else {
                // Fall 2
                scrollListener.setCurrentQueryText("");
                // Clearing the stored text to "" makes the next query that is not empty count as
                // new in onQueryTextSubmit. Submitting "" itself then matches and starts nothing.
                getSearchAdapter().resetData();
            }

        } else {
            // Fall 1
            scrollListener.setCurrentQueryText("");
            getSearchAdapter().resetData();
        }

        return false;
    }

    /**
     * Expects the participant list to be non-null. A page with no rows still replaces the adapter
     * data, after showing the no-results toast.
     */
    public void setResults(Participants p) {
        Log.v("MIKA-PRL-527", String.format("setResults: %s, totalCount: %s", p.getParticipants().size(), p.getCount()));

        binding.favsearchLoadIndicator.setVisibility(View.GONE);
        if (p.getParticipants().isEmpty()) {
            AppUtils.showToast(this, getI18Nstring(I18N.Key.FAVORITES_MESSAGE_HEADLINE_NORESULTS), Toast.LENGTH_LONG);
        }
        getSearchAdapter().initData(p);
    }

    public void appendResults(Participants p) {
        Log.v("MIKA-PRL-527", String.format("appendResults: %s, getCount: %s, totalCount: %s", p.getParticipants().size(), getSearchAdapter().getCount(), p.getCount()));
        // An empty page is dropped, so the adapter's totalCount is not updated from it.
        if (!p.getParticipants().isEmpty()) {
            getSearchAdapter().appendData(p);
        }
    }

    @Override
    public String getScreenName() {
        return "FavoritesSearch";
    }

    private void syncFilterViews() {
        // With no filter, the persons view is shown as active and each chip as inactive; chips
        // tagged "_persons" are left as they are.
        if (this.searchFilter == null) {
            this.binding.favoritesSearchPersons.setTextColor(module.getColor(10, Color.BLACK));
            this.binding.favoritesSearchPersons.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_active));

            for (int i = 0; i < this.binding.favoritesSearchButtons.getChildCount(); i++) {
                MikaTextView textView = (MikaTextView) this.binding.favoritesSearchButtons.getChildAt(i);

                if (!"_persons".equals( (String) textView.getTag(R.id.key_fav_search_filter) )) {
                    textView.setTextColor(module.getColor(13, Color.WHITE));
                    textView.setBackground(getDrawable(R.drawable.background_rounded));
                }
            }
        } else {
            // With a filter set, only the chip whose tag equals searchFilter is shown as active.
            // This branch does not touch the persons view.
            for (int i = 0; i < this.binding.favoritesSearchButtons.getChildCount(); i++) {
                MikaTextView textView = (MikaTextView) this.binding.favoritesSearchButtons.getChildAt(i);
                String filter = (String) textView.getTag(R.id.key_fav_search_filter);

                if (filter.equals(this.searchFilter)) {
                    textView.setTextColor(module.getColor(10, Color.BLACK));
                    textView.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded_active));
                } else {
                    textView.setTextColor(module.getColor(13, Color.WHITE));
                    textView.setBackground(ContextCompat.getDrawable(this, R.drawable.background_rounded));
                }
            }
        }
    }

    public final class FilterOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String searchFilter = (String) v.getTag(R.id.key_fav_search_filter);

            // A missing, empty or "_persons" tag means no filter.
            if (searchFilter == null || searchFilter.isEmpty() || "_persons".equals(searchFilter)) {
                FavoritesSearchActivity.this.searchFilter = null;
            } else {
                FavoritesSearchActivity.this.searchFilter = searchFilter;
            }

            syncFilterViews();

            // Clearing the stored text and the rows makes the replay below count as a new search
            // under the new filter.
            scrollListener.setCurrentQueryText("");
            getSearchAdapter().resetData();
            String query = "" + binding.favoritesSearchbox.getQuery();
            // Shows the indicator only under the same condition that makes onQueryTextChange
            // schedule a search.
            if (StringUtils.isNotBlank(query) && query.length() >= 3) {
                binding.favsearchLoadIndicator.setVisibility(View.VISIBLE);
            }
            onQueryTextChange(query);
        }
    }
}
