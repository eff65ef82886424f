/*
 * Produces Gaussian noise with mean 0 and standard deviation 1 from one shared Random.
 */
package app.network

import java.util.Random

object GaussianRandom {
    private val staticRandom = Random()

    fun nextGaussianNoise(): Double {
        return staticRandom.nextGaussian()
    }
}
