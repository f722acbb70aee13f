package app.remoteconfig

object RemoteConfigSettingsInit : (u9.g_2.a_2) -> Unit {
    /**
     * Called by RemoteConfigInitializer to fill the builder before the settings are applied.
     */
    override fun invoke(builder: u9.g_2.a_2) {
        // Minimum fetch interval in seconds
        builder.b = 0L
    }
}
