package net.galvivik.helper.feature.player

import a6.g_2
import analytics.Analytics
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.widget.ImageView
import androidx.core.graphics.applyCanvas
import androidx.core.net.toFile
import app.obsatia.ObsaTiaFlow
import com.bumptech.glide.Glide
import com.example.savefromNew.R
import d4.c1_2
import d4.p0_2
import d4.p_2
import fileutils.fileExtension
import fileutils.fileName
import fileutils.isVideo
import imaging.CornerRadiusTransformation
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mediaplayer.MediaPlayerNotificationListener
import app.player.NotificationClearReceiver
import app.player.PlaybackServiceCallback
import app.player.PlayerEventListener
import mediaplayer.findAlbumArtUri
import mediaplayer.findArtistName
import mediaplayer.getPlaylistPaths
import moxy.MvpPresenter
import moxy.presenterScope
import notification.IntentProvider
import notification.NotificationSettings
import opener.FileOpener
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import app.tooltips.IsNeedShowTooltipUseCase
import java.io.File
import java.io.FileNotFoundException

class MediaPlayerPresenter(
    private val context: Context,
    private val playlistStore: FileOpener,
    private val player: p_2,
    private val repository: ObsaTiaFlow,
    private val preferences: IsNeedShowTooltipUseCase,
    private val analytics: Analytics,
    private val serviceStatus: SubscriptionProvider,
    private val notificationSettings: NotificationSettings,
    private val intentProvider: IntentProvider,
    args: Bundle
) : MvpPresenter<PlaybackServiceCallback>() {

    /**
     * Missing arguments become "", 0 or false, and an empty string is treated as "not given".
     */
    private val fileUri = args.getString("player_argument_file_uri") ?: ""
    private val filePath = args.getString("player_argument_file_path") ?: ""
    private val startIndex = args.getInt("player_argument_item_index", 0)
    private val showPlaylist = args.getBoolean("argument_display_play_list", false)
    private var filePaths: MutableList<String> = mutableListOf()
    private var mediaItems: List<p0_2> = emptyList()
    private var mediaNotification: g_2? = null
    private var playerListener: PlayerEventListener? = null
    private var isServiceActive = false
    var isForeground = true
    private var isCollapsed = false
    var isClosed = false

    fun updateTitle() {
        // An out-of-range startIndex falls back to the first path but still passes startIndex as
        // the position.
        if (startIndex < filePaths.size) {
            viewState.selectPlaylistItem(
                startIndex,
                filePaths[startIndex],
                true
            )
        } else {
            filePaths.firstOrNull()?.let {
                viewState.selectPlaylistItem(
                    startIndex,
                    it,
                    true
                )
            }
        }
    }

    fun collapse() {
        isCollapsed = true
        viewState.updateSystemBars(
            true,
            true
        )
        viewState.updateMiniPlayer(true, player.isPlaying)
        viewState.updatePlaylistVisibility(
            false,
            showPlaylist,
            isPortrait()
        )
        viewState.onCollapsed()
        updateFileInfo()
        viewState.updateThumbnail()
        val fileFormat = getCurrentFilePath().fileExtension
        analytics.logEvent(
            "player_collapse_click",
            mapOf("file_format" to fileFormat)
        )
    }

    fun expand() {
        isCollapsed = false
        viewState.updateSystemBars(
            isPortrait(),
            false
        )
        viewState.updateMiniPlayer(false, player.isPlaying)
        viewState.updatePlaylistVisibility(
            true,
            showPlaylist,
            isPortrait()
        )
        viewState.setVideoMode(isVideo())
        updateFileInfo()
        viewState.updatePlayButton(player.isPlaying)
        viewState.setArtworkVisible(!isVideo())
    }

    fun updateNavigation() {
        updateFileInfo()
        val currentFilePath = getCurrentFilePath()
        // indexOf returns -1 for a path not in the list, which leaves both buttons enabled. For
        // example, with 3 items and the current one at index 2, only next is disabled.
        viewState.setPreviousEnabled(filePaths.indexOf(currentFilePath) != 0)
        viewState.setNextEnabled(filePaths.size - 1 != filePaths.indexOf(currentFilePath))
        viewState.updateThumbnail()
        viewState.setArtworkVisible(!isVideo())
        viewState.refreshPlaylist()
        with(player) {
            // Name of the track that follows the current one
            viewState.showNextTrack(
                if (D() < m()) x(m()).b?.a?.path?.fileName.orEmpty() else ""
            )
        }
    }

    override fun onFirstViewAttach() {
        // Builds the playlist off the main thread, then starts playback with it
        flow {
            // An explicit path or URI replaces the shared playlist, so it is cleared first; with
            // neither given, the shared playlist is played as it stands.
            if (filePath.isNotEmpty() || fileUri.isNotEmpty()) {
                playlistStore.items.clear()
            }
            if (filePath.isEmpty() && fileUri.isEmpty()) {
                filePaths = playlistStore.items.map { it.path }.toMutableList()
                mediaItems = filePaths.map { path ->
                    p0_2.a_2().apply { b = Uri.fromFile(File(path)) }.a()
                }
            } else if (filePath.isNotEmpty()) {
                filePaths = listOf(filePath).toMutableList()
                mediaItems = listOf(p0_2.a_2().apply { b = Uri.fromFile(File(filePath)) }.a())
            } else if (fileUri.isNotEmpty()) {

                // A content URI yields the display name from the resolver, not a path; a file URI
                // yields its file path. An empty cursor, a null query result or any exception
                // gives "". Playback still uses the original URI below.
                val file = Uri.parse(fileUri).let { uri ->
                    try {
                        when (uri.scheme) {
                            ContentResolver.SCHEME_CONTENT -> {
                                context.contentResolver.query(uri, null, null, null, null)
                                    ?.use { cursor ->
                                        if (cursor.moveToFirst()) {
                                            val columnName =
                                                cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                                            cursor.getString(columnName)
                                        } else ""
                                    } ?: ""
                            }
                            else -> uri.toFile().path
                        }
                    } catch (e: Exception) {
                        ""
                    }
                }

                filePaths = listOf(file).toMutableList()
                mediaItems = listOf(p0_2.a_2().apply { b = Uri.parse(fileUri) }.a())
            }
            emit(Unit)
        }.flowOn(ie.k0_2.b)
            .onEach {
                // With an empty playlist, playback, notification setup and expand() are all
                // skipped.
                if (filePaths.firstOrNull() != null) {
                    val audioAttributes = f4.d_2(2, 0, 1, 1, 0)
                    val mediaMetadataList = mediaItems
                    player.apply {
                        I(mediaMetadataList)
                        prepare()
                        seekToDefaultPosition(startIndex)
                        c(audioAttributes)
                        setPlayWhenReady(true)
                    }
                    viewState.attachPlayer(player)
                    viewState.initControls()
                    viewState.updatePlayButton(player.isPlaying)
                    viewState.showPlaybackSpeed("${player.playbackParameters.a}x")

                    updateFileInfo()
                    viewState.setArtworkVisible(!isVideo())
                    val orientation = context.resources.configuration.orientation
                    viewState.updateLayout(
                        orientation == Configuration.ORIENTATION_PORTRAIT,
                        isVideo()
                    )

                    val intent = Intent(context, MediaPlayerNotificationService::class.java)
                    val channelId = context.getString(R.string.app_player_channel_name)
                    val descriptionAdapter = PlayerNotificationCallbacks()
                    val notificationListener = MediaPlayerNotificationListener(this@MediaPlayerPresenter, intent)
                    c6.y_2.a(
                        context,
                        channelId,
                        R.string.app_player_channel_name,
                        R.string.app_channel_description,
                        2
                    )
                    val notification = g_2(
                        context,
                        channelId,
                        20220121,
                        descriptionAdapter,
                        notificationListener,
                        R.drawable.ic_player_placeholder_audio,
                        R.drawable.exo_notification_play,
                        R.drawable.exo_notification_pause,
                        R.drawable.exo_notification_stop,
                        R.drawable.exo_notification_rewind,
                        R.drawable.exo_notification_fastforward,
                        R.drawable.exo_notification_previous,
                        R.drawable.exo_notification_next
                    )
                    mediaNotification = notification
                    // Each changed notification option requests a rebuild of the notification
                    if (notification.v) {
                        notification.v = false
                        if (notification.r) {
                            val handler = notification.f
                            // A rebuild is posted only while no message 0 is pending, so the three
                            // option changes here collapse into a single rebuild.
                            if (!handler.hasMessages(0)) {
                                handler.sendEmptyMessage(0)
                            }
                        }
                    }
                    mediaNotification?.let { current ->
                        if (current.w) {
                            current.w = false
                            if (current.r) {
                                val handler = current.f
                                if (!handler.hasMessages(0)) {
                                    handler.sendEmptyMessage(0)
                                }
                            }
                        }
                    }
                    mediaNotification?.let { current ->
                        if (!current.y) {
                            current.y = true
                            if (current.r) {
                                val handler = current.f
                                if (!handler.hasMessages(0)) {
                                    handler.sendEmptyMessage(0)
                                }
                            }
                        }
                    }
                    // The notification is bound to the player before the event listener is
                    // registered and the view is expanded.
                    mediaNotification?.b(player)
                    val listener = PlayerEventListener(this@MediaPlayerPresenter)
                    playerListener = listener
                    player.v(listener)
                    expand()
                }
            }
            .launchIn(presenterScope)

        serviceStatus.getStatus()
            .onEach { status ->
                val canShowBanner = !isCollapsed &&
                    context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                // The banner shows only without an ACTIVE subscription, while expanded and in
                // portrait. It is re-evaluated only when the status emits.
                isServiceActive = status == SubscriptionStatus.ACTIVE
                viewState.setBannerVisible(!isServiceActive && canShowBanner)
            }
            .launchIn(presenterScope)

        ba.d_2.n(repository.observeForeground(), 100L)
            .onEach { foreground ->
                isForeground = foreground
            }
            .launchIn(presenterScope)

        preferences.isNeedShow("player")
            .onEach { isNeedShow ->
                if (isNeedShow) {
                    viewState.showTooltip()
                }
            }
            .launchIn(presenterScope)

        // Drops deleted files from the player and from the playlist
        playlistStore.removedPaths
            .filter { it.isNotEmpty() }
            .onEach { paths ->
                val indicesToDelete = mutableListOf<Int>()
                // Holds the path of every item the player currently has; an item without a path
                // gives null and never matches a removed path.
                val itemsPaths: MutableList<String?> = (0 until player.g()).map { position ->
                    player.x(position).b?.a?.path
                }.toMutableList()

                // find and indexOf both stop at the first match, so a path listed twice yields
                // only its first position.
                paths.forEach { file ->
                    itemsPaths.find { it == file }?.let { path ->
                        indicesToDelete.add(itemsPaths.indexOf(path))
                    }
                }

                if (indicesToDelete.isNotEmpty()) {
                    // filePaths is rebuilt from the player before each removal so that it mirrors
                    // the player's current order before the same index is dropped from both.
                    indicesToDelete.sorted().forEach { index ->
                        filePaths.clear()
                        filePaths.addAll(getPlaylistPaths(player))
                        player.f(index)
                        filePaths.removeAt(index)
                    }
                }

                // Resetting to an empty list marks the removals as handled; the isNotEmpty filter
                // above keeps this reset from being processed again.
                playlistStore.removedPaths.emit(emptyList())
            }
            .launchIn(presenterScope)
        context.registerReceiver(
            NotificationClearReceiver(this@MediaPlayerPresenter),
            IntentFilter("media_player_notification_broadcast_action")
        )
        analytics.logEvent("player_open", emptyMap())
    }

    /**
     * Empty when the player has no current item or that item has no path.
     */
    fun getCurrentFilePath(): String = player.d()?.b?.a?.path.orEmpty()

    fun updateFileInfo() {
        val fileName = getCurrentFilePath().fileName
        val authorName = findArtistName(File(getCurrentFilePath()), context)
        if (isCollapsed) {
            viewState.showCollapsedFileInfo(fileName, authorName)
        } else {
            viewState.showFileInfo(fileName, authorName)
        }
    }

    fun isPortrait(): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * The decision uses the item at startIndex (or the first item), not the item currently
     * playing. An empty list counts as audio.
     */
    fun isVideo(): Boolean = if (startIndex < filePaths.size) {
        filePaths[startIndex].fileExtension.isVideo
    } else {
        filePaths.firstOrNull()?.fileExtension?.isVideo ?: false
    }

    fun loadThumbnail(imageView: ImageView) {
        val cornerRadius = context.resources.getDimensionPixelOffset(R.dimen.app_corner_radius_xs)
        val transformation = q2.g_2<Bitmap>(z2.i_2(), CornerRadiusTransformation(cornerRadius))
        // Video thumbnails load from the file path itself. Audio thumbnails load from the album
        // art URI of the current track.
        val (model: Any, placeholder: Int) = if (isVideo()) {
            getCurrentFilePath() to R.drawable.ic_app_type_video
        } else {
            val currentTrackPath = getCurrentFilePath()
            findAlbumArtUri(File(currentTrackPath), context) to R.drawable.ic_app_type_audio
        }
        Glide.with(imageView)
            .load(model)
            .i(placeholder)
            .apply(h3.g_2.s(transformation))
            .into(imageView)
    }

    companion object {
        fun close(presenter: MediaPlayerPresenter) {
            with(presenter) {

                // Teardown order: the notification is detached from the player before its
                // reference is dropped, then the event listener is removed.
                player.b()

                mediaNotification?.b(null)
                mediaNotification = null
                playerListener?.also { player.r(it) }
                playerListener = null

                isClosed = true

                viewState.updateSystemBars(
                    true,
                    true
                )

                // Clearing the shared playlist keeps the next player from starting with this
                // session's items.
                presenter.playlistStore.items.clear()

                presenter.analytics.logEvent("player_close", emptyMap())
            }
        }
    }

    inner class PlayerNotificationCallbacks : g_2.b_2 {
        /**
         * Each title request also refreshes navigation, the thumbnail and the next-track label as
         * a side effect.
         */
        override fun a(player: c1_2): CharSequence {
            updateNavigation()
            return getCurrentFilePath().fileName
        }

        override fun b(player: c1_2, callback: g_2.a_2?): Bitmap? {
            val albumArtUri =
                if (filePaths.isNotEmpty()) findAlbumArtUri(File(getCurrentFilePath()), context) else Uri.EMPTY
            if (albumArtUri != Uri.EMPTY) {
                try {
                    return MediaStore.Images.Media.getBitmap(context.contentResolver, albumArtUri)
                } catch (e: FileNotFoundException) {
                    // Falls back to the placeholder below
                }
            }
            val drawable = context.getDrawable(R.drawable.ic_player_placeholder_audio)!!
            // Non-bitmap drawables, such as vectors, are drawn into a new ARGB_8888 bitmap.
            val bitmap = if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                // An intrinsic size can be -1 or 0, and createBitmap rejects non-positive
                // dimensions, so each side is at least 1 pixel.
                val width = drawable.intrinsicWidth.coerceAtLeast(1)
                val height = drawable.intrinsicHeight.coerceAtLeast(1)
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).applyCanvas {
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(this)
                }
            }
            return bitmap
        }

        /**
         * Returning null leaves the notification without a content text line.
         */
        override fun c(player: c1_2): CharSequence? {
            return null
        }

        override fun d(player: c1_2): PendingIntent {
            // A fixed request code makes every call refer to the same PendingIntent slot rather
            // than creating a new one.
            return PendingIntent.getActivity(
                context,
                -20220915,
                intentProvider.createLaunchIntent(),
                NotificationSettings.pendingIntentFlags()
            )
        }

        override fun e() = Unit
    }
}
