package safecheck

import android.util.Log
import ru.pelraro.cloud.BuildConfig

/**
 * Checks for states that should never happen: a debug build throws the error at once, a release
 * build logs it and lets the caller go on with the fallback it returns.
 */
fun reportSafeCheckFailure(error: Throwable) {
    if (BuildConfig.DEBUG) throw error
    Log.e("SafeCheck", error.message, error)
}

/** Returns [value]; a null value is reported with the error built by [exceptionFactory]. */
inline fun <T : Any> safeCheckNotNull(
    value: T?,
    exceptionFactory: (String) -> Throwable = ::IllegalStateException,
    lazyMessage: () -> String = { "Required value was null." },
): T? {
    if (value == null) reportSafeCheckFailure(exceptionFactory(lazyMessage()))
    return value
}

/** Returns [value]; false is reported with the error built by [exceptionFactory]. */
inline fun safeCheck(
    value: Boolean,
    exceptionFactory: (String) -> Throwable = ::IllegalStateException,
    lazyMessage: () -> String = { "Check failed." },
): Boolean {
    if (!value) reportSafeCheckFailure(exceptionFactory(lazyMessage()))
    return value
}
