package common

import ru.pelraro.authorizationsdk.feature.authactivity.AuthMode

/**
 * Event params naming the sign-in mode: its class name under "mode", "unknown" when there is none
 * (or the class has no simple name).
 */
fun analyticsParamsOf(mode: AuthMode?): Map<String, String> =
    mapOf("mode" to (mode?.let { it::class.simpleName } ?: "unknown"))
