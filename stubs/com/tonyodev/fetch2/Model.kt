// Stand-in for Fetch2's request and download types, which no registry serves: only the members
// the app calls.
package com.tonyodev.fetch2

enum class Status { NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED }

enum class Error { NONE, HTTP_NOT_FOUND, REQUEST_NOT_SUCCESSFUL, UNKNOWN }

enum class Priority { LOW, NORMAL, HIGH }

enum class NetworkType { GLOBAL_OFF, ALL, WIFI_ONLY, UNMETERED }

/** A file to fetch from [url] into [file]; the same pair always gets the same [id]. */
class Request(val url: String, val file: String) {
    val id: Int = (url + file).hashCode()
    /**
     * Unread here, while Fetch2 orders by priority and waits for the network type.
     */
    var priority: Priority = Priority.NORMAL
    var networkType: NetworkType = NetworkType.ALL
}

interface Download {
    val id: Int
    val url: String
    val file: String
    val status: Status
    val error: Error
    val downloaded: Long
    val total: Long
}
