/*
 * Opens PdfViewerActivity three ways and checks the toolbar title, the page count reported by
 * PDFView and whether share is visible. The first way is a file_path extra, the second an
 * ACTION_VIEW content URI from a documents provider with a raw: path, and the third an ACTION_SEND
 * without data. twoPagePdf writes minimal PDFs by hand, so page counting needs no fixture files.
 * Its compressed form hides both pages inside a deflated object stream.
 */
package viewer

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.example.savefromNew.R
import com.github.barteksc.pdfviewer.PDFView
import net.galvivik.helper.feature.pdf.PdfViewerActivity
import net.galvivik.helper.stopApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sharing.ShareDialog
import androidx.appcompat.widget.Toolbar
import java.io.File
import java.util.zip.DeflaterOutputStream

/** The PDF viewer as the app opens it, on the real App's Koin root. */
@RunWith(RobolectricTestRunner::class)
class PdfViewerTest {
    @get:Rule val tmp = TemporaryFolder()

    @After
    fun stop() = stopApp()

    @Test
    fun opensAPdfFromTheFilesWithItsTitlePagesAndShare() {
        // Under filesDir, the app's own files area, unlike the TemporaryFolder used in the
        // provider case.
        val pdf = twoPagePdf(File(org.robolectric.RuntimeEnvironment.getApplication().filesDir, "report.pdf"))
        // ACTION_MAIN with the file_path extra is how the test opens a file from within the app.
        val activity = open(Intent(Intent.ACTION_MAIN).putExtra("file_path", pdf.path))
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("report.pdf", toolbar.title)
        assertEquals(2, activity.findViewById<PDFView>(R.id.pdf_view)!!.pageCount)

        assertTrue(toolbar.menu.findItem(R.id.action_share).isVisible)
        toolbar.menu.performIdentifierAction(R.id.action_share, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val share = activity.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().single()
        assertEquals(arrayListOf(pdf.path), share.requireArguments().getStringArrayList("argument_paths"))
    }

    @Test
    fun aViewIntentFromADocumentsProviderOpensTheRawPathWithoutShare() {
        val pdf = twoPagePdf(tmp.newFile("scan.pdf"), compressed = true)
        // Everything after raw: in the document id is the absolute file path.
        val uri = Uri.parse("content://com.android.providers.downloads.documents/document/raw:" + pdf.path)
        val activity = open(Intent(Intent.ACTION_VIEW, uri))
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        assertEquals("scan.pdf", toolbar.title)
        assertEquals(2, activity.findViewById<PDFView>(R.id.pdf_view)!!.pageCount)
        // Share is expected hidden when the PDF came through another app's URI.
        assertFalse(toolbar.menu.findItem(R.id.action_share).isVisible)
    }

    @Test
    fun aSendIntentWithoutAFileOpensAnEmptyViewer() {
        val activity = open(Intent(Intent.ACTION_SEND))
        assertEquals(0, activity.findViewById<PDFView>(R.id.pdf_view)!!.pageCount)
        // The viewer is expected to stay open with nothing loaded.
        assertFalse(activity.isFinishing)
    }

    private fun open(intent: Intent): PdfViewerActivity {
        // setClass makes the intent explicit, so whatever action it carries reaches
        // PdfViewerActivity.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), PdfViewerActivity::class.java)
        return Robolectric.buildActivity(PdfViewerActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** A two-page PDF; [compressed] puts the page objects into a deflated object stream. */
    private fun twoPagePdf(file: File, compressed: Boolean = false): File {
        // The page dictionary has no contents or resources; it only gives page objects to count.
        val page = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>"
        val pages = if (compressed) {
            // The stream header lists each object number with its offset: 3 at 0, and 4 at
            // page.length+1, which is the first page plus a space. The page is 55 characters, so
            // the header reads "3 0 4 56". /First 8 is exactly that header's length.
            val body = "3 0 4 ${page.length + 1} $page $page".toByteArray()
            // use closes the deflater, which finishes the stream, so packed holds the complete
            // data before its size is taken.
            val packed = java.io.ByteArrayOutputStream().also { DeflaterOutputStream(it).use { out -> out.write(body) } }
            "5 0 obj\n<< /Type /ObjStm /N 2 /First 8 /Filter /FlateDecode /Length ${packed.size()} >>\nstream\n" +
                packed.toByteArray().toString(Charsets.ISO_8859_1) + "\nendstream\nendobj\n"
        } else {
            "3 0 obj\n$page\nendobj\n4 0 obj\n$page\nendobj\n"
        }
        // ISO-8859-1 maps each byte to one char and back, so the deflated bytes survive the string
        // round trip. The file has no xref table or trailer, and the PDFView here counts pages by
        // scanning the bytes.
        file.writeBytes(("%PDF-1.5\n1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n" +
            "2 0 obj\n<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>\nendobj\n" + pages + "%%EOF\n")
            .toByteArray(Charsets.ISO_8859_1))
        return file
    }
}
