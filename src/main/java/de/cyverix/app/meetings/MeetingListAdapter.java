/*
 * Feeds the meetings list: it holds a flat list of items that are either category headings or
 * meetings, and builds each row from a recycled layout through a ViewHolder cached in the row's
 * tag. Heading rows get a fixed-height bold title and hide every meeting part; meeting rows show a
 * title, a date-and-address summary, an optional event logo, a forward arrow and, for items marked
 * as own meetings, a box of status labels. Colors come from numbered slots of the global
 * configuration, each with a fallback color. Tapping a meeting row shows a progress bar,
 * initialises the meeting in a background task and opens the home screen on success.
 */
package de.cyverix.app.meetings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.Meeting;
import de.cyverix.app.common.dom.MeetingContent;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.home.HomeActivity;
import de.cyverix.app.meetings.dom.MeetingItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class MeetingListAdapter extends BaseAdapter {

    /**
     * Fixed height, in pixels, of a heading row's title; meeting rows reset it to WRAP_CONTENT
     * because a row view can be reused for either kind of item.
     */
    public static final int MEETING_CATEGORY_TITLE_SIZE = AppUtils.convertDpToPixel(46);

    /**
     * Right margin after each status label, so consecutive labels in the box keep a gap.
     */
    public static final int MY_MEETING_STATUS_LABEL_MARGIN = AppUtils.convertDpToPixel(8);

    /**
     * Rows in display order, with headings and meetings interleaved; getView picks the layout path
     * per item.
     */
    public final List<MeetingItem> data = new ArrayList<>();

    /**
     * Ids of meeting items only, never headings; being a set, an id appended twice is stored once
     * while data keeps both rows.
     */
    public final Set<String> meetingIdSet = new HashSet<>();

    public final LayoutInflater inflater;
    public final MeetingsActivity meetingsActivity;
    public final MikaApplication application;

    public MeetingListAdapter(final MeetingsActivity meetingsActivity) {
        this.inflater = LayoutInflater.from(meetingsActivity);
        this.meetingsActivity = meetingsActivity;
        this.application = meetingsActivity.getMikaApplication();
    }

    /**
     * Appends after the existing rows without checking for duplicates; only the id set collapses
     * repeated ids.
     */
    public void appendData(final List<MeetingItem> meetingList) {
        this.data.addAll(meetingList);
        notifyDataSetChanged();

        addToMeetingIdSet(meetingList);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an index outside the list instead of throwing; getView treats null as
        // nothing to bind.
        return (data == null || position < 0 || position >= data.size()) ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the same item gets a different id after initData
        // replaces or reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        final View result;

        // A null view means there is nothing to recycle: inflate a new row and store its
        // ViewHolder in the tag so later reuse skips the findViewById lookups.
        if (view == null) {
            // Inflate layout
            final View newView = inflater.inflate(R.layout.list_item_meetings, viewGroup, false);

            viewHolder = new ViewHolder(newView);
            newView.setTag(viewHolder);

            result = newView;
        } else {
            viewHolder = (ViewHolder) view.getTag();
            result = view;
        }

        final MeetingItem item = (MeetingItem) getItem(position);

        if (item == null) {
            // A null item leaves the row untouched, including any content from its previous use.
            return result;
        }

        // A recycled row may last have shown a meeting, so this branch hides or clears each
        // meeting-only part and sets its own title height.
        if (item.isCategoryNameItem()) {
            viewHolder.title.setText(item.getCategoryName());
            viewHolder.title.setTextSize(16.0F);

            final ViewGroup.LayoutParams titleParams = viewHolder.title.getLayoutParams();
            titleParams.height = MEETING_CATEGORY_TITLE_SIZE;
            viewHolder.title.setLayoutParams(titleParams);

            viewHolder.title.setTypeface(viewHolder.title.getTypeface(), Typeface.BOLD);
            viewHolder.title.setTextColor(meetingsActivity.getGlobalConfig().getColor(5, Color.DKGRAY));

            result.setBackgroundColor(meetingsActivity.getGlobalConfig().getColor(4, Color.GRAY));
            viewHolder.shortContent.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(View.GONE);
            viewHolder.bottomSpace.setVisibility(View.GONE);
            viewHolder.statusBox.setVisibility(View.GONE);
            // Removing the labels as well as hiding the box drops the views built by
            // initMyMeetingStatusLabel for an earlier meeting.
            viewHolder.statusBox.removeAllViews();
            viewHolder.itemImage.setVisibility(View.GONE);
            // Resource id 0 clears any logo a previous meeting left in the image view.
            viewHolder.itemImage.setImageResource(0);

            // A recycled row may still carry the listener of a meeting
            result.setOnClickListener(null);

        } else {
            final Meeting meeting = item.getMeeting();
            if (meeting != null) {
                // title text
                viewHolder.title.setText(meeting.getTitleText());
                viewHolder.title.setTextSize(18.0F);

                final ViewGroup.LayoutParams titleParams = viewHolder.title.getLayoutParams();
                // Undoes the fixed heading height the recycled row may still carry.
                titleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewHolder.title.setLayoutParams(titleParams);

                viewHolder.title.setTypeface(viewHolder.title.getTypeface(), Typeface.BOLD);
                viewHolder.title.setTextColor(meetingsActivity.getGlobalConfig().getColor(2, Color.BLACK));
                viewHolder.title.setBackgroundColor(Color.TRANSPARENT);

                // short content
                final String shortContentText = createShortContent(meeting);
                viewHolder.shortContent.setText(shortContentText);
                viewHolder.shortContent.setTextColor(meetingsActivity.getGlobalConfig().getColor(3, Color.BLACK));
                viewHolder.shortContent.setVisibility(View.VISIBLE);

                // status box
                if (item.isMyMeeting()) {
                    // my meeting status label
                    initMyMeetingStatusLabel(item, viewHolder.statusBox);
                    viewHolder.statusBox.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.statusBox.setVisibility(View.GONE);
                }

                // Per-meeting content is looked up by meeting id; a meeting without an entry, or
                // with a blank logo name, gets its image hidden and cleared.
                final MeetingContent meetingContent = meetingsActivity.getGlobalConfig().getMeetingContent().get(meeting.getIdMeeting());
                if (meetingContent != null && StringUtils.isNotBlank(meetingContent.getEventLogo())) {
                    // event image
                    final String eventLogoUrl = AppUtils.getImageUrl(meetingContent.getEventLogo());
                    if (StringUtils.isNotBlank(eventLogoUrl)) {
                        viewHolder.itemImage.setVisibility(View.VISIBLE);
                        final RequestCreator request = Picasso.with(meetingsActivity).load(eventLogoUrl);
                        request.noPlaceholder();
                        // Picasso loads asynchronously and sets the image when done; the null
                        // callback means no one is told, and noPlaceholder shows nothing
                        // meanwhile.
                        request.into(viewHolder.itemImage, null);
                    }
                } else {
                    viewHolder.itemImage.setVisibility(View.GONE);
                    viewHolder.itemImage.setImageResource(0);
                }

                viewHolder.arrow.setVisibility(View.VISIBLE);
                // The forward arrow is a shared global asset, resolved through
                // AppUtils.getImageUrl and loaded like the logo; a blank URL skips the load.
                String arrowUrl = meetingsActivity.getGlobalConfig().getAssets().getImgForwardArrow();
                arrowUrl = AppUtils.getImageUrl(arrowUrl);
                if (StringUtils.isNotBlank(arrowUrl)) {
                    final RequestCreator request = Picasso.with(meetingsActivity).load(arrowUrl);
                    request.noPlaceholder();
                    request.into(viewHolder.arrow, null);
                }

                viewHolder.bottomSpace.setVisibility(View.VISIBLE);
                result.setBackgroundColor(meetingsActivity.getGlobalConfig().getColor(0, Color.WHITE));
            } else {
                // The row is left unbound here, but the listener below is still set from the
                // item's own id, so a tap still opens that meeting.
                Log.v("MIKA-PRL-527", "Meeting inside MeetingItem is not initialized yet, on position " + position);
            }

            // Set onClick listener on whole view
            result.setOnClickListener(new OpenMeetingClickListener(this.meetingsActivity, item.getMeetingId()));
        }

        return result;
    }

    /**
     * Builds a first line of the date range plus the description in parentheses and a second line
     * of city, state and country. Example: description D, city C, no state, country K gives the
     * date string plus " (D)", a line separator, then "C (K)". With only a state S the address
     * line reads ", S"; with no address parts the second line is left out.
     */
    private String createShortContent(final Meeting meeting) {
        String shortContentString = getDateString(meeting) + (StringUtils.isNotBlank(meeting.getDescriptionText()) ? String.format(" (%s)", meeting.getDescriptionText()) : "");
        String address = "";
        address += (StringUtils.isNotBlank(meeting.getAddressCity()) ? meeting.getAddressCity() : "");
        address += (StringUtils.isNotBlank(meeting.getAddressState()) ? String.format(", %s", meeting.getAddressState()) : "");
        address += (StringUtils.isNotBlank(meeting.getAddressCountry()) ? String.format(" (%s)", meeting.getAddressCountry()) : "");

        if (StringUtils.isNotBlank(address)) {
            shortContentString += String.format("%s%s", AppUtils.LINE_SEPARATOR, address);
        }

        return shortContentString;
    }

    private String getDateString(final Meeting meeting) {
        // Short date style in the device's default locale, created anew on each call.
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());

        final String dateStart = (meeting.getDateStart() != null ? dateFormat.format(meeting.getDateStart()) : "");
        final String dateEnd = (meeting.getDateEnd() != null ? dateFormat.format(meeting.getDateEnd()) : "");

        // Equal strings, including both dates missing, give one date or an empty string; a
        // non-blank, different end gives "start - end"; a missing end returns the start alone. A
        // missing start with an end present yields " - end".
        if (StringUtils.equals(dateStart, dateEnd)) {
            return dateStart;
        } else if (StringUtils.isNotBlank(dateEnd)) {
            return String.format("%s - %s", dateStart, dateEnd);
        }

        return dateStart;
    }

    /**
     * Answers from the id set, which covers every meeting item currently in data and no headings.
     */
    public boolean hasMeeting(final String meetingId) {
        return meetingIdSet.contains(meetingId);
    }

    /**
     * Replaces rather than appends: list and id set are cleared first, so ids from earlier data no
     * longer count in hasMeeting.
     */
    public void initData(final List<MeetingItem> recentMeetings) {
        this.data.clear();
        this.meetingIdSet.clear();

        this.data.addAll(recentMeetings);
        notifyDataSetChanged();

        addToMeetingIdSet(recentMeetings);
    }

    private void addToMeetingIdSet(final List<MeetingItem> dataList) {
        for (MeetingItem item : dataList) {
            // Headings are skipped, so only meeting ids enter the set.
            if (!item.isCategoryNameItem()) {
                this.meetingIdSet.add(item.getMeetingId());
            }
        }
    }

    /**
     * Fills the status box in a fixed order: favorites label, my-race label, push icon. The
     * recently-viewed label is a fallback: it goes in front of the push icon when no label exists
     * yet, or at the end when nothing else was added. Examples: notifications alone with an icon
     * URL give recently-viewed then icon; nothing set, or notifications with a blank icon URL,
     * give recently-viewed alone; favorites plus login give both labels and no fallback.
     */
    private void initMyMeetingStatusLabel(final MeetingItem item, final LinearLayout statusBox) {

        // The box belongs to a recycled row, so earlier labels are removed before new ones are
        // added.
        statusBox.removeAllViews();

        boolean statusLabelPresent = false;

        // favorites label
        if (item.getFavoritesCount() > 0) {

            final MikaTextView txtFavorites = new MikaTextView(meetingsActivity);

            final String favoriteText = application
                    .getDefaultI18Nstring(I18N.Key.GLOBAL_LABEL_ONEFAVORITE);

            // A count of 1 uses the single-favorite text and any larger count the plural text;
            // AppUtils.formatString then fills the count in as a string, so 3 is passed as "3".
            final String labelFavorites = item.getFavoritesCount() > 1
                    ? application.getDefaultI18Nstring(I18N.Key.GLOBAL_LABEL_NFAVORITES)
                    : favoriteText;

            final String favoritesStr = AppUtils.formatString(labelFavorites,
                    Integer.toString(item.getFavoritesCount()));

            txtFavorites.setText(favoritesStr);
            txtFavorites.setPadding(AppConstants.UI.LABEL_PADDING,
                    AppConstants.UI.LABEL_PADDING_SMALL,
                    AppConstants.UI.LABEL_PADDING,
                    AppConstants.UI.LABEL_PADDING_SMALL);

            txtFavorites.setTextColor(application.getGlobalConfig()
                    .getGlobal()
                    .getColor(9, Color.LTGRAY));

            final Drawable drawable = AppUtils.getLabelBackground(application
                    .getGlobalConfig()
                    .getGlobal()
                    .getColor(8, Color.DKGRAY));

            txtFavorites.setBackground(drawable);

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, MY_MEETING_STATUS_LABEL_MARGIN, 0);
            txtFavorites.setLayoutParams(params);

            statusBox.addView(txtFavorites);

            statusLabelPresent = true;

        }

        // add myrace label
        if (item.isLoggedIn()) {

            final String loginMyRace = application.getDefaultI18Nstring(I18N.Key.GLOBAL_LABEL_MYRACE);

            final MikaTextView txtLoggedIn = new MikaTextView(meetingsActivity);

            txtLoggedIn.setText(loginMyRace);
            txtLoggedIn.setPadding(AppConstants.UI.LABEL_PADDING,
                    AppConstants.UI.LABEL_PADDING_SMALL,
                    AppConstants.UI.LABEL_PADDING,
                    AppConstants.UI.LABEL_PADDING_SMALL);

            txtLoggedIn.setTextColor(application.getGlobalConfig()
                    .getGlobal()
                    .getColor(11, Color.LTGRAY));

            final Drawable drawable = AppUtils.getLabelBackground(application
                    .getGlobalConfig()
                    .getGlobal()
                    .getColor(10, Color.DKGRAY));

            txtLoggedIn.setBackground(drawable);

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, MY_MEETING_STATUS_LABEL_MARGIN, 0);
            txtLoggedIn.setLayoutParams(params);

            statusBox.addView(txtLoggedIn);

            statusLabelPresent = true;
        }

        // Push notification label
        if (item.isNotificationEnabled()) {

            String urlImage = AppUtils.getImageUrl(meetingsActivity.getGlobalConfig().getAssets().getImgIconPush());

            if (StringUtils.isNotBlank(urlImage)) {

                ImageView imageView = new ImageView(meetingsActivity);
                final RequestCreator request = Picasso.with(meetingsActivity).load(urlImage);
                request.noPlaceholder();
                request.into(imageView, null);

                // Keeps the icon from standing first in the box: the fallback label goes in front
                // of it, and the flag stops the final check from adding a second one.
                if (!statusLabelPresent) {
                    statusBox.addView(createRecentViewedLabel());
                    statusLabelPresent = true;
                }

                statusBox.addView(imageView);
            }
        }

        // Recent label
        if (!statusLabelPresent) {
            statusBox.addView(createRecentViewedLabel());
        }
    }

    /**
     * Built fresh on each call because a view can have only one parent; the statusLabelPresent
     * flag makes initMyMeetingStatusLabel add it at most once per run.
     */
    private TextView createRecentViewedLabel() {
        final TextView txtRecentViewedLabel = new MikaTextView(meetingsActivity);

        txtRecentViewedLabel.setText(application
                .getDefaultI18Nstring(I18N.Key.GLOBAL_LABEL_RECENTLYVIEWED));
        txtRecentViewedLabel.setPadding(AppConstants.UI.LABEL_PADDING,
                AppConstants.UI.LABEL_PADDING_SMALL,
                AppConstants.UI.LABEL_PADDING,
                AppConstants.UI.LABEL_PADDING_SMALL);
        txtRecentViewedLabel.setTextColor(application.getGlobalConfig().getGlobal().getColor(7, Color.LTGRAY));

        final Drawable drawable = AppUtils.getLabelBackground(application
                .getGlobalConfig()
                .getGlobal()
                .getColor(
                        6, Color.DKGRAY));

        txtRecentViewedLabel.setBackground(drawable);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, MY_MEETING_STATUS_LABEL_MARGIN, 0);

        txtRecentViewedLabel.setLayoutParams(params);

        return txtRecentViewedLabel;
    }

    /**
     * Looks up the row's child views once per inflated row; the holder lives in the row's tag and
     * is reused on every rebind.
     */
    public static final class ViewHolder {
        public final ImageView itemImage;
        public final TextView title;
        public final TextView shortContent;
        public final LinearLayout statusBox;

        public final ImageView arrow;
        public final Space bottomSpace;

        private ViewHolder(final View parentView) {
            itemImage = (ImageView) parentView.findViewById(R.id.meetingsItemImage);
            title = (TextView) parentView.findViewById(R.id.meetingsItemTitle);
            shortContent = (TextView) parentView.findViewById(R.id.meetingsItemShortContent);
            statusBox = (LinearLayout) parentView.findViewById(R.id.meetingsItemStatusBox);
            arrow = (ImageView) parentView.findViewById(R.id.meetingsItemOpenMeetingImage);
            bottomSpace = (Space) parentView.findViewById(R.id.meetingsItemBottomSpace);
        }
    }

    /**
     * Bound to one meeting id and the list activity; the id is fixed when the row is bound, which
     * is why getView creates a fresh listener each time.
     */
    public static final class OpenMeetingClickListener implements View.OnClickListener {
        public final MeetingsActivity meetingsActivity;
        public final String meetingId;

        public OpenMeetingClickListener(final MeetingsActivity meetingsActivity, final String meetingId) {
            this.meetingsActivity = meetingsActivity;
            this.meetingId = meetingId;
        }

        @SuppressLint("StaticFieldLeak")
        @Override
        public void onClick(final View view) {
            // If showProgressBar returns false the tap is ignored: no task starts and
            // hideProgressBar is not called.
            if (!meetingsActivity.showProgressBar()) {
                return;
            }

            new AsyncTask<Void, Void, Boolean>() {

                @Override
                public Boolean doInBackground(final Void... params) {
                    final MeetingInitialiser meetingInitialiser = new MeetingInitialiser(meetingsActivity.getMikaApplication(), meetingsActivity);
                    return meetingInitialiser.initMeeting(meetingId);
                }

                @Override
                public void onPostExecute(final Boolean isInitialized) {
                    // Runs on the main thread after the task; the progress bar is hidden whether
                    // or not initialisation succeeded, and the home screen opens only on true.
                    meetingsActivity.hideProgressBar();
                    if (isInitialized != null && isInitialized) {
                        final Intent intent = new Intent(meetingsActivity, HomeActivity.class);
                        meetingsActivity.startActivity(intent);
                    }
                }

            }.execute();
        }
    }
}
