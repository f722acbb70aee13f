/*
 * Gathers small context and view helpers in one object; the four Fragment parameter functions all
 * return fragmentParameters of the fragment and the two Activity ones fromActivity.
 */
package utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import java.util.Locale

object ActivityUtils {

    fun parametersOf(fragment: Fragment): ParametersHolder = fragmentParameters(fragment)

    fun argumentsParameters(fragment: Fragment): ParametersHolder = fragmentParameters(fragment)

    fun createParameters(fragment: Fragment): ParametersHolder = fragmentParameters(fragment)

    fun appComponent(fragment: Fragment): ParametersHolder = fragmentParameters(fragment)

    fun getExtrasParameters(activity: Activity): ParametersHolder = activity.fromActivity()

    fun extractFeatures(activity: Activity): ParametersHolder = activity.fromActivity()

    /** The url's host, or "" when it has none. */
    fun getHost(url: String): String = Uri.parse(url).host.orEmpty()

    /** The host without a leading "www.", as analytics reports it. */
    @JvmStatic
    fun getDomain(url: String): String = getHost(url).removePrefix("www.")

    /** Bytes in binary units with one decimal, e.g. 1536 gives "1.5 KB". */
    fun formatSize(bytes: Long): String {
        // Below 1024 the count is written whole, so 1000 gives "1000 B"; negative counts land here
        // as well.
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        // Starts at -1 because the loop runs at least once from 1024 on, leaving 0 for K;
        // 5,242,880 divides twice to 5.0 and gives "5.0 MB".
        var unit = -1
        // The bound stops at index 5, E, so even Long.MAX_VALUE ends as "8.0 EB".
        while (value >= 1024 && unit < UNITS.lastIndex) {
            value /= 1024
            unit++
        }
        // Locale.US keeps the decimal point a dot whatever the device's locale.
        return String.format(Locale.US, "%.1f %sB", value, UNITS[unit])
    }

    private const val UNITS = "KMGTPE"

    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks for the keyboard to be hidden however it was shown.
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun getColorCompat(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun setBackgroundColorRes(colorRes: Int, view: View) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
    }

    fun tintToolbar(colorRes: Int, toolbar: Toolbar) {
        // Only the background colour is set; the title and icons keep their own colours.
        toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.context, colorRes))
    }
}
