/*
 * Supplies the system ClipboardManager through the scope's Context. ContextCompat returns null
 * when the service is unavailable, so the type is nullable.
 */
package app.di2

import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ClipboardManagerFactory: (Scope, ParametersHolder) -> ClipboardManager? =
    { scope, _ ->
        val context = scope.get<Context>()
        ContextCompat.getSystemService(context, ClipboardManager::class.java)
    }
