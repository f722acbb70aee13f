/*
 * Runs a media player screen: it builds a playlist from the launch arguments or from the shared
 * FileOpener store, loads it into the ExoPlayer, and keeps the view, a media notification and the
 * playlist in step with playback. onFirstViewAttach must run first, because filePaths, the player
 * items, mediaNotification and playerListener stay empty until its IO flow emits and its main-side
 * step runs. From then on collapse, expand and updateNavigation push the current item's details to
 * the view, and flows from the store, subscription, background-listening and tooltip sources
 * update public flags and the view. close tears down playback state, and onDestroy releases the
 * broadcast receiver registered on attach.
 */
package net.galvivik.helper.feature.player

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
import app.obsatia.BackgroundListeningFlow
import com.bumptech.glide.Glide
import com.example.savefromNew.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.NotificationUtil
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import fileutils.fileExtension
import fileutils.fileName
import fileutils.isVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.player.NotificationClearReceiver
import app.player.PlaybackServiceCallback
import player.MediaPlayerView
import app.player.PlayerEventListener
import app.player.findAlbumArtUri
import app.player.findArtistName
import app.player.getPlaylistPaths
import moxy.MvpPresenter
import moxy.presenterScope
import notification.IntentProvider
import notification.NotificationHolder
import opener.FileOpener
import app.subscription.SubscriptionProvider as Subscription
import app.subscription.SubscriptionStatus
import app.tooltips.IsNeedShowTooltipUseCase
import java.io.File
import java.io.FileNotFoundException

/**
 * Reads every launch option once from args at construction. The player, notification settings and
 * analytics are public vals because the companion close and the inner notification adapter reach
 * them through the instance.
 */
