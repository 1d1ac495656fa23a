/*
 * Maps drawable names to int identifiers, each held in a public static final field, so callers get
 * an ID by reading a field; there are no methods and no mutable state. Every value shares the
 * upper half 0x7F07, and the values rise in declaration order. Some fields are set where they are
 * declared and so are compile-time constants. The rest are declared blank and filled in by the
 * static initializer, so their values come from this class at run time, once it has been
 * initialized.
 */
package app.resources;

/**
 * Holds only constants, so nothing is gained by creating an instance; callers use the fields
 * statically.
 */
public final class DrawableResources
{
    /**
     * Blank final: its value comes only from the static initializer. Because it is not a constant
     * variable, it cannot appear as a switch case label, and the first read of it from another
     * class triggers this class's initialization.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    /**
     * Set with a literal, so this is a constant variable that javac copies into every class that
     * references it. If this value changes, those classes must be recompiled, or they keep the old
     * number.
     */
    public static final int abc_action_bar_item_background_material = 0x7F070008;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    /**
     * Inline constants and blank fields share one ascending sequence: 0x7F07000B (assigned in the
     * static block) is followed by 0x7F07000C here. A new entry must therefore fit the numbering
     * whichever form it takes.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F07000C;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F07000D;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F070012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F070013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F070014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F070015;
    /**
     * The next three are blank, and the static block gives them 0x7F070016 to 0x7F070018 in order.
     * That fills the gap between 0x7F070015 above and 0x7F070019 below.
     */
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_control_background_material = 0x7F070019;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_ab_back_material = 0x7F07001C;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F07001D;
    public static final int abc_ic_clear_material = 0x7F07001E;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_go_search_api_material = 0x7F070020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_overflow_material = 0x7F070023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_ic_search_api_material = 0x7F070027;
    public static final int abc_ic_star_black_16dp = 0x7F070028;
    public static final int abc_ic_star_black_36dp = 0x7F070029;
    public static final int abc_ic_star_black_48dp = 0x7F07002A;
    public static final int abc_ic_star_half_black_16dp = 0x7F07002B;
    public static final int abc_ic_star_half_black_36dp = 0x7F07002C;
    public static final int abc_ic_star_half_black_48dp = 0x7F07002D;
    public static final int abc_ic_voice_search_api_material = 0x7F07002E;
    public static final int abc_item_background_holo_dark = 0x7F07002F;
    public static final int abc_item_background_holo_light = 0x7F070030;
    public static final int abc_list_divider_material = 0x7F070031;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_list_focused_holo = 0x7F070033;
    public static final int abc_list_longpressed_holo = 0x7F070034;
    public static final int abc_list_pressed_holo_dark = 0x7F070035;
    public static final int abc_list_pressed_holo_light = 0x7F070036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7F070037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7F070038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7F070039;
    public static final int abc_list_selector_disabled_holo_light = 0x7F07003A;
    public static final int abc_list_selector_holo_dark = 0x7F07003B;
    public static final int abc_list_selector_holo_light = 0x7F07003C;
    /**
     * The five blank fields from here take 0x7F07003D to 0x7F070041 in the static block, bridging
     * 0x7F07003C and 0x7F070042.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F070042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F070043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F070044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F070045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7F070046;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7F07004F;
    /**
     * The run of blank fields from here to abc_textfield_search_material gets 0x7F070050 to
     * 0x7F07005B, ending just below abc_vector_test.
     */
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl_dark;
    public static final int abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark;
    public static final int abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    public static final int abc_vector_test = 0x7F07005C;
    /**
     * The value jumps from 0x7F07005C to 0x7F070067, so the IDs are not contiguous. No ID can be
     * computed from another by adding an offset.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7F070067;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F070068;
    public static final int btn_checkbox_unchecked_mtrl = 0x7F070069;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F07006A;
    public static final int btn_radio_off_mtrl = 0x7F07006B;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F07006C;
    public static final int btn_radio_on_mtrl = 0x7F07006D;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F07006E;
    /**
     * Another jump, from 0x7F07006E to 0x7F0700D0. The notification entries that follow are
     * consecutive up to 0x7F0700DB.
     */
    public static final int notification_action_background = 0x7F0700D0;
    public static final int notification_bg = 0x7F0700D1;
    public static final int notification_bg_low = 0x7F0700D2;
    public static final int notification_bg_low_normal = 0x7F0700D3;
    public static final int notification_bg_low_pressed = 0x7F0700D4;
    public static final int notification_bg_normal = 0x7F0700D5;
    public static final int notification_bg_normal_pressed = 0x7F0700D6;
    public static final int notification_icon_background = 0x7F0700D7;
    public static final int notification_template_icon_bg = 0x7F0700D8;
    public static final int notification_template_icon_low_bg = 0x7F0700D9;
    public static final int notification_tile_bg = 0x7F0700DA;
    public static final int notify_panel_notification_icon_bg = 0x7F0700DB;
    /**
     * The highest values in this table follow a further gap, from 0x7F0700DB to 0x7F0700E4.
     */
    public static final int tooltip_frame_dark = 0x7F0700E4;
    public static final int tooltip_frame_light = 0x7F0700E5;

