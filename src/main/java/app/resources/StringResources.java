/*
 * Maps string names to int identifiers in public static final fields with the upper half 0x7F11,
 * rising in declaration order. Literal-initialized fields are inlined into callers. Blank ones are
 * filled by the static initializer and read from this class at run time.
 */
package app.resources;

public final class StringResources
{
    public static final int abc_action_bar_home_description = 0x7F110000;
    /**
     * Blank final, set to 0x7F110001 in the static block, between the inline 0x7F110000 and
     * 0x7F110002.
     */
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = 0x7F110002;
    public static final int abc_action_mode_done = 0x7F110003;
    public static final int abc_activity_chooser_view_see_all = 0x7F110004;
    public static final int abc_activitychooserview_choose_application = 0x7F110005;
    public static final int abc_capital_off = 0x7F110006;
    public static final int abc_capital_on = 0x7F110007;
    /**
     * The ten blank fields from here through abc_prepend_shortcut_label get consecutive values,
     * 0x7F110008 to 0x7F110011, in the static block.
     */
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint = 0x7F110012;
    public static final int abc_searchview_description_clear = 0x7F110013;
    public static final int abc_searchview_description_query = 0x7F110014;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 0x7F110016;
    public static final int abc_searchview_description_voice = 0x7F110017;
    public static final int abc_shareactionprovider_share_with = 0x7F110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7F110019;
    public static final int abc_toolbar_collapse_description = 0x7F11001A;
    /**
     * The value jumps from 0x7F11001A to 0x7F1100B4, so the entries are not contiguous.
     */
    public static final int search_menu_title = 0x7F1100B4;
    public static final int status_bar_notification_info_overflow = 0x7F1100B6;

    /**
     * Gives each blank field its only assignment. A blank field declared above without a line here
     * will not compile.
     */
    static
    {
        abc_action_bar_up_description = 0x7F110001;
        abc_menu_alt_shortcut_label = 0x7F110008;
        abc_menu_ctrl_shortcut_label = 0x7F110009;
        abc_menu_delete_shortcut_label = 0x7F11000A;
        abc_menu_enter_shortcut_label = 0x7F11000B;
        abc_menu_function_shortcut_label = 0x7F11000C;
        abc_menu_meta_shortcut_label = 0x7F11000D;
        abc_menu_shift_shortcut_label = 0x7F11000E;
        abc_menu_space_shortcut_label = 0x7F11000F;
        abc_menu_sym_shortcut_label = 0x7F110010;
        abc_prepend_shortcut_label = 0x7F110011;
        abc_searchview_description_search = 0x7F110015;
    }
}
