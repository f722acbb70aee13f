package we

import android.view.View
import android.widget.ImageView
import utils.setRoundDrawable
import utils.setTint as tintWith

/** The image rows' name for [setRoundDrawable]. */
fun applyBackgroundColor(color: Int, view: View) = setRoundDrawable(color, view)

/** The image rows' name for [utils.setTint]. */
fun ImageView.setTint(color: Int) = tintWith(color)
