/*
 * Gives typed access to the four service icons of the video notice dialog layout. They are found
 * once when bind wraps the root view, which may be of any View type.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** Binding of layout dialog_yt_video_notice, built by YtVideoNoticeDialog. */
class NoticeBinding private constructor(private val root: View) : ViewBinding {
    /**
     * The !! makes a missing id throw a NullPointerException inside bind.
     */
    val ivFacebook: ImageView = root.findViewById<ImageView>(R.id.iv_facebook)!!
    val ivInstagram: ImageView = root.findViewById<ImageView>(R.id.iv_instagram)!!
    val ivVimeo: ImageView = root.findViewById<ImageView>(R.id.iv_vimeo)!!
    val ivTwitter: ImageView = root.findViewById<ImageView>(R.id.iv_twitter)!!

    override fun getRoot(): View = root

    companion object {
        fun bind(view: View) = NoticeBinding(view)
    }
}
