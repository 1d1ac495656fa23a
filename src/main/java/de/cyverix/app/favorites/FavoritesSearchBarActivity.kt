/*
 * Builds the favorites search screen: a SearchView whose typing triggers delayed, paged
 * participant searches, plus a row of filter labels that narrows those searches. Typing goes
 * through onQueryTextChange, which cancels any pending search and schedules onQueryTextSubmit
 * after one second once the query has at least three characters. The submit starts the first page,
 * and the scroll listener's onLoadMore fetches later pages with the same query and filter. Results
 * arrive through setResults. Clicking a filter label changes searchFilter, restyles the labels
 * through syncFilterViews and replays the current query through onQueryTextChange.
 */
package de.cyverix.app.favorites

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout

import de.cyverix.app.R
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.Participants
import de.cyverix.app.common.dom.SearchFilterItem
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.ActivityFavoritesSearchBarBinding
import de.cyverix.app.databinding.ToolbarBinding
import de.cyverix.app.favorites.task.api.FavoritesSearchAsyncTask
import de.cyverix.app.favorites.task.api.FavoritesSearchMoreAsyncTask

import androidx.constraintlayout.widget.ConstraintSet

import org.apache.commons.lang3.BooleanUtils
import org.apache.commons.lang3.StringUtils

class FavoritesSearchBarActivity : FavoritesBaseActivity(), SearchView.OnQueryTextListener {

    lateinit var binding: ActivityFavoritesSearchBarBinding
    lateinit var toolbarBinding: ToolbarBinding

    /**
     * Only debounce callbacks are posted here, so clearing all its callbacks and messages cancels
     * just the pending search.
     */
    private val handler = Handler()

    /**
     * A null value means the "_persons" label is selected; otherwise it holds the key of the
     * selected filter label. It is passed as the last argument of every search task.
     */
    private var searchFilter: String? = null
    private val filterOnClickListener = FilterOnClickListener()
    var scrollListener: FavoritesSearchScrollListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFavoritesSearchBarBinding.inflate(layoutInflater)
        toolbarBinding = ToolbarBinding.bind(binding.mainScreen)
        setContentView(binding.root)

        mikaApplication.component.inject(this)

        setSupportActionBar(toolbarBinding.toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)

        binding.favoritesListResults.adapter = adapter
        binding.favoritesSearchbox.setOnQueryTextListener(this)

        initNavigationDrawer()

        binding.favoritesSearchResults.adapter = searchAdapter
        // Paging works in pages of pageMaxCount items. onLoadMore returns true only when it starts
        // another request, which happens while fewer items are loaded than the adapter's total
        // count.
        scrollListener = object : FavoritesSearchScrollListener(this) {

            override fun onLoadMore(page: Int, totalItemsCount: Int): Boolean {
                val totalCount = searchAdapter.totalCount!!
                if (totalItemsCount < totalCount) {
                    val caller = caller
                    val pageMaxCount: Int
                    // The page size comes from caller when it is set, else from
                    // favoritesSearchBarActivityCaller.
                    pageMaxCount = if (caller != null) {
                        caller.globalConfig.defaultPageMaxCount!!
                    } else {
                        favoritesSearchBarActivityCaller.globalConfig.defaultPageMaxCount!!
                    }
                    val msg = String.format("page %s totalItemsCount %s, totalCount %s",
                            page,
                            totalItemsCount,
                            totalCount
                    )
                    Log.v("MIKA-PRL-527", msg)
                    // The offset is page times page size, so page 2 with a page size of 20 asks
                    // for 20 items starting at offset 40.
                    FavoritesSearchMoreAsyncTask(this@FavoritesSearchBarActivity)
                            .execute(currentQueryText, "" + page * pageMaxCount, "" + pageMaxCount, searchFilter)

                    return true
                }

                return false
            }
        }

        binding.favoritesSearchResults.setOnScrollListener(scrollListener)

