/*
 * Backs a list with one row per followed participant. Rows are built either from split results,
 * which carry progress, a GPS flag, a donate link and the last split, or from stored favorites as
 * bare entries. An optional event-key filter keeps a second list of matching items, and getCount
 * and getItem read from it while it exists and the filter is non-blank. getView inflates or
 * recycles a row, binds colours, labels and images from the hosting activity's event config, and
 * opens the map for that participant on tap. removeItem also deletes the favorite from storage and
 * unsubscribes its push topic.
 */
package de.cyverix.app.favorites

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import de.cyverix.app.BuildConfig
import de.cyverix.app.R
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.SimpleTarget
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SplitResult
import de.cyverix.app.common.storage.api.FavoritesStorage
import de.cyverix.app.common.widget.InitialsButton
import de.cyverix.app.map.MapActivity
import de.cyverix.app.push.AWSUtils
import de.cyverix.app.realm.dom.Favorite
import com.squareup.picasso.Picasso
import org.apache.commons.lang3.StringUtils

/**
 * The hosting activity supplies the inflater, meeting config, module assets, meeting id,
 * translated strings and push unsubscription. The storage is used only when a row is removed.
 */
class FavoritesListAdapter(
    private val favoritesBaseActivity: FavoritesBaseActivity,
    private val favoritesStorage: FavoritesStorage
) : FavoritesBaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(favoritesBaseActivity)

    /**
     * The full list, in insertion order. applyFilter copies from it, and getCount uses it when no
     * filter is active.
     */
    private val favoriteList: ArrayList<FavoriteListItem> = ArrayList()
    /**
     * Null while no filter is applied. It holds the same item objects as favoriteList, but items
     * added later reach it only when the filter is reapplied.
     */
    private var filteredFavoriteList: MutableList<FavoriteListItem>? = null
    /**
     * The last key passed to applyFilter, kept so applyLastFilter can rebuild the filtered list
     * after the full list changes.
     */
    var eventKeyFilter: String? = null

    /**
     * Maps distance covered to an angle for the progress circle. For example, estimatedKm 21 of a
     * 42 km track gives 21/42 × 360 = 180. Reaching or passing the track length clamps to 360, and
     * a missing or non-positive distance or track length gives 0.
     */
    private fun getCurrentPosition(result: SplitResult): Float {
        val currentKM = result.estimatedKm
        if (currentKM != null && currentKM > 0) {
            val totalKM = AppUtils.calculateTrackLengthKM(result)
            if (totalKM != null && totalKM > 0) {
                return if (currentKM < totalKM) (currentKM.toFloat() / totalKM.toFloat()) * 360 else 360f
            }
        }
        return 0f
    }

    // The donate url is the first additional field of the split result
    private fun getDonateUrl(splitResult: SplitResult?): String? {
        // A null field list or a null first entry gives null. A non-null first entry must be a
        // String, or the cast throws.
        if (splitResult != null && splitResult.additionalFields != null && splitResult.additionalFields!!.getOrNull(0) != null) {
            val donateUrl = splitResult.additionalFields!![0] as String
            return donateUrl
        }
        return null
    }

    /**
     * Row model holding the favorite plus display values that initData precomputes. Items created
     * by addItem or initFavoriteData keep these defaults, so they show no progress, GPS icon,
     * donate label or split.
     */
    class FavoriteListItem(val favorite: Favorite) {
        var gpsActive = false
        var progress = 0f
        var donateUrl: String? = null
        var splitName: String? = null
        var splitTime: String? = null
    }

    /**
     * Each view is looked up with findViewById on first access and cached in its backing field, so
     * later binds of a recycled row skip the lookup. A view missing from the layout stays null and
     * is searched again on the next access.
     */
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        var contentWrapper: ConstraintLayout? = null
            get() {
                if (field == null) {
                    field = view.findViewById(R.id.list_item_fav_list_center)
                }
                return field
            }
        var initialsButton: InitialsButton? = null
            get() {
                if (field == null) {
                    field = view.findViewById(R.id.fav_list_img_left)
                }
                return field
            }
        /**
         * Cache for gpsIcon, which reads and fills this property instead of a backing field.
         */
        var gps: ImageView? = null
        val gpsIcon: ImageView?
            get() {
                if (gps == null) {
                    gps = view.findViewById(R.id.list_item_fav_list_gps)
                }
                return gps
            }

        var name: TextView? = null
            get() {
                if (field == null) {
                    field = view.findViewById(R.id.list_item_fav_list_name)
                }
                return field
            }
        var donate: TextView? = null
            get() {
                if (field == null) {
                    field = view.findViewById(R.id.list_item_fav_list_donate)
                }
                return field
            }
        var event: TextView? = null
            get() {
                if (field == null) {
                    field = view.findViewById(R.id.list_item_fav_list_event)
                }
                return field
            }
        var split: TextView? = null
            get() {
                if (field == null) {
                    field = view.findViewById(R.id.list_item_fav_list_split)
                }
                return field
            }
        var time: TextView? = null
            get() {
                if (field == null) {
                    field = view.findViewById(R.id.list_item_fav_list_time)
                }
                return field
            }

        var arrow: ImageView? = null
            get() {
                if (field == null) {
                    field = view.findViewById(R.id.fav_list_img_right)
                }
                return field
            }
    }

    /**
     * Appends to the full list only. While a filter is active, the new item is not shown until
     * applyFilter or applyLastFilter runs.
     */
    fun addItem(load: Favorite) {
        favoriteList.add(FavoriteListItem(load))
        notifyDataSetChanged()
    }

    /**
     * Takes the participant's entries out of both lists, before storage deletes the favorite.
     */
    fun removeFavorite(participantId: String?) {
        // Matching uses equality on the id, so a null id removes every item whose participant id
        // is also null.
        favoriteList.removeAll { it.favorite.participantId == participantId }
        filteredFavoriteList?.removeAll { it.favorite.participantId == participantId }
        notifyDataSetChanged()
    }

    /**
     * A null or blank key clears the filter. Any other key rebuilds the filtered list in place
     * from favoriteList, keeping only items whose event key equals it exactly; the comparison is
     * case-sensitive and null-safe.
     */
    fun applyFilter(eventKey: String?) {
        eventKeyFilter = eventKey
        if (StringUtils.isBlank(eventKey)) {
            filteredFavoriteList = null
        } else {
            if (filteredFavoriteList == null) {
                filteredFavoriteList = ArrayList()
            } else {
                filteredFavoriteList!!.clear()
            }
            favoriteList?.let {
                for (fav in it) {
                    if (StringUtils.equals(fav.favorite.eventKey, eventKeyFilter)) {
                        filteredFavoriteList!!.add(fav)
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Reruns the stored filter so the filtered list picks up changes made to favoriteList since it
     * was built.
     */
    fun applyLastFilter() {
        applyFilter(eventKeyFilter)
    }

    override fun getCount(): Int {
        // Both conditions are checked, so setting eventKeyFilter to a blank value directly falls
        // back to the full list even while a filtered list still exists.
        if (filteredFavoriteList != null && StringUtils.isNotBlank(eventKeyFilter)) {
            return filteredFavoriteList!!.size
        }
        return favoriteList?.size ?: 0
    }

    override fun getItem(position: Int): FavoriteListItem {
        // Follows the same rule as getCount, so positions always index the list whose size was
        // reported.
        if (filteredFavoriteList != null && StringUtils.isNotBlank(eventKeyFilter)) {
            return filteredFavoriteList!![position]
        }
        return favoriteList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they change whenever items are removed or the filter changes.
        return position.toLong()
    }

    override fun getView(
        position: Int, convertView: View?, parent: ViewGroup
    ): View? {
        var view = convertView
        val viewHolder: ViewHolder
        // A new row stores its ViewHolder in its tag, and a reused convertView gets it back from
        // there. Every recycled row must therefore have been created by this method.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_fav_list, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }

        //SETTING THE CORRECT VIEW EVENT
        val item = getItem(position)
        // The name is set before the event lookup, so it shows even when the event is unknown.
        item.favorite.let { fav ->
            viewHolder.name!!.text = fav.displayName

            // Requires meetingConfig, its global section and its events map to be non-null. The
            // event is looked up by the favorite's event key and may be missing.
            val event = favoritesBaseActivity.meetingConfig!!.global!!.events!!.get(fav.eventKey)
            viewHolder.initialsButton!!.participantId = fav.participantId
            viewHolder.initialsButton!!.setInitials(fav.displayNameShort)
            viewHolder.initialsButton!!.eventKey = fav.eventKey
            if (event != null) {
                val textColor: Int = event.getColor(7, -0x1) // weiß

                // Falls back to the event definition's name when the event has no name of its own;
                // that definition must then be non-null.
                if(StringUtils.isNotBlank(event.name))
                    viewHolder.event!!.text = event.name
                else
                    viewHolder.event!!.text = event.eventDefinition!!.nameText
                viewHolder.event!!.setPadding(
                    AppConstants.UI.EVENT_LABEL_PADDING,
                    0,
                    AppConstants.UI.EVENT_LABEL_PADDING,
                    0
                )
                viewHolder.event!!.setTextColor(event.getColor(11, -0x1))

                viewHolder.event!!.background = AppUtils.getEventLabelBackground(
                    event.getColor(9, -0xffff01), // blue
                    event.eventlabelCornerRadius,
                    event.getColor(10, -0xbbbbbc),
                    event.eventlabelBorderWidth
                )

                viewHolder.name!!.setTypeface(viewHolder.name!!.getTypeface(), Typeface.BOLD)
                viewHolder.name!!.setTextColor(textColor)

                // GPS ICON
                if (item.gpsActive) {
                    val favoritesModule = favoritesBaseActivity.module
                    if (favoritesModule != null && favoritesModule.assets != null) {
                        val gpsIconUrl =
                            AppUtils.getImageUrl(favoritesModule.assets!!.imgGpsActive)
                        if (StringUtils.isNotBlank(gpsIconUrl)) {
                            // The loaded bitmap becomes the icon's background, not its image
                            // content.
                            val target = object : SimpleTarget(
                                gpsIconUrl,
                                viewHolder.gpsIcon
                            ) {
                                override fun onBitmapLoaded(
                                    bitmap: Bitmap,
                                    from: Picasso.LoadedFrom
                                ) {
                                    viewHolder.gpsIcon!!.background = BitmapDrawable(
                                        favoritesBaseActivity.getResources(), bitmap
                                    )
                                }
                            }
                            // Picasso holds targets only weakly, so the tag keeps this target
                            // strongly referenced while it loads. Writing the tag also replaces
                            // the target from the row's previous use.
                            viewHolder.gpsIcon!!.setTag(target)
                            val request = Picasso.with(favoritesBaseActivity)
                                .load(gpsIconUrl)
                            request.into(
                                target
                            )
                            viewHolder.gpsIcon!!.visibility = View.VISIBLE
                        } else {
                            Log.w(
                                "FAVORITES-LOG",
                                "Cannot find gps image url, gps image not loaded"
                            )
                            viewHolder.gpsIcon!!.visibility = View.GONE
                        }
                    } else {
                        Log.w(
                            "FAVORITES-LOG",
                            "Cannot find FavoritesModule, gps image not loaded"
                        )
                        viewHolder.gpsIcon!!.visibility = View.GONE
                    }
                } else {
                    viewHolder.gpsIcon!!.visibility = View.GONE
                }

                // The donate label appears only for items that initData gave a non-blank donate
                // URL, and is hidden otherwise.
                if (StringUtils.isNotBlank(item.donateUrl)) {
                    val donateStr: String = "CC0000FF"
                    val donateColor: Int = AppUtils.convertToAndroidColor(donateStr, -0x10000)

                    viewHolder.donate!!.text =
                        favoritesBaseActivity.getI18Nstring(I18N.Key.GLOBAL_LABEL_DONATE)
                    viewHolder.donate!!.setPadding(
                        AppConstants.UI.EVENT_LABEL_PADDING,
                        0,
                        AppConstants.UI.EVENT_LABEL_PADDING,
                        0
                    )
                    viewHolder.donate!!.setTextColor(event.getColor(11, -0x1))
                    viewHolder.donate!!.background =
                        AppUtils.getRoundBackground(donateColor, donateColor)
                    viewHolder.donate!!.visibility = View.VISIBLE
                } else {
                    viewHolder.donate!!.visibility = View.GONE
                }

                // Time and split come from the last timed split. Both are null for items without
                // one, which clears these texts on a recycled row.
                viewHolder.time!!.text = item.splitTime
                viewHolder.time!!.setTextColor(textColor)

                viewHolder.split!!.text = item.splitName
                viewHolder.split!!.setTextColor(event.getColor(8, -0xffff01))

                // One listener serves both the row body and the initials button, opening
                // MapActivity for this participant and event.
                val detailsClickListener =
                    View.OnClickListener { // start map view when progress wheel is clicked
                        val intent = Intent(
                            favoritesBaseActivity,
                            MapActivity::class.java
                        )
                        intent.putExtra(
                            AppConstants.INTENT_KEY_PARTICIPANT_ID,
                            fav.participantId
                        )
                        intent.putExtra(
                            AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY,
                            fav.eventKey
                        )
                        favoritesBaseActivity.startActivity(intent)
                    }

                viewHolder.contentWrapper!!.setOnClickListener(detailsClickListener)
                viewHolder.contentWrapper!!.setBackgroundColor(event.getColor(6, -0x1))

                val circleTextColor: Int = event.getColor(15, -0x1) // weiß

                // The progress value is the angle from getCurrentPosition, between 0 and 360.
                viewHolder.initialsButton!!.progress = item.progress

                viewHolder.initialsButton!!.setTextColor(circleTextColor)
                viewHolder.initialsButton!!.setProgressColor(circleTextColor)

                // The circle image is loaded only when the event has a non-blank asset URL.
                // Without one, the button's background is left unchanged.
                val imageUrlCircleList =
                    AppUtils.getImageUrl(event.getAssetURL("imgCircleList"))
                if (StringUtils.isNotBlank(imageUrlCircleList)) {
                    val target = object : SimpleTarget(
                        imageUrlCircleList, viewHolder.initialsButton
                    ) {
                        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                            viewHolder.initialsButton!!.background = BitmapDrawable(
                                favoritesBaseActivity.getResources(), bitmap
                            )
                        }
                    }
                    // As with the GPS icon, the tag keeps the Picasso target strongly referenced
                    // until the load completes.
                    viewHolder.initialsButton!!.tag = target
                    val subset = Picasso.with(favoritesBaseActivity)
                        .load(imageUrlCircleList)
                    subset.into(
                        target
                    )
                }

                viewHolder.initialsButton!!.setOnClickListener(detailsClickListener)

                //ImageUrls from Assets
                val module = favoritesBaseActivity.meetingConfig!!.getModuleByName(
                    favoritesBaseActivity.moduleName
                )
                val rightArrowUrl =
                    AppUtils.getImageUrl(module.assets!!.imgArrowRight)
                val arrowRequest = Picasso.with(favoritesBaseActivity)
                    .load(rightArrowUrl)
                arrowRequest.into(viewHolder.arrow, null)
            } else {
                // With no event, the row is reset: texts are cleared, the donate label and GPS
                // icon are hidden, and both click listeners are removed, so tapping the row does
                // nothing.
                viewHolder.event!!.text = null
                viewHolder.time!!.text = null
                viewHolder.split!!.text = null
                viewHolder.donate!!.visibility = View.GONE
                viewHolder.gpsIcon!!.visibility = View.GONE
                viewHolder.contentWrapper!!.setOnClickListener(null)
                viewHolder.initialsButton!!.setOnClickListener(null)
                Log.w(
                    "FAVORITES-LOG",
                    "Could not find Event for EventKey: " + fav.eventKey
                )
            }
        }
        return view
    }

    /**
     * Replaces the full list with one item per split result. Each favorite carries the activity's
     * meeting id and a push topic name built from that id and the participant id, so both must be
     * non-null. The filtered list is not rebuilt here, so with a filter active, applyLastFilter is
     * needed afterwards.
     */
    fun initData(splitResults: List<SplitResult>) {
        favoriteList.clear()
        for (result in splitResults) {
            val favorite = Favorite(
                result.idParticipant, result.displayName, result.displayNameShort,
                result.eventKey,
                favoritesBaseActivity.meetingId!!,
                AWSUtils.getTopicNameForFavorite(
                    favoritesBaseActivity.meetingId!!, result.idParticipant!!
                )
            )
            val listItem = FavoriteListItem(favorite)

            // Progress shown in the progress circle
            listItem.progress = getCurrentPosition(result)

            // Donate URLs are read only in the build with this application id. Every other build
            // never shows the donate label.
            if (BuildConfig.APPLICATION_ID == "com.example.cyclingtour") {
                listItem.donateUrl = getDonateUrl(result)
            }
            // GPS counts as active only when the result's position source matches this value,
            // ignoring case; a null source gives false.
            listItem.gpsActive = "gps_mtta".equals(result.estimatedPosSource, ignoreCase = true)

            val lastTimedSplit = result.lastTimedSplit
            if (lastTimedSplit != null) {
                listItem.splitName = lastTimedSplit.name
                listItem.splitTime = lastTimedSplit.timeStr
            }
            favoriteList!!.add(listItem)
            notifyDataSetChanged()
        }
    }

    /**
     * Appends without clearing, so calling it again adds the same favorites a second time. The new
     * items get default progress and no GPS, donate or split data.
     */
    fun initFavoriteData(favorites: List<Favorite>) {
        favorites.map {
            favoriteList!!.add(FavoriteListItem(it))
            notifyDataSetChanged()
            Log.d("FAVORITES-LOG", "INIT: $it")
        }

    }

    /**
     * The position indexes the visible list, filtered or not. The item is removed from both lists
     * by reference, since FavoriteListItem does not override equals. Its favorite is then deleted
     * from storage and its push topic unsubscribed, and the meeting id and participant id must be
     * non-null to build the topic name.
     */
    fun removeItem(position: Int) {
        val item = getItem(position)
        favoriteList!!.remove(item)
        if (filteredFavoriteList != null) {
            filteredFavoriteList!!.remove(item)
        }
        val delTopic = AWSUtils.getTopicNameForFavorite(
            item.favorite.meetingId!!, item.favorite.participantId!!
        )
        favoritesStorage.delete(item.favorite.participantId)
        favoritesBaseActivity.deSubscribePushNotifications(delTopic)

        notifyDataSetChanged()
    }
}
