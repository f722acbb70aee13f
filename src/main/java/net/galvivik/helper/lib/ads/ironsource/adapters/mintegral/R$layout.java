/*
 * Maps each layout resource name to the integer ID used when inflating that layout. The 32 values
 * climb by one from 0x7f0d0095 to 0x7f0d00b4 in listed order. Several layouts come as landscape
 * and portrait pairs with adjacent values, and nothing here links a pair, so code that picks one
 * by orientation must choose between two separate constants.
 */
package net.galvivik.helper.lib.ads.ironsource.adapters.mintegral;

public final class R$layout {
    public static final int mbridge_bt_container = 0x7f0d0095;
    public static final int mbridge_cm_alertview = 0x7f0d0096;
    public static final int mbridge_cm_feedbackview = 0x7f0d0097;
    public static final int mbridge_cm_loading_layout = 0x7f0d0098;
    public static final int mbridge_more_offer_activity = 0x7f0d0099;
    public static final int mbridge_order_layout_item = 0x7f0d009a;
    /**
     * In the order list pair, landscape is 0x7f0d009b and portrait is 0x7f0d009c. In every
     * landscape and portrait pair in this class, the portrait value is one above because the names
     * sort that way.
     */
    public static final int mbridge_order_layout_list_landscape = 0x7f0d009b;
    public static final int mbridge_order_layout_list_portrait = 0x7f0d009c;
    public static final int mbridge_playercommon_player_view = 0x7f0d009d;
    public static final int mbridge_reward_activity_video_templete = 0x7f0d009e;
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
     * Five layer_floor layouts run 0x7f0d00aa to 0x7f0d00ae. The numeric suffixes are part of the
     * names and sort before _bottom.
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
    /**
     * Last value. 0x7f0d00b4 minus 0x7f0d0095 is 0x1f, or 31, which gives 32 layouts.
     */
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0d00b4;
}
