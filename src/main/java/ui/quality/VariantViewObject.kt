/*
 * Immutable data for one quality option row: drawable and string resource ids, the label text, and
 * whether it is selected or marked pro; equals stays generated and compares all five fields.
 */
package ui.quality

data class VariantViewObject(
    val icon: Int,
    val title: Int,
    val isChecked: Boolean,
    val label: String,
    val isPro: Boolean) {

    // Hashing and printing follow the order icon, title, label, isChecked, isPro
    override fun hashCode(): Int {
        var result = icon * 31 + title
        result = result * 31 + label.hashCode()
        result = result * 31 + (if (isChecked) 1 else 0)
        return result * 31 + (if (isPro) 1 else 0)
    }

    override fun toString(): String =
        "VariantViewObject(icon=$icon, title=$title, label=$label, isChecked=$isChecked, isPro=$isPro)"
}
