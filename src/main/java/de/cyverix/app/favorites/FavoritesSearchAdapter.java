/*
 * List adapter for favorites search results. initData, appendData and resetData manage the
 * inherited participantList and totalCount, which the activity's paging reads. getView binds each
 * row, looking up the participant's event in the meeting config by event key for labels, colours
 * and icons. The left icon toggles a favorite through toggleFavorite, which keeps the favorites
 * storage, the push subscription and the base activity's favorites adapter in step. The number of
 * stored favorites is capped by the configured maximum.
 */
package de.cyverix.app.favorites;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.Participant;
import de.cyverix.app.common.dom.Participants;
import de.cyverix.app.common.storage.api.FavoritesStorage;
import de.cyverix.app.map.MapActivity;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.realm.dom.Favorite;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableBoolean;

public class FavoritesSearchAdapter extends FavoritesBaseAdapter {

    public final LayoutInflater inflater;
    public final FavoritesBaseActivity favoritesBaseActivity;
    /**
     * Read once from the global meeting config when the adapter is created.
     */
    public final int maxFavorites;
    public final FavoritesStorage favoritesStorage;

    public FavoritesSearchAdapter (final FavoritesBaseActivity favoritesBaseActivity, final FavoritesStorage favoritesStorage) {
        super();
        this.favoritesBaseActivity = favoritesBaseActivity;
        this.favoritesStorage = favoritesStorage;
        this.inflater = LayoutInflater.from(favoritesBaseActivity);
        this.maxFavorites = favoritesBaseActivity.getMeetingConfig().getGlobal().getMaxFavorites();
    }

    public void toggleFavorite(final Participant participant, MutableBoolean checked, final String urlFavoriteActive, final String urlFavorite, final ImageView imageView, final View l) {
        // The push topic is built from the meeting id and participant id; it is both unsubscribed
        // on removal and stored with the new Favorite.
        final String topic = AWSUtils.getTopicNameForFavorite(favoritesBaseActivity.getMeetingId(), participant.getParticipantId());

        // checked holds the row's current state: true removes the favorite from the activity's
        // list, from storage and from push notifications.
        if (checked.booleanValue()) {
            favoritesBaseActivity.getAdapter().removeFavorite(participant.getParticipantId());
            favoritesStorage.delete(participant.getParticipantId());
            favoritesBaseActivity.deSubscribePushNotifications(topic);
        } else {
            // At the cap, e.g. 10 stored with a maximum of 10, a toast with the maximum is shown
            // and the method returns before the flag or icon changes.
            if (favoritesStorage.count() >= maxFavorites) {
                AppUtils.showToast(favoritesBaseActivity, String.format(favoritesBaseActivity.getI18Nstring(I18N.Key.FAVORITES_MESSAGE_CONTENT_MAX_FAVOURITES), maxFavorites), Toast.LENGTH_LONG);
                return;
            } else {
                favoritesStorage.store(new Favorite(participant.getParticipantId(),
                        participant.getDisplayName(), participant.getDisplayNameShort(),
                        participant.getEventKey(), favoritesBaseActivity.getMeetingId(), topic));
                // Push Message
                favoritesBaseActivity.subscribePushNotificationsForFavorite(participant.getParticipantId());
                // add to list
                favoritesBaseActivity.getAdapter().addItem(favoritesStorage.load(participant.getParticipantId()));

            }
        }

        // Flipped only after the storage change succeeds, so the icon and the next click reflect
        // the new state.
        checked.setValue(!checked.booleanValue());

        final String img = checked.booleanValue() ? urlFavoriteActive : urlFavorite;

        RequestCreator request = Picasso.with(favoritesBaseActivity).load(img);
        request.into(imageView, null);
    }

