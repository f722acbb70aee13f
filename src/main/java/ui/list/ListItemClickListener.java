package ui.list;

import android.view.View;

import com.vungle.warren.utility.e_2;

import yd.p_2;

/**
 * Keeps the holder and item it was built with, so every click reports that item.
 */
public final class ListItemClickListener implements View.OnClickListener {

    // 0 asks the listener to show the item menu; any other value reports the item with its position
    public final int mode;
    public final ListItemViewHolder host;
    public final ListItemData item;

    public ListItemClickListener(ListItemViewHolder listItemViewHolder, ListItemData listItemData, int i) {
        this.mode = i;
        this.host = listItemViewHolder;
        this.item = listItemData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        final ListItemData listItemData = this.item;
        final ListItemViewHolder listItemViewHolder = this.host;
        switch (i) {
            case 0:
                zd.h_2.f(listItemViewHolder, "this$0");
                zd.h_2.f(listItemData, "$item");
                p_2 function2 = listItemViewHolder.listener;
                // With no listener set on the holder the click is dropped.
                if (function2 != null) {
                    function2.invoke(listItemData, e_2.j(new md.h_2<>("ACTION_SHOW_MENU", Boolean.TRUE)));
                    return;
                }
                return;
            default:
                zd.h_2.f(listItemViewHolder, "this$0");
                zd.h_2.f(listItemData, "$item");
                p_2 function22 = listItemViewHolder.listener;
                if (function22 != null) {
                    // The position is read from the holder when clicked, not when this listener
                    // was built. ACTION_SHOW_MENU is still sent, as false, so the receiver sees it
                    // in both modes.
                    function22.invoke(listItemData, e_2.j(new md.h_2<>("ACTION_SHOW_MENU", Boolean.FALSE), new md.h_2<>("bundle_key_position", listItemViewHolder.getPosition())));
                    return;
                }
                return;
        }
    }
}
