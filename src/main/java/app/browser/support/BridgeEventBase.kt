/*
 * Sealed base for bridge events, carrying an id, a name and sticky and silent flags.
 */
package app.browser.support

sealed class BridgeEventBase(
    val id: Long,
    val name: String,
    val sticky: Boolean,
    val silent: Boolean
) : BridgeSealedBase()
