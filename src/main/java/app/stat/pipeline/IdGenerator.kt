/*
 * Produces the next event id: one more than the given id, or one more than a random starting value
 * when there is none.
 */
package app.stat.pipeline

import kotlin.random.Random

public class IdGenerator {

    private val randomSource = lazy {
        Random(
            seed = System.currentTimeMillis(),
        )
    }

    fun nextId(id: Int?): Int {
        // Without an id, nextInt yields 1000..9_999_999, so the result falls in 1001..10_000_000.
        // An id of 41 gives 42.
        return (id ?: randomSource.value.nextInt(BOUND_FROM, BOUND_TO)) + 1
    }

    companion object IdGeneratorDefaults {

        private const val BOUND_FROM = 1_000
        private const val BOUND_TO = 10_000_000
    }
}