        initSearchFilter()
        initTheme()

        // The check is repeated in onStart so the help text follows changes to stored favorites
        // after returning to this screen.
        hideHelpText(favoritesStorage.findAll().isEmpty())
    }

    override fun onStart() {
        super.onStart()
        hideHelpText(favoritesStorage.findAll().isEmpty())
    }

    private fun hideHelpText(hideHelpText: Boolean) {
        // A true argument makes both help texts visible and false hides them, so callers pass true
        // when no favorites are stored.
        val viewVisibility = if (hideHelpText) View.VISIBLE else View.GONE
        binding.favoritesText1.setVisibility(viewVisibility)
        binding.favoritesText2.setVisibility(viewVisibility)
    }

    private fun initSearchFilter() {
        val searchFilters = module.searchFilters

        if (searchFilters == null || searchFilters.isEmpty()) {
            return
        }

        // Only the first filter group is shown; any further groups are ignored.
        val searchFilter = searchFilters[0]
        val searchFilterItems = searchFilter.items

        if (searchFilterItems == null || searchFilterItems.isEmpty()) {
            return
        }

        // Each new label is chained to the end of the previous one, starting from the persons
        // label, so the labels form one horizontal row in the order of the items.
        var previousViewId = binding.favoritesSearchPersons.id
        for (searchFilterItem in searchFilterItems) {
            val key = searchFilterItem.key
            // The "_persons" item reuses the persons label from the layout instead of creating a
            // view.
            if ("_persons" == key) {
                binding.favoritesSearchPersons.text = getI18Nstring(searchFilterItem.name, "*** $key")
                binding.favoritesSearchPersons.background = inactiveBackground
                binding.favoritesSearchPersons.setTag(R.id.key_fav_search_filter, key)
                binding.favoritesSearchPersons.setOnClickListener(filterOnClickListener)
                binding.favoritesSearchPersons.visibility = View.VISIBLE
            } else {
                val mikaTextView = createFilterView(searchFilterItem)
                binding.favoritesSearchButtons.addView(mikaTextView)
                // The constraint set is cloned after addView so it includes the new child;
                // applying it links the new label's start to the previous view's end and pins its
                // top and end to the container.
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.favoritesSearchButtons)
                constraintSet.connect(previousViewId, ConstraintSet.END, mikaTextView.id, ConstraintSet.START)
                constraintSet.connect(mikaTextView.id, ConstraintSet.END, binding.favoritesSearchButtons.id, ConstraintSet.END)
                constraintSet.connect(mikaTextView.id, ConstraintSet.TOP, binding.favoritesSearchButtons.id, ConstraintSet.TOP)
                constraintSet.connect(mikaTextView.id, ConstraintSet.START, previousViewId, ConstraintSet.END)
                constraintSet.applyTo(binding.favoritesSearchButtons)
                previousViewId = mikaTextView.id
                binding.favoritesSearchButtons.setConstraintSet(null)
                binding.favoritesSearchButtons.visibility = View.VISIBLE
            }
        }

        // With searchFilter still null, this shows the persons label as active and every other
        // label as inactive.
        syncFilterViews()

        // give all filter labels the width of the widest one once they are laid out
        binding.favoritesSearchButtons.post(object : Runnable {
            override fun run() {
                run {
                    var maxViewWidth = 0
                    var i = 0
                    val count = binding.favoritesSearchButtons.childCount
                    while (i < count) {
                        val childView = binding.favoritesSearchButtons.getChildAt(i) as MikaTextView
                        if (childView.getWidth() > maxViewWidth) {
                            maxViewWidth = childView.getWidth()
                        }

                        i++
                    }

                    var i1 = 0
                    val count1 = binding.favoritesSearchButtons.childCount
                    while (i1 < count1) {
                        val childView = binding.favoritesSearchButtons.getChildAt(i1) as MikaTextView
                        childView.setWidth(maxViewWidth)

                        i1++
                    }
                }
            }
        })
    }

    private fun initTheme() {
        binding.favoritesListResults.setBackgroundColor(module.getColor(3, Color.WHITE))
        initToolbarTheme()

        StringUtils.isNotBlank(AppUtils.getImageUrl(module.assets!!.imgButtonMap))
        StringUtils.isNotBlank(AppUtils.getImageUrl(module.assets!!.imgButtonAdd))

        binding.favoritesText1.text = getI18Nstring(I18N.Key.FAVORITES_MESSAGE_HEADLINE_NOSELECTED)
        binding.favoritesText1.setTextColor(module.getColor(5, Color.BLACK))
        val format = AppUtils.formatString(getI18Nstring(I18N.Key.FAVORITES_MESSAGE_CONTENT_NOSELECTED_SEARCHBAR))
        // The localized text is a format string that receives the maximum number of favorites.
        val text2Value = String.format(format, meetingConfig!!.global!!.maxFavorites)
        binding.favoritesText2.text = text2Value
        binding.favoritesText2.setTextColor(module.getColor(6, Color.LTGRAY))

        val textColor = module.getColor(16, Color.BLACK)
        binding.favoritesSearchbox.setBackgroundColor(module.getColor(18, Color.WHITE))
        binding.favoritesSearchbox.queryHint = mikaApplication.getDefaultI18Nstring(I18N.Key.GLOBAL_PLACEHOLDER_SEARCH)
        // While the search box has focus, the filter row replaces the favorites list and
        // container; losing focus reverses this.
        binding.favoritesSearchbox.setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    binding.favoritesListResults.visibility = View.GONE
                    binding.favoritesContainer.visibility = View.GONE

                    binding.favoritesSearchButtons.visibility = View.VISIBLE
                } else {
                    binding.favoritesSearchButtons.visibility = View.GONE

                    binding.favoritesContainer.visibility = View.VISIBLE
                    binding.favoritesListResults.visibility = View.VISIBLE
                }
            }
        })

        // SearchView has no API for its inner text field and icons, so they are looked up by the
        // appcompat ids to color the text, the hint and the search and close icons.
        val editText = binding.favoritesSearchbox.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        editText.setTextColor(textColor)
        editText.setHintTextColor(module.getColor(23, Color.BLACK))

        binding.favoritesSearchbox.findViewById<AppCompatImageView>(androidx.appcompat.R.id.search_mag_icon)
                .setColorFilter(module.getColor(24, Color.BLACK))
        binding.favoritesSearchbox.findViewById<AppCompatImageView>(androidx.appcompat.R.id.search_close_btn)
                .setColorFilter(module.getColor(24, Color.BLACK))

        binding.favoritesSearchButtons.setBackgroundColor(module.getColor(18, Color.LTGRAY))
        setStatusBarColor(module.getColor(18, Color.LTGRAY), module.lightStatusbar)
    }

    private fun initToolbarTheme() {
        val actionBar = supportActionBar
        actionBar!!.setBackgroundDrawable(ColorDrawable(module.getColor(18, Color.LTGRAY)))

        toolbarBinding.toolbarTitle.text = getI18Nstring(module.captionTile, "*** Favorites ***")
        toolbarBinding.toolbarTitle.setTextColor(module.getColor(20, Color.DKGRAY))

        val navigationIconDrawable = toolbarBinding.toolbar.navigationIcon
        val navigationIconColor = module.getColor(19, Color.BLACK)
        navigationIconDrawable!!.setColorFilter(PorterDuffColorFilter(navigationIconColor, PorterDuff.Mode.SRC_IN))

        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val statusBarColor = module.getColor(18, Color.LTGRAY)
        window.statusBarColor = statusBarColor

        // The light-status-bar flag is added only when lightStatusbar is not true, which gives
        // dark status bar icons over the toolbar color.
        val windowTextColorIsLight = BooleanUtils.isTrue(module.lightStatusbar)
        if (!windowTextColorIsLight) {
            val uiVisibility: Int = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = uiVisibility
        }
    }

    /**
     * Every change cancels any search still waiting. A search only runs after one second with no
     * further change, and only for a non-blank query of at least three characters. For example,
     * "ab" clears the results, and "abc" typed quickly as "abcd" searches once for "abcd".
     * Returning false leaves the SearchView's default handling in place.
     */
    override fun onQueryTextChange(queryText: String): Boolean {
        Log.v("MIKA-PRL-527", String.format("onQueryTextChange: %s", queryText))

        // A blank query shows the favorites container again and hides the search results and the
        // filter row.
        if (StringUtils.isBlank(queryText)) {
            searchAdapter.resetData()
            binding.favoritesContainer.visibility = View.VISIBLE
            binding.favoritesSearchResults.visibility = View.GONE
            binding.favoritesSearchButtons.visibility = View.GONE

            searchAdapter.resetData()
            hideHelpText(favoritesStorage.findAll().isEmpty())
        } else {
            binding.favoritesSearchResults.visibility = View.VISIBLE
            binding.favoritesSearchButtons.visibility = View.VISIBLE
            binding.favoritesContainer.visibility = View.GONE
        }

        handler.removeCallbacksAndMessages(null)

        if (StringUtils.isNotBlank(queryText)) {
            if (queryText.length >= 3) {
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        onQueryTextSubmit(queryText)
                    }
                }, 1000)
            } else {
                searchAdapter.resetData()
            }
        } else {
            searchAdapter.resetData()
        }

        return false
    }

    /**
     * Each submit restarts paging at offset 0 and stores the query in the scroll listener, so
     * later pages reuse this query. The load indicator shown here is hidden in setResults.
     */
    override fun onQueryTextSubmit(queryText: String): Boolean {
        val defaultPageMaxCount = globalConfig.defaultPageMaxCount!!
        Log.v("MIKA-PRL-527", String.format("onQueryTextSubmit: %s, pageMaxCount: %s", queryText, defaultPageMaxCount))
        binding.favsearchLoadIndicator.visibility = View.VISIBLE
        scrollListener!!.setCurrentQueryText(queryText)
        FavoritesSearchAsyncTask(this).execute(queryText, "0", "" + defaultPageMaxCount, searchFilter)
        return false
    }

    /**
     * Hides the load indicator, shows a toast for an empty result and hands the participants to
     * the search adapter. The participant list must not be null.
     */
    fun setResults(participants: Participants) {
        Log.v("MIKA-PRL-527", String.format("setResults: %s, totalCount: %s",
                participants!!.participants!!.size,
                participants.count
        ))

        binding.favsearchLoadIndicator.visibility = View.GONE
        if (participants.participants!!.isEmpty()) {
            AppUtils.showToast(this, getI18Nstring(I18N.Key.FAVORITES_MESSAGE_HEADLINE_NORESULTS), 1)
        }
        searchAdapter.initData(participants)
    }

    override fun getScreenName(): String {
        return "FavoritesSearch"
    }

    /**
     * A new drawable is built on every read, so no two labels share one drawable's state. A corner
     * radius of 100 gives rounded ends at typical label heights.
     */
    private val activeBackground: GradientDrawable
        get() {
            val result = GradientDrawable()
            result.mutate()
            result.setStroke(AppUtils.convertDpToPixel(1), module.getColor(26, Color.BLACK))
            result.setColor(module.getColor(25, Color.WHITE))
            result.cornerRadius = 100f
            return result
        }

    /**
     * Built anew on each read, like activeBackground, using the inactive stroke and fill colors.
     */
    private val inactiveBackground: GradientDrawable
        get() {
            val result = GradientDrawable()
            result.setStroke(AppUtils.convertDpToPixel(1), module.getColor(29, Color.BLACK))
            result.setColor(module.getColor(28, Color.LTGRAY))
            result.cornerRadius = 100f
            return result
        }

    /**
     * Creates a single-line, centered label tagged with the item's key and wired to the shared
     * click listener. Its width of 0 lets the constraints set it. A generated id is required for
     * the ConstraintSet links in initSearchFilter. An item without a translated name shows "*** "
     * followed by its key.
     */
    private fun createFilterView(item: SearchFilterItem): MikaTextView {
        val key = item.key
        val mikaTextView = MikaTextView(this)
        val labelPadding = resources.getDimension(R.dimen.search_label_padding).toInt()
        val layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(labelPadding, labelPadding, 0, labelPadding)
        layoutParams.horizontalBias = 0.5f
        mikaTextView.setLayoutParams(layoutParams)
        mikaTextView.setPadding(labelPadding, labelPadding, labelPadding, labelPadding)
        mikaTextView.gravity = Gravity.CENTER
        val defaultI18Nstring = "*** $key"

        mikaTextView.text = getI18Nstring(item.name, defaultI18Nstring)
        mikaTextView.background = inactiveBackground
        mikaTextView.setTag(R.id.key_fav_search_filter, key)
        mikaTextView.setOnClickListener(filterOnClickListener)
        mikaTextView.id = View.generateViewId()
        mikaTextView.setLines(1)
        return mikaTextView
    }

    /**
     * With no filter selected, the persons label and no other label is styled active. Otherwise
     * only the label whose tag equals searchFilter is active. Every child's tag is cast to String,
     * so each label in the container needs its key tag.
     */
    private fun syncFilterViews() {
        if (searchFilter == null) {
            binding.favoritesSearchPersons.setTextColor(module.getColor(27, Color.BLACK))
            binding.favoritesSearchPersons.background = activeBackground

            var i = 0
            val count = binding.favoritesSearchButtons.childCount
            while (i < count) {
                val childAt = binding.favoritesSearchButtons.getChildAt(i) as MikaTextView
                val key = childAt.getTag(R.id.key_fav_search_filter) as String

                // The persons label is skipped here because it was already styled active above.
                if ("_persons" != key) {
                    childAt.setTextColor(module.getColor(30, Color.BLACK))
                    childAt.background = inactiveBackground
                }

                i++
            }
        } else {

            var i = 0
            val count = binding.favoritesSearchButtons.childCount
            while (i < count) {
                val childAt = binding.favoritesSearchButtons.getChildAt(i) as MikaTextView
                val tag = childAt.getTag(R.id.key_fav_search_filter) as String
                if (tag == searchFilter) {
                    childAt.setTextColor(module.getColor(27, Color.BLACK))
                    childAt.background = activeBackground
                } else {
                    childAt.setTextColor(module.getColor(30, Color.BLACK))
                    childAt.background = inactiveBackground
                }

                i++
            }
        }
    }

    inner class FilterOnClickListener : View.OnClickListener {

        /**
         * An empty tag or "_persons" clears the filter. Any other tag becomes the new filter for
         * the next search.
         */
        override fun onClick(view: View) {
            val tag = view.getTag(R.id.key_fav_search_filter) as String

            searchFilter = if (tag.length == 0 || "_persons" == tag) null else tag
            syncFilterViews()

            // The scroll listener's query and the loaded results are cleared so no page from the
            // previous filter mixes with the new ones.
            scrollListener!!.setCurrentQueryText("")
            searchAdapter.resetData()

            val searchQuery = "" + binding.favoritesSearchbox.getQuery().toString()
            // The indicator is shown only when onQueryTextChange will schedule a search, that is
            // for a non-blank query of at least three characters.
            if (StringUtils.isNotBlank(searchQuery) && searchQuery.length >= 3) {
                binding.favsearchLoadIndicator.visibility = View.VISIBLE
            }
            // Replaying the current query goes through the same one-second delay as typing, so the
            // search runs again with the new filter.
            onQueryTextChange(searchQuery)
        }
    }
}
