/*
 * Produces growing, jittered retry delays. Each getNextBackOff call advances one stored delay and
 * returns it, so calls are stateful and no method resets the sequence.
 */
package app.backoff

import app.network.GaussianRandom

/**
 * Алгоритм экспоненциального отступа со случайным разбросом
 */
class ExponentialBackOff @JvmOverloads constructor(
    private val initialBackOff: Long = DEFAULTS.initialBackOff,
    private val maxBackOff: Long = DEFAULTS.maxBackOff,
    private val standardDeviation: Long = DEFAULTS.standardDeviation,
    private val scaleFactor: Double = DEFAULTS.scaleFactor,
) : BackOffPolicy {

    private var currentBackOff: Long = initialBackOff

    override fun getNextBackOff(): Long {
        advance()
        return currentBackOff
    }

    /**
     * The order matters: scale, cap at maxBackOff, add noise, then floor at initialBackOff. A
     * result can therefore exceed the cap by the noise. With defaults and zero noise, the first
     * call gives 400.
     */
    private fun advance() {
        currentBackOff = (currentBackOff * scaleFactor).toLong()
            .coerceAtMost(maxBackOff)
            .let { it + (GaussianRandom.nextGaussianNoise() * standardDeviation).toLong() }
            .coerceAtLeast(initialBackOff)
    }

    private companion object {
        private val DEFAULTS = object {
            val initialBackOff = 200L
            val maxBackOff = 10_000L
            val standardDeviation = 50L
            val scaleFactor = 2.0
        }
    }
}