    /**
     * Runs once, when the class is first initialized, so every blank field holds its value before
     * any outside code can read it. Each blank final must be assigned exactly once on every path
     * through this block. Leaving one out or assigning it twice is a compile error, so a blank
     * field added above needs exactly one line here.
     */
    static
    {
        // Assignments follow the declaration order of the blank fields. That keeps each value easy
        // to check against its neighbours above: this one, 0x7F070007, sits just below the inline
        // 0x7F070008.
        abc_ab_share_pack_mtrl_alpha = 0x7F070007;
        abc_btn_borderless_material = 0x7F070009;
        abc_btn_check_material = 0x7F07000A;
        abc_btn_check_material_anim = 0x7F07000B;
        abc_btn_colored_material = 0x7F07000E;
        abc_btn_default_mtrl_shape = 0x7F07000F;
        abc_btn_radio_material = 0x7F070010;
        abc_btn_radio_material_anim = 0x7F070011;
        abc_cab_background_internal_bg = 0x7F070016;
        abc_cab_background_top_material = 0x7F070017;
        abc_cab_background_top_mtrl_alpha = 0x7F070018;
        abc_dialog_material_background = 0x7F07001A;
        abc_edit_text_material = 0x7F07001B;
        abc_ic_commit_search_api_mtrl_alpha = 0x7F07001F;
        abc_ic_menu_copy_mtrl_am_alpha = 0x7F070021;
        abc_ic_menu_cut_mtrl_alpha = 0x7F070022;
        abc_ic_menu_paste_mtrl_am_alpha = 0x7F070024;
        abc_ic_menu_selectall_mtrl_alpha = 0x7F070025;
        abc_ic_menu_share_mtrl_alpha = 0x7F070026;
        abc_list_divider_mtrl_alpha = 0x7F070032;
        abc_menu_hardkey_panel_mtrl_mult = 0x7F07003D;
        abc_popup_background_mtrl_mult = 0x7F07003E;
        abc_ratingbar_indicator_material = 0x7F07003F;
        abc_ratingbar_material = 0x7F070040;
        abc_ratingbar_small_material = 0x7F070041;
        abc_seekbar_thumb_material = 0x7F070047;
        abc_seekbar_tick_mark_material = 0x7F070048;
        abc_seekbar_track_material = 0x7F070049;
        abc_spinner_mtrl_am_alpha = 0x7F07004A;
        abc_spinner_textfield_background_material = 0x7F07004B;
        abc_switch_thumb_material = 0x7F07004C;
        abc_switch_track_mtrl_alpha = 0x7F07004D;
        abc_tab_indicator_material = 0x7F07004E;
        abc_text_cursor_material = 0x7F070050;
        abc_text_select_handle_left_mtrl_dark = 0x7F070051;
        abc_text_select_handle_left_mtrl_light = 0x7F070052;
        abc_text_select_handle_middle_mtrl_dark = 0x7F070053;
        abc_text_select_handle_middle_mtrl_light = 0x7F070054;
        abc_text_select_handle_right_mtrl_dark = 0x7F070055;
        abc_text_select_handle_right_mtrl_light = 0x7F070056;
        abc_textfield_activated_mtrl_alpha = 0x7F070057;
        abc_textfield_default_mtrl_alpha = 0x7F070058;
        abc_textfield_search_activated_mtrl_alpha = 0x7F070059;
        abc_textfield_search_default_mtrl_alpha = 0x7F07005A;
        // The last blank field takes 0x7F07005B, one below the inline abc_vector_test value of
        // 0x7F07005C.
        abc_textfield_search_material = 0x7F07005B;
    }
}
