/*
 * Holds a fixed table of named int constants for string entries, with no behaviour of its own;
 * callers read the fields directly and the class is never instantiated. Fields are listed
 * alphabetically by name, and their values rise strictly in the same order with no duplicates, so
 * each name maps to one distinct number.
 */
package com.blankj.utilcode;

/**
 * Final with only static members, so it serves purely as a namespace for the constants below.
 */
public final class R$string {
    /**
     * Each field is a static final int with a literal initializer, which makes it a compile-time
     * constant that Java inlines into calling code; editing a value here does not change already
     * compiled callers until they are rebuilt.
     */
    public final static int abc_action_bar_home_description = 2131951631;
    public final static int abc_action_bar_up_description = 2131951632;
    public final static int abc_action_menu_overflow_description = 2131951633;
    public final static int abc_action_mode_done = 2131951634;
    public final static int abc_activity_chooser_view_see_all = 2131951635;
    public final static int abc_activitychooserview_choose_application = 2131951636;
    public final static int abc_capital_off = 2131951637;
    public final static int abc_capital_on = 2131951638;
    public final static int abc_menu_alt_shortcut_label = 2131951639;
    public final static int abc_menu_ctrl_shortcut_label = 2131951640;
    public final static int abc_menu_delete_shortcut_label = 2131951641;
    public final static int abc_menu_enter_shortcut_label = 2131951642;
    public final static int abc_menu_function_shortcut_label = 2131951643;
    public final static int abc_menu_meta_shortcut_label = 2131951644;
    public final static int abc_menu_shift_shortcut_label = 2131951645;
    public final static int abc_menu_space_shortcut_label = 2131951646;
    public final static int abc_menu_sym_shortcut_label = 2131951647;
    public final static int abc_prepend_shortcut_label = 2131951648;
    public final static int abc_search_hint = 2131951649;
    public final static int abc_searchview_description_clear = 2131951650;
    public final static int abc_searchview_description_query = 2131951651;
    public final static int abc_searchview_description_search = 2131951652;
    public final static int abc_searchview_description_submit = 2131951653;
    public final static int abc_searchview_description_voice = 2131951654;
    public final static int abc_shareactionprovider_share_with = 2131951655;
    public final static int abc_shareactionprovider_share_with_application = 2131951656;
    public final static int abc_toolbar_collapse_description = 2131951657;
    /**
     * Values are not consecutive from here on, so new fields cannot be given a number by adding
     * one to the previous field's value.
     */
    public final static int appbar_scrolling_view_behavior = 2131951681;
    public final static int bottom_sheet_behavior = 2131951701;
    public final static int character_counter_content_description = 2131952144;
    public final static int character_counter_pattern = 2131952146;
    public final static int fab_transformation_scrim_behavior = 2131952800;
    public final static int fab_transformation_sheet_behavior = 2131952801;
    public final static int hide_bottom_view_on_scroll_behavior = 2131952903;
    public final static int mtrl_chip_close_icon_content_description = 2131953381;
    public final static int password_toggle_content_description = 2131953502;
    public final static int path_password_eye = 2131953503;
    public final static int path_password_eye_mask_strike_through = 2131953504;
    public final static int path_password_eye_mask_visible = 2131953505;
    public final static int path_password_strike_through = 2131953506;
    public final static int search_menu_title = 2131953740;
    public final static int status_bar_notification_info_overflow = 2131953794;

    /**
     * The private constructor, together with the final class, blocks instantiation and
     * subclassing, leaving the static fields as the only way to use this type.
     */
    private R$string() {
    }
}