class MediaPlayerPresenter(
    val context: Context,
    private val playlistStore: FileOpener,
    val player: ExoPlayer,
    private val backgroundListening: BackgroundListeningFlow,
    private val isNeedShowTooltip: IsNeedShowTooltipUseCase,
    val analytics: Analytics,
    private val serviceStatus: Subscription,
    val notificationSettings: NotificationHolder,
    private val intentProvider: IntentProvider,
    args: Bundle
) : MvpPresenter<MediaPlayerView>() {

    /**
     * Missing keys become empty strings. When both fileUri and filePath are empty,
     * onFirstViewAttach plays the stored playlist instead of a single file.
     */
    private val fileUri = args.getString("player_argument_file_uri") ?: ""
    private val filePath = args.getString("player_argument_file_path") ?: ""
    /**
     * Index of the item to start at. updateTitle and isVideo also read it, and both fall back to
     * the first path when it is past the end of filePaths.
     */
    private val startIndex = args.getInt("player_argument_item_index", 0)
    private val showPlaylist = args.getBoolean("argument_display_play_list", false)
    /**
     * Parallel to the player's items: it is filled on the IO dispatcher before the single emit,
     * read afterwards, and rebuilt from the player whenever deleted files are dropped.
     */
    private var filePaths: MutableList<String> = mutableListOf()
    private var mediaItems: List<MediaItem> = emptyList()
    /**
     * Stays null until a non-empty playlist is loaded, and is set back to null by close.
     */
    var mediaNotification: PlayerNotificationManager? = null
    private var playerListener: PlayerEventListener? = null
    private var isServiceActive = false
    /**
     * Starts true and then follows the debounced background-listening flow.
     */
    var playInBackground = true
    var isCollapsed = false
    var isClosed = false
    /**
     * Registered in onFirstViewAttach and unregistered in onDestroy, so those two calls must stay
     * paired.
     */
    private val clearReceiver = NotificationClearReceiver(this)

    /**
     * Uses the entry at startIndex when it exists, otherwise the first entry, while still passing
     * startIndex as the index. For example, with two paths and startIndex 5, it selects the first
     * path with index 5. An empty list selects nothing.
     */
    fun updateTitle() {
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
        // Set before updateFileInfo runs below, so the file details go to the collapsed variant of
        // the view.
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
        // Empty when the player has no current item, so the event then carries an empty format.
        val fileFormat = getCurrentFilePath().fileExtension
        analytics.logEvent(
            "player_collapse_click",
            mapOf("file_format" to fileFormat)
        )
    }

    fun expand() {
        // Cleared first so that updateFileInfo routes to showFileInfo. The system bars follow the
        // current orientation.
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
        // With paths [a, b, c] and c current, indexOf gives 2: previous is enabled (2 != 0) and
        // next is disabled (3 - 1 == 2). If the current path is not found, indexOf gives -1 and
        // both stay enabled, unless the list is empty, where next is off because -1 == -1.
        viewState.setPreviousEnabled(filePaths.indexOf(currentFilePath) != 0)
        viewState.setNextEnabled(filePaths.size - 1 != filePaths.indexOf(currentFilePath))
        viewState.updateThumbnail()
        viewState.setArtworkVisible(!isVideo())
        viewState.refreshPlaylist()
        with(player) {
            // Name of the track that follows the current one
            viewState.showNextTrack(
                if (currentMediaItemIndex < nextMediaItemIndex) getMediaItemAt(nextMediaItemIndex).localConfiguration?.uri?.path?.fileName.orEmpty() else ""
            )
        }
    }

    /**
     * Starts five collectors in presenterScope, which are cancelled with the presenter, then
     * registers the clear receiver and logs the open event.
     */
    override fun onFirstViewAttach() {
        // Builds the playlist off the main thread, then starts playback with it
        flow {
            // An explicit file replaces whatever the shared store held, so the store is emptied
            // before the branch choice below.
            if (filePath.isNotEmpty() || fileUri.isNotEmpty()) {
                playlistStore.items.clear()
            }
            if (filePath.isEmpty() && fileUri.isEmpty()) {
                filePaths = playlistStore.items.map { it.path }.toMutableList()
                mediaItems = filePaths.map { path ->
                    MediaItem.Builder().setUri(Uri.fromFile(File(path))).build()
                }
            } else if (filePath.isNotEmpty()) {
                filePaths = listOf(filePath).toMutableList()
                mediaItems = listOf(MediaItem.Builder().setUri(Uri.fromFile(File(filePath))).build())
            } else if (fileUri.isNotEmpty()) {

                // A content URI yields its display name from OpenableColumns. Any other scheme
                // goes through toFile, which accepts only file URIs. Any exception, including a
                // missing DISPLAY_NAME column, leaves an empty string.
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

                // In this branch filePaths holds the resolved name or path, while the media item
                // keeps the original URI. For a content URI, getCurrentFilePath and filePaths can
                // therefore differ.
                filePaths = listOf(file).toMutableList()
                mediaItems = listOf(MediaItem.Builder().setUri(Uri.parse(fileUri)).build())
            }
            // Only the block above runs on the IO dispatcher because of flowOn. onEach below runs
            // in the collector's presenterScope context.
            emit(Unit)
        }.flowOn(Dispatchers.IO)
            .onEach {
                // Skips all setup only when the stored playlist is empty. The URI branch always
                // stores one entry, even an empty string, so it always proceeds.
                if (filePaths.firstOrNull() != null) {
                    val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .setFlags(0).setUsage(C.USAGE_MEDIA).setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL)
                        .setSpatializationBehavior(C.SPATIALIZATION_BEHAVIOR_AUTO).build()
                    // Items are set before prepare, and the start item is chosen by
                    // seekToDefaultPosition(startIndex). Passing false to setAudioAttributes
                    // leaves audio focus unmanaged by the player.
                    player.apply {
                        setMediaItems(mediaItems)
                        prepare()
                        seekToDefaultPosition(startIndex)
                        setAudioAttributes(audioAttributes, false)
                        setPlayWhenReady(true)
                    }
                    viewState.attachPlayer(player)
                    viewState.initControls()
                    viewState.updatePlayButton(player.isPlaying)
                    // Shows the raw float speed, for example 1.0f as "1.0x".
                    viewState.showPlaybackSpeed("${player.playbackParameters.speed}x")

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
                    // The service intent is handed to the notification listener rather than
                    // started here.
                    val notificationListener = PlaybackServiceCallback(this@MediaPlayerPresenter, intent)
                    // The channel has to exist before the manager posts to channelId, and it is
                    // created with low importance.
                    NotificationUtil.createNotificationChannel(
                        context,
                        channelId,
                        R.string.app_player_channel_name,
                        R.string.app_channel_description,
                        NotificationUtil.IMPORTANCE_LOW
                    )
                    val notification = PlayerNotificationManager.Builder(context, 20220121, channelId)
                        .setMediaDescriptionAdapter(descriptionAdapter)
                        .setNotificationListener(notificationListener)
                        .setSmallIconResourceId(R.drawable.ic_player_placeholder_audio)
                        .setPlayActionIconResourceId(R.drawable.exo_notification_play)
                        .setPauseActionIconResourceId(R.drawable.exo_notification_pause)
                        .setStopActionIconResourceId(R.drawable.exo_notification_stop)
                        .setRewindActionIconResourceId(R.drawable.exo_notification_rewind)
                        .setFastForwardActionIconResourceId(R.drawable.exo_notification_fastforward)
                        .setPreviousActionIconResourceId(R.drawable.exo_notification_previous)
                        .setNextActionIconResourceId(R.drawable.exo_notification_next)
                        .build()
                    mediaNotification = notification
                    // Each changed option requests one rebuild of the notification
                    notification.setUseNextAction(false)
                    notification.setUsePreviousActionInCompactView(false)
                    notification.setUseRewindAction(true)
                    // Attaching the player comes after the options are set, which starts the
                    // notification for the current item.
                    mediaNotification?.setPlayer(player)
                    // Kept in a field so that close can remove this exact listener from the
                    // player.
                    val listener = PlayerEventListener(this@MediaPlayerPresenter)
                    playerListener = listener
                    player.addListener(listener)
                    // Finishes in the expanded layout with file info, play button and artwork in
                    // place.
                    expand()
                }
            }
            .launchIn(presenterScope)

        serviceStatus.status
            .onEach { status ->
                val canShowBanner = !isCollapsed &&
                    context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                isServiceActive = status == SubscriptionStatus.ACTIVE
                viewState.setBannerVisible(!isServiceActive && canShowBanner)
            }
            .launchIn(presenterScope)

        // Only the last value of a burst arriving within 100 ms reaches playInBackground.
        backgroundListening.observe().debounce(100L)
            .onEach { enabled ->
                playInBackground = enabled
            }
            .launchIn(presenterScope)

        isNeedShowTooltip.execute("player")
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
                // Paths are read from the player, not from filePaths, because entries from a
                // content URI hold display names rather than URI paths.
                val itemsPaths: MutableList<String?> = (0 until player.mediaItemCount).map { position ->
                    player.getMediaItemAt(position).localConfiguration?.uri?.path
                }.toMutableList()

                // Each removed path adds at most one index, namely the first position of an equal
                // player path. Paths not in the player are ignored.
                paths.forEach { file ->
                    itemsPaths.find { it == file }?.let { path ->
                        indicesToDelete.add(itemsPaths.indexOf(path))
                    }
                }

                if (indicesToDelete.isNotEmpty()) {
                    // filePaths is rebuilt from the player before each removal so that it mirrors
                    // the player's current order before the same index is dropped from both;
                    // the highest index goes first, so the lower ones still point at their items.
                    indicesToDelete.sortedDescending().forEach { index ->
                        filePaths.clear()
                        filePaths.addAll(player.getPlaylistPaths())
                        player.removeMediaItem(index)
                        filePaths.removeAt(index)
                    }
                }

                // Resets the store with an empty list, which the filter above drops, so this
                // emission does not trigger another pass.
                playlistStore.removedPaths.emit(emptyList())
            }
            .launchIn(presenterScope)
        context.registerReceiver(
            clearReceiver,
            IntentFilter("media_player_notification_broadcast_action")
        )
        analytics.logEvent("player_open", emptyMap())
    }

    override fun onDestroy() = context.unregisterReceiver(clearReceiver)

    /**
     * The path component of the current item's URI; for a content URI this is not a filesystem
     * path. Returns an empty string when there is no item.
     */
    fun getCurrentFilePath(): String = player.currentMediaItem?.localConfiguration?.uri?.path.orEmpty()

    fun updateFileInfo() {
        val fileName = getCurrentFilePath().fileName
        // Passes a File built from the current path even when that path came from a content URI.
        val authorName = findArtistName(File(getCurrentFilePath()), context)
        if (isCollapsed) {
            viewState.showCollapsedFileInfo(fileName, authorName)
        } else {
            viewState.showFileInfo(fileName, authorName)
        }
    }

    fun isPortrait(): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * Decided from the file extension of the entry at startIndex, or of the first entry when
     * startIndex is past the end. It returns false for an empty list.
     */
    fun isVideo(): Boolean = if (startIndex < filePaths.size) {
        filePaths[startIndex].fileExtension.isVideo
    } else {
        filePaths.firstOrNull()?.fileExtension?.isVideo ?: false
    }

    /**
     * For video, Glide loads from the path string; for audio, it loads the album-art URI. The
     * placeholder shows while loading, and the image is center-cropped before its corners are
     * rounded.
     */
    fun loadThumbnail(imageView: ImageView) {
        val cornerRadius = context.resources.getDimensionPixelOffset(R.dimen.app_corner_radius_xs)
        val transformation = MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(cornerRadius))
        val (model: Any, placeholder: Int) = if (isVideo()) {
            getCurrentFilePath() to R.drawable.ic_app_type_video
        } else {
            val currentTrackPath = getCurrentFilePath()
            findAlbumArtUri(File(currentTrackPath), context) to R.drawable.ic_app_type_audio
        }
        Glide.with(imageView)
            .load(model)
            .placeholder(placeholder)
            .apply(RequestOptions.bitmapTransform(transformation))
            .into(imageView)
    }

    /**
     * Delegates to the companion so that the notification listener and the receiver can close a
     * presenter they hold.
     */
    fun close() = close(this)

    companion object {
        fun close(presenter: MediaPlayerPresenter) {
            with(presenter) {

                // Stops first, then detaches the notification before dropping the reference to it,
                // and removes the listener so that player events stop reaching this presenter. The
                // receiver stays registered until onDestroy.
                player.stop()

                mediaNotification?.setPlayer(null)
                mediaNotification = null
                playerListener?.also { player.removeListener(it) }
                playerListener = null

                isClosed = true

                viewState.updateSystemBars(
                    true,
                    true
                )

                // Empties the shared store, so a later open with no file arguments finds no stored
                // playlist.
                presenter.playlistStore.items.clear()

                presenter.analytics.logEvent("player_close", emptyMap())
            }
        }
    }

    /**
     * Reads the presenter's current state each time the notification manager asks for content.
     */
    inner class PlayerNotificationCallbacks : PlayerNotificationManager.MediaDescriptionAdapter {
        override fun getCurrentContentTitle(player: Player): CharSequence {
            // Each title request also refreshes the view's navigation, thumbnail and playlist as a
            // side effect.
            updateNavigation()
            return getCurrentFilePath().fileName
        }

        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            // Uri.EMPTY stands for having no artwork to look up, which skips straight to the
            // placeholder.
            val albumArtUri =
                if (filePaths.isNotEmpty()) findAlbumArtUri(File(getCurrentFilePath()), context) else Uri.EMPTY
            if (albumArtUri != Uri.EMPTY) {
                try {
                    // Returns the art synchronously, so the BitmapCallback is never used. Only
                    // FileNotFoundException falls through to the placeholder.
                    return MediaStore.Images.Media.getBitmap(context.contentResolver, albumArtUri)
                } catch (e: FileNotFoundException) {
                    // Falls back to the placeholder below
                }
            }
            val drawable = context.getDrawable(R.drawable.ic_player_placeholder_audio)!!
            val bitmap = if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                // Drawables without an intrinsic size report -1, which coerceAtLeast raises to 1,
                // so the bitmap is at least 1x1 pixel.
                val width = drawable.intrinsicWidth.coerceAtLeast(1)
                val height = drawable.intrinsicHeight.coerceAtLeast(1)
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).applyCanvas {
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(this)
                }
            }
            return bitmap
        }

        override fun getCurrentContentText(player: Player): CharSequence? {
            // No second text line is shown under the title.
            return null
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent {
            // Tapping the notification opens the launch intent, using a fixed request code and the
            // shared flags from NotificationHolder.
            return PendingIntent.getActivity(
                context,
                -20220915,
                intentProvider.createLaunchIntent(),
                NotificationHolder.pendingIntentFlags()
            )
        }

    }
}
