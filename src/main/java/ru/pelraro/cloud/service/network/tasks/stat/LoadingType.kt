/*
 * Gives the network setting for automatic upload, mapping the autoload flag and the restriction
 * flag to the string that is reported.
 */
package ru.pelraro.cloud.service.network.tasks.stat

enum class LoadingType(val str: String) {
    WIFI("wi-fi"),
    ANY("any"),
    OFF("off");

    companion object {
        @JvmStatic
        fun resolve(restricted: Boolean, autoLoadEnabled: Boolean) = when {
            autoLoadEnabled && restricted  -> WIFI
            autoLoadEnabled && !restricted -> ANY
            !autoLoadEnabled               -> OFF
            else                           -> throw NoWhenBranchMatchedException()
        }
    }
}
