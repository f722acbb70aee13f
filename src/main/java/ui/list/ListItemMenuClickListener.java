package ui.list;

import android.view.View;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each click reports the menu item this listener was created for, never another.
 */
public final class ListItemMenuClickListener implements View.OnClickListener {

    // 0 asks the listener to show the item menu; any other value reports the item with its position
    public final int mode;
    public final ListItemMenuViewHolder host;
    public final ListItemMenuData item;

    public ListItemMenuClickListener(ListItemMenuViewHolder listItemMenuViewHolder, ListItemMenuData listItemMenuData, int mode) {
        this.mode = mode;
        this.host = listItemMenuViewHolder;
        this.item = listItemMenuData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final ListItemMenuData listItemMenuData = this.item;
        final ListItemMenuViewHolder listItemMenuViewHolder = this.host;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(listItemMenuViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(listItemMenuData, "$item");
                Function2 onMenuClick = listItemMenuViewHolder.listener;
                // A holder without a listener ignores the click.
                if (onMenuClick != null) {
                    onMenuClick.invoke(listItemMenuData, BundleKt.bundleOf(new Pair<>("ACTION_SHOW_MENU", Boolean.TRUE)));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(listItemMenuViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(listItemMenuData, "$item");
                Function2 onItemClick = listItemMenuViewHolder.listener;
                if (onItemClick != null) {
                    // getPosition() is called at click time, so the reported position is the
                    // holder's current one. The ACTION_SHOW_MENU key is present in both modes,
                    // true only in mode 0.
                    onItemClick.invoke(listItemMenuData, BundleKt.bundleOf(new Pair<>("ACTION_SHOW_MENU", Boolean.FALSE), new Pair<>("bundle_key_position", listItemMenuViewHolder.getPosition())));
                    return;
                }
                return;
        }
    }
}
