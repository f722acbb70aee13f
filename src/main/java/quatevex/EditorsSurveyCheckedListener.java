/*
 * Turns each survey checkbox change into a write to the answers map of EditorsSurveyPresenter,
 * under the editor type its index picks. It then recomputes whether any answer is true and asks
 * the presenter to refresh the continue button. It reads and writes the presenter's fields
 * directly, fetching the presenter from the dialog on every change.
 */
package quatevex;

import android.widget.CompoundButton;

import java.util.LinkedHashMap;
import java.util.Map;

import net.galvivik.helper.browser.editorssurvey.EditorsSurveyPresenter;

/**
 * One listener per survey checkbox. Index 0, 1 and 2 map to the video, audio and image editors,
 * and any other index maps to ENOUGH.
 */
public final class EditorsSurveyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;

    public final EditorsSurveyDialog dialog;

    public EditorsSurveyCheckedListener(EditorsSurveyDialog editorsSurveyDialog, int index) {
        this.index = index;
        this.dialog = editorsSurveyDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        // This fires for changes made in code as well as for taps, so restoring a checkbox's state
        // also writes the answer.
        switch (this.index) {
            case 0 : {
                EditorsSurveyPresenter presenter = this.dialog.getPresenter();
                updateSelection(presenter, EditorType.VIDEO_EDITOR, checked);
                return;
            }

            case 1 : {
                EditorsSurveyPresenter presenter = this.dialog.getPresenter();
                updateSelection(presenter, EditorType.AUDIO_EDITOR, checked);
                return;
            }

            case 2 : {
                EditorsSurveyPresenter presenter = this.dialog.getPresenter();
                updateSelection(presenter, EditorType.IMAGE_EDITOR, checked);
                return;
            }

            default: {
                EditorsSurveyPresenter presenter = this.dialog.getPresenter();
                updateSelection(presenter, EditorType.ENOUGH, checked);
                return;
            }
        }

    }

    // Stores the choice and flags whether any editor is currently selected
    private static void updateSelection(EditorsSurveyPresenter presenter, EditorType type, boolean checked) {
        LinkedHashMap<EditorType, Boolean> selection = presenter.answers;
        // put overwrites any earlier value for the type, and LinkedHashMap keeps that type at the
        // position where it was first added.
        selection.put(type, checked);
        // Unchecked choices stay in the map as false, so only the true entries are copied. The
        // map's own emptiness would not show whether anything is selected.
        LinkedHashMap<EditorType, Boolean> selected = new LinkedHashMap<>();
        for (Map.Entry<EditorType, Boolean> entry : selection.entrySet()) {
            if (entry.getValue()) {
                selected.put(entry.getKey(), entry.getValue());
            }
        }
        // For example, checking video and then unchecking it leaves {VIDEO_EDITOR=false}: the map
        // is not empty but the copy is, so the flag becomes false.
        presenter.hasSelectedEditors = !selected.isEmpty();
        // Runs after the flag is set so the button reflects the choice just made.
        presenter.updateContinueState();
    }
}
