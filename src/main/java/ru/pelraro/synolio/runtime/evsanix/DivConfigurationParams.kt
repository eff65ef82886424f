package ru.pelraro.synolio.runtime.evsanix

/**
 * Div Kit rendering toggles a session enables.
 *
 * [visualErrorsEnabled] builds Div Kit with visual errors enabled. [enableBindOnAttach]
 * mirrors Div Kit's own `enableBindOnAttach` builder option. [hasLogoClickHandler] marks a host
 * that handles logo clicks itself. All default off.
 */
public data class DivConfigurationParams(
    val visualErrorsEnabled: Boolean = false,
    val enableBindOnAttach: Boolean = false,
    val hasLogoClickHandler: Boolean = false,
)
