/*
 * Maps layout names to int identifiers in public static final fields, all with the upper half
 * 0x7F0C and rising in declaration order. Fields set at their declaration are constants copied
 * into referencing classes. Blank ones get their value from the static initializer and are read
 * from this class at run time.
 */
package app.resources;

public final class LayoutResources
{
    /**
     * Blank final whose value, 0x7F0C0000, is set in the static block. It cannot serve as a switch
     * case label.
     */
    public static final int abc_action_bar_title_item;
    /**
     * A literal constant, inlined into callers at compile time, so changing it requires
     * recompiling those callers.
     */
    public static final int abc_action_bar_up_container = 0x7F0C0001;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 0x7F0C0004;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = 0x7F0C0006;
    public static final int abc_activity_chooser_view_list_item = 0x7F0C0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7F0C0008;
    public static final int abc_alert_dialog_material = 0x7F0C0009;
    public static final int abc_alert_dialog_title_material = 0x7F0C000A;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 0x7F0C0014;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 0x7F0C001A;
    public static final int abc_tooltip;
    /**
     * The value jumps from 0x7F0C001B to 0x7F0C0035, and later entries have further gaps, so the
     * IDs cannot be derived from one another.
     */
    public static final int custom_dialog = 0x7F0C0035;
    public static final int notification_action = 0x7F0C0085;
    public static final int notification_action_tombstone = 0x7F0C0086;
    public static final int notification_template_custom_big = 0x7F0C008D;
    public static final int notification_template_icon_group = 0x7F0C008E;
    public static final int notification_template_part_chronometer = 0x7F0C0092;
    public static final int notification_template_part_time = 0x7F0C0093;
    public static final int select_dialog_item_material = 0x7F0C0096;
    public static final int select_dialog_multichoice_material = 0x7F0C0097;
    public static final int select_dialog_singlechoice_material = 0x7F0C0098;
    /**
     * Blank and last in order; the static block gives it 0x7F0C0099, one above the inline
     * 0x7F0C0098.
     */
    public static final int support_simple_spinner_dropdown_item;

    /**
     * Assigns each blank field exactly once, as Java requires, the first time the class is
     * initialized.
     */
    static
    {
        abc_action_bar_title_item = 0x7F0C0000;
        abc_action_menu_item_layout = 0x7F0C0002;
        abc_action_menu_layout = 0x7F0C0003;
        abc_action_mode_close_item_material = 0x7F0C0005;
        abc_cascading_menu_item_layout = 0x7F0C000B;
        abc_dialog_title_material = 0x7F0C000C;
        abc_expanded_menu_layout = 0x7F0C000D;
        abc_list_menu_item_checkbox = 0x7F0C000E;
        abc_list_menu_item_icon = 0x7F0C000F;
        abc_list_menu_item_layout = 0x7F0C0010;
        abc_list_menu_item_radio = 0x7F0C0011;
        abc_popup_menu_header_item_layout = 0x7F0C0012;
        abc_popup_menu_item_layout = 0x7F0C0013;
        abc_screen_simple = 0x7F0C0015;
        abc_screen_simple_overlay_action_mode = 0x7F0C0016;
        abc_screen_toolbar = 0x7F0C0017;
        abc_search_dropdown_item_icons_2line = 0x7F0C0018;
        abc_search_view = 0x7F0C0019;
        abc_tooltip = 0x7F0C001B;
        support_simple_spinner_dropdown_item = 0x7F0C0099;
    }
}
