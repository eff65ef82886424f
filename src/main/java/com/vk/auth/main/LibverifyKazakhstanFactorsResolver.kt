package com.vk.auth.main

import app.util.AuthLogger
import com.vk.toggle.anonymous.SakFeatures
import com.vk.toggle.internal.ToggleManager

class LibverifyKazakhstanFactorsResolver(
    private val toggleManager: ToggleManager
) {

    fun resolve(): LibverifyFactorsForKazakhstan? {
        // A missing toggle yields null, which is different from a toggle with no arguments; that
        // case enables every factor.
        val toggle = toggleManager.getFeature(SakFeatures.Type.VKC_LIBVERIFY_FACTORS_KZ) ?: return null

        val arguments = when {
            // If value is a non blank string we try to parse it as args.
            !toggle.value.isNullOrBlank() -> {
                // A non-blank value that cannot be read as a list is rejected outright, so a
                // malformed toggle never falls back to all factors.
                toggle.listValue ?: run {
                    AuthLogger.logError(
                        """
                        [LibverifyKazakhstanFactorsResolver] Toggle value is incorrect - it's impossible to parse it as list of arguments!
                        Received value is: ${toggle.value}
                    """.trimIndent()
                    )
                    return null
                }
            }
            // If string value is null or blank we treat it as no arguments.
            else -> emptyList()
        }

        // No arguments means all libverify factors are turned on.
        if (arguments.isEmpty()) {
            // An empty argument list, including a null or blank string value, turns on every
            // factor.
            return LibverifyFactorsForKazakhstan(
                LibverifyFactorsForKazakhstan.Factor.allFactors().toList()
            )
        }

        // Otherwise we try to parse raw arguments into Factor one-by-one.
        val factors = arguments.map { rawArg ->
            LibverifyFactorsForKazakhstan.Factor.fromString(rawArg) ?: run {
                AuthLogger.logError(
                    """
                    [LibverifyKazakhstanFactorsResolver] Toggle arguments are incorrect - it's impossible to parse libverify factors!
                    Received arguments are: $arguments
                """.trimIndent()
                )
                return null
            }
        }
        return LibverifyFactorsForKazakhstan(factors)
    }
}
