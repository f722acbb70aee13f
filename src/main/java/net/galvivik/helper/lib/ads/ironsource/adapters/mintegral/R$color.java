/*
 * Maps each color resource name to the integer ID that resource lookups expect, so callers pass a
 * constant rather than a name string. The fifty values rise by one per field, from 0x7f060233 to
 * 0x7f060264, and the names appear in sorted order. Each field is a static final int set from a
 * literal, so Java copies the value into every class that reads it, and a changed value here
 * reaches a caller only after that caller is recompiled.
 */
package net.galvivik.helper.lib.ads.ironsource.adapters.mintegral;

public final class R$color {
    /**
     * First entry. Every other value here equals 0x7f060233 plus the field's zero-based position,
     * so the fourth field is 0x7f060236.
     */
    public static final int mbridge_black = 0x7f060233;
    public static final int mbridge_black_66 = 0x7f060234;
    public static final int mbridge_black_alpha_50 = 0x7f060235;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f060236;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f060237;
    public static final int mbridge_color_999999 = 0x7f060238;
    public static final int mbridge_color_cc000000 = 0x7f060239;
    public static final int mbridge_common_white = 0x7f06023a;
    /**
     * The cpb group spans eight consecutive values, 0x7f06023b to 0x7f060242, with each _dark
     * variant directly after its base color.
     */
    public static final int mbridge_cpb_blue = 0x7f06023b;
    public static final int mbridge_cpb_blue_dark = 0x7f06023c;
    public static final int mbridge_cpb_green = 0x7f06023d;
    public static final int mbridge_cpb_green_dark = 0x7f06023e;
    public static final int mbridge_cpb_grey = 0x7f06023f;
    public static final int mbridge_cpb_red = 0x7f060240;
    public static final int mbridge_cpb_red_dark = 0x7f060241;
    public static final int mbridge_cpb_white = 0x7f060242;
    public static final int mbridge_dd_grey = 0x7f060243;
    public static final int mbridge_ee_grey = 0x7f060244;
    public static final int mbridge_more_offer_list_bg = 0x7f060245;
    public static final int mbridge_purple_200 = 0x7f060246;
    public static final int mbridge_purple_500 = 0x7f060247;
    public static final int mbridge_purple_700 = 0x7f060248;
    /**
     * Reward colors occupy fifteen values, 0x7f060249 to 0x7f060257. Numbered suffixes sort after
     * the plain name, so six_black_transparent, six_black_transparent1 and six_black_transparent2
     * take 0x253, 0x254 and 0x255.
     */
    public static final int mbridge_reward_black = 0x7f060249;
    public static final int mbridge_reward_cta_bg = 0x7f06024a;
    public static final int mbridge_reward_desc_textcolor = 0x7f06024b;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f06024c;
    public static final int mbridge_reward_endcard_land_bg = 0x7f06024d;
    public static final int mbridge_reward_endcard_line_bg = 0x7f06024e;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f06024f;
    public static final int mbridge_reward_kiloo_background = 0x7f060250;
    public static final int mbridge_reward_layer_text_bg = 0x7f060251;
    public static final int mbridge_reward_minicard_bg = 0x7f060252;
    public static final int mbridge_reward_six_black_transparent = 0x7f060253;
    public static final int mbridge_reward_six_black_transparent1 = 0x7f060254;
    public static final int mbridge_reward_six_black_transparent2 = 0x7f060255;
    public static final int mbridge_reward_title_textcolor = 0x7f060256;
    public static final int mbridge_reward_white = 0x7f060257;
    public static final int mbridge_teal_200 = 0x7f060258;
    public static final int mbridge_teal_700 = 0x7f060259;
    /**
     * The ten entries before the final white share one prefix and run 0x7f06025a to 0x7f060263.
     * The _default and _pressed variants of each button background sit next to each other.
     */
    public static final int mbridge_video_common_alertview_bg = 0x7f06025a;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f06025b;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f06025c;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f06025d;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f06025e;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f06025f;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f060260;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f060261;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f060262;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f060263;
    /**
     * Last value. 0x7f060264 minus 0x7f060233 is 49, so this is the fiftieth field.
     */
    public static final int mbridge_white = 0x7f060264;
}
