/*
 * Display data for one grid file cell: three texts, an action icon, colours for the icon, the card
 * and the bottom strip, and a new-badge flag.
 */
package filelist

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

internal class GridFileItem(
    val title: String,
    val firstSubtitle: String,
    val secondSubtitle: String,
    @DrawableRes val actionIcon: Int,
    @ColorInt val actionColor: Int,
    @ColorInt val backgroundColor: Int,
    @ColorInt val bottomInfoBackground: Int,
    val isNew: Boolean
)
