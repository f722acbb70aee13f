/*
 * Handles a click on a list row by passing the row's item and a Bundle to the listener held by its
 * ListItemViewHolder. The mode chosen at construction decides what the Bundle holds. A menu
 * request carries ACTION_SHOW_MENU true, while a plain item click carries ACTION_SHOW_MENU false
 * plus the row position under bundle_key_position. If the holder has no listener set, the click is
 * ignored.
 */
package ui.list;

import android.view.View;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ListItemClickListener implements View.OnClickListener {

    // 0 asks the listener to show the item menu; any other value reports the item with its position
    public final int mode;
    public final ListItemViewHolder host;
    public final ListItemData item;

    public ListItemClickListener(ListItemViewHolder listItemViewHolder, ListItemData listItemData, int mode) {
        this.mode = mode;
        this.host = listItemViewHolder;
        this.item = listItemData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final ListItemData listItemData = this.item;
        final ListItemViewHolder listItemViewHolder = this.host;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(listItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(listItemData, "$item");
                // Both modes call the same listener field, so the Bundle is the only thing that
                // tells the receiver whether the menu was asked for.
                Function2 onMenuClick = listItemViewHolder.listener;
                if (onMenuClick != null) {
                    onMenuClick.invoke(listItemData, BundleKt.bundleOf(new Pair<>("ACTION_SHOW_MENU", Boolean.TRUE)));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(listItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(listItemData, "$item");
                Function2 onItemClick = listItemViewHolder.listener;
                if (onItemClick != null) {
                    // The position is read at click time, not when this listener was built.
                    onItemClick.invoke(listItemData, BundleKt.bundleOf(new Pair<>("ACTION_SHOW_MENU", Boolean.FALSE), new Pair<>("bundle_key_position", listItemViewHolder.getPosition())));
                    return;
                }
                return;
        }
    }
}
