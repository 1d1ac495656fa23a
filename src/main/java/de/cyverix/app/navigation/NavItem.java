/*
 * Builds one tappable entry of the navigation menu. The Builder collects the context, label,
 * optional icon URL, icon side and click listener, and build() hands them to the private
 * constructor, which styles the text from the menu screen config. Layout depends on whether the
 * current meeting config enables menu icons. If it does, items with an icon load it asynchronously
 * through Picasso and attach it as a compound drawable, while items without one are indented to
 * match.
 */
package de.cyverix.app.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import org.apache.commons.lang3.BooleanUtils;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.dom.Config;
import de.cyverix.app.common.widget.MikaTextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang3.StringUtils;

public class NavItem extends MikaTextView {

    public static final int ICON_WIDTH_PIXELS = AppUtils.getIconWidthPixels();

    private NavItem(Builder builder) {
        super(builder.context);

        BaseActivity baseActivity = (BaseActivity) builder.context;

        setBackgroundColor(baseActivity.getGlobalConfig().getScreenMenu().getColor(1, 0xFFFFFFFF));
        setTextColor(baseActivity.getGlobalConfig().getScreenMenu().getColor(2, 0xFF000000));

        setText(builder.text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        setOnClickListener(builder.onClickListener);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        int padding = builder.context.getResources().getDimensionPixelSize(R.dimen.navigation_item_padding);
        if (!hasMenuIcons(baseActivity)) {
            setPadding(padding, padding, padding, padding);
        } else {
            // Example with icons enabled: for 16 px padding and a 48 px icon width, an icon-less
            // item gets 2 × 16 + 48 = 80 px of left padding. An item with an icon reaches the same
            // 80 px as 16 padding, a 48 px icon and 16 px drawable padding, when the bitmap is
            // that wide.
            if (StringUtils.isBlank(builder.iconUrl)) {
                // Items without an icon get extra left padding so they line up with items that have one.
                setPadding(2 * padding + ICON_WIDTH_PIXELS, padding, padding, padding);
            } else {
                setPadding(padding, padding, padding, padding);
                // BooleanUtils.isTrue treats a null showAfterText as false, so by default the icon
                // goes before the text.
                setIcon(builder.iconUrl, padding, BooleanUtils.isTrue(builder.showAfterText));
            }
        }
    }

    /**
     * Returns true when no meeting config is loaded for the current meeting id, or when its
     * home-screen menu icon asset is non-blank. A missing config therefore lays items out as if
     * icons were on.
     */
    private boolean hasMenuIcons(BaseActivity baseActivity) {
        Config config = baseActivity.getMikaApplication().getMeetingConfig(baseActivity.getMikaApplication().getMeetingId());
        return config == null || !StringUtils.isBlank(config.getGlobal().getScreenHome().getAssets().getImgMenuIcon());
    }

    private void setIcon(final String iconUrl, final int padding, final boolean showAfterText) {
        if (!StringUtils.isBlank(iconUrl)) {
            String imageUrl = AppUtils.getImageUrl(iconUrl);
            if (StringUtils.isNotBlank(imageUrl)) {

                SimpleTarget target = new SimpleTarget(imageUrl, this) {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                        if (showAfterText) {
                            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        }
                        setCompoundDrawablePadding(padding);
                    }
                };
                // Picasso holds its Target only weakly, so storing it as the view's tag keeps it
                // reachable until the bitmap arrives.
                setTag(target);

                RequestCreator requestCreator = Picasso.with(getContext()).load(imageUrl);
                // No placeholder is set, so the item shows only text until the bitmap is loaded.
                requestCreator.noPlaceholder();
                requestCreator.into(target);
            }
        }
    }

    public static final class Builder {
        public Context context;
        public String text;
        public String iconUrl;
        public Boolean showAfterText;
        public View.OnClickListener onClickListener;

        public Builder() {
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder text(String val) {
            text = val;
            return this;
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder showAfterText(Boolean showAfterText) {
            this.showAfterText = showAfterText;
            return this;
        }

        public Builder onClickListener(View.OnClickListener val) {
            onClickListener = val;
            return this;
        }

        public NavItem build() {
            return new NavItem(this);
        }
    }
}
