package brareza;

import android.view.View;

import dispatch.k0_2;

import java.io.File;

import kotlinx.coroutines.flow.h0_2;
import kotlinx.coroutines.flow.m0_2;

import moxy.PresenterScopeKt;

import net.galvivik.helper.files.children.allfiles.moveto.BrareZaPresenter;

import zd.r_2;

/**
 * Click handler for the move-to dialog. A clickAction of 0 runs the root-folder flow, and any
 * other value acts as back.
 */
public final class FileMoveClickListener implements View.OnClickListener {

    public final int clickAction;
    public final BrareZaDialog host;

    public FileMoveClickListener(BrareZaDialog brareZaDialog, int i) {
        this.clickAction = i;
        this.host = brareZaDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0: {
                // Runs the folder flow starting at the storage root, in the presenter's scope
                BrareZaPresenter presenter = this.host.getPresenter();
                r_2 rootRef = new r_2<>();
                rootRef.a = new File(presenter.storageProvider.getStoragePath(false) + "/");
                nd.g_2<String> pathStack = presenter.pathStack;
                CurrentFolderFlowBlock flowBlock = new CurrentFolderFlowBlock(presenter, pathStack, rootRef, null);
                kotlinx.coroutines.flow.f_2 flow = ba.d_2.v(new m0_2<>(flowBlock), k0_2.b);
                CurrentFolderFlowAction flowAction = new CurrentFolderFlowAction(presenter, pathStack, null);
                // Launched in the presenter scope, so the flow is cancelled when the presenter is
                // destroyed.
                ba.d_2.F(new h0_2(flowAction, flow), PresenterScopeKt.getPresenterScope(presenter));
                return;
            }
            default: {
                // Goes back one folder, or exits when only the first folder is left
                BrareZaPresenter presenter = this.host.getPresenter();
                nd.g_2 pathStack = presenter.pathStack;
                int size = pathStack.c;
                // For example, the stack [root, root/A] becomes [root] and root is reopened after
                // clearing. An empty stack does nothing.
                if (size > 1) {
                    pathStack.removeLast();
                    String path = (String) pathStack.last();
                    presenter.clearFolder();
                    presenter.openFolder(path);
                } else if (size == 1) {
                    presenter.getViewState().exit();
                }
                return;
            }
        }
    }
}
