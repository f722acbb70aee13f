/*
 * Adapts a java.util.Random supplied by subclasses to RandomSource, forwarding both nextInt calls
 * to it.
 */
package app.random

import java.util.Random

internal abstract class BaseRandom : RandomSource() {
    final override fun nextInt() = random.nextInt()
    final override fun nextInt(bound: Int) = random.nextInt(bound)
    abstract val random: Random
}
