/*
 * Checks that each SortType's sortItems orders three file items by its own field, in both
 * directions.
 */
package model

import org.junit.Assert.assertEquals
import org.junit.Test

class SortTypeTest {
    /**
     * The expected orders show that the fourth argument is the date and the fifth the size:
     * DATE_DESC gives 30, 20, 10 (a, c, b), SIZE_ASC gives 1, 5, 50 (c, a, b), and names sort
     * a.mp4, b.mp3, c.jpg.
     */
    private val a = FileItem("b.mp3", "/x/b.mp3", "mp3", 30L, 5L, 0L)
    private val b = FileItem("a.mp4", "/x/a.mp4", "mp4", 10L, 50L, 0L)
    private val c = FileItem("c.jpg", "/x/c.jpg", "jpg", 20L, 1L, 0L)

    @Test
    fun eachSortTypeOrdersByItsField() {
        val items = listOf(a, b, c)
        assertEquals(listOf(b, a, c), SortType.NAME_ASC.sortItems(items))
        assertEquals(listOf(c, a, b), SortType.NAME_DESC.sortItems(items))
        assertEquals(listOf(a, c, b), SortType.DATE_DESC.sortItems(items))
        assertEquals(listOf(b, c, a), SortType.DATE_ASC.sortItems(items))
        assertEquals(listOf(c, a, b), SortType.SIZE_ASC.sortItems(items))
        assertEquals(listOf(b, a, c), SortType.SIZE_DESC.sortItems(items))
    }
}
