/*
 * Holds integer IDs for eleven dimension resources that share one name prefix, numbered 0x7f0701b7
 * through 0x7f0701c1 in the order listed. 0x1c1 minus 0x1b7 is 10, which gives eleven values.
 */
package net.galvivik.helper.lib.ads.ironsource.adapters.mintegral;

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
     * The maxwidth and minwidth entries are adjacent, 0x7f0701bf then 0x7f0701c0, because the
     * names sort max before min.
     */
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0701bf;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0701c0;
    public static final int mbridge_video_common_alertview_title_size = 0x7f0701c1;
}
