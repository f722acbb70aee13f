/*
 * Works out a file path from the launching intent when the first view attaches. It rewrites
 * content-provider style paths into file system paths, then tells the view to render the file and
 * show its name. Sharing reuses the stored currentPath. If no path can be read, nothing is shown
 * and currentPath stays unchanged.
 */
package net.galvivik.helper.feature.pdf

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import moxy.MvpPresenter
import pelbetia.PdfViewerView
import utils.ShareUtils

class PdfViewerPresenter(private val intent: Intent) : MvpPresenter<PdfViewerView>() {

    @JvmField var currentPath = ""

    override fun onFirstViewAttach() {
        val filePath = when (intent.action) {
            // A SEND intent carries a Uri in EXTRA_STREAM; API 33+ uses the typed getter and older
            // releases use the deprecated one. The Uri's path is used.
            Intent.ACTION_SEND -> (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        intent.getParcelableExtra(Intent.EXTRA_STREAM, Parcelable::class.java)
                    else @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
                    ).let { uri -> (uri as Uri?)?.path }
            Intent.ACTION_VIEW -> intent.data?.path
            else -> {
                // Only this branch makes the share action visible.
                viewState.showLoading()
                intent.getStringExtra("file_path")
            }
        }

        // A null path, such as a SEND without a stream, leaves the viewer empty.
        if (filePath != null) {
            // Map content provider paths to real file system paths
            val path = when {
                // Keeps the text after the last colon, e.g.
                // "/document/raw:/storage/emulated/0/a.pdf" becomes "/storage/emulated/0/a.pdf".
                filePath.contains("/document/raw:") -> filePath.split(":").last()
                // For example, "/external_files/Download/a.pdf" becomes
                // "/storage/emulated/0/Download/a.pdf".
                filePath.contains("/external_files") -> filePath.replace(
                    "/external_files",
                    "/storage/emulated/0"
                )
                else -> filePath
            }
            viewState.showMessage(path)
            viewState.showTitle(ShareUtils.getFileName(path))
            currentPath = path
        }
    }

    fun onCloseClick() {
        viewState.close()
    }

    fun onShareClick() {
        viewState.showLink(currentPath)
    }
}
