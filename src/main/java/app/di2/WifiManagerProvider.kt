/*
 * Returns the WifiManager system service looked up through the application context, or null when
 * it is unavailable, which is why the definition's type is nullable.
 */
package app.di2

import android.content.Context
import android.net.wifi.WifiManager
import androidx.core.content.getSystemService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WifiManagerProvider : Lambda<WifiManager?>(2), Function2<Scope, ParametersHolder, WifiManager?> {
    override fun invoke(scope: Scope, params: ParametersHolder): WifiManager? {
        return scope.get<Context>().applicationContext.getSystemService()
    }
}
