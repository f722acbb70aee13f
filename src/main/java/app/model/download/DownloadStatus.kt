/*
 * Lists download lifecycle states with integer codes: ERROR is -1, and PENDING through SUCCESS run
 * 0 to 5.
 */
package app.model.download

enum class DownloadStatus(val code: Int) {
    ERROR(-1),

    PENDING(0),
    PREPARING(1),

    RUNNING(2),
    PAUSED(3),

    CONVERTING(4),
    SUCCESS(5);

}
