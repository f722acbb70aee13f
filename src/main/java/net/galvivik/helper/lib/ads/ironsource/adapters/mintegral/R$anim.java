/*
 * Holds the integer resource IDs of two animations, numbered consecutively 0x7f010021 and
 * 0x7f010022.
 */
package net.galvivik.helper.lib.ads.ironsource.adapters.mintegral;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 0x7f010021;
    public static final int mbridge_reward_activity_stay = 0x7f010022;
}
