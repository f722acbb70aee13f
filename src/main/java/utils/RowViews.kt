/*
 * Both helpers take colour resource ids and resolve them through the view's context, so the
 * colours follow that context's theme and configuration.
 */
package utils

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.example.savefromNew.R

/** Gives the view a background of the colour resource [color] with rounded corners. */
fun setRoundDrawable(color: Int, view: View) {
    // Each call makes a new rectangle drawable, so no two views share one; the radius is
    // app_corner_radius_xs in pixels.
    view.background = GradientDrawable().apply {
        cornerRadius = view.resources.getDimension(R.dimen.app_corner_radius_xs)
        setColor(ContextCompat.getColor(view.context, color))
    }
}

/** Tints the image with the colour resource [color]. */
fun ImageView.setTint(color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}
