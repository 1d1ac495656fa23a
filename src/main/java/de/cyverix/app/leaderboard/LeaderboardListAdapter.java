/*
 * Shows leaderboard rows in a RecyclerView. updateData replaces the list and rebinds every row.
 * onBindViewHolder looks up the leader's event in the activity's meeting config. When the event is
 * found, it colours the row, makes taps open MapActivity for that participant, and loads a circle
 * background and an arrow image with Picasso. The pending circle load is kept in the button's tag,
 * so clearCircleImage can cancel it and reset the background when a recycled row is rebound.
 */
package de.cyverix.app.leaderboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.leaderboard.dom.Leader;
import de.cyverix.app.map.MapActivity;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LeaderboardListAdapter extends RecyclerView.Adapter<LeaderboardListAdapter.ViewHolder> {

    /**
     * Null until the first updateData, which makes the item count 0.
     */
    public List<Leader> leaderList;

    public LeaderboardActivity context;

    public LeaderboardListAdapter(final LeaderboardActivity context) {
        super();
        this.context = context;
    }

    /**
     * Keeps the given list by reference; notifyDataSetChanged rebinds all rows rather than
     * individual changes.
     */
    public void updateData(final List<Leader> leaders) {
        this.leaderList = leaders;
        notifyDataSetChanged();
    }

    @Override
    public LeaderboardListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_leaderboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LeaderboardListAdapter.ViewHolder holder, final int position) {
        // getItem returns null only while the list is null; an index past the list's end throws.
        final Leader item = (Leader) this.getItem(position);
        if (item == null) {
            Log.e("RACEAPP-PRL-527", "No Leader object at position: " + position);
            return;
        }

        holder.getName().setText(item.getDisplayName());
        holder.getName().setTypeface(holder.getName().getTypeface(), Typeface.BOLD);

        // If a leader's event key has no matching event, the row gets its name, times and rank,
        // but no event colours, no click action and no circle image.
        final Map<String, Event> events = this.context.getMeetingConfig().getGlobal().getEvents();
        final Event event = events.get(item.getEventKey());
        holder.getSplitTime().setText(item.getSplitTime());
        holder.getSplitDiff().setText(item.getSplitDiff());
        final InitialsButton imgLeft = holder.getInitialsButton();
        imgLeft.setParticipantId(item.getIdParticipant());
        // The rank comes from the position, so position 0 shows "1".
        imgLeft.setInitials("" + (position + 1));
        imgLeft.setEventKey(item.getEventKey());
        if (event != null) {
            final int eventColor = event.getColor(2, Color.WHITE);

            holder.getName().setTextColor(event.getColor(7, Color.BLACK));

            holder.getSplitTime().setTextColor(event.getColor(8, Color.BLACK));

            // The listener captures this bind's item and is set again on every bind, so a recycled
            // row never opens the previous participant.
            final View.OnClickListener l = v -> {
                final Intent intent = new Intent(this.context, MapActivity.class);
                intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, item.getIdParticipant());
                intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY, item.getEventKey());
                this.context.startActivity(intent);
            };
            holder.getContentWrapper().setOnClickListener(l);

            imgLeft.setTextColor(eventColor);
            final String circleImageURL = event.getAssetURL("imgCircleList");
            final String assetListCircleURL = AppUtils.getImageUrl(circleImageURL);
            if (StringUtils.isNotBlank(assetListCircleURL)) {
                // Storing the target in the view's tag keeps a strong reference while the load
                // runs and lets clearCircleImage cancel it on a later bind.
                final SimpleTarget target = new SimpleTarget(assetListCircleURL, imgLeft) {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
                        imgLeft.setBackground(new BitmapDrawable(LeaderboardListAdapter.this.context.getResources(), bitmap));
                    }
                };
                imgLeft.setTag(target);
                final RequestCreator circleRequest = Picasso.with(this.context).load(assetListCircleURL);
                circleRequest.noPlaceholder();
                circleRequest.into(target);
            } else {
                // A blank URL removes any earlier background, so a recycled row does not show
                // another leader's circle.
                this.clearCircleImage(imgLeft);
            }
            imgLeft.setOnClickListener(l);

            // The arrow comes from the current module's assets, not the event's, and is loaded
            // without a callback.
            final String assetsArrowRightURL = this.context.getMeetingConfig().getModuleByName(this.context.getModuleName()).getAssets().getImgArrowRight();
            final String assetArrowRightURL = AppUtils.getImageUrl(assetsArrowRightURL);
            final RequestCreator arrowRequest = Picasso.with(this.context).load(assetArrowRightURL);
            arrowRequest.noPlaceholder();
            arrowRequest.into(holder.getArrow(), null);

        } else {
            Log.w("RACEAPP-PRL-527", "Could not find Event for EventKey: " + item.getEventKey());
            // Listeners are cleared explicitly because views are recycled and could still hold a
            // previous row's listener.
            holder.getContentWrapper().setOnClickListener(null);
            imgLeft.setOnClickListener(null);
            this.clearCircleImage(imgLeft);
        }
    }

    @Override
    public int getItemCount() {
        return (this.leaderList != null) ? this.leaderList.size() : 0;
    }

    @Override
    public long getItemId(final int position) {
        // Ids equal positions, so they change whenever the list order changes.
        return position;
    }

    private Object getItem(final int position) {
        return (this.leaderList != null) ? this.leaderList.get(position) : null;
    }

    /**
     * Cancels any pending load recorded in the tag, then drops the tag and the background.
     */
    private void clearCircleImage(final InitialsButton button) {
        if (button.getTag() instanceof SimpleTarget) {
            Picasso.with(this.context).cancelRequest((SimpleTarget) button.getTag());
        }
        button.setTag(null);
        button.setBackground(null);
    }

    /**
     * Looks up the views of a leaderboard row lazily and caches them.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public View view;

        public ImageView arrow;
        public LinearLayoutCompat contentWrapper;
        public TextView name;
        public TextView split;
        public TextView time;
        public InitialsButton initialsButton;

        public ViewHolder(final View view) {
            super(view);
            this.view = view;
        }

        /**
         * Each getter finds its view on first use and then returns the cached reference; the field
         * split holds the split-diff view and time holds the split-time view.
         */
        public ImageView getArrow() {
            if (this.arrow == null) {
                this.arrow = this.view.findViewById(R.id.list_item_leaderboardimg_right);
            }
            return this.arrow;
        }

        public LinearLayoutCompat getContentWrapper() {
            if (this.contentWrapper == null) {
                this.contentWrapper = this.view.findViewById(R.id.list_item_leaderboard_center);
            }
            return this.contentWrapper;
        }

        public InitialsButton getInitialsButton() {
            if (this.initialsButton == null) {
                this.initialsButton = this.view.findViewById(R.id.list_item_leaderboardimg_left);
            }
            return this.initialsButton;
        }

        public TextView getName() {
            if (this.name == null) {
                this.name = this.view.findViewById(R.id.list_item_leaderboard_name);
            }
            return this.name;
        }

        public TextView getSplitDiff() {
            if (this.split == null) {
                this.split = this.view.findViewById(R.id.list_item_leaderboard_split_diff);
            }
            return this.split;
        }

        public TextView getSplitTime() {
            if (this.time == null) {
                this.time = this.view.findViewById(R.id.list_item_leaderboard_split_time);
            }
            return this.time;
        }
    }
}
