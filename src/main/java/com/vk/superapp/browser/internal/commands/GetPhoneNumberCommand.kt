/*
 * Answers the mini app's phone-number request: if the PHONE permission is already held, it fetches
 * the signed number at once. Otherwise it shows an allow/deny bottom sheet whose button and cancel
 * listeners hold this command. The number and its sign go back through the bridge as a success
 * event, and a fetch error goes back as a failure.
 */
package com.vk.superapp.browser.internal.commands

import app.account.AccountSignedResponse
import androidx.fragment.app.Fragment
import com.vk.superapp.base.js.bridge.VkUiPermissionsHandler
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxAction
import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxType
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import icons.IconResources
import model.BottomSheet
import org.json.JSONObject
import strings.StringRes

internal class GetPhoneNumberCommand(
    // Attached fragment
    private val fragment: Fragment
) : BaseCommand() {

    /**
     * Set by execute before any fetch, because the fetch reads it later, possibly after the sheet
     * is answered; null data gives 0.
     */
    private var requestId: Long = 0

    override fun execute(data: String?) {
        requestId = data?.toLong() ?: 0L

        // Without an attached activity the call ends and no event is sent to the mini app.
        val activity = fragment.activity ?: return

        val permissionHandler = getPermissionsHandler()
        if (permissionHandler?.hasPermission(VkUiPermissionsHandler.Permissions.PHONE) == true) {
            requestPhoneNumber()
            return
        }

        val bridge = getBridge()
        // This check runs only when the permission is missing, so a held permission is still
        // answered on an inactive screen.
        if (bridge != null && bridge.isScreenInactive()) {
            bridge.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER, VkAppsErrors.Client.INACTIVE_SCREEN)
            return
        }

        SuperappBridges.superappUiRouter.showBottomSheet(
            BottomSheet.Builder()
                .setIconRes(IconResources.phoneIcon)
                .setTitle(activity.getString(StringRes.phoneRequestTitle))
                .setMessage(activity.getString(StringRes.phoneRequestMessage))
                .setPrimaryButton(activity.getString(StringRes.phoneRequestAllow), AvatarComposable(this))
                .setSecondaryButton(activity.getString(StringRes.phoneRequestDeny), SubtitleStyle(this))
                .setCancelListener(PhoneNumberCancelListener(this))
                .build()
        )

        // Records that the sheet was shown; a missing analytics object skips this.
        getAnalytics()?.trackSettingsBoxAction(MiniAppSettingsBoxType.SETTINGS_BOX_GET_PHONE, MiniAppSettingsBoxAction.SHOW)
    }

    private fun onPhoneNumberLoaded(result: AccountSignedResponse) {
        getBridge()?.sendEventSuccess(JsApiMethodType.GET_PHONE_NUMBER, JSONObject().apply {
            // The success payload pairs the sign with the phone number.
            put("sign", result.sign)
            put("phone_number", result.data)
        })
    }

    private fun onPhoneNumberError(e: Throwable) {
        getBridge()?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER, e)
    }

    private fun requestPhoneNumber() {
        // The subscription goes into the command's disposables; when there are none, it is not
        // stored.
        getDisposables()?.b(
            SuperappBridges.superappApi.getAccount().getPhoneNumber(requestId)
            .subscribe({ onPhoneNumberLoaded(it) }) { this@GetPhoneNumberCommand.onPhoneNumberError(it) }
        )
    }

    companion object {
        /**
         * Lets code outside the class start the private fetch for a given command, using the
         * requestId that command stored.
         */
        @JvmStatic
        fun requestPhoneNumberStatic(command: GetPhoneNumberCommand) {
            command.requestPhoneNumber()
        }
    }

}
