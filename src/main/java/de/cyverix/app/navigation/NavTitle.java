/*
 * Creates a bold section heading for the navigation menu through a small Builder that takes a
 * context and text. Colours come from the menu screen config, and the left indent follows the
 * meeting's menu-icon setting, so headings line up with item text when icons are on.
 */
package de.cyverix.app.navigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.dom.Config;
import de.cyverix.app.common.widget.MikaTextView;

import org.apache.commons.lang3.StringUtils;

public class NavTitle extends MikaTextView {

    public static final int ICON_WIDTH_PIXELS = AppUtils.getIconWidthPixels();

    private NavTitle(Builder builder) {
        super(builder.context);

        // The builder's context must be a BaseActivity, otherwise this cast throws.
        BaseActivity baseActivity = (BaseActivity) builder.context;

        setBackgroundColor(baseActivity.getGlobalConfig().getScreenMenu().getColor(0, 0xFFCCCCCC));
        setTextColor(baseActivity.getGlobalConfig().getScreenMenu().getColor(4, android.graphics.Color.DKGRAY));

        setText(builder.text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTypeface(getTypeface(), Typeface.BOLD);

        int padding = builder.context.getResources().getDimensionPixelSize(R.dimen.navigation_item_padding);
        if (!hasMenuIcons(baseActivity)) {
            // Unlike NavItem, no left padding is used without icons, so headings sit flush with
            // the left edge.
            setPadding(0, padding, padding, padding);
        } else {
            // With icons, the indent matches icon-less NavItems, e.g. 2 × 16 + 48 = 80 px for 16
            // px padding and a 48 px icon width.
            setPadding(2 * padding + ICON_WIDTH_PIXELS, padding, padding, padding);
        }
    }

    private boolean hasMenuIcons(BaseActivity baseActivity) {
        Config config = baseActivity.getMikaApplication().getMeetingConfig(baseActivity.getMikaApplication().getMeetingId());
        return config == null || !StringUtils.isBlank(config.getGlobal().getScreenHome().getAssets().getImgMenuIcon());
    }

    public static final class Builder {
        public Context context;
        public String text;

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

        public NavTitle build() {
            return new NavTitle(this);
        }
    }

}
