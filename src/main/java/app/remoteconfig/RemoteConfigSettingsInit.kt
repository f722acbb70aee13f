/*
 * Sets a zero minimum fetch interval, so cached config is never fresh enough to skip a fetch.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInit : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        // Minimum fetch interval in seconds
        builder.setMinimumFetchIntervalInSeconds(0L)
    }
}
