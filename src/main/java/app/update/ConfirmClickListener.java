/*
 * Handles a click in the confirmation dialog by asking the matching screen's view state to request
 * the permission. It passes systemRequest on unchanged and does not consult the dialog or the
 * button index.
 */
package app.update;

import android.content.DialogInterface;

import moxy.MvpAppCompatActivity;

import net.galvivik.helper.feature.update.UpdateActivity;
import net.galvivik.helper.main.MainActivity;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  // 0: update screen, otherwise: main screen
  public final int kind;
  /**
   * Must be an UpdateActivity when kind is 0 and a MainActivity otherwise, or the cast in onClick
   * throws ClassCastException.
   */
  public final MvpAppCompatActivity activity;
  public final boolean systemRequest;
  public ConfirmClickListener(MvpAppCompatActivity activity, boolean systemRequest, int kind){
    this.kind = kind;
    this.activity = activity;
    this.systemRequest = systemRequest;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which){
    switch (kind){
      case 0:
        UpdateActivity updateActivity = (UpdateActivity) activity;
        updateActivity.getPresenter().getViewState().requestPermission(systemRequest);
        break;
      default:
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.getPresenter().getViewState().requestPermission(systemRequest);
        break;
    }

  }

}
