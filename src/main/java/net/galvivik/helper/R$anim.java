/*
 * Declares two animation resource IDs, 0x7f010021 and 0x7f010022, consecutive in name order.
 */
package net.galvivik.helper;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 0x7f010021;
    public static final int mbridge_reward_activity_stay = 0x7f010022;
}
