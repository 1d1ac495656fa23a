/*
 * Shows a module's stored favorites in a list screen. onCreate inflates the bindings, attaches the
 * adapter, and then builds the event filter bar, the add, search and map buttons, a swipe callback
 * and the module colors, in that order. Filter buttons share selectedFilterMap and
 * clickedFilterItem, so clicking a button deselects the one selected before it for the same filter
 * type and passes the new event key to the adapter's applyFilter. Search input, the add button and
 * the help texts all open FavoritesSearchActivity; the map button opens MapActivity only when the
 * meeting storage enables the map. onStart shows or removes the help texts depending on whether
 * favorites storage is empty, and it resets the search box.
 */
package de.cyverix.app.favorites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.Config;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.FavoritesModule;
import de.cyverix.app.common.dom.Filter;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.ActivityFavoritesListBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.home.HomeActivity;
import de.cyverix.app.map.MapActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Favoritenliste mit:
 * <ul>
 * <li>Filterleiste {@link #initFilter} fuer die Auswahl von Wettbewerb.</li>
 * <li>Suchleiste {@link #onQueryTextChange}.</li>
 * <li>Button zum Hinzufuegen eines neuen Favoriten {@link #initSearchButtons} oder</li>
 * <li>Button zur Anzeige der Favoriten auf der Karte {@link #initMapsButtons} falls die Karte aktiviert ist.</li>
 * <li>Liste der Favoriten mit Item- Swipe Unterstuetzung zum Loeschen
 * {@link #initSwipe}</li>
 * </ul>
 */
public class FavoritesListActivity extends FavoritesBaseActivity implements SearchView.OnQueryTextListener, View.OnClickListener {

    /**
     * onQueryTextChange drops every pending callback and message on this handler each time the
     * search text changes.
     */
    public final Handler handler = new Handler();
    /**
     * Reused for every swipe frame; its color is set to red before the background and the icon are
     * drawn.
     */
    public final Paint deletePaint = new Paint();

    public ActivityFavoritesListBinding binding;
    public ToolbarBinding toolbarBinding;
    /**
     * Non-null only while a FilterOnClickListener.onClick runs, which lets the programmatic
     * deselect of the previous button get past the "already selected" guard.
     */
    public TextView clickedFilterItem;
    /**
     * Maps a filter type to the tag, that is the event key, of its selected button; the entry is
     * removed when that button is deselected.
     */
    public Map<String, String> selectedFilterMap = new HashMap<String, String>();

    @Override
    public String getScreenName() {
        return "Favorites";
    }

    /**
     * Builds a new drawable on each call, with a 2 px stroke and either the highlighted or the
     * normal background and border colors.
     */
    private Drawable getFilterItemBackground(boolean selected, ButtonColors buttonColors) {

        final GradientDrawable gd = new GradientDrawable();

        if (selected) {
            gd.setColor(buttonColors.bgHighlited);
            gd.setStroke(2, buttonColors.borderHighlited);
        } else {
            gd.setColor(buttonColors.bg);
            gd.setStroke(2, buttonColors.border);
        }

        return gd;
    }

    /**
     * Passing true makes both help texts visible and passing false sets them to GONE; onStart
     * passes true when no favorites are stored.
     */
    private void hideHelpText(boolean hide) {
        int visibility = hide ? View.VISIBLE : View.GONE;
        binding.favoritesText1.setVisibility(visibility);
        binding.favoritesText2.setVisibility(visibility);
    }

    /**
     * If the module has no filters, nothing is added. Each filter must be of type "eventkey" and
     * have bar style, otherwise an UnsupportedOperationException ends onCreate.
     */
    private void initFilter() {
        Config meetingConfig = getMeetingConfig();

        if (null == getModule().getFilters()) {
            return;
        }
        for (Filter filter : getModule().getFilters()) {
            if (!"eventkey".equals(filter.getType())) {
                throw new UnsupportedOperationException("Unsupported Favorite Filter Type: " + filter.getType());
            }

            if (!filter.hasBarStyle()) {
                throw new UnsupportedOperationException("Unsupported Favorite Filter Style: " + filter.getStyle());
            }

            // AppUtils.prepareEventFilter gives the key order from the filter items and the
            // meeting's events, and each key becomes one button tagged with that key.
            List<String> orderedEventKeys =
                AppUtils.prepareEventFilter(filter.getItems(), getMeetingConfig().getGlobal().getEvents().values());

            boolean selectFirstButton = true;

            for (String eventKey : orderedEventKeys) {
                String text = null;
                ButtonColors buttonColors = null;

                // "_all" gets its translated label and the module colors. A known event gets its
                // translated name, with the raw name as fallback, and its own colors. An unknown
                // key such as "relay" shows "--- relay ---" in module colors.
                if ("_all".equals(eventKey)) {
                    text = getI18Nstring(I18N.Key.EVENTS__ALL_NAME);
                    buttonColors = new ButtonColors(getModule());
                } else {
                    Event event = meetingConfig.getGlobal().getEvents().get(eventKey);
                    if (event != null) {
                        text = getI18Nstring(event.getName(), event.getName());
                        buttonColors = new ButtonColors(event);
                    } else {
                        text = String.format("--- %s ---", eventKey);
                        buttonColors = new ButtonColors(getModule());
                    }
                }

                TextView view = new MikaTextView(this);

                // Scrollable bars get horizontal padding so each button sizes to its text; fixed
                // bars get none because their widths are set after layout.
                if (filter.getScrollable()) {
                    view.setPadding(
                        AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL,
                        AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL,  AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);
                } else {
                    view.setPadding(
                        0, AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL,
                        0,  AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);
                }
                view.setGravity(Gravity.CENTER);
                view.setTextColor(getModule().getColor(13, Color.WHITE));

                view.setBackground(getFilterItemBackground(false, buttonColors));
                view.setOnClickListener(new FilterOnClickListener(filter.getType(), buttonColors));
                view.setText(text);
                view.setTag(eventKey);

                binding.favoritesFilterBarFlowLayout.addView(view);

                // Each filter's first button is selected by clicking it, which highlights it and
                // calls getAdapter().applyFilter, so the adapter must already be attached.
                if (selectFirstButton) {
                    selectFirstButton = false;
                    view.callOnClick();
                    selectedFilterMap.put(filter.getType(), eventKey);
                }
            }

            if (!filter.getScrollable()) {
                // set button width, such that all buttons are in one line
                binding.favoritesFilterBar.post(() -> {

                    // This runs after layout so that getWidth is measured. Example: width 1000
                    // with padding 20 on each side leaves 960; with 4 keys and child spacing 10,
                    // each button is 960 / 4 - 10 = 230 wide.
                    int width =
                        binding.favoritesFilterBarFlowLayout.getWidth() - binding.favoritesFilterBarFlowLayout.getPaddingLeft() -
                            binding.favoritesFilterBarFlowLayout.getPaddingRight();
                    int maxWidthButton = width / orderedEventKeys.size() - binding.favoritesFilterBarFlowLayout.getChildSpacing();

                    // Walks every child of the flow layout and casts each one to MikaTextView.
                    for (int i = 0; i < binding.favoritesFilterBarFlowLayout.getChildCount(); i++) {
                        MikaTextView mtv = (MikaTextView) binding.favoritesFilterBarFlowLayout.getChildAt(i);
                        mtv.setWidth(maxWidthButton);
                    }
                });
            }
        }
    }

    private void initMapsButtons() {
        // When the map is disabled, INVISIBLE keeps the space of the image and label in the bottom
        // bar, where GONE would give it up.
        if (meetingStorage.isDisplayMap()) {
            View.OnClickListener listener = (v) -> {
                // The map receives the logged-in participant's id and event key.
                Intent intent = new Intent(FavoritesListActivity.this, MapActivity.class);
                intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, getLoginParticipantId());
                intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY, getLoginEventKey());
                startActivity(intent);
            };

            binding.favImgMap.setOnClickListener(listener);
            binding.favLabelMap.setOnClickListener(listener);
        } else {
            binding.favImgMap.setVisibility(View.INVISIBLE);
            binding.favLabelMap.setVisibility(View.INVISIBLE);
        }
    }

    private void initSearchButtons() {
        // The image and the label share one listener; the module name tells the search screen
        // which module it works for.
        View.OnClickListener listener = (v) -> {
            Intent intent = new Intent(FavoritesListActivity.this, FavoritesSearchActivity.class);
            intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, getModuleName());
            startActivity(intent);
        };

        binding.favImgAdd.setOnClickListener(listener);
        binding.favLabelAdd.setOnClickListener(listener);
        // Search box text changes and submits are handled by onQueryTextChange and
        // onQueryTextSubmit.
        binding.favoritesListSearchbox.setOnQueryTextListener(this);
    }

    private void initSwipe() {
        // A drag flag of 0 turns off reordering; only a swipe to the left is accepted.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.LEFT) {
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                                    boolean isCurrentlyActive) {

                // Extra drawing happens only while swiping; super still draws the item moved by
                // dX.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    // The icon slot is a third of the row height. Example: height 90 gives a 30 px
                    // slot, so with the right edge at 1080 the icon sits between 1020 and 1050.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    deletePaint.setColor(Color.rgb(200, 0, 0));
                    // dX is negative for a left swipe, so the red strip runs from right + dX to
                    // the right edge and starts 24 px below the top.
                    RectF background = new RectF(
                        (float) itemView.getRight() + dX,
                        (float) itemView.getTop() + 24,
                        (float) itemView.getRight(),
                        (float) itemView.getBottom());
                    c.drawRect(background, deletePaint);

                    Bitmap mBitmap = BitmapFactory.decodeResource(
                        getResources(), R.drawable.ic_delete_white_24dp);
                    float left = (float) itemView.getRight() - 2 * width;
                    float right = (float) itemView.getRight() - width;
                    // keep the icon inside the revealed area once it gets narrower than the icon slot
                    float swipedRight = (float) itemView.getRight() + dX;
                    // Example with dX -40: swipedRight is 1040, which is greater than 1020, so the
                    // icon moves to 1040 to 1070 and stays inside the strip; with dX -100,
                    // swipedRight is 980 and the icon stays in its slot.
                    if (swipedRight > left) {
                        right = swipedRight + width;
                        left = swipedRight;
                    }
                    // With height 90 and a slot of 30, the icon spans top + 42 to top + 72, a 30
                    // by 30 square.
                    RectF icon = new RectF(left,
                        (float) itemView.getTop() + width + 12,
                        right,
                        (float) itemView.getBottom() - width + 12);
                    c.drawBitmap(mBitmap, null, icon, deletePaint);
                }

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false means no move is ever accepted.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Uses the holder's adapter position to remove that favorite through the adapter.
                int position = viewHolder.getAdapterPosition();
                if (direction == ItemTouchHelper.LEFT) {
                    getAdapter().removeItem(position);
                }
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
    }

    /**
     * Layout und Farben aus der Modul-Konfiguration
     */
    private void initTheme() {
        // Toolbar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
            getModule().getColor(18, Color.LTGRAY)));

        // Falls back to "*** Favorites ***" when the caption has no translation.
        toolbarBinding.toolbarTitle.setText(getI18Nstring(getModule().getCaptionTile(), "*** Favorites ***"));
        toolbarBinding.toolbarTitle.setTextColor(getModule().getColor(20, Color.DKGRAY));

        // Map button icon
        String imageUrl = AppUtils.getImageUrl(getModule().getAssets().getImgButtonMap());
        // Picasso loads the image only when the URL is not blank; otherwise the image from the
        // layout stays.
        if (StringUtils.isNotBlank(imageUrl)) {
            RequestCreator request = Picasso.with(this).load(imageUrl);
            request.into(binding.favImgMap, null);
        }

        // Bottom bar
        binding.favoritesListBottomBar.setBackgroundColor(getModule().getColor(14, Color.LTGRAY));
        binding.favoritesListBottomBar.setElevation(50.0F);

        // Button
        binding.favLabelAdd.setText(getI18Nstring(I18N.Key.FAVORITES_ADD));
        binding.favLabelAdd.setTextColor(getModule().getColor(15, Color.WHITE));
        binding.favLabelMap.setText(getI18Nstring(I18N.Key.FAVORITES_MAP));
        binding.favLabelMap.setTextColor(getModule().getColor(15, Color.WHITE));
        imageUrl = AppUtils.getImageUrl(getModule().getAssets().getImgButtonAdd());
        if (StringUtils.isNotBlank(imageUrl)) {
            RequestCreator request = Picasso.with(this).load(imageUrl);
            request.into(binding.favImgAdd, null);
        }

        binding.favoritesText1.setText(getI18Nstring(I18N.Key.FAVORITES_MESSAGE_HEADLINE_NOSELECTED));
        // Clicks on either help text go to onClick, which opens the search screen.
        binding.favoritesText1.setOnClickListener(this);

        // The translated template goes through AppUtils.formatString and is then filled with the
        // meeting's maximum number of favorites.
        binding.favoritesText2.setText(String.format(AppUtils.formatString(getI18Nstring(I18N.Key.FAVORITES_MESSAGE_CONTENT_NOSELECTED)),
            getMeetingConfig().getGlobal().getMaxFavorites()));
        binding.favoritesText2.setOnClickListener(this);

        binding.favoritesFilterBar.setBackgroundColor(getModule().getColor(7, Color.WHITE));

        // Statusbar
        setStatusBarColor(
            getModule().getColor(18, Color.LTGRAY),
            getModule().getLightStatusbar());
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, HomeActivity is started and this activity finishes, so
        // back leads to the home screen.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Registered only on the two help texts.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, FavoritesSearchActivity.class);
        intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, getModuleName());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both bindings must exist before setContentView; the toolbar binding is bound from the
        // mainScreen view.
        binding = ActivityFavoritesListBinding.inflate(getLayoutInflater());
        toolbarBinding = ToolbarBinding.bind(binding.mainScreen);

        setContentView(binding.getRoot());
        // Injection runs after the content view is set.
        getMikaApplication().getComponent().inject(this);

        // The action bar has to be set before initTheme, because initTheme colors the bar through
        // getSupportActionBar.
        setSupportActionBar(toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initNavigationDrawer();

        // Attached before initFilter because selecting the first filter button calls applyFilter
        // on this adapter.
        binding.favoritesListResults.setAdapter(getAdapter());

        initFilter();
        initSearchButtons();
        initMapsButtons();
        initSwipe();

        initTheme();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every non-blank change opens the search screen. Returning false leaves SearchView's
        // default handling in place.
        handler.removeCallbacksAndMessages(null);

        if (StringUtils.isNotBlank(newText)) {
            Intent intent = new Intent(this, FavoritesSearchActivity.class);
            intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, getModuleName());
            startActivity(intent);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A non-blank submit opens the search screen in the same way a text change does.
        if (StringUtils.isNotBlank(query)) {
            Intent intent = new Intent(this, FavoritesSearchActivity.class);
            intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, getModuleName());
            startActivity(intent);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        hideHelpText(favoritesStorage.findAll().isEmpty());

        // The query is cleared without submitting; the change callback it can trigger sees blank
        // text and starts nothing.
        binding.favoritesListSearchbox.setQuery("", false);
        binding.favoritesListSearchbox.clearFocus();
    }

    /**
     * Normal and highlighted background, border and text colors for one filter button, each read
     * by index with a fallback.
     */
    public static final class ButtonColors {
        public final int bg;
        public final int border;
        public final int text;
        public final int bgHighlited;
        public final int borderHighlited;
        public final int textHighlited;

        /**
         * Event colors come from indices 0–2 for the normal state and 3–5 for the highlighted
         * state.
         */
        public ButtonColors(Event event) {
            bg = event.getColor(0, Color.WHITE);
            border = event.getColor(1, Color.BLACK);
            text = event.getColor(2, Color.BLACK);
            bgHighlited = event.getColor(3, Color.BLACK);
            borderHighlited = event.getColor(4, Color.WHITE);
            textHighlited = event.getColor(5, Color.WHITE);
        }

        /**
         * Module colors come from indices 11–13 for the normal state and 8–10 for the highlighted
         * state.
         */
        public ButtonColors(FavoritesModule module) {
            bg = module.getColor(11, Color.WHITE);
            border = module.getColor(12, Color.BLACK);
            text = module.getColor(13, Color.BLACK);
            bgHighlited = module.getColor(8, Color.BLACK);
            borderHighlited = module.getColor(9, Color.WHITE);
            textHighlited = module.getColor(10, Color.WHITE);
        }
    }

    /**
     * Click-Handler auf Filter Button, um Liste darunter anhand Eventfilter zu filtern.
     */
    public final class FilterOnClickListener implements View.OnClickListener {

        public final String filterType;
        public final ButtonColors buttonColors;
        /**
         * Selection state of the single button this listener is attached to; it starts unselected.
         */
        public boolean isSelected = false;

        public FilterOnClickListener(String filterType, ButtonColors buttonColors) {
            this.filterType = filterType;
            this.buttonColors = buttonColors;
        }

        @Override
        public void onClick(View v) {
            TextView view = (TextView) v;

            // Klick auf bereits selektierten Button ignorieren,
            //   ausser beim Deselektieren durch den Klick auf einen anderen Button.
            if (isSelected && null == clickedFilterItem) {
                return;
            }
            // When B is clicked while A is selected, B finds A by its stored tag and clicks it.
            // A's listener then passes the guard because clickedFilterItem is B, turns A off and
            // removes the map entry. Back in B, the code turns B on and applies B's filter.
            try {
                clickedFilterItem = view;

                // Ensure that current selected button is deselected.
                String previousSelectedTag = selectedFilterMap.get(filterType);
                // Looks up the previous button among the siblings in the same parent by its tag.
                View previousSelected = ((ViewGroup) v.getParent()).findViewWithTag(previousSelectedTag);

                if (previousSelected != null && previousSelected != view) {
                    // The nested click finds its own view as the previous one, so it does not
                    // recurse any further.
                    previousSelected.callOnClick();
                }

                // Toggles the state and sets the background and text colors to match it.
                isSelected = !isSelected;
                view.setBackground(getFilterItemBackground(isSelected, buttonColors));
                view.setTextColor(isSelected ? buttonColors.textHighlited : buttonColors.text);

                if (isSelected) {
                    String tag = (String) view.getTag();
                    selectedFilterMap.put(filterType, tag);
                    // "_all" is passed as null, and any other tag is passed as its event key.
                    getAdapter().applyFilter("_all".equals(tag) ? null : tag);
                } else {
                    selectedFilterMap.remove(filterType);
                }
            } finally {
                // Reset even when an exception is thrown, so a later user click on an already
                // selected button is still ignored.
                clickedFilterItem = null;
            }
        }
    }
}
