/*
 * Sets up the application process. It starts the Koin container, then pulls the analytics,
 * storage, banner and theme services from it. It initializes every analytics tracker and logs a
 * session start. It scans the storage directory and sets up the banner host. It then keeps the
 * app-wide night mode in step with the stored theme mode.
 */
package net.galvivik.helper

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import app.inject.BannerHost

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.android.ext.android.get
import org.koin.core.context.startKoin

import te.AppModule

import analytics.Analytics

import app.storage.StorageApi

import app.main.usecases.ThemeStore

@Suppress("unused")
class App : Application() {
  override fun onCreate() {
    super.onCreate()

    // Every get() call below resolves from this container, so it has to be started before any of
    // them.
    startKoin(AppModule(this))
    val analytics = get<Analytics>()
    for (tracker in analytics.trackers) {
      tracker.initialize()
    }
    analytics.logEvent("app_session_start", emptyMap())
    get<StorageApi>().apply {
      scanFile(getDirectory(true), "")
    }
    get<BannerHost>().setup(this)
    // The collection runs in a scope with its own Job that nothing here cancels, so theme changes
    // keep applying for the life of the process.
    get<ThemeStore>().observeThemeMode()
      .onEach { mode ->
        // Stored theme mode: 1 = night, 2 = follow the system, anything else = day
        AppCompatDelegate.setDefaultNightMode(
          when (mode) {
            1 -> AppCompatDelegate.MODE_NIGHT_YES
            2 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            else -> AppCompatDelegate.MODE_NIGHT_NO
          }
        )
      }.launchIn(
        CoroutineScope(Dispatchers.Main + Job())
      )
  }
}
