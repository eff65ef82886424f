/*
 * Outcome events of a share, which ShareController receives over RxBus.
 */
package app.share

sealed class ShareEvent {

    class Success: ShareEvent()
    class Failure: ShareEvent()
}
