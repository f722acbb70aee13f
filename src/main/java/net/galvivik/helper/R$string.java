/*
 * Declares eighteen string resource IDs with the 0x7f13 prefix, numbered 0x013b to 0x014c in name
 * order; the eight cm_feedback names come first, followed by ten reward names.
 */
package net.galvivik.helper;

public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 0x7f13013b;
    /**
     * close_close sorts before close_submit, so the pair holds 0x013c and 0x013d.
     */
    public static final int mbridge_cm_feedback_dialog_close_close = 0x7f13013c;
    public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f13013d;
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 0x7f13013e;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 0x7f13013f;
    public static final int mbridge_cm_feedback_dialog_content_other = 0x7f130140;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 0x7f130141;
    public static final int mbridge_cm_feedback_dialog_title = 0x7f130142;
    public static final int mbridge_reward_appdesc = 0x7f130143;
    public static final int mbridge_reward_apptitle = 0x7f130144;
    public static final int mbridge_reward_clickable_cta_btntext = 0x7f130145;
    public static final int mbridge_reward_endcard_ad = 0x7f130146;
    public static final int mbridge_reward_endcard_vast_notice = 0x7f130147;
    public static final int mbridge_reward_heat_count_unit = 0x7f130148;
    public static final int mbridge_reward_install = 0x7f130149;
    /**
     * complete and left sit at 0x014a and 0x014b in that order, because 'c' sorts before 'l'.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 0x7f13014a;
    public static final int mbridge_reward_video_view_reward_time_left = 0x7f13014b;
    public static final int mbridge_reward_viewed_text_str = 0x7f13014c;
}
