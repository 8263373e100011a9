/*
 * Backs Kotlin's Random with the calling thread's ThreadLocalRandom, fetching the current instance
 * on every call instead of holding one, because such an instance belongs to a single thread.
 * Ranged calls go directly to it, with until exclusive.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomImpl : AbstractPlatformRandom() {
    override val impl: Random get() = ThreadLocalRandom.current()
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
