/*
 * Declares the commands a media presenter sends to a media tab. Each command carries a Moxy
 * strategy that decides what is replayed to a newly attached view: OneExecution runs once and is
 * dropped, AddToEndSingle keeps only the latest call of that command, and AddToEnd keeps every
 * call in order.
 */
package mediafiles

import android.os.Bundle
import androidx.annotation.StringRes
import app.ads.ironsource.IronSourceAds
import app.convert.di.SubscribeConvertUseCase
import app.model.download.DownloadStatus
import app.layout.LayoutType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import toolbar.ToolbarData

interface MediaFilesView : MvpView {

    @OneExecution
    fun showFileStatusDialog(
        id: Long,
        status: DownloadStatus
    )

    @OneExecution
    fun showSelectionDialog(
        requestKey: String,
        paths: List<String>
    )

    @OneExecution
    fun showFileInfoDialog(
        name: String,
        path: String,
        extension: String,
        position: Int,
        span: Int
    )

    @OneExecution
    fun openFile(media: IronSourceAds)

    /**
     * Only the latest progress is kept for replay.
     */
    @AddToEndSingle
    fun showConvertProgress(progress: SubscribeConvertUseCase.Running)

    @OneExecution
    fun showPathsDialog(requestKey: String, paths: List<String>)

    @OneExecution
    fun showDeleteDialog(tag: String)

    @AddToEndSingle
    fun setControlsEnabled(
        selectAllEnabled: Boolean,
        removeEnabled: Boolean
    )

    @AddToEndSingle
    fun setTitleRes(@StringRes title: Int)

    @AddToEndSingle
    fun setLoading(isLoading: Boolean)

    /**
     * Every call is kept, so a recreated view registers each set of result listeners again.
     */
    @AddToEnd
    fun observeResults(
        keys: Set<String>,
        listener: (String, Bundle) -> Unit
    )

    /**
     * Only the latest single-row update is replayed, while earlier ones are dropped.
     */
    @AddToEndSingle
    fun updateItem(
        position: Int,
        item: Any
    )

    @AddToEndSingle
    fun updateHeaders(
        downloadHeader: List<Any>,
        filesHeader: List<Any>
    )

    /**
     * Each call is kept and replayed in order. A reattached view rebuilds its lists and headers
     * from the full sequence.
     */
    @AddToEnd
    fun updateItems(
        fileItems: List<Any>,
        downloadItems: List<Any>
    )

    @AddToEndSingle
    fun setLayoutType(layoutType: LayoutType)

    @AddToEndSingle
    fun setRefreshing(isRefreshing: Boolean)

    @AddToEndSingle
    fun setEmptyVisible(isEmptyVisible: Boolean)

    @AddToEndSingle
    fun showToolbar(state: ToolbarData)

    /**
     * Not replayed, so a view attached later never sees this position.
     */
    @OneExecution
    fun setSelectedPosition(position: Int)
}
