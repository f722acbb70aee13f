/*
 * Holds the holder, the bound item and a mode; on a click it reads the holder's listener and calls
 * it with the item and a Bundle built from the mode. The null checks on the holder and item run
 * before the listener is read.
 */
package ui.list;

import android.view.View;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each click reports the grid item this listener was created for, never another.
 */
public final class GridItemClickListener implements View.OnClickListener {

    // 0 asks the listener to show the item menu; any other value reports the item with its position
    public final int mode;
    public final GridItemViewHolder host;
    public final GridItemData item;

    public GridItemClickListener(GridItemViewHolder gridItemViewHolder, GridItemData gridItemData, int mode) {
        this.mode = mode;
        this.host = gridItemViewHolder;
        this.item = gridItemData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final GridItemData gridItemData = this.item;
        final GridItemViewHolder gridItemViewHolder = this.host;
        switch (this.mode) {
            case 0:
                // Throws NullPointerException, naming this$0 or $item, if the constructor was
                // given null.
                Intrinsics.checkNotNullParameter(gridItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(gridItemData, "$item");
                Function2 onMenuClick = gridItemViewHolder.listener;
                // A holder without a listener ignores the click.
                if (onMenuClick != null) {
                    // A menu tap sends the item and a Bundle with ACTION_SHOW_MENU alone, with no
                    // position.
                    onMenuClick.invoke(gridItemData, BundleKt.bundleOf(new Pair<>("ACTION_SHOW_MENU", Boolean.TRUE)));
                    return;
                }
                return;
            // Any mode other than 0 lands here, including the 1 that GridItemViewHolder passes for
            // row taps.
            default:
                Intrinsics.checkNotNullParameter(gridItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(gridItemData, "$item");
                Function2 onItemClick = gridItemViewHolder.listener;
                // Example: a row tap on the holder at position 4 sends ACTION_SHOW_MENU false and
                // bundle_key_position 4.
                if (onItemClick != null) {
                    // getPosition() is called at click time, so the reported position is the
                    // holder's current one. The ACTION_SHOW_MENU key is present in both modes,
                    // true only in mode 0.
                    onItemClick.invoke(gridItemData, BundleKt.bundleOf(new Pair<>("ACTION_SHOW_MENU", Boolean.FALSE), new Pair<>("bundle_key_position", gridItemViewHolder.getPosition())));
                    return;
                }
                return;
        }
    }
}
