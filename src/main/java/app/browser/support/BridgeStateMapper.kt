/*
 * Holds one shared RxBus of bridge states and maps auth OpenEvent to RelatedPinCodeChangedEvent
 * and CloseEvent to UiClosedEvent.
 */
package app.browser.support

import app.authevents.AuthErrorChecks
import app.authevents.CloseEvent
import app.authevents.OpenEvent
import com.vk.rx.RxBus

internal val relay = RxBus<BridgeSealedBase>()

internal fun AuthErrorChecks.mapState(): BridgeSealedBase = when (this) {
    is OpenEvent -> RelatedPinCodeChangedEvent
    is CloseEvent -> UiClosedEvent
}

internal object BridgeStateMapper {
    /**
     * Each read returns the single file-level bus, so every caller shares the same stream.
     */
    val relay get() = app.browser.support.relay
}
