/*
 * Shows a PDF named by the launching intent, with a toolbar for closing and sharing it. The
 * activity only forwards clicks to PdfViewerPresenter and carries out what the presenter asks
 * through PdfViewerView: load the file, set the title, reveal the share item, open the share
 * dialog or finish. The presenter gets the intent as a Koin parameter, so all path parsing happens
 * there.
 */
package net.galvivik.helper.feature.pdf

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.pdf.databinding.ActivityPdfViewerBinding
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import pelbetia.PdfViewerView
import sharing.ShareDialog
import java.io.File

class PdfViewerActivity : MvpAppCompatActivity(R.layout.activity_pdf_viewer), PdfViewerView {

    private val binding by viewBinding(ActivityPdfViewerBinding::bind)

    /**
     * Koin builds the presenter with this activity's intent, and moxyPresenter keeps that same
     * instance across configuration changes.
     */
    val presenter by moxyPresenter { get<PdfViewerPresenter> { parametersOf(intent) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)

        binding.toolbar.setNavigationOnClickListener { presenter.onCloseClick() }
        // Returning true marks the menu click as consumed.
        binding.toolbar.menu.findItem(R.id.action_share).setOnMenuItemClickListener { presenter.onShareClick(); true }
    }

    override fun showMessage(path: String) {
        // Receives a file system path that the presenter has already normalised and renders it in
        // pdfView.
        binding.pdfView.fromFile(File(path)).load()
    }

    override fun close() = finish()

    override fun showLink(path: String) {
        ShareDialog.newInstance("request_key_share", listOf(path))
            .show(supportFragmentManager, null)
    }

    override fun showTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun showLoading() {
        // The presenter calls this only for intents that are neither SEND nor VIEW, so only those
        // show the share action.
        binding.toolbar.menu.findItem(R.id.action_share).isVisible = true
    }
}
