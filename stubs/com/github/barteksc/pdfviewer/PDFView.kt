// Replacement for the PDF view library (native, not loadable here): a scrolling column that
// renders each page of the file with android.graphics.pdf.PdfRenderer. Only the members the app
// calls: fromFile(file).load().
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
        fun load() {
            pages.removeAllViews()
            pageCount = 0
            val width = (if (width > 0) width else resources.displayMetrics.widthPixels).coerceAtLeast(1)
            try {
                PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                    pageCount = renderer.pageCount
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
}
