/*
 * Reports whether the Espresso class can be loaded, probing with Class.forName once and reusing
 * the answer.
 */
package espresso

/**
 * Кеширует наличие androidx.test.espresso в classpath.
 */
private val espressoAvailable: Boolean by lazy {
    probeEspresso()
}

fun isEspressoAvailable(): Boolean = espressoAvailable

private fun probeEspresso(): Boolean =
    runCatching { Class.forName("androidx.test.espresso.Espresso") }.isSuccess
