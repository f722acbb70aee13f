/*
 * Builds the FirebaseRemoteConfig instance for dependency injection. It parses the app's defaults
 * XML into a string map, passes that map to setDefaultsAsync, and applies settings filled in by
 * RemoteConfigSettingsInit. The parser walks pull events and remembers the open tag name and the
 * pending key and value until each entry closes. Parse and I/O errors are only logged, so the
 * instance is still configured and returned with whatever defaults were read.
 */
package app.remoteconfig

import android.content.Context
import android.util.Log
import com.example.savefromNew.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

object RemoteConfigInitializer : (Scope, ParametersHolder) -> FirebaseRemoteConfig {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val context = scope.get<Context>()
        // A later entry with the same key overwrites an earlier one. If parsing fails midway, the
        // entries read before the failure are still set as defaults.
        val defaults = HashMap<String, String>()
        // Reads the key/value entries of the defaults XML
        try {
            val resources = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML.",
                )
            } else {
                val parser = resources.getXml(R.xml.firebase_config_defaults)
                var eventType = parser.eventType
                var tag: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = parser.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // For example, <entry><key>a</key><value>b</value></entry> stores a mapped
                        // to b when entry closes. An entry missing either text is logged and
                        // dropped. Both are then cleared, so they never carry into the next entry.
                        if (parser.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag.",
                                )
                            }
                            key = null
                            value = null
                        }
                        // The tag is cleared at every end tag, so whitespace text between elements
                        // is not taken as a key or value.
                        tag = null
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        when (tag) {
                            "key" -> key = parser.text
                            "value" -> value = parser.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML.",
                            )
                        }
                    }
                    eventType = parser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }
        // The defaults write is not awaited.
        remoteConfig.setDefaultsAsync(defaults)
        val builder = FirebaseRemoteConfigSettings.Builder()
        // This fills the builder in place, and the settings built next reflect what it set.
        RemoteConfigSettingsInit.invoke(builder)
        val settings = builder.build()
        // The settings may not be applied yet when the instance is returned.
        remoteConfig.setConfigSettingsAsync(settings)
        return remoteConfig
    }
}
