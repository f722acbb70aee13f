/*
 * Keeps downloads as database rows and drives a gateway from them. A watcher on all rows works out
 * which ids should run and starts them, while the gateway's status stream is written back to the
 * rows and reported to analytics. Both pipelines are launched in the constructor on one IO scope.
 * add, remove and resume change rows through helper flows, and the row watcher then reacts to the
 * new state. observeStatus and observeDownload read one row once, then follow the gateway's stream
 * filtered to that id.
 */
package net.galvivik.helper.lib.downloads.service

import analytics.Analytics
import android.os.Parcelable
import app.downloads.coroutines.addDownloads
import app.downloads.coroutines.emitRemoveEntity
import app.downloads.coroutines.emitResumeEntity
import app.downloads.coroutines.removeDownloadFlow
import app.downloads.coroutines.removeEntity
import app.downloads.coroutines.removeEntityFlowBuilder
import app.downloads.coroutines.resumeDownloadFlow
import app.model.download.DownloadItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import net.galvivik.helper.lib.downloads.database.Database
import utils.ActivityUtils.getDomain

class DownloadsManager(
	val database: Database,
	val gateway: DownloadGateway,
	val analytics: Analytics
) {

	init {
		// The SupervisorJob keeps a failure in one pipeline from cancelling the other.
		val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

		database.downloadDao.getAll()
			.distinctUntilChanged()
			// The active rows, or else the oldest pending one: one download runs at a time.
			.map { downloads ->
				downloads.filter { it.status in ACTIVE }
					.ifEmpty { downloads.filter { it.status == app.model.download.DownloadStatus.PENDING }.take(1) }
					.map { it.id }
			}
			.flatMapLatest { ids -> flowOf(ids.toSet()) }
			.distinctUntilChanged()
			.flatMapLatest { ids ->
				flow {
					// Because of flatMapLatest, a new id set cancels this block, including a start
					// still collecting. Example: if row 3 moves from PREPARING to RUNNING, the set
					// stays {3} and nothing restarts; if 3 leaves ACTIVE and 5 is the first
					// PENDING row, the set becomes {5} and start(5) runs.
					ids.forEach { start(it) }
					// Emitted only after every start call has returned.
					emit(Unit)
				}
			}
			.flowOn(Dispatchers.IO)
			.launchIn(scope)

		// flatMapConcat handles one status at a time in arrival order, so the writes keep the
		// gateway's order.
		gateway.statusFlow
			.flatMapConcat { status ->
				// Persist every status change before passing it on
				flow {
					// This runs before the comparator below, so every report is stored, including
					// progress ticks that the comparator then drops.
					database.downloadDao.updateProgress(
						status.id,
						status.status,
						status.downloadedSize,
						status.totalSize,
						status.remainingTime
					)

					emit(status)
				}
			}
			.distinctUntilChanged(DownloadStatusComparator)
			.flatMapConcat { status ->
				// Reports status transitions to analytics
				flow {
					// Only RUNNING, SUCCESS, PAUSED and ERROR name an event; other states map to
					// an empty name and are skipped. Because of the comparator, progress in the
					// same state logs nothing more.
					val event = when (status.status) {
						app.model.download.DownloadStatus.RUNNING -> "app_download_start"
						app.model.download.DownloadStatus.SUCCESS -> "app_download_finish"
						app.model.download.DownloadStatus.PAUSED -> "app_download_paused"
						app.model.download.DownloadStatus.ERROR -> "app_download_error"
						else -> ""
					}

					if (event.isNotEmpty()) {
						// If the row is gone, for example after remove, no event is logged.
						val entity = database.downloadDao.getById(status.id)
						if (entity != null) {
							analytics.logEvent(event, mapOf(
								"domain" to getDomain(entity.url),
								"file_size" to status.totalSize,
								"file_format" to entity.extension,
								"action_after" to entity.actionAfter
							))
						}
					}

					emit(Unit)
				}
			}
			.flowOn(Dispatchers.IO)
			.launchIn(scope)
	}

	/**
	 * Each item must be a DownloadItem, or the cast throws when the flow is collected.
	 */
	fun add(items: ArrayList<Parcelable>): Flow<Unit> =
		flow { addDownloads(items.map { it as DownloadItem }, this@DownloadsManager) }

	/**
	 * Each step starts only when the previous one emits, and a later emission cancels the step
	 * begun for an earlier one.
	 */
	fun remove(id: Long): Flow<Unit> = flow { emitRemoveEntity(this@DownloadsManager, id) }
		.flatMapLatest { entity -> removeDownloadFlow(entity, this) }
		.flatMapLatest { removeEntityFlowBuilder(this, id) }
		.flatMapLatest { flow { removeEntity(this@DownloadsManager, id) } }

	/**
	 * The row goes back into the queue as PENDING; its file continues where it stopped.
	 */
	fun resume(id: Long): Flow<Unit> = flow { emitResumeEntity(this@DownloadsManager, id) }
		.flatMapLatest { entity ->
			entity?.let {
				// The stored sizes are kept, so the file can continue. A null entity skips this
				// write but is still passed to resumeDownloadFlow.
				database.downloadDao.updateProgress(id, app.model.download.DownloadStatus.PENDING, it.downloadedSize, it.totalSize, it.remainingTime)
			}
			resumeDownloadFlow(entity, this)
		}

	/**
	 * Starts the row unless the gateway is already on it, and stores the path of its result.
	 */
	private suspend fun start(id: Long) {
		// An id with no row is ignored.
		val entity = database.downloadDao.getById(id) ?: return
		// This guards against the same id being started twice when the watcher's id set is
		// recomputed.
		if (gateway.status.id == id && gateway.status.status in ACTIVE) return
		val request = DownloadGateway.DownloadData(id, entity.url to entity.additionalUrl, entity.name, entity.extension, entity.actionAfter)
		// Each path the gateway emits is saved on the row, and the row is set to PREPARING. This
		// suspends until the gateway flow ends.
		gateway.start(request).collect { path ->
			entity.filePath = path
			entity.status = app.model.download.DownloadStatus.PREPARING
			database.downloadDao.update(entity)
		}
	}

	fun observeStatus(id: Long): Flow<DownloadEvent> {
		// The row is read once, so later changes to it are not seen here.
		val entityFlow = flow { emit(database.downloadDao.getById(id)) }
		val statusFlow = flow { emitAll(gateway.statusFlow.filter { it.id == id }) }

		return entityFlow
			.flatMapLatest { entity -> flowOf(entity?.url) }
			.flatMapLatest { url ->
				flowOf(if (url == null) DownloadEvent.IdleEvent else DownloadEvent.MessageEvent(getDomain(url)))
			}
			.flatMapLatest { event ->
				if (event !is DownloadEvent.MessageEvent) {
					flowOf(event)
				} else {
					statusFlow.map { status ->
						val progress = if (status.totalSize > 0) (status.downloadedSize * 100 / status.totalSize).toInt() else 0
						DownloadEvent.ProgressEvent(event.text, progress)
					}
				}
			}
	}

	/**
	 * Emits a single null if the row does not exist. Otherwise it follows gateway statuses for
	 * that id, with no initial value.
	 */
	fun observeDownload(id: Long) = flow { emit(database.downloadDao.getById(id)) }
		.flatMapLatest { entity ->
			if (entity == null) flowOf(null) else gateway.statusFlow.filter { it.id == entity.id }
		}

	sealed class DownloadEvent {
		object IdleEvent : DownloadEvent()
		class MessageEvent(val text: String) : DownloadEvent()
		class ProgressEvent(val message: String, val progress: Int) : DownloadEvent()
		class StartedEvent(val message: String) : DownloadEvent()
	}

	data class DownloadStatus(
		var id: Long = -1,
		var status: app.model.download.DownloadStatus = app.model.download.DownloadStatus.RUNNING,
		var downloadedSize: Long = -1,
		var totalSize: Long = -1,
		var remainingTime: Long = -1
	)

	private companion object {
		/**
		 * These states count as a download in progress, both when picking rows and when skipping a
		 * repeated start.
		 */
		val ACTIVE = setOf(
			app.model.download.DownloadStatus.PREPARING,
			app.model.download.DownloadStatus.RUNNING,
			app.model.download.DownloadStatus.CONVERTING
		)
	}
}
