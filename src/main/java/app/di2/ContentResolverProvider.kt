/*
 * Supplies the ContentResolver of the Context that the Koin scope defines; being an object, one
 * shared instance serves as the definition function.
 */
package app.di2

import android.content.ContentResolver
import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContentResolverProvider : Lambda<ContentResolver>(2), Function2<Scope, ParametersHolder, ContentResolver> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContentResolver {
        return scope.get<Context>().contentResolver
    }
}
