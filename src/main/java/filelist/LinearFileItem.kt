/*
 * Display data for one linear file row. Equality covers all seven fields, so the diff callback's
 * content check sees any changed field as a changed row.
 */
package filelist

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

internal class LinearFileItem(
    val title: String,
    val firstSubtitle: String,
    val secondSubtitle: String,
    val isNew: Boolean,
    @DrawableRes val actionIcon: Int,
    @ColorInt val actionColor: Int,
    @ColorInt val backgroundColor: Int
) {
    override fun equals(other: Any?): Boolean {
        // The checks stop at the first field that differs, and the identity test ends at once when
        // an item is compared with itself.
        when {
            this === other -> return true
            other !is LinearFileItem -> return false
            title != other.title -> return false
            firstSubtitle != other.firstSubtitle -> return false
            secondSubtitle != other.secondSubtitle -> return false
            actionIcon != other.actionIcon -> return false
            actionColor != other.actionColor -> return false
            backgroundColor != other.backgroundColor -> return false
            isNew != other.isNew -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the same seven fields as equals, so equal items get equal hashes; each step
        // multiplies by 31 and may wrap around Int. Example: if the result is r before the last
        // step, isNew true gives 31*r + 1 and false gives 31*r.
        var result = title.hashCode()
        result = 31 * result + firstSubtitle.hashCode()
        result = 31 * result + secondSubtitle.hashCode()
        result = 31 * result + actionIcon
        result = 31 * result + actionColor
        result = 31 * result + backgroundColor
        result = 31 * result + (if (isNew) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AudioLinearViewObject(title=" + title +
                ", firstSubtitle=" + firstSubtitle +
                ", secondSubtitle=" + secondSubtitle +
                ", actionIcon=" + actionIcon +
                ", actionColor=" + actionColor +
                ", backgroundColor=" + backgroundColor +
                ", isNew=" + isNew + ")"
    }
}
