/*
 * Holds integer identifiers for string resources, one public constant per named string, so code
 * can look up text such as labels and descriptions by number rather than by name. The class
 * carries no state or behavior; callers pass these values to a resource lookup to get the actual
 * text.
 */
package com.braletia.leftrightmoveimageview.lib;

/**
 * Declared final and holding only static constants, so it cannot be subclassed.
 */
public final class R$string {
    /**
     * Private so the class is never instantiated; every member is reached statically.
     */
    private R$string() {
    }

    /**
     * Each value is a compile-time constant, so the Java compiler copies it into any code that
     * reads it; changing a value here does not reach already compiled callers until they are
     * rebuilt.
     */
    public static final int abc_action_bar_home_description = 2131755010;
    public static final int abc_action_bar_up_description = 2131755011;
    public static final int abc_action_menu_overflow_description = 2131755012;
    public static final int abc_action_mode_done = 2131755013;
    public static final int abc_activity_chooser_view_see_all = 2131755014;
    public static final int abc_activitychooserview_choose_application = 2131755015;
    public static final int abc_capital_off = 2131755016;
    public static final int abc_capital_on = 2131755017;
    /**
     * These font family entries are string identifiers, not fonts; from here the values rise in
     * steps of one in declaration order.
     */
    public static final int abc_font_family_body_1_material = 2131755018;
    public static final int abc_font_family_body_2_material = 2131755019;
    public static final int abc_font_family_button_material = 2131755020;
    public static final int abc_font_family_caption_material = 2131755021;
    public static final int abc_font_family_display_1_material = 2131755022;
    public static final int abc_font_family_display_2_material = 2131755023;
    public static final int abc_font_family_display_3_material = 2131755024;
    public static final int abc_font_family_display_4_material = 2131755025;
    public static final int abc_font_family_headline_material = 2131755026;
    public static final int abc_font_family_menu_material = 2131755027;
    public static final int abc_font_family_subhead_material = 2131755028;
    public static final int abc_font_family_title_material = 2131755029;
    public static final int abc_menu_alt_shortcut_label = 2131755030;
    public static final int abc_menu_ctrl_shortcut_label = 2131755031;
    public static final int abc_menu_delete_shortcut_label = 2131755032;
    public static final int abc_menu_enter_shortcut_label = 2131755033;
    public static final int abc_menu_function_shortcut_label = 2131755034;
    public static final int abc_menu_meta_shortcut_label = 2131755035;
    public static final int abc_menu_shift_shortcut_label = 2131755036;
    public static final int abc_menu_space_shortcut_label = 2131755037;
    public static final int abc_menu_sym_shortcut_label = 2131755038;
    public static final int abc_prepend_shortcut_label = 2131755039;
    public static final int abc_search_hint = 2131755040;
    public static final int abc_searchview_description_clear = 2131755041;
    public static final int abc_searchview_description_query = 2131755042;
    public static final int abc_searchview_description_search = 2131755043;
    public static final int abc_searchview_description_submit = 2131755044;
    public static final int abc_searchview_description_voice = 2131755045;
    public static final int abc_shareactionprovider_share_with = 2131755046;
    public static final int abc_shareactionprovider_share_with_application = 2131755047;
    public static final int abc_toolbar_collapse_description = 2131755048;
    /**
     * Values are not contiguous across the whole list: app_name is eight past the previous entry,
     * so no code should derive one identifier from another by arithmetic.
     */
    public static final int app_name = 2131755056;
    public static final int search_menu_title = 2131755369;
    /**
     * Each number here must stay consistent with the resource table that the lookups use.
     */
    public static final int status_bar_notification_info_overflow = 2131755396;
}
