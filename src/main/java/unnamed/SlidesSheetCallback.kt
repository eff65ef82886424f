/*
 * Turns auth dialog callbacks into slides sheet responses sent through the given
 * JsCommonDelegateImpl.
 */
package unnamed

import app.authevents.AuthDialogListener
import com.vk.superapp.common.js.bridge.api.events.ShowSlidesSheet

class SlidesSheetCallback internal constructor(
    private val delegate: JsCommonDelegateImpl,
) : AuthDialogListener {
    /**
     * A selection is reported with the REJECT action together with selectedSlides, while dismissal
     * maps to CANCEL and finishing to CONFIRM.
     */
    override fun onSelected(selectedSlides: Int) =
        JsCommonDelegateImpl.sendSlidesSheetResponseWithSlide(delegate, ShowSlidesSheet.Response.Data.Action.REJECT, selectedSlides)

    override fun onDismiss() =
        JsCommonDelegateImpl.sendSlidesSheetResponse(delegate, ShowSlidesSheet.Response.Data.Action.CANCEL)

    override fun onFinish() =
        JsCommonDelegateImpl.sendSlidesSheetResponse(delegate, ShowSlidesSheet.Response.Data.Action.CONFIRM)
}
