/*
 * Shows a bottom sheet with the details of one file: its type, path, creation date, weight,
 * duration, size and an image. The view binding is built on first use by Binder, which looks up
 * each required child view and throws with the name of the first one missing. A presenter resolved
 * from Koin, with this fragment as its parameter, drives the sheet through the FileInfoView
 * methods. showFileInfo fills the texts and loads the image, and the two visibility setters hide
 * optional rows. A tap on the path text is passed to the presenter, and showDownloadPath opens a
 * separate alert with the full path.
 */
package fileinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.getKoin
import com.bumptech.glide.Glide
import com.example.savefromNew.R
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.MoxyKtxDelegate
import net.galvivik.helper.databinding.DialogFileInfoBinding
import net.galvivik.helper.files.dialogs.info.FileInfoPresenter
import app.presenter.MvpDelegateFactory
import by.kirich1409.viewbindingdelegate.viewBinding

class FileInfoDialogFragment : MvpBottomSheetDialogFragment(), FileInfoView {

    companion object

    /**
     * Binder builds the binding from this fragment when the property is first read. It calls
     * requireView, so reading the binding before onCreateView has returned a view throws
     * IllegalStateException.
     */
    private val binding: DialogFileInfoBinding by viewBinding(Binder())

    /**
     * Checks fifteen child views in a fixed order: the guideline, the type icon, then each title
     * and description text and tv_info. Only the icon and nine texts go into the binding; the
     * guideline, tv_info and four of the titles are checked for presence only.
     */
    class Binder : (Fragment) -> DialogFileInfoBinding {
        override fun invoke(fragment: Fragment): DialogFileInfoBinding {
            val view = fragment.requireView()
            // Id of the view being looked up, reported if it is missing
            var id = R.id.gl_separate
            // Before each lookup, id is set to the view about to be checked, so a failed check
            // falls through with id naming that view. For example, if tv_duration_desc is absent,
            // id holds R.id.tv_duration_desc when the code after the nested checks runs.
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.gl_separate) != null) {
                id = R.id.iv_type
                val ivType = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_type)
                if (ivType != null) {
                    id = R.id.tv_created_desc
                    val tvCreatedDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_created_desc)
                    if (tvCreatedDesc != null) {
                        id = R.id.tv_created_title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_created_title) != null) {
                            id = R.id.tv_download_path_desc
                            val tvDownloadPathDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_download_path_desc)
                            if (tvDownloadPathDesc != null) {
                                id = R.id.tv_download_path_title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_download_path_title) != null) {
                                    id = R.id.tv_duration_desc
                                    val tvDurationDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_duration_desc)
                                    if (tvDurationDesc != null) {
                                        id = R.id.tv_duration_title
                                        val tvDurationTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_duration_title)
                                        if (tvDurationTitle != null) {
                                            id = R.id.tv_info
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_info) != null) {
                                                id = R.id.tv_size_desc
                                                val tvSizeDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_size_desc)
                                                if (tvSizeDesc != null) {
                                                    id = R.id.tv_size_title
                                                    val tvSizeTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_size_title)
                                                    if (tvSizeTitle != null) {
                                                        id = R.id.tv_type_desc
                                                        val tvTypeDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_type_desc)
                                                        if (tvTypeDesc != null) {
                                                            id = R.id.tv_type_title
                                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_type_title) != null) {
                                                                id = R.id.tv_weight_desc
                                                                val tvWeightDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_weight_desc)
                                                                if (tvWeightDesc != null) {
                                                                    id = R.id.tv_weight_title
                                                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_weight_title) != null) {
                                                                        // Reached only when all fifteen lookups succeeded.
                                                                        // The root of the layout must be a LinearLayout, or
                                                                        // the cast throws ClassCastException.
                                                                        return DialogFileInfoBinding(
                                                                            view as LinearLayout,
                                                                            ivType,
                                                                            tvCreatedDesc,
                                                                            tvDownloadPathDesc,
                                                                            tvDurationDesc,
                                                                            tvDurationTitle,
                                                                            tvSizeDesc,
                                                                            tvSizeTitle,
                                                                            tvTypeDesc,
                                                                            tvWeightDesc
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Turns the id of the first missing view into its full resource name, which goes into
            // the exception message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * The presenter is created through Moxy's delegate under a tag built from the presenter class.
     * Its factory resolves FileInfoPresenter from Koin with PresenterProvider(this) as the
     * parameters, so the Koin definition receives this fragment.
     */
    val presenter: FileInfoPresenter by MoxyKtxDelegate(
        mvpDelegate,
        MvpDelegateFactory.presenterTag(mvpDelegate, "mvpDelegate", FileInfoPresenter::class.java, ".presenter"),
        { getKoin().get<FileInfoPresenter>(parameters = PresenterProvider(this)) }
    )

    override fun getTheme(): Int = R.style.AppBottomSheetTransparentDialogTheme

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater argument, and with
     * attachToRoot false. The returned view becomes the view that Binder searches.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(R.layout.dialog_file_info, container, false)

    /**
     * This is the first read of the binding, so Binder runs here, once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            tvDownloadPathDesc.setOnClickListener { presenter.onDownloadPathClick() }
        }
    }

    override fun showFileInfo(
        extension: String,
        path: String,
        date: String,
        weight: String,
        duration: String,
        size: String,
        icon: Int,
    ) {
        with(binding) {
            tvTypeDesc.text = extension
            tvDownloadPathDesc.text = path
            tvCreatedDesc.text = date
            tvWeightDesc.text = weight
            tvDurationDesc.text = duration
            tvSizeDesc.text = size
            // Glide loads whatever path points to into the type icon and ties the request to this
            // fragment's lifecycle. The icon resource is shown as a placeholder while the load is
            // in progress.
            Glide.with(this@FileInfoDialogFragment).load(path).placeholder(icon)
                .into(ivType)
        }
    }

    /**
     * The title takes the new visibility and the description copies it, so the two always show or
     * hide together.
     */
    override fun setDurationVisible(visible: Boolean) = with(binding) {
        tvDurationTitle.visibility = if (visible) View.VISIBLE else View.GONE
        tvDurationDesc.visibility = tvDurationTitle.visibility
    }

    /**
     * Keeps the size title and its description in the same visibility, as for the duration pair.
     */
    override fun setSizeVisible(visible: Boolean) = with(binding) {
        tvSizeTitle.visibility = if (visible) View.VISIBLE else View.GONE
        tvSizeDesc.visibility = tvSizeTitle.visibility
    }

    override fun showDownloadPath(path: String) {
        // If the fragment is not attached, context is null and nothing is shown.
        val context = context ?: return
        MaterialAlertDialogBuilder(context).run {
            setTitle(R.string.file_info_download_path)
            setView(R.layout.dialog_download_path)
            // show() is called inside run, so run returns the shown AlertDialog. Its layout is
            // inflated by then, so the lookup in also can find the text view. If the layout has no
            // tv_download_path, the safe call leaves the path unset.
            setPositiveButton(R.string.app_ok, null).show()
        }.also {
            (it.findViewById(R.id.tv_download_path) as TextView?)?.text = path
        }
    }
}
