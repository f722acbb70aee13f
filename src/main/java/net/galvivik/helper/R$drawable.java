/*
 * Declares 106 drawable resource IDs with the 0x7f08 prefix, numbered without gaps from 0x01aa to
 * 0x0213 in name order. Names sharing a stem, such as a base name and its _nor, _pressed,
 * _selected or _disabled forms, sort next to each other and therefore get neighbouring numbers.
 * Each field is a constant expression, so it can serve as a switch case label, and every class
 * that uses one holds its own copy of the number.
 */
package net.galvivik.helper;

public final class R$drawable {
    /**
     * First drawable ID; each later field equals 0x7f0801aa plus its position, so
     * mbridge_cm_alertview_bg, third in the list, is 0x7f0801ac.
     */
    public static final int mbridge_banner_close = 0x7f0801aa;
    public static final int mbridge_bottom_media_control = 0x7f0801ab;
    /**
     * The alertview backgrounds run bg, cancel_bg, cancel_bg_nor, cancel_bg_pressed, then the
     * matching confirm trio, filling 0x01ac through 0x01b2.
     */
    public static final int mbridge_cm_alertview_bg = 0x7f0801ac;
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f0801ad;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0801ae;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0801af;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f0801b0;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0801b1;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0801b2;
    /**
     * The backward, exits, forward and refresh groups each put the bare name before its suffixed
     * forms, because a prefix sorts first; backward takes 0x01b3, backward_disabled 0x01b4 and
     * backward_nor 0x01b5.
     */
    public static final int mbridge_cm_backward = 0x7f0801b3;
    public static final int mbridge_cm_backward_disabled = 0x7f0801b4;
    public static final int mbridge_cm_backward_nor = 0x7f0801b5;
    public static final int mbridge_cm_backward_selected = 0x7f0801b6;
    public static final int mbridge_cm_btn_shake = 0x7f0801b7;
    public static final int mbridge_cm_circle_50black = 0x7f0801b8;
    public static final int mbridge_cm_end_animation = 0x7f0801b9;
    public static final int mbridge_cm_exits = 0x7f0801ba;
    public static final int mbridge_cm_exits_nor = 0x7f0801bb;
    public static final int mbridge_cm_exits_selected = 0x7f0801bc;
    /**
     * btn_bg precedes choice_btn_bg because 'b' sorts before 'c', giving 0x01bd and then 0x01be.
     */
    public static final int mbridge_cm_feedback_btn_bg = 0x7f0801bd;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f0801be;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0801bf;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0801c0;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f0801c1;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0801c2;
    public static final int mbridge_cm_forward = 0x7f0801c3;
    public static final int mbridge_cm_forward_disabled = 0x7f0801c4;
    public static final int mbridge_cm_forward_nor = 0x7f0801c5;
    public static final int mbridge_cm_forward_selected = 0x7f0801c6;
    public static final int mbridge_cm_head = 0x7f0801c7;
    public static final int mbridge_cm_highlight = 0x7f0801c8;
    /**
     * The three progress fields are separate IDs, 0x01c9 to 0x01cb, one for each name.
     */
    public static final int mbridge_cm_progress = 0x7f0801c9;
    public static final int mbridge_cm_progress_drawable = 0x7f0801ca;
    public static final int mbridge_cm_progress_icon = 0x7f0801cb;
    public static final int mbridge_cm_refresh = 0x7f0801cc;
    public static final int mbridge_cm_refresh_nor = 0x7f0801cd;
    public static final int mbridge_cm_refresh_selected = 0x7f0801ce;
    public static final int mbridge_cm_tail = 0x7f0801cf;
    public static final int mbridge_download_message_dialog_star_sel = 0x7f0801d0;
    public static final int mbridge_download_message_dilaog_star_nor = 0x7f0801d1;
    public static final int mbridge_finger_media_control = 0x7f0801d2;
    public static final int mbridge_icon_click_circle = 0x7f0801d3;
    public static final int mbridge_icon_click_hand = 0x7f0801d4;
    public static final int mbridge_icon_play_bg = 0x7f0801d5;
    public static final int mbridge_order_layout_list_bg = 0x7f0801d6;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f0801d7;
    public static final int mbridge_reward_close = 0x7f0801d8;
    public static final int mbridge_reward_close_ec = 0x7f0801d9;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f0801da;
    public static final int mbridge_reward_end_land_shape = 0x7f0801db;
    public static final int mbridge_reward_end_pager_logo = 0x7f0801dc;
    public static final int mbridge_reward_end_shape_oval = 0x7f0801dd;
    /**
     * The two flag fields differ only in their final letters, so cn holds 0x01de and en holds
     * 0x01df.
     */
    public static final int mbridge_reward_flag_cn = 0x7f0801de;
    public static final int mbridge_reward_flag_en = 0x7f0801df;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f0801e0;
    public static final int mbridge_reward_notice = 0x7f0801e1;
    public static final int mbridge_reward_popview_close = 0x7f0801e2;
    public static final int mbridge_reward_shape_choice = 0x7f0801e3;
    public static final int mbridge_reward_shape_choice_rl = 0x7f0801e4;
    public static final int mbridge_reward_shape_end_pager = 0x7f0801e5;
    public static final int mbridge_reward_shape_mf_selector = 0x7f0801e6;
    /**
     * The mof_like normal and pressed forms sit side by side at 0x01e7 and 0x01e8, following the
     * same prefix ordering as the other state groups.
     */
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f0801e7;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f0801e8;
    public static final int mbridge_reward_shape_order = 0x7f0801e9;
    public static final int mbridge_reward_shape_order_history = 0x7f0801ea;
    public static final int mbridge_reward_shape_progress = 0x7f0801eb;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f0801ec;
    public static final int mbridge_reward_sound_close = 0x7f0801ed;
    public static final int mbridge_reward_sound_open = 0x7f0801ee;
    /**
     * Each two_title name has a _land and a _por form, with _land first because 'l' sorts before
     * 'p'; seven such pairs fill 0x01ef to 0x01fc.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f0801ef;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f0801f0;
    public static final int mbridge_reward_two_title_en_land = 0x7f0801f1;
    public static final int mbridge_reward_two_title_en_por = 0x7f0801f2;
    public static final int mbridge_reward_two_title_france_land = 0x7f0801f3;
    public static final int mbridge_reward_two_title_france_por = 0x7f0801f4;
    public static final int mbridge_reward_two_title_germany_land = 0x7f0801f5;
    public static final int mbridge_reward_two_title_germany_por = 0x7f0801f6;
    public static final int mbridge_reward_two_title_japan_land = 0x7f0801f7;
    public static final int mbridge_reward_two_title_japan_por = 0x7f0801f8;
    public static final int mbridge_reward_two_title_korea_land = 0x7f0801f9;
    public static final int mbridge_reward_two_title_korea_por = 0x7f0801fa;
    public static final int mbridge_reward_two_title_russian_land = 0x7f0801fb;
    public static final int mbridge_reward_two_title_russian_por = 0x7f0801fc;
    /**
     * zh and zh_trad have no land or por form and follow the seven pairs at 0x01fd and 0x01fe.
     */
    public static final int mbridge_reward_two_title_zh = 0x7f0801fd;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f0801fe;
    public static final int mbridge_reward_user = 0x7f0801ff;
    /**
     * The entry index carries from 0x01ff to 0x0200 here, which leaves the 0x7f08 prefix
     * unchanged, so the low sixteen bits must be read as one number.
     */
    public static final int mbridge_reward_vast_end_close = 0x7f080200;
    public static final int mbridge_reward_vast_end_ok = 0x7f080201;
    public static final int mbridge_reward_video_icon = 0x7f080202;
    public static final int mbridge_reward_video_progress_bg = 0x7f080203;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f080204;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f080205;
    public static final int mbridge_shape_btn = 0x7f080206;
    public static final int mbridge_shape_line = 0x7f080207;
    public static final int mbridge_shape_splash_corners_14 = 0x7f080208;
    public static final int mbridge_slide_hand = 0x7f080209;
    public static final int mbridge_slide_rightarrow = 0x7f08020a;
    public static final int mbridge_splash_adchoice = 0x7f08020b;
    /**
     * The gray button background and its _55 form sit at 0x020c and 0x020d, because the shorter
     * name is a prefix of the longer one.
     */
    public static final int mbridge_splash_button_bg_gray = 0x7f08020c;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f08020d;
    public static final int mbridge_splash_button_bg_green = 0x7f08020e;
    public static final int mbridge_splash_close_bg = 0x7f08020f;
    public static final int mbridge_splash_notice = 0x7f080210;
    /**
     * The three star drawables end the range at 0x7f080213; a new field needs a number beyond it
     * to stay distinct.
     */
    public static final int mbridge_video_common_full_star = 0x7f080211;
    public static final int mbridge_video_common_full_while_star = 0x7f080212;
    public static final int mbridge_video_common_half_star = 0x7f080213;
}
