/*
 * Koin module that builds a new ImageViewerPresenter and DeleteSuccessDownloadUseCase on each
 * injection, resolving their dependencies with get().
 */
package app.imageviewer

import net.galvivik.helper.feature.imageviewer.ImageViewerPresenter
import app.download.DeleteSuccessDownloadUseCase
import org.koin.dsl.module

object ImageViewerModule {
    val module = module {
    factory { ImageViewerPresenter(get(), get()) }
    factory { DeleteSuccessDownloadUseCase(get()) }
    }
}
