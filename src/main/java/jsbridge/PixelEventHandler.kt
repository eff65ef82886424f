/*
 * Sends conversion hits and retargeting pixels requested from the JS bridge to the superapp pixel
 * API and reports each outcome under its request id. Both entry points follow one order: require a
 * presenter with a view, build the params from the presenter's url and start time, subscribe, then
 * hand the subscription to that presenter. A missing view or a false reply becomes invalidParams,
 * an exception while building becomes exception, and a stream error is forwarded with its
 * throwable.
 */
package jsbridge

import app.fenlevio.JsErrorEventSender
import app.fenlevio.JsEventSender
import com.vk.superapp.api.contract.PixelParamsApi
import com.vk.superapp.base.js.bridge.ClientErrors
import com.vk.superapp.base.js.bridge.JsBridgePresenter
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.common.js.bridge.api.events.ConversionHit
import com.vk.superapp.common.js.bridge.api.events.RetargetingPixel
import io.reactivex.rxjava3.core.Observable
import kotlin.reflect.KProperty0

class PixelEventHandler(
    private var presenter: KProperty0<JsBridgePresenter?>,
    private val successEventSender: JsEventSender,
    private val errorEventSender: JsErrorEventSender
) {

    fun sendConversionHit(parameters: ConversionHit.Parameters) {
        val currentPresenter = presenter()
        // Checked first so nothing is built or sent when there is no view to tie the subscription
        // to.
        if (currentPresenter?.view == null) {
            errorEventSender.sendConversionErrorResult(ClientErrors.invalidParams(parameters.requestId))
            return
        }
        // The try covers only building the observable; errors emitted later reach
        // onConversionHitError instead.
        val observable = try {
            val pixelParams = createBasePixelParams(parameters.pixelCode)
            val params = PixelParamsApi.ConversionHitParams(pixelParams, parameters.conversionEvent, parameters.conversionValue)
            SuperappBridges.superappApi.pixelParams.sendConversionHit(params)
        } catch (e: Throwable) {
            errorEventSender.sendConversionErrorResult(ClientErrors.exception(parameters.requestId))
            return
        }
        val request = observable
            .subscribe(
                { success -> onConversionHitSuccess(parameters, success) },
                { error -> onConversionHitError(parameters, error) }
            )
        // Uses the presenter read at the top, the one that passed the view check, even if the
        // property now points elsewhere.
        currentPresenter.addDisposable(request)
    }

    fun sendRetargetingPixel(parameters: RetargetingPixel.Parameters) {
        val currentPresenter = presenter()
        if (currentPresenter?.view == null) {
            errorEventSender.sendRetargetingErrorResult(ClientErrors.invalidParams(parameters.requestId))
            return
        }
        val observable = try {
            buildRetargetingObservable(parameters)
        } catch (e: Throwable) {
            errorEventSender.sendRetargetingErrorResult(ClientErrors.exception(parameters.requestId))
            return
        }
        val request = observable
            .subscribe(
                { success -> onRetargetingSuccess(parameters, success) },
                { error -> onRetargetingError(parameters, error) }
            )
        currentPresenter.addDisposable(request)
    }

    private fun onRetargetingSuccess(parameters: RetargetingPixel.Parameters, success: Boolean) {
        // Only a true reply counts as success; false is reported as invalid params rather than as
        // an error with a throwable.
        if (success) {
            successEventSender.sendRetargetingPixel(success, parameters.requestId)
        } else {
            errorEventSender.sendRetargetingErrorResult(ClientErrors.invalidParams(parameters.requestId))
        }
    }

    private fun onRetargetingError(parameters: RetargetingPixel.Parameters, error: Throwable) {
        errorEventSender.sendRetargetingError(error, parameters.requestId)
    }

    private fun onConversionHitSuccess(parameters: ConversionHit.Parameters, success: Boolean) {
        if (success) {
            successEventSender.sendConversionHit(success, parameters.requestId)
        } else {
            errorEventSender.sendConversionErrorResult(ClientErrors.invalidParams(parameters.requestId))
        }
    }

    private fun onConversionHitError(parameters: ConversionHit.Parameters, error: Throwable) {
        errorEventSender.sendConversionError(error, parameters.requestId)
    }

    // Falls back to the installed app's url when the presenter has none.
    private fun createBasePixelParams(pixelCode: String?): PixelParamsApi.BasePixelParams {
        // Each presenter() call reads the property afresh; with no presenter, both url and start
        // time are null.
        val url = presenter()?.url ?: presenter()?.installedApp?.url()
        return PixelParamsApi.BasePixelParams(pixelCode, url, presenter()?.startTime)
    }

    private fun buildRetargetingObservable(parameters: RetargetingPixel.Parameters): Observable<Boolean> {
        val pixelParams = createBasePixelParams(parameters.pixelCode)
        // A null event becomes an empty string, and the two ids are converted with toLong when
        // present while a null stays null.
        val params = PixelParamsApi.RetargetingHitParams(pixelParams,
            parameters.event ?: "",
            parameters.targetGroupId?.toLong(),
            parameters.priceListId?.toLong(),
            parameters.productsEvent,
            parameters.productsParams)
        return SuperappBridges.superappApi.pixelParams.sendRetargetingHit(params)
    }
}