    /**
     * Adds a later page to the current list and takes the server's count as the new total; without
     * a prior initData there is no list, and the page is logged and dropped.
     */
    public void appendData(Participants p) {
        if (participantList != null) {
            participantList.addAll(p.getParticipants());
            totalCount = p.getCount();
            notifyDataSetChanged();
        } else {
            Log.w("MIKA-PRL-527", "Tries appendData to null");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        final ViewHolder holder;

        // Recycles rows through the ViewHolder tag; a null item returns the inflated or recycled
        // row unchanged.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_fav_search, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final Participant p = (Participant) getItem(position);

        // Rows whose event key is not in the meeting config get their name and club set, their
        // event label, favorite icon and listeners cleared, and a warning logged.
        if (p != null) {
            holder.getName().setText(p.getDisplayName());

            // Events are looked up in the global config by the participant's event key.
            final Event event = favoritesBaseActivity.getMeetingConfig().getGlobal().getEvents().get(p.getEventKey());

            if (event != null) {
                final int color = event.getColor(7, Color.WHITE);

                // When StringUtils.isNotBlank(event name) is false, the event definition's name text is shown
                // instead.
                if (StringUtils.isNotBlank(event.getName())) {
                    holder.getEvent().setText(event.getName());
                } else {
                    String distance = event.getEventDefinition().getNameText();
                    holder.getEvent().setText(distance);
                }

                holder.getEvent().setPadding(AppConstants.UI.EVENT_LABEL_PADDING, 0, AppConstants.UI.EVENT_LABEL_PADDING, 0);
                holder.getEvent().setTextColor(event.getColor(11, Color.WHITE));

                final Drawable bg = AppUtils.getEventLabelBackground(event.getColor(9, Color.BLUE),
                        event.getEventlabelCornerRadius(),
                        event.getColor(10, Color.DKGRAY),
                        event.getEventlabelBorderWidth());

                holder.getEvent().setBackground(bg);

                holder.getName().setTypeface(holder.getName().getTypeface(), Typeface.BOLD);
                holder.getName().setTextColor(color);

                holder.getClub().setText(p.getClub());
                holder.getClub().setTextColor(event.getColor(8, Color.LTGRAY));

                // The card has no elevation and a fully transparent background; the center view
                // carries the event's background colour.
                final CardView card = view.findViewById(R.id.fav_search_item_fav_list_card);
                card.setCardElevation(0.0f);

                card.setCardBackgroundColor(favoritesBaseActivity.getResources().getColor(android.R.color.transparent));
                card.getBackground().setAlpha(0);

                view.findViewById(R.id.fav_search_item_fav_list_center).setBackgroundColor(event.getColor(6, Color.WHITE));

                // Left Image --> Favorite
                final ImageView imageView = view.findViewById(R.id.fav_search_img_left);

                // A new flag per bind, seeded from storage, is captured by the click lambda, so
                // repeated clicks on this row see each earlier toggle.
                final MutableBoolean imageActiveFlag = new MutableBoolean(favoritesStorage.isStored(p.getParticipantId()));

                final String urlFavoriteActive = AppUtils.getImageUrl(event.getAssetURL("imgFavoriteActive"));
                final String urlFavorite = AppUtils.getImageUrl(event.getAssetURL("imgFavorite"));

                RequestCreator favoriteRequest = Picasso.with(favoritesBaseActivity)
                        .load(imageActiveFlag.booleanValue() ? urlFavoriteActive : urlFavorite);
                favoriteRequest.into(imageView, null);


                imageView.setOnClickListener(v -> toggleFavorite(p, imageActiveFlag, urlFavoriteActive, urlFavorite, imageView, v));

                // MapActivity to POI
                final View.OnClickListener toMapActivity = v -> {
                    Intent intent = new Intent(favoritesBaseActivity, MapActivity.class);
                    intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, p.getParticipantId());
                    intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY, p.getEventKey());
                    favoritesBaseActivity.startActivity(intent);
                };

                view.findViewById(R.id.fav_search_img_right).setOnClickListener(toMapActivity);
                view.findViewById(R.id.fav_search_item_fav_list_card).setOnClickListener(toMapActivity);

                // The arrow image comes from the module's assets, so it is the same for every row.
                final String imgRight = AppUtils.getImageUrl(
                        favoritesBaseActivity.getMeetingConfig()
                                .getModuleByName(favoritesBaseActivity.getModuleName())
                                .getAssets().getImgArrowRight()
                );

                // Right Image --> Arrow
                RequestCreator arrowRequest = Picasso.with(favoritesBaseActivity)
                        .load(imgRight);
                arrowRequest.into(holder.getArrow(), null);
            } else {
                holder.getEvent().setText("");
                holder.getEvent().setBackground(null);
                holder.getClub().setText(p.getClub());
                final ImageView imageView = view.findViewById(R.id.fav_search_img_left);
                // Cancelling the pending load stops a request started for this recycled row's
                // earlier participant from setting its icon here.
                Picasso.with(favoritesBaseActivity).cancelRequest(imageView);
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
                view.findViewById(R.id.fav_search_img_right).setOnClickListener(null);
                view.findViewById(R.id.fav_search_item_fav_list_card).setOnClickListener(null);
                Log.w("MIKA-PRL-527", String.format("Could not find Event for EventKey: '%s' %s", p.getEventKey(), p.getDisplayName()));
            }
        }

        return view;
    }

    /**
     * Adopts the list object from p and does not copy it, so later appends and resets change that
     * same list.
     */
    public void initData(Participants p) {
        participantList = p.getParticipants();
        totalCount = p.getCount();
        notifyDataSetChanged();
    }

    /**
     * Clears in place so that appendData keeps a list to add to; a list that was never set stays
     * null, and the total drops to 0.
     */
    public void resetData() {
        if (participantList != null) {
            participantList.clear();
        }
        totalCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Caches each child view after its first lookup by id, so a recycled row finds each view only
     * once.
     */
    public static final class ViewHolder {

        public View view;

        public TextView name;
        public TextView club;
        public TextView event;

        public ImageView arrow;

        public ViewHolder(final View v) {
            this.view = v;
        }

        public ImageView getArrow() {
            if (arrow == null) {
                arrow = view.findViewById(R.id.fav_search_img_right);
            }
            return arrow;
        }

        public TextView getClub() {
            if (club == null) {
                club =  view.findViewById(R.id.list_item_fav_search_club);
            }
            return club;
        }

        public TextView getEvent() {
            if (event == null) {
                event =  view.findViewById(R.id.list_item_fav_search_event);
            }
            return event;
        }

        public TextView getName() {
            if (name == null) {
                name =  view.findViewById(R.id.list_item_fav_search_name);
            }
            return name;
        }
    }
}
