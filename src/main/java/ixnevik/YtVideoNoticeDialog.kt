/*
 * Bottom-sheet dialog that shows four round social-network icons, with a presenter created through
 * Moxy from Koin. Each icon's clicks go to a ViewClickListener bound to this dialog. When the
 * presenter asks to open a URL, the dialog does not open it itself. It publishes the URL as a
 * fragment result under REQUEST_KEY_OPEN_URL, with the key "url", for the listening fragment to
 * handle. Then it closes itself through the view state.
 */
package ixnevik

import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ui.listeners.ViewClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import databinding.NoticeBinding
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.browser.notice.video.YtVideoNoticePresenter
import org.koin.android.ext.android.getKoin

class YtVideoNoticeDialog :
    MvpBottomSheetDialogFragment(),
    YtVideoNoticeView {

    override fun getTheme(): Int = R.style.AppBottomSheetTransparentDialogTheme

    private val binding by viewBinding(NoticeBinding::bind)

    val presenter by moxyPresenter {
        getKoin().get<YtVideoNoticePresenter>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_yt_video_notice, container, false)

    override fun openUrl(url: String) {
        setFragmentResult(REQUEST_KEY_OPEN_URL, bundleOf("url" to url))
        // Dismissing through viewState sends the close as a Moxy command rather than calling
        // dismiss() directly.
        presenter.viewState.dismissView()
    }

    override fun dismissView() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.ivFacebook.setupRoundIcon(this)
        binding.ivInstagram.setupRoundIcon(this)
        binding.ivVimeo.setupRoundIcon(this)
        binding.ivTwitter.setupRoundIcon(this)
    }

    // Clips the icon to a circle and makes it clickable
    private fun ImageView.setupRoundIcon(fragment: YtVideoNoticeDialog) {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The oval spans the full view bounds, so the icon becomes a true circle only when
                // width equals height.
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        setOnClickListener(ViewClickListener(fragment, 10))
    }

    internal companion object {
        /**
         * The listener must register under this same key to receive the URL bundle.
         */
        const val REQUEST_KEY_OPEN_URL = "request_key_open_url"
    }
}
