/*
 * Implements the phone actualization router. actualizePhone hands off to the superapp UI router,
 * whose success and fail callbacks only write log lines. createActualizationSingle shows a phone
 * actualization screen and completes a Single from a fragment result. showBottomSheet registers
 * the result listener, then shows a Lego modal or a bottom sheet. onBottomSheetResult emits the
 * event and removes the listener, and disposing the Single removes it too. checkStatus answers
 * Skipped at once, and openActualization throws.
 */
package phone.actualization

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import app.util.AuthLogger
import com.vk.dto.common.id.UserId
import com.vk.phoneactualization.api.domain.PhoneActualizationDomain
import com.vk.phoneactualization.api.domain.PhoneActualizationEvent
import com.vk.phoneactualization.api.domain.PhoneActualizationStatus
import com.vk.phoneactualization.api.router.PhoneActualizationRouter
import com.vk.phoneactualization.impl.presentation.PhoneActualizationBottomSheet
import com.vk.phoneactualization.impl.presentation.PhoneActualizationLegoModal
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.ext.toDialog
import com.vk.superapp.utils.wrapWithSakTheme
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import lego.screen.LegoScreenGate

class PhoneActualizationRouterImpl internal constructor(
    private val entryPoint: PhoneActualizationDomain,
) : PhoneActualizationRouter {
    override fun actualizePhone(context: Context, accessToken: String) {
        // The params map always carries the same flow_service value for this flow.
        SuperappBridges.superappUiRouter.openPhoneActualization(
            context = context,
            token = accessToken,
            onSuccess = ::onPhoneChanged,
            onFail = ::onPhoneUnchanged,
            params = mapOf("flow_service" to "silent_auth_actual_phone"),
        )
    }

    override fun createActualizationSingle(
        phone: String,
        accessToken: String,
        userId: UserId,
        context: Context,
    ): Single<PhoneActualizationEvent> = Single.create {
        // this is the router instance, passed so showBottomSheet can fall back to
        // entryPoint.activity, and it is the Single's emitter.
        showBottomSheet(context, this, phone, accessToken, userId, it)
    }

    /** The check is a VK API call, and there is no VK API behind this build: nothing to actualize. */
    override fun checkStatus(phone: String, accessToken: String, userId: UserId): Single<PhoneActualizationStatus> =
        Single.just(PhoneActualizationStatus.Skipped)

    override fun openActualization(context: Context, trackingHash: String) {
        throw UnsupportedOperationException("no VK API behind this stand-in")
    }

    private fun onPhoneChanged(it: String) {
        AuthLogger.info("[PhoneActualizationRouterImpl] phone changed successfuly]")
    }

    private fun onPhoneUnchanged() {
        AuthLogger.error("[PhoneActualizationRouterImpl] phone didn't changed]")
    }

    private fun showBottomSheet(
        context: Context,
        router: PhoneActualizationRouterImpl,
        phone: String,
        accessToken: String,
        userId: UserId,
        emitter: SingleEmitter<PhoneActualizationEvent>,
    ) {
        // The context is used when it is a FragmentActivity; otherwise the domain's activity is
        // tried.
        val activity = context as? FragmentActivity ?: router.entryPoint.activity
        // With no usable activity the Single still completes, with Skipped, and nothing is shown.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            emitter.onSuccess(PhoneActualizationEvent.Skipped)
        } else {
            val fm = activity.supportFragmentManager
            // The listener is registered before anything is shown, so a result cannot arrive
            // unheard. Binding it to the activity lifecycle removes it when the activity is
            // destroyed, and a new registration under RESULT_KEY replaces any earlier one.
            fm.setFragmentResultListener(
                RESULT_KEY,
                activity,
                FragmentResultListener { requestKey, result ->
                    onBottomSheetResult(emitter, accessToken, fm, requestKey, result)
                },
            )
            // Disposing the subscription removes the listener, so a later result is not sent to a
            // finished emitter.
            emitter.setCancellable { clearResultListener(fm) }
            // If a sheet with this tag is already attached, no second one is shown, and the
            // listener just registered waits for that sheet's result.
            if (fm.findFragmentByTag(BOTTOM_SHEET_TAG) == null) {
                val themedAc = activity.wrapWithSakTheme()
                // Visibility of the Lego screen is checked on the themed context, and that check
                // decides between the Lego modal and the builder-made bottom sheet.
                if (LegoScreenGate.isLegoVisible(themedAc)) {
                    PhoneActualizationLegoModal(
                        themedAc,
                        activity,
                        phone,
                        accessToken,
                        userId,
                    ).show()
                } else {
                    PhoneActualizationBottomSheet
                        .Builder(activity)
                        .phone(phone)
                        .accessToken(accessToken)
                        .userId(userId)
                        .toDialog()
                        .build()
                        .show(activity.supportFragmentManager, BOTTOM_SHEET_TAG)
                }
            }
        }
    }

    private fun onBottomSheetResult(
        emitter: SingleEmitter<PhoneActualizationEvent>,
        accessToken: String,
        fm: FragmentManager,
        resultKey: String,
        result: Bundle,
    ) {
        // The result type is read with Bundle.getInt, which gives 0 when the key is absent. The
        // same access token is passed as the renewed one.
        if (!emitter.isDisposed) {
            emitter.onSuccess(
                PhoneActualizationEvent.Result.fromResultType(
                    resultType = result.getInt(KEY_RESULT_TYPE),
                    renewedAccessToken = accessToken,
                ),
            )
        }
        // The listener is cleared whether or not an event was emitted, so each subscription
        // handles at most one result.
        clearResultListener(fm)
    }

    private fun clearResultListener(fm: FragmentManager) {
        fm.clearFragmentResultListener(RESULT_KEY)
    }

    /**
     * BOTTOM_SHEET_TAG is used both to look up and to show the sheet, and RESULT_KEY and
     * KEY_RESULT_TYPE are the request key and bundle key the listener reads.
     */
    private companion object {
        const val BOTTOM_SHEET_TAG: String = "PhoneActualizationBottomSheet"
        const val RESULT_KEY: String = "req_PhoneActualizationBottomSheet"
        const val KEY_RESULT_TYPE: String = "result_type"
    }
}
