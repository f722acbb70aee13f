/*
 * Gives each layout choice a fixed int for storage. Any stored int with no matching entry reads
 * back as LINEAR.
 */
package app.layout

enum class LayoutType(val value: Int) {
    LINEAR(0),
    GRID(1);

    companion object {
        fun fromValue(value: Int): LayoutType {
            return entries.firstOrNull { it.value == value } ?: LINEAR
        }
    }
}
