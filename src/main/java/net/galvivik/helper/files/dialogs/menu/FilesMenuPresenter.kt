/*
 * Reads the file's name, path, extension, list position and tab from the arguments, and turns the
 * tab into a media name or a list name. Each option then opens a dialog or sends a result on a
 * request key built from that name, and closes the menu. The keys must match those the tab
 * presenters listen on, for example AllFilesPresenter's all_files suffix. onInfoClick reads the
 * details it shows from the file itself.
 */
package net.galvivik.helper.files.dialogs.menu

import analytics.Analytics
import android.graphics.BitmapFactory
import android.os.Bundle
import app.filesmenu.FilesMenuView
import com.example.savefromNew.R
import moxy.MvpPresenter
import utils.ActivityUtils
import utils.ShareUtils
import utils.formatDuration
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The item menu of a file in one of the six tabs (0 all files, 1 video, 2 audio, 3 images,
 * 4 documents, 5 downloads): each option answers on the request key of the tab the file is in.
 */
class FilesMenuPresenter(
    args: Bundle,
    private val analytics: Analytics
) : MvpPresenter<FilesMenuView>() {
    private val name = args.getString("argument_name").orEmpty()
    private val path = args.getString("argument_path").orEmpty()
    private val extension = args.getString("argument_extension").orEmpty()
    /**
     * A missing tab reads as 0, the all-files tab.
     */
    private val position = args.getInt("argument_position")
    private val tabIndex = args.getInt("argument_tab_index")

    /** The media tabs name their keys after the media, the file tabs after the list. */
    private val media = when (tabIndex) { 1 -> "video"; 2 -> "audio"; 3 -> "images"; else -> null }
    /**
     * Tab 0 and any unknown index fall back to all_files.
     */
    private val list = when (tabIndex) { 4 -> "documents"; 5 -> "downloads"; else -> "all_files" }

    override fun onFirstViewAttach() {
        // Only the video tab offers conversion.
        viewState.setConvertVisible(tabIndex == 1)
        // "folder" is the extension AllFilesPresenter gives its folder rows.
        if (extension == "folder") viewState.hideShareOption()
    }

    fun onShareClick() {
        // The share key is the same for every tab.
        viewState.showFolderPicker("request_key_share", listOf(path))
        viewState.dismissMenu()
    }

    fun onSelectClick() {
        // Tab 2 gives "request_key_audio_enable_select_mode"; tab 4 gives
        // "request_key_enable_select_mode_documents".
        val key = media?.let { "request_key_${it}_enable_select_mode" } ?: "request_key_enable_select_mode_$list"
        viewState.sendPositionResult(position, key)
        viewState.dismissMenu()
    }

    fun onRenameClick() {
        // Tab 0 gives "request_key_file_renamed_all_files", the same form of key that
        // AllFilesPresenter's getRequestKey builds.
        viewState.showRenameDialog(position, name, path, "request_key_file_renamed_${media ?: list}")
        viewState.dismissMenu()
    }

    fun onDeleteClick() {
        // After a delete, media tabs are told to leave selection mode, while file tabs get a
        // file_deleted key.
        val key = media?.let { "request_key_${it}_disable_select_mode" } ?: "request_key_file_deleted_$list"
        viewState.showDeleteDialog(key, listOf(path))
        viewState.dismissMenu()
    }

    fun onConvertClick() {
        // Convert is only shown on the video tab, so the key always names video.
        viewState.notifyPosition(position, "request_key_video_enable_convert_mode")
        viewState.dismissMenu()
    }

    /** Type, path, date and weight of any file; duration of audio and video, pixel size of images. */
    fun onInfoClick() {
        val file = File(path)
        // File.lastModified returns 0 for a missing file, so the epoch is shown in that case.
        val date = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(file.lastModified()))
        val isMedia = ShareUtils.isVideo(path) || ShareUtils.isAudio(path)
        val duration = if (isMedia) ShareUtils.getMediaDuration(file).formatDuration() else ""
        val size = if (ShareUtils.isImage(path)) {
            // inJustDecodeBounds reads only the image's dimensions: no pixels are allocated, and
            // decodeFile returns null.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            // outWidth stays -1 when decoding fails, which gives an empty size; a 1920 by 1080
            // image gives "1920 x 1080".
            if (bounds.outWidth > 0) "${bounds.outWidth} x ${bounds.outHeight}" else ""
        } else ""
        // The tests run in order, so a directory gets the folder icon before any media test is
        // tried.
        val icon = when {
            file.isDirectory -> R.drawable.ic_files_type_folder
            ShareUtils.isVideo(path) -> R.drawable.ic_app_type_video
            ShareUtils.isAudio(path) -> R.drawable.ic_app_type_audio
            ShareUtils.isImage(path) -> R.drawable.ic_app_type_image
            ShareUtils.isDocFile(extension) -> R.drawable.ic_files_type_document
            else -> R.drawable.ic_files_type_other
        }
        // File.length returns 0 for a missing file.
        viewState.showFileInfo(extension, path, date, ActivityUtils.formatSize(file.length()), duration, size, icon)
        viewState.dismissMenu()
    }
}
