/*
 * Supplies the system AlarmManager through the scope's Context. ContextCompat returns null when
 * the service is unavailable, so the type is nullable.
 */
package app.di2

import android.app.AlarmManager
import android.content.Context
import androidx.core.content.ContextCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AlarmManagerFactory: (Scope, ParametersHolder) -> AlarmManager? =
    { scope, _ ->
        val context = scope.get<Context>()
        ContextCompat.getSystemService(context, AlarmManager::class.java)
    }
