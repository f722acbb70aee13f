// Stand-in for Fetch2's OkHttp downloader (fetch2okhttp), which no registry serves: it hands the
// app's OkHttpClient to the stand-in Fetch, which does the transfers with it.
package com.tonyodev.fetch2okhttp

import com.tonyodev.fetch2core.Downloader
import okhttp3.OkHttpClient

class OkHttpDownloader(val client: OkHttpClient) : Downloader
