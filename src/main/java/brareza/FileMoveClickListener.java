/*
 * Handles the two buttons of the move-to dialog through its presenter. Action 0 builds a cold flow
 * that runs moveFiles on the IO dispatcher, calls finishMove for each value it emits, and launches
 * it in the presenter's scope. Any other action pops the presenter's current path stack to go up
 * one folder, or exits at the first folder.
 */
package brareza;

import android.view.View;

import java.io.File;

import kotlin.collections.ArrayDeque;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

import moxy.PresenterScopeKt;

import net.galvivik.helper.files.children.allfiles.moveto.MoveToPresenter;

public final class FileMoveClickListener implements View.OnClickListener {

    public final int clickAction;
    public final MoveToDialog host;

    public FileMoveClickListener(MoveToDialog host, int clickAction) {
        this.clickAction = clickAction;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0: {
                // Runs the folder flow starting at the storage root, in the presenter's scope
                MoveToPresenter presenter = this.host.getPresenter();
                // The Ref holder gives the coroutine code a shared, mutable reference to the root
                // File instead of a fixed value.
                Ref.ObjectRef<File> rootRef = new Ref.ObjectRef<>();
                rootRef.element = new File(presenter.getStorageApi().getDirectory(false) + "/");
                ArrayDeque<String> pathStack = presenter.getCurrentPath();
                Function2 flowBlock = (collector, continuation) -> MoveFilesCoroutineKt.moveFiles((FlowCollector) collector, presenter, pathStack, rootRef, (Continuation) continuation);
                // flowOn moves only the upstream moveFiles work onto IO. The onEach step below
                // runs in the context of the presenter scope.
                kotlinx.coroutines.flow.Flow flow = FlowKt.flowOn(FlowKt.flow(flowBlock), Dispatchers.getIO());
                Function2 flowAction = (moved, continuation) -> FinishMoveCoroutineKt.finishMove(presenter, pathStack, (Continuation) continuation);
                // Nothing runs until launchIn starts collecting. The resulting job belongs to the
                // presenter scope and ends with it.
                FlowKt.launchIn(FlowKt.onEach(flow, flowAction), PresenterScopeKt.getPresenterScope(presenter));
                return;
            }
            default: {
                // Goes back one folder, or exits when only the first folder is left
                MoveToPresenter presenter = this.host.getPresenter();
                ArrayDeque pathStack = presenter.getCurrentPath();
                int size = pathStack.size();
                // For example, a stack [a, b, c] drops c, clears the folder and opens b. A stack
                // [a] exits. An empty stack does nothing.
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
