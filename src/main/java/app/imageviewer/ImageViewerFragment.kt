/*
 * Shows one image full screen in a zoomable PhotoView, loading it with Glide from a URI string
 * passed as a fragment argument. newInstance stores the string, onCreate reads it back, and
 * onViewCreated runs DeleteSuccessDownloadUseCase on that URI before loading the image.
 */
package app.imageviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.example.savefromNew.R
import com.github.chrisbanes.photoview.PhotoView
import net.galvivik.helper.feature.imageviewer.databinding.FragmentViewPagerImagesBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.getKoin
import app.download.DeleteSuccessDownloadUseCase
import app.extensions.applyColorRes
import kotlinx.coroutines.flow.launchIn
import kotlin.LazyThreadSafetyMode

class ImageViewerFragment : Fragment() {

    private val binding by viewBinding(FragmentViewPagerImagesBinding::bind)

    /**
     * Resolved from Koin on first use, which happens only in onViewCreated and only when a URI
     * argument exists.
     */
    private val repository: DeleteSuccessDownloadUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    private var uri: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uri = arguments?.getString("argument_uri")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_view_pager_images, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The returned flow is collected in the fragment's lifecycleScope and is cancelled when
        // the fragment is destroyed; a missing URI skips this step.
        uri?.let { repository.execute(setOf(it)).launchIn(lifecycleScope) }
        applyColorRes(android.R.color.background_dark, binding.imageViewImage)
        val imageView: PhotoView = view.findViewById(R.id.image_view_image)!!
        Glide.with(this).load(uri).into(imageView)
    }

    companion object {
        private const val ARGUMENT_URI = "argument_uri"

        /**
         * Stores the URI under ARGUMENT_URI. onCreate reads the same key as a literal, so the two
         * must stay equal.
         */
        fun newInstance(uri: String) =
            ImageViewerFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_URI to uri,
                )
            }

    }
}
