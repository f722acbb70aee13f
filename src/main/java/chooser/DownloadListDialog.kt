/*
 * Dialog for the chooser. ChooserPresenter, built from this dialog's arguments, pushes rows
 * through showItems, and the adapter turns a row tap into the tapped item's index for the
 * presenter. showQualities hands one item's options to DownloadDialog, and close dismisses this
 * dialog.
 */
package chooser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.ViewClickListener
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseAdapter
import chooseritems.ChooserDivider
import chooseritems.ChooserDividerViewHolder
import chooseritems.ChooserItem
import chooseritems.ChooserItemViewHolder
import com.example.savefromNew.R
import hi.DownloadOptions
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.chooser.ChooserPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import quality.DownloadDialog

/**
 * The chooser for a page with several media items: all start selected; Download queues the
 * selected ones, or opens the quality dialog for a single one.
 */
class DownloadListDialog : MvpAppCompatDialogFragment(), ChooserView {

    val presenter by moxyPresenter { get<ChooserPresenter> { parametersOf(requireArguments()) } }

    private val adapter: BaseAdapter = BaseAdapter { item, _ ->
        // By identity: the items of one page may look alike (same title and type).
        presenter.onItemClick(adapter.items.filterIsInstance<ChooserItem>().indexOfFirst { it === item })
    }.apply {
        // Item rows get view type 0 and dividers view type 1.
        delegates.register(ChooserItem::class, ::ChooserItemViewHolder)
        delegates.register(ChooserDivider::class, ::ChooserDividerViewHolder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_quality, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_qualities)!!.also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
        view.findViewById<View>(R.id.btn_download)!!.setOnClickListener(ViewClickListener(this, 11))
    }

    /**
     * No diff callback is set, so each call redraws the whole list.
     */
    override fun showItems(items: List<Any>) = adapter.submitList(items)

    override fun close() = dismiss()

    override fun showQualities(content: DownloadOptions) {
        // Shown on the parent manager, so the new dialog is this dialog's sibling, not its child.
        DownloadDialog.newInstance(content).show(parentFragmentManager, null)
    }

    companion object {
        fun newInstance(contents: List<DownloadOptions>) = DownloadListDialog().apply {
            arguments = bundleOf("argument_download_contents" to ArrayList(contents))
        }
    }
}
