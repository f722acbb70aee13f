/*
 * Declares 32 layout resource IDs with the 0x7f0d prefix, numbered 0x0095 to 0x00b4 in name order
 * without gaps. The four layouts that come in landscape and portrait pairs each give the landscape
 * form the lower number, because 'l' sorts before 'p'.
 */
package net.galvivik.helper;

public final class R$layout {
    /**
     * Has the same name as a view ID in R$id, 0x7f0a01fd, but holds 0x7f0d0095, so passing the
     * constant from the wrong class passes a different number.
     */
    public static final int mbridge_bt_container = 0x7f0d0095;
    public static final int mbridge_cm_alertview = 0x7f0d0096;
    public static final int mbridge_cm_feedbackview = 0x7f0d0097;
    public static final int mbridge_cm_loading_layout = 0x7f0d0098;
    public static final int mbridge_more_offer_activity = 0x7f0d0099;
    public static final int mbridge_order_layout_item = 0x7f0d009a;
    public static final int mbridge_order_layout_list_landscape = 0x7f0d009b;
    public static final int mbridge_order_layout_list_portrait = 0x7f0d009c;
    public static final int mbridge_playercommon_player_view = 0x7f0d009d;
    public static final int mbridge_reward_activity_video_templete = 0x7f0d009e;
    /**
     * The transparent variant follows the plain templete layout at 0x009f, because the plain name
     * is its prefix.
     */
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0d009f;
    public static final int mbridge_reward_clickable_cta = 0x7f0d00a0;
    public static final int mbridge_reward_end_card_layout_landscape = 0x7f0d00a1;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7f0d00a2;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7f0d00a3;
    public static final int mbridge_reward_endcard_h5 = 0x7f0d00a4;
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0d00a5;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0d00a6;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0d00a7;
    public static final int mbridge_reward_endcard_native_land = 0x7f0d00a8;
    public static final int mbridge_reward_endcard_vast = 0x7f0d00a9;
    /**
     * The layer_floor layouts sort as the bare name, then 302, 802 and 904, then bottom, because
     * digits sort before letters, filling 0x00aa through 0x00ae.
     */
    public static final int mbridge_reward_layer_floor = 0x7f0d00aa;
    public static final int mbridge_reward_layer_floor_302 = 0x7f0d00ab;
    public static final int mbridge_reward_layer_floor_802 = 0x7f0d00ac;
    public static final int mbridge_reward_layer_floor_904 = 0x7f0d00ad;
    public static final int mbridge_reward_layer_floor_bottom = 0x7f0d00ae;
    public static final int mbridge_reward_more_offer_view = 0x7f0d00af;
    public static final int mbridge_reward_videoend_cover = 0x7f0d00b0;
    public static final int mbridge_reward_videoview_item = 0x7f0d00b1;
    public static final int mbridge_reward_view_tag_item = 0x7f0d00b2;
    public static final int mbridge_same_choice_one_layout_landscape = 0x7f0d00b3;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0d00b4;
}
