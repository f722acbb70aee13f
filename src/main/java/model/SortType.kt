/*
 * Each constant builds its comparator once and reuses it for every sort.
 */
package model

import mediafiles.CompareByDateAsc
import mediafiles.CompareByDateDesc
import mediafiles.CompareByNameAsc
import mediafiles.CompareByNameDesc
import mediafiles.CompareBySizeAsc
import mediafiles.CompareBySizeDesc

/**
 * The order of the file lists. The preference stores the constant's name (DATE_DESC when none is
 * stored), and each constant sorts with its comparator.
 */
enum class SortType(private val comparator: Comparator<FileItem>) {
    NAME_ASC(CompareByNameAsc()),
    NAME_DESC(CompareByNameDesc()),
    DATE_ASC(CompareByDateAsc()),
    DATE_DESC(CompareByDateDesc()),
    SIZE_ASC(CompareBySizeAsc()),
    SIZE_DESC(CompareBySizeDesc());

    /**
     * Returns a new list and leaves items untouched; sortedWith is stable, so items the comparator
     * ranks equal keep their incoming order.
     */
    fun sortItems(items: List<FileItem>): List<FileItem> = items.sortedWith(comparator)
}
