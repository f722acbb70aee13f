/*
 * Screen that offers an app update and carries it out. A tap on the update button goes to
 * ViewClickListener, and the storage permission is asked through one of two launchers. A granted
 * permission switches the layout to the progress panel and starts UpdatePresenter's download. The
 * presenter then drives this activity through UpdateView calls for progress, errors and finally
 * installing the downloaded APK.
 */
package net.galvivik.helper.feature.update

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.listeners.ViewClickListener
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.update.databinding.ActivityUpdateBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import settings.StoragePermission
import app.update.ConfirmClickListener
import app.update.UpdateView

class UpdateActivity : MvpAppCompatActivity(R.layout.activity_update), UpdateView {
    private val binding: ActivityUpdateBinding by viewBinding(ActivityUpdateBinding::bind)

    /**
     * The presenter is resolved from Koin with parameters supplied by UpdateActivityProvider, and
     * moxyPresenter keeps it across configuration changes.
     */
    val presenter by moxyPresenter {
        get<UpdatePresenter>(parameters = UpdateActivityProvider(this))
    }

    private val storagePermission: StoragePermission by inject()

    /**
     * Both launchers are built in field initializers, so they exist before onCreate. Their
     * callbacks go through presenter.viewState so Moxy records each command. The progress panel is
     * shown before startDownload so it is already visible when the first progress call arrives.
     */
    private val grantedLauncher = storagePermission.createGrantedLauncher(this) { granted ->
        if(granted){
            presenter.viewState.showProgress()
            presenter.startDownload()
        } else {
            presenter.viewState.showPermissionDialog(false)
        }
    }

    /**
     * Reacts exactly like grantedLauncher; only the launcher made by storagePermission differs.
     */
    private val deniedLauncher = storagePermission.createDeniedLauncher(this) { granted ->
        if(granted){
            presenter.viewState.showProgress()
            presenter.startDownload()
        } else {
            presenter.viewState.showPermissionDialog(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnUpdate.setOnClickListener(ViewClickListener(this, 22))

    }

    override fun requestPermission(systemRequest: Boolean) {
        // true selects grantedLauncher and false selects deniedLauncher.
        if(systemRequest)grantedLauncher.launch(Unit)
        else deniedLauncher.launch(Unit)
    }

    override fun showPermissionDialog(systemRequest: Boolean) {
        // Not cancelable, so back or an outside tap cannot dismiss it, and the OK button hands
        // systemRequest on to ConfirmClickListener.
        MaterialAlertDialogBuilder(this)
            .setView(R.layout.dialog_request_permissions)
            .setPositiveButton(R.string.app_ok, ConfirmClickListener(this, systemRequest, 0))
            .setCancelable(false)
            .show()
    }

    override fun closeScreen() {
        finish()
    }

    /** No store app took the update: says so, then the APK download, after the storage permission. */
    override fun showStoreError(show: Boolean) {
        // A false value does nothing.
        if (show) {
            Toast.makeText(this, R.string.update_store_error, Toast.LENGTH_SHORT).show()
            showPermissionDialog(true)
        }
    }

    override fun installApp(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        // Intent(action, uri) leaves the type unset and setType alone would clear the data, so
        // setDataAndType sets the APK MIME type and the URI together.
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Assigning flags replaces all earlier ones, so the read grant has to be added after it;
        // that grant lets the installer read the URI.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    override fun showProgress() {
        binding.llInfo.visibility = View.GONE
        binding.llProgress.visibility = View.VISIBLE
    }

    override fun showProgressPercent(percent: Int) {
        // One value drives both widgets: 25 sets the bar to 25 and formats update_progress with
        // 25.
        binding.pbDownloading.progress = percent
        binding.tvProgress.text = getString(R.string.update_progress, percent)
    }

    override fun showError() {
        Toast.makeText(
            this,
            getString(R.string.update_download_error),
            Toast.LENGTH_SHORT
        ).show()
    }


}
