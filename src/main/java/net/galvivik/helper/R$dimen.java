/*
 * Declares eleven dimension resource IDs with the 0x7f07 prefix, all named with the
 * mbridge_video_common_alertview prefix and numbered 0x01b7 to 0x01c1 in name order.
 */
package net.galvivik.helper;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f0701b7;
    public static final int mbridge_video_common_alertview_button_height = 0x7f0701b8;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f0701b9;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f0701ba;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f0701bb;
    public static final int mbridge_video_common_alertview_button_width = 0x7f0701bc;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f0701bd;
    public static final int mbridge_video_common_alertview_content_size = 0x7f0701be;
    /**
     * In the contentview pair, max sorts before min because 'a' comes before 'i', so maxwidth
     * holds 0x01bf and minwidth 0x01c0.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0701bf;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0701c0;
    public static final int mbridge_video_common_alertview_title_size = 0x7f0701c1;
}
