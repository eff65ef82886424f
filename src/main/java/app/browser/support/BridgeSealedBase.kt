package app.browser.support

/**
 * Root unit class for all bridge states.
 */
sealed class BridgeSealedBase
