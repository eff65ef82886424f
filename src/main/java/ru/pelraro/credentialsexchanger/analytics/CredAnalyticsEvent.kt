package ru.pelraro.credentialsexchanger.analytics

import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import ru.pelraro.credentialsexchanger.data.entity.JaldeVanSource

/**
 * Analytics events of the credentials exchanger: an event name with its string parameters.
 */
sealed class CredAnalyticsEvent(
    val name: String,
    val params: Map<String, String> = emptyMap(),
) {
    enum class Status(val value: String) { OK("ok"), FAIL("fail") }

    enum class BindAction(val value: String) { BIND_OTHER("bind_other"), BIND_NEW("bind_new") }

    class CredsRequestFailedEvent(url: String, code: String, codeNumber: String) : CredAnalyticsEvent(
        "creds_request_failed", mapOf("url" to url, "code" to code, "code_number" to codeNumber)
    )

    class Oauth2VkRequestEvent(
        status: Status,
        source: JaldeVanSource,
        vkAuthType: CredentialsExchanger.SocialBindType,
        isVkRestoreEnabled: Boolean,
    ) : CredAnalyticsEvent(
        "oauth2_vk_request",
        mapOf(
            "status" to status.value,
            "source" to source.name,
            "type" to vkAuthType.value,
            "restore" to isVkRestoreEnabled.toString(),
        )
    )

    class BindInitRequestEvent(status: Status) :
        CredAnalyticsEvent("bind_init_request", mapOf("status" to status.value))

    class BindEmailViewEvent(type: String) : CredAnalyticsEvent("bind_email_view", mapOf("type" to type))

    class BindEmailBackEvent(type: String) : CredAnalyticsEvent("bind_email_back", mapOf("type" to type))

    class BindEmailActionEvent(action: BindAction, type: String) :
        CredAnalyticsEvent("bind_email_action", mapOf("action" to action.value, "type" to type))

    class ChoiceFragmentViewEvent(type: String) : CredAnalyticsEvent("choice_view", mapOf("type" to type))

    class ChoiceActionEvent(action: BindAction, type: String) :
        CredAnalyticsEvent("choice_action", mapOf("action" to action.value, "type" to type))

    class ChoiceLoginEvent(type: String) : CredAnalyticsEvent("choice_login", mapOf("type" to type))

    class ChoiceSettingsEvent(type: String) : CredAnalyticsEvent("choice_settings", mapOf("type" to type))

    class ChoiceUnblockEvent(type: String) : CredAnalyticsEvent("choice_unblock", mapOf("type" to type))

    class ForceJaldeVanErrorEvent(reason: String) :
        CredAnalyticsEvent("force_vkid_error", mapOf("reason" to reason))

    class ForceJaldeVanOtherVkidChangeClickEvent : CredAnalyticsEvent("force_vkid_other_change_click")

    class ForceJaldeVanOtherVkidEmailClickEvent(loggedInEmail: String, otherVkidEmailList: List<String>) :
        CredAnalyticsEvent(
            "force_vkid_other_email_click",
            mapOf("logged_in_email" to loggedInEmail, "other_emails" to otherVkidEmailList.joinToString(","))
        )

    class EsiaAccountLimitErrorEvent : CredAnalyticsEvent("esia_account_limit_error")

    class EsiaAuthCancelEvent(screen: String) : CredAnalyticsEvent("esia_auth_cancel", mapOf("screen" to screen))

    class EsiaAuthFailedEvent(error: String) : CredAnalyticsEvent("esia_auth_failed", mapOf("error" to error))

    data object EsiaAuthSuccessEvent : CredAnalyticsEvent("esia_auth_success")

    data object EsiaWebViewInitErrorEvent : CredAnalyticsEvent("esia_webview_init_error")

    data object EsiaWebViewConfirmUpdateEvent : CredAnalyticsEvent("esia_webview_confirm_update")

    data object EsiaWebViewCancelUpdateEvent : CredAnalyticsEvent("esia_webview_cancel_update")
}
