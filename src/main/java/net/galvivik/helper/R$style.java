/*
 * Declares four style resource IDs, 0x7f14045c to 0x7f14045f, in name order with the two
 * transparent names last.
 */
package net.galvivik.helper;

public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f14045c;
    public static final int mbridge_reward_theme = 0x7f14045d;
    public static final int mbridge_transparent_common_activity_style = 0x7f14045e;
    public static final int mbridge_transparent_theme = 0x7f14045f;
}
