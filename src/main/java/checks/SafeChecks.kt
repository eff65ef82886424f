package checks

import ru.pelraro.cloud.BuildConfig
import safecheck.reportSafeCheckFailure

/** Whether a failed safe check is fatal: debug builds throw, release builds go on with a fallback. */
fun shouldThrowProvider(): () -> Boolean = { BuildConfig.DEBUG }

/**
 * Runs [block] when [condition] holds. Otherwise the error built by [exceptionFactory] is thrown
 * in debug builds and logged in release builds, and null is returned instead of the block's result.
 */
inline fun <R> checkSafe(
    condition: Boolean,
    message: String = "Check failed.",
    exceptionFactory: (String) -> Throwable = ::IllegalStateException,
    block: () -> R,
): R? {
    if (condition) return block()
    reportSafeCheckFailure(exceptionFactory(message))
    return null
}
