/*
 * Holds two groups of named int constants, one nested class per group, so other code can refer to
 * each value by name instead of writing the number out. Nothing here changes at run time and there
 * are no methods. Each constant is a compile-time constant except one per group, which is assigned
 * in a static block and so is fixed only when its nested class is first initialized.
 */
package com.brirovia.adlibs;

/**
 * Final, with only static nested classes and no instance members, so callers reach values as
 * AdResourceIds.DrawableIds.name or AdResourceIds.LayoutIds.name.
 */
public final class AdResourceIds {
    /**
     * Values rise in declaration order, and that order sorts the names as text. The run is not
     * contiguous: for example, cast_ic_notification_on is 2130837525 and the next entry is
     * 2130837529.
     */
    public static final class DrawableIds {
        public static final int cast_ic_notification_0 = 2130837521;
        public static final int cast_ic_notification_1 = 2130837522;
        public static final int cast_ic_notification_2 = 2130837523;
        public static final int cast_ic_notification_connecting = 2130837524;
        public static final int cast_ic_notification_on = 2130837525;
        public static final int common_full_open_on_phone = 2130837529;
        public static final int common_google_signin_btn_icon_dark = 2130837530;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837531;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837532;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837533;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837534;
        public static final int common_google_signin_btn_icon_light = 2130837535;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837536;
        public static final int common_google_signin_btn_icon_light_focused = 2130837537;
        public static final int common_google_signin_btn_icon_light_normal = 2130837538;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837539;
        public static final int common_google_signin_btn_text_dark = 2130837540;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837541;
        public static final int common_google_signin_btn_text_dark_focused = 2130837542;
        public static final int common_google_signin_btn_text_dark_normal = 2130837543;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837544;
        public static final int common_google_signin_btn_text_light = 2130837545;
        public static final int common_google_signin_btn_text_light_disabled = 2130837546;
        public static final int common_google_signin_btn_text_light_focused = 2130837547;
        public static final int common_google_signin_btn_text_light_normal = 2130837548;
        public static final int common_google_signin_btn_text_light_pressed = 2130837549;
        public static final int common_ic_googleplayservices = 2130837550;
        public static final int common_plus_signin_btn_icon_dark = 2130837551;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837552;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837553;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837554;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837555;
        public static final int common_plus_signin_btn_icon_light = 2130837556;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837557;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837558;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837559;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837560;
        public static final int common_plus_signin_btn_text_dark = 2130837561;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837562;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837563;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837564;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837565;
        public static final int common_plus_signin_btn_text_light = 2130837566;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837567;
        public static final int common_plus_signin_btn_text_light_focused = 2130837568;
        public static final int common_plus_signin_btn_text_light_normal = 2130837569;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837570;
        public static final int ic_plusone_medium_off_client = 2130837583;
        public static final int ic_plusone_small_off_client = 2130837584;
        public static final int ic_plusone_standard_off_client = 2130837585;
        public static final int ic_plusone_tall_off_client = 2130837586;
        /**
         * Because the names sort as text, inappad_10 falls between inappad_1 and inappad_2, so an
         * id cannot be computed as inappad_1 plus N minus 1. For N = 2 that gives 2130837590,
         * which is inappad_10, not inappad_2.
         */
        public static final int inappad_1 = 2130837589;
        public static final int inappad_10 = 2130837590;
        public static final int inappad_2 = 2130837591;
        public static final int inappad_3 = 2130837592;
        public static final int inappad_4 = 2130837593;
        public static final int inappad_5 = 2130837594;
        public static final int inappad_6 = 2130837595;
        public static final int inappad_7 = 2130837596;
        public static final int inappad_8 = 2130837597;
        public static final int inappad_9 = 2130837598;
        /**
         * This set runs parallel to the one above, so inappad_k and inappad_world_k differ by 10
         * for every k. For example, inappad_1 is 2130837589 and inappad_world_1 is 2130837599.
         */
        public static final int inappad_world_1 = 2130837599;
        public static final int inappad_world_10 = 2130837600;
        public static final int inappad_world_2 = 2130837601;
        public static final int inappad_world_3 = 2130837602;
        public static final int inappad_world_4 = 2130837603;
        public static final int inappad_world_5 = 2130837604;
        public static final int inappad_world_6 = 2130837605;
        public static final int inappad_world_7 = 2130837606;
        public static final int inappad_world_8 = 2130837607;
        public static final int inappad_world_9 = 2130837608;
        public static final int mk_icon = 2130837616;
        /**
         * A blank final is not a compile-time constant. Other classes therefore read this field at
         * run time, which initializes DrawableIds, instead of having its value fixed into their
         * own code when compiled.
         */
        public static final int openxad_initialize;
        public static final int places_ic_clear = 2130837619;
        public static final int places_ic_search = 2130837620;
        public static final int powered_by_google_dark = 2130837621;
        public static final int powered_by_google_light = 2130837622;

        static {
            // The only assignment of openxad_initialize; Java requires exactly one before this
            // initializer ends. Its value sits between mk_icon and places_ic_clear, in name order
            // like its neighbours.
            openxad_initialize = 2130837618;
        }
    }

    /**
     * These values lie in a separate range from DrawableIds, so no layout constant equals a
     * drawable constant.
     */
    public static final class LayoutIds {
        /**
         * A blank final like openxad_initialize, set in the static block below, so reads of it are
         * not compile-time constants.
         */
        public static final int openx_ad_image_view;
        public static final int openx_ad_layout = 2130903058;
        public static final int place_autocomplete_fragment = 2130903059;
        public static final int place_autocomplete_item_powered_by_google = 2130903060;
        public static final int place_autocomplete_item_prediction = 2130903061;
        public static final int place_autocomplete_progress = 2130903062;

        static {
            // One below openx_ad_layout, which keeps the run 2130903057 to 2130903062 in name
            // order.
            openx_ad_image_view = 2130903057;
        }
    }
}
