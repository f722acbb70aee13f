/*
 * Declares an int-producing random source whose companion is itself a source, so
 * RandomSource.nextInt() forwards to the platform-provided instance fetched when the companion
 * initializes.
 */
package app.random

import java.io.Serializable
import platform.RandomProvider

abstract class RandomSource {
    abstract fun nextInt(): Int

    abstract fun nextInt(bound: Int): Int

    companion object DefaultRandom : RandomSource(), Serializable {
        val defaultRandom: RandomSource = RandomProvider.instance.platformRandom()

        override fun nextInt() = defaultRandom.nextInt()
        override fun nextInt(bound: Int) = defaultRandom.nextInt(bound)
    }
}
