/*
 * Turns callbacks from many auth screens into named tracker events. The class implements ten
 * listener and analytics interfaces, and each method, overrides and the four extra public methods
 * alike, makes exactly one tracker.track call. Events without details pass null as the parameter
 * map, and the others pass string maps with Booleans sent as "true" or "false". The injected
 * tracker is the only state, and the methods can be called in any order.
 */
package app.analytics.mail

import auth.events2.AuthScreenListener
import bindflow.BindFlowAnalytics
import auth.bindflow.BindFlowListener
import blockacc.BlockAccAnalytics
import com.vk.mail.auth.impl.core.analytics.client.BindType
import com.vk.mail.auth.impl.core.analytics.client.ScreenTo
import app.analytics.EventTracker
import mailacclist.MailAccListAnalytics
import maildiv.MailDivAnalytics
import app.auth.callback.OAuthCallback
import ru.pelraro.authorizationsdk.feature.password.presentation.PasswordAnalytics
import vkidacclist.VkIdAccListAnalytics
import whitepromo.WhitePromoAnalytics

class MailAuthAnalytics(
    private val tracker: EventTracker,
) : MailAccListAnalytics,
    AuthScreenListener,
    BindFlowAnalytics,
    MailDivAnalytics,
    BlockAccAnalytics,
    PasswordAnalytics,
    OAuthCallback,
    WhitePromoAnalytics,
    VkIdAccListAnalytics,
    BindFlowListener {

    override fun sendWhitePromoOpen() {
        tracker.track("white_promo_open", null)
    }

    fun sendJaldeVanButtonTap() {
        tracker.track("vkid_auth_button_tap", null)
    }

    override fun sendMailAccListOpen() {
        tracker.track("mail_acc_list_open", null)
    }

    /**
     * Sends enter_password_scr_open with bind_flow as "true" or "false". The two-argument onResult
     * below sends the same key plus the result.
     */
    override fun onFinished(isBindFlow: Boolean) {
        tracker.track(
            "enter_password_scr_open",
            mapOf("bind_flow" to isBindFlow.toString()),
        )
    }

    override fun onResult(isBindFlow: Boolean, result: String) {
        tracker.track(
            "enter_password_scr_res",
            mapOf("bind_flow" to isBindFlow.toString(), "result" to result),
        )
    }

    override fun sendBindEmailOpen() {
        tracker.track("bind_email_open", null)
    }

    override fun sendEnterEmailBindResult(result: String) {
        tracker.track(
            "enter_email_bind_result",
            mapOf("result" to result),
        )
    }

    /**
     * This single-argument overload comes from a different interface than the two-argument one
     * above and sends the phone screen result with no bind_flow key.
     */
    override fun onResult(result: String) {
        tracker.track(
            "enter_phone_scr_res",
            mapOf("result" to result),
        )
    }

    override fun sendVkIdAccListResult(result: String) {
        tracker.track(
            "vk_id_acc_list_res",
            mapOf("result" to result),
        )
    }

    override fun sendBlockAccOpen() {
        tracker.track("block_acc_open", null)
    }

    /**
     * onCancel is mapped to the disallowed-2FA screen open event, with no parameters.
     */
    override fun onCancel() {
        tracker.track("disallowed_2fa_scr_open", null)
    }

    override fun sendDisallowed2faResult(result: String) {
        tracker.track(
            "disallowed_2fa_scr_res",
            mapOf("result" to result),
        )
    }

    override fun sendBindEmailResult(result: String) {
        tracker.track(
            "bind_email_res",
            mapOf("result" to result),
        )
    }

    override fun sendWhitePromoResult(result: String) {
        tracker.track(
            "white_promo_res",
            mapOf("result" to result),
        )
    }

    /**
     * onClosed is mapped to the phone screen open event.
     */
    override fun onClosed() {
        tracker.track("enter_phone_scr_open", null)
    }

    fun sendMailAuthSuccess(
        bindType: BindType,
        hasSoftVkid: Boolean = false,
    ) {
        // For example, WHITE with hasSoftVkid true gives auth_by_gray_link and WHITE with false
        // gives auth_by_mail. NONE always gives auth_by_gray_link and ignores hasSoftVkid.
        val eventType = when (bindType) {
            BindType.WHITE -> if (hasSoftVkid) "auth_by_gray_link" else "auth_by_mail"
            BindType.NONE -> "auth_by_gray_link"
        }
        tracker.track(
            "mail_auth_success",
            mapOf("event_type" to eventType),
        )
    }

    fun sendMailAuthBindType(
        bindType: BindType,
        hasSoftVkid: Boolean = false,
        isPromo: Boolean = false,
    ) {
        // WHITE picks by hasSoftVkid and ignores isPromo, while NONE picks by isPromo and ignores
        // hasSoftVkid. For example, NONE with hasSoftVkid true and isPromo true gives
        // promo_mail_white_bind, and soft_vkid is still sent as "true".
        val flowSource = when (bindType) {
            BindType.WHITE -> if (hasSoftVkid) "mail_bunches_soft_flow" else "mail_bunches_flow"
            BindType.NONE -> if (isPromo) "promo_mail_white_bind" else "mail_pass_redirect"
        }
        // bind_type is taken from bindType.value.
        tracker.track(
            "mail_auth_bind_type",
            mapOf(
                "bind_type" to bindType.value,
                "soft_vkid" to hasSoftVkid.toString(),
                "flow_source" to flowSource,
            ),
        )
    }

    /**
     * Always sends event_type auth_by_mail, while sendMailAuthSuccess derives it from the bind
     * type.
     */
    fun sendJaldeVanSuccess() {
        tracker.track(
            "vkid_auth_success",
            mapOf("event_type" to "auth_by_mail"),
        )
    }

    /**
     * The target screen's value string is sent under screen_to.
     */
    override fun onScreen(screenTo: ScreenTo) {
        tracker.track(
            "vkid_auth_screen_proceed",
            mapOf("screen_to" to screenTo.value),
        )
    }

    override fun sendEnterEmailBindOpen() {
        tracker.track("enter_email_bind_open", null)
    }

    override fun sendMailAccListResult(result: String) {
        tracker.track(
            "mail_acc_list_res",
            mapOf("result" to result),
        )
    }

    /**
     * onClose is mapped to the mail_div_open event.
     */
    override fun onClose() {
        tracker.track("mail_div_open", null)
    }

    override fun sendVkIdAccListOpen() {
        tracker.track("vk_id_acc_list_open", null)
    }

    override fun sendMailDivResult(result: String) {
        tracker.track(
            "mail_div_result",
            mapOf("result" to result),
        )
    }

    override fun sendBlockAccResult(result: String) {
        tracker.track(
            "block_acc_res",
            mapOf("result" to result),
        )
    }

}
