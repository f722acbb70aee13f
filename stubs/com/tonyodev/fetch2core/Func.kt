// Stand-in for Fetch2's callback types (fetch2core), which no registry serves: only the members
// the app calls.
package com.tonyodev.fetch2core

fun interface Func<R> {
    fun call(result: R)
}

fun interface Func2<R> {
    fun call(result: R?)
}

interface DownloadBlock

/**
 * Declares none of the methods of Fetch2's Downloader, so it only marks a type.
 */
interface Downloader
