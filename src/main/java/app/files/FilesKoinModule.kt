/*
 * Koin module for the files area. Every entry is a factory, so each lookup builds a new object.
 * Lookups inside the factories resolve by type against this module and the others loaded with it;
 * for example, MoveToPresenterFactory's FilesByPathUseCase lookup is served by the
 * FilesByPathUseCaseFactory entry here.
 */
package app.files

import app.convert.di.SubscribeConvertUseCase
import app.delete.ui.DeleteFileModule
import app.di2.AllFilesPresenterFactory
import app.di2.AudioPresenterFactory
import app.di2.MoveToPresenterFactory
import app.di2.CreateNewFolderPresenterFactory
import app.di2.FileItemsWithDownloadsUseCaseFactory
import app.di2.DocumentsPresenterFactory
import app.di2.FileInfoPresenterFactory
import app.di2.FilesDownloadsPresenterFactory
import app.di2.FilesMenuPresenterFactory
import app.di2.FilesPresenterFactory
import app.di2.DownloadItemsUseCaseFactory
import app.di2.ImagesPresenterFactory
import app.di2.LayoutAndSortFlowUseCaseFactory
import app.di2.LayoutFlowProviderFactory
import app.di2.FilesByPathUseCaseFactory
import app.di2.SearchMenuPresenterFactory
import app.di2.FilesByConstraintsUseCaseFactory
import app.di2.SearchPresenterFactory
import app.di2.SortingModelFactory
import app.di2.VideoPresenterFactory
import app.feature.HasFeatureUseCase
import app.layout.GridFlowProvider
import net.galvivik.helper.feature.sharing.SharingPresenter
import net.galvivik.helper.feature.sort.SortPresenter
import org.koin.dsl.module
import sorting.SortTypeFlowProvider
import sorting.SortTypeRepository

/** The definitions of the files screen, its tabs and dialogs, through the area's factories. */
val filesModule = module {
    // includes merges DeleteFileModule's definitions into this module, so loading filesModule
    // loads them too.
    includes(DeleteFileModule.module)
    factory { SortTypeFlowProvider(get()) }
    factory { SortTypeRepository(get()) }
    factory { HasFeatureUseCase(get()) }
    factory { GridFlowProvider(get()) }
    factory { SubscribeConvertUseCase(get()) }
    // Entries passed without parentheses, such as this one and FileInfoPresenterFactory, are
    // function values used as they are. For each of the others, one factory instance is created
    // when the module block runs, and it serves every lookup.
    factory(definition = LayoutFlowProviderFactory)
    factory(definition = LayoutAndSortFlowUseCaseFactory())
    factory(definition = FilesByPathUseCaseFactory())
    factory(definition = FilesByConstraintsUseCaseFactory())
    factory(definition = SortingModelFactory)
    factory(definition = SearchPresenterFactory())
    factory(definition = FileItemsWithDownloadsUseCaseFactory())
    factory(definition = DownloadItemsUseCaseFactory())
    factory { SortPresenter(get(), get(), get()) }
    factory(definition = CreateNewFolderPresenterFactory())
    factory(definition = FilesPresenterFactory())
    factory(definition = AllFilesPresenterFactory())
    factory(definition = DocumentsPresenterFactory())
    factory(definition = FilesDownloadsPresenterFactory())
    factory(definition = VideoPresenterFactory())
    factory(definition = ImagesPresenterFactory())
    factory(definition = AudioPresenterFactory())
    factory(definition = MoveToPresenterFactory())
    factory(definition = FilesMenuPresenterFactory())
    factory(definition = FileInfoPresenterFactory)
    factory(definition = SearchMenuPresenterFactory())
    // The caller must pass the fourth SharingPresenter argument as a parameter; params.get() fails
    // if none is given.
    factory { params -> SharingPresenter(get(), get(), get(), params.get()) }
}
