/*
 * Holds integer IDs for four style resources, numbered 0x7f14045c through 0x7f14045f in the order
 * listed.
 */
package net.galvivik.helper.lib.ads.ironsource.adapters.mintegral;

public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f14045c;
    public static final int mbridge_reward_theme = 0x7f14045d;
    public static final int mbridge_transparent_common_activity_style = 0x7f14045e;
    public static final int mbridge_transparent_theme = 0x7f14045f;
}
