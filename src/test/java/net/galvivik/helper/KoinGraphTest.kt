/*
 * Resolves every Presenter definition in the real App's Koin graph and fails with a list of those
 * whose resolution ends in a missing definition.
 */
package net.galvivik.helper

import android.content.Intent
import android.os.Bundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {
    @After
    fun tearDown() = stopApp()

    /** Every presenter that the real App's Koin root defines finds each dependency it asks Koin for. */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    @Test
    fun everyPresenterResolves() {
        val koin = GlobalContext.get()
        // Definitions are deduplicated, because one definition can be registered under several
        // keys.
        val presenters = koin.instanceRegistry.instances.values.map { it.beanDefinition }
            .filter { it.primaryType.simpleName!!.endsWith("Presenter") }.distinct()
        val failures = presenters.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf(Intent(), Bundle()) } }
                .exceptionOrNull()?.let { e -> generateSequence(e) { it.cause }.last() }
                ?.takeIf { it is org.koin.core.error.NoDefinitionFoundException }
                ?.let { "${definition.primaryType.simpleName}: $it" }
        }
        assertEquals(emptyList<String>(), failures)
        println("resolved: " + presenters.map { it.primaryType.simpleName })
    }
}
