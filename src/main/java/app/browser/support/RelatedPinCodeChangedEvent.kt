/*
 * Stateless singleton bridge event: data object equality, fixed toString name.
 */
package app.browser.support

data object RelatedPinCodeChangedEvent : BridgeSealedBase() {

    override fun toString() = "VkUiRelatedPinCodeChangedEvent"
}
