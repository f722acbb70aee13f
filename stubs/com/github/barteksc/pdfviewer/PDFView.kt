// Replacement for the PDF view library (native, not loadable here): a scrolling column that
// renders each page of the file with android.graphics.pdf.PdfRenderer where the platform has it.
// The page count is read from the file itself (its page objects, also inside compressed object
// streams). Only the members the app calls: fromFile(file).load().
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /** Number of pages of the loaded document; 0 before load or when it can't be read. */
    var pageCount = 0
        private set

    init {
        addView(pages)
    }

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator(private val file: File) {
        // Renders every page on the calling thread and sets pageCount before returning. The
        // library decodes in a background task, and its page count stays 0 until loading
        // completes.
        fun load() {
            pages.removeAllViews()
            // Counted from the bytes, so it can be non-zero even where PdfRenderer fails below.
            pageCount = countPages(file)
            val width = (if (width > 0) width else resources.displayMetrics.widthPixels).coerceAtLeast(1)
            try {
                PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                    for (i in 0 until renderer.pageCount) {
                        renderer.openPage(i).use { page ->
                            val height = (width.toLong() * page.height / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
                            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            pages.addView(ImageView(context).apply { setImageBitmap(bitmap); adjustViewBounds = true })
                        }
                    }
                }
            } catch (e: Exception) {
                // An unreadable or missing file leaves the view empty.
            }
        }
    }

    /** Counts the page objects (`/Type /Page`) in the file and in its deflated streams. */
    private fun countPages(file: File): Int = try {
        val text = file.readBytes().toString(Charsets.ISO_8859_1)
        val streams = Regex("stream\\r?\\n").findAll(text).mapNotNull { start ->
            val from = start.range.last + 1
            val end = text.indexOf("endstream", from)
            if (end < 0) null else inflate(text.substring(from, end).toByteArray(Charsets.ISO_8859_1))
        }
        (sequenceOf(text) + streams).sumOf { PAGE.findAll(it).count() }
    } catch (e: Exception) {
        0
    }

    private fun inflate(data: ByteArray): String? = try {
        java.util.zip.InflaterInputStream(data.inputStream()).readBytes().toString(Charsets.ISO_8859_1)
    } catch (e: Exception) {
        null
    }

    private companion object {
        val PAGE = Regex("/Type\\s*/Page(?![A-Za-z])")
    }
}
