/*
 * A full-screen pager of images. The image list comes from the launching intent: a VIEW intent's
 * data URI, a SEND intent's stream extra, or the string array that createIntent puts in. The list
 * goes to the presenter, which answers through showImages. Deleting and sharing start from toolbar
 * items and open as dialogs, and a result from the delete dialog closes the screen. The presenter
 * is created through Koin with parameters taken from the intent extras, which is how it reads the
 * hide-delete flag.
 */
package net.galvivik.helper.feature.imageviewer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import app.delete.ui.DeleteFileDialog
import app.imageviewer.ImagePagerAdapter
import app.imageviewer.ImageViewerView
import app.imageviewer.ViewerMenuClickListener
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.imageviewer.databinding.ActivityImagesBinding
import org.koin.android.ext.android.get
import sharing.ShareDialog
import utils.ActivityUtils

class ImageViewerActivity : MvpAppCompatActivity(), ImageViewerView {

    val binding by viewBinding(ActivityImagesBinding::bind)

    /**
     * moxyPresenter keeps one presenter across configuration changes, so after recreation the
     * loadImages call in onCreate reaches the existing instance.
     */
    val presenter by moxyPresenter {
        get<ImageViewerPresenter> { ActivityUtils.getExtrasParameters(this@ImageViewerActivity) }
    }

    /**
     * Replaced on every showImages call.
     */
    private var adapter: ImagePagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images)

        with(binding) {
            // Images come from a VIEW/SEND intent or from the explicit list extra
            val images = when (intent.action) {
                Intent.ACTION_VIEW -> {
                    listOf(intent.data.toString())
                }
                Intent.ACTION_SEND -> {
                    // The typed getParcelableExtra arrived in API 33. Older releases use the
                    // deprecated untyped form.
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(Intent.EXTRA_STREAM, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
                    }
                    listOf(uri.toString())
                }
                else -> intent.getStringArrayExtra("argument_images")?.toList().orEmpty()
            }
            presenter.loadImages(images)
            // The key matches the one showDeleteDialog passes, so a finished delete closes the
            // viewer. The listener is bound to this activity's lifecycle.
            supportFragmentManager.setFragmentResultListener(
                "request_key_image_file_deleted",
                this@ImageViewerActivity
            ) { _, _ ->
                finish()
            }

            // The toolbar arrow behaves like the system back action.
            toolbar.setNavigationOnClickListener { onBackPressed() }
            ActivityUtils.tintToolbar(android.R.color.black, toolbar)
            toolbar.navigationIcon?.setTint(
                ActivityUtils.getColorCompat(this@ImageViewerActivity, android.R.color.white)
            )

            // Both items share ViewerMenuClickListener and differ only by the index passed: 0 for
            // delete, 1 for share. Their icons are tinted white to match the navigation icon.
            toolbar.menu.findItem(R.id.action_delete)
                .setOnMenuItemClickListener(ViewerMenuClickListener(this@ImageViewerActivity, 0))
                .icon?.setTint(ActivityUtils.getColorCompat(this@ImageViewerActivity, android.R.color.white))
            toolbar.menu.findItem(R.id.action_share)
                .setOnMenuItemClickListener(ViewerMenuClickListener(this@ImageViewerActivity, 1))
                .icon?.setTint(ActivityUtils.getColorCompat(this@ImageViewerActivity, android.R.color.white))
        }
    }

    /**
     * Builds a new adapter for the list and jumps without animation to the position extra, or to 0
     * if it is absent. For example, createIntent with position 2 opens on the third image.
     */
    override fun showImages(items: List<String>) {
        with(binding) {
            adapter = ImagePagerAdapter(this@ImageViewerActivity, items)
            viewPagerImages.adapter = adapter
            viewPagerImages.setCurrentItem(intent.getIntExtra("argument_position", 0), false)
        }
    }

    /**
     * Opens a share dialog for the single given path, with no fragment tag.
     */
    override fun showSharingDialog(path: String) {
        ShareDialog.newInstance("request_key_share", listOf(path))
            .show(supportFragmentManager, null)
    }

    /**
     * Moves the pager without a scroll animation.
     */
    override fun showPosition(position: Int) {
        binding.viewPagerImages.setCurrentItem(position, false)
    }

    override fun close() {
        finish()
    }

    /**
     * The presenter calls this with the inverse of the hide-delete flag.
     */
    override fun setDeleteButtonVisibility(visible: Boolean) {
        binding.toolbar.menu.findItem(R.id.action_delete).setVisible(visible)
    }

    override fun showDeleteDialog(uri: Uri) {
        // Only the URI's path reaches the dialog, or an empty string when it has none.
        DeleteFileDialog.newInstance("request_key_image_file_deleted", listOf(uri.path.orEmpty()))
            .show(supportFragmentManager, null)
    }

    /**
     * Builds the launch intent, so the extra keys match what onCreate, showImages and the
     * presenter read back.
     */
    companion object IntentFactory {
        fun createIntent(
            context: Context,
            images: List<String>,
            position: Int,
            hideDeleteButton: Boolean
        ): Intent = Intent(context, ImageViewerActivity::class.java)
            .putExtra("argument_images", images.toTypedArray())
            .putExtra("argument_position", position)
            .putExtra("argument_hide_delete_button", hideDeleteButton)
    }
}
