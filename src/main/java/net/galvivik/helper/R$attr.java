/*
 * Declares six attribute resource IDs, 0x7f0402b7 to 0x7f0402bc, one per field in name order, so
 * no value repeats.
 */
package net.galvivik.helper;

public final class R$attr {
    public static final int mbridge_click = 0x7f0402b7;
    public static final int mbridge_data = 0x7f0402b8;
    public static final int mbridge_effect = 0x7f0402b9;
    public static final int mbridge_effect_strategy = 0x7f0402ba;
    public static final int mbridge_report = 0x7f0402bb;
    public static final int mbridge_strategy = 0x7f0402bc;
}
