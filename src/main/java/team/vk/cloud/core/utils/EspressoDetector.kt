package team.vk.cloud.core.utils

/**
 * Lazy so the class lookup runs once, on first call.
 */
private val espressoAvailable: Boolean by lazy {
    probeEspresso()
}

fun isEspressoAvailable(): Boolean = espressoAvailable

private fun probeEspresso(): Boolean {
    return runCatching {
        // Any failure, such as ClassNotFoundException, counts as absent.
        Class.forName("androidx.test.espresso.Espresso")
    }.isSuccess
}

object EspressoDetector {
    @JvmStatic
    fun isEspressoAvailable(): Boolean = espressoAvailable
}

/** UI tests run through Espresso, so they are detected by its presence. */
object UiTestDetector {
    @JvmStatic
    fun isRunningUiTests(): Boolean = espressoAvailable
}
