package ui.list;

import android.view.View;

import com.vungle.warren.utility.e_2;

import yd.p_2;

/**
 * Each click reports the menu item this listener was created for, never another.
 */
public final class ListItemMenuClickListener implements View.OnClickListener {

    // 0 asks the listener to show the item menu; any other value reports the item with its position
    public final int mode;
    public final ListItemMenuViewHolder host;
    public final ListItemMenuData item;

    public ListItemMenuClickListener(ListItemMenuViewHolder listItemMenuViewHolder, ListItemMenuData listItemMenuData, int i) {
        this.mode = i;
        this.host = listItemMenuViewHolder;
        this.item = listItemMenuData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        final ListItemMenuData listItemMenuData = this.item;
        final ListItemMenuViewHolder listItemMenuViewHolder = this.host;
        switch (i) {
            case 0:
                zd.h_2.f(listItemMenuViewHolder, "this$0");
                zd.h_2.f(listItemMenuData, "$item");
                p_2 function2 = listItemMenuViewHolder.listener;
                // A holder without a listener ignores the click.
                if (function2 != null) {
                    function2.invoke(listItemMenuData, e_2.j(new md.h_2<>("ACTION_SHOW_MENU", Boolean.TRUE)));
                    return;
                }
                return;
            default:
                zd.h_2.f(listItemMenuViewHolder, "this$0");
                zd.h_2.f(listItemMenuData, "$item");
                p_2 function22 = listItemMenuViewHolder.listener;
                if (function22 != null) {
                    // getPosition() is called at click time, so the reported position is the
                    // holder's current one. The ACTION_SHOW_MENU key is present in both modes,
                    // true only in mode 0.
                    function22.invoke(listItemMenuData, e_2.j(new md.h_2<>("ACTION_SHOW_MENU", Boolean.FALSE), new md.h_2<>("bundle_key_position", listItemMenuViewHolder.getPosition())));
                    return;
                }
                return;
        }
    }
}
