package pelbetia

import net.galvivik.helper.feature.pdf.PdfViewerPresenter
import org.koin.dsl.module

val pelbeTia = module {

    // factory builds a new presenter for every request rather than sharing one.
    factory { PdfViewerPresenter(get()) }
}

/** The name the app's module list uses for [pelbeTia]. */
object PelbeTia {
    val module = pelbeTia
}
