/*
 * Gives BaseRandom a Random read from its own RandomStorage on every access.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandom2 : BaseRandom() {
    private val storage = RandomStorage()
    override val random: Random get() = storage.get()
}
