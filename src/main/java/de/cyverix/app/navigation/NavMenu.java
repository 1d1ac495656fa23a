/*
 * Hosts the navigation drawer. On construction it caches the BaseActivity context and the item
 * padding and paints the drawer background. After inflation it styles the child title view with
 * the localised menu title and menu colours. The title's indent follows the same menu-icon rule as
 * the items, so it lines up with their text.
 */
package de.cyverix.app.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.dom.Config;
import de.cyverix.app.common.dom.I18N;

import com.google.android.material.navigation.NavigationView;

import org.apache.commons.lang3.StringUtils;

public class NavMenu extends NavigationView {

    public static final int ICON_WIDTH_PIXELS = AppUtils.getIconWidthPixels();

    public BaseActivity baseActivity;
    /**
     * Pixel size of navigation_item_padding, set in init before onFinishInflate reads it.
     */
    public int padding;

    public NavMenu(Context context) {
        super(context);
        init(context);
    }

    public NavMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NavMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        baseActivity = (BaseActivity) context;
        setBackgroundColor(baseActivity.getGlobalConfig().getScreenMenu().getColor(0, 0xFFCCCCCC));
        padding = baseActivity.getResources().getDimensionPixelSize(R.dimen.navigation_item_padding);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        TextView textView = (TextView) findViewById(R.id.navigation_title);
        // The inflated layout may have no navigation_title view, in which case nothing is styled.
        if (textView != null) {
            int statusBarOffset = baseActivity.getStatusBarOffset();

            if (!hasMenuIcons(baseActivity)) {
                textView.setPadding(padding, padding, padding, padding);
            } else {
                // The status bar offset is added to the top only in this branch; without icons the
                // title gets uniform padding.
                textView.setPadding(padding * 2 + ICON_WIDTH_PIXELS, statusBarOffset + padding, padding, padding);
            }
            textView.setText(baseActivity.getMikaApplication().getDefaultI18Nstring(I18N.Key.SCREENMENU_TITLE));
            textView.setBackgroundColor(baseActivity.getGlobalConfig().getScreenMenu().getColor(1, 0xFFFFFFFF));
            textView.setTextColor(baseActivity.getGlobalConfig().getScreenMenu().getColor(2, 0xFF000000));
        }
    }

    /**
     * Same rule as in NavItem and NavTitle: a null meeting config counts as icons enabled.
     */
    private boolean hasMenuIcons(BaseActivity baseActivity) {
        Config config = baseActivity.getMikaApplication().getMeetingConfig(baseActivity.getMikaApplication().getMeetingId());
        return config == null || !StringUtils.isBlank(config.getGlobal().getScreenHome().getAssets().getImgMenuIcon());
    }
}
