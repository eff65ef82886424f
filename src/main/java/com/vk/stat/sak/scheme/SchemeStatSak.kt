package com.vk.stat.sak.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * The statistics scheme of the auth kit (SAK): the screens events are reported on and the items
 * each event carries. Instances are plain data turned into JSON by [SchemeGsonProvider].
 */
object SchemeStatSak {

    /** The screen an event happened on; sent as its lower-case name. */
    enum class EventScreen {
        @SerializedName("alert_auth_phone")
        ALERT_AUTH_PHONE,
        @SerializedName("alert_keys_not_supported")
        ALERT_KEYS_NOT_SUPPORTED,
        @SerializedName("alert_try_again")
        ALERT_TRY_AGAIN,
        @SerializedName("alert_user_blocked")
        ALERT_USER_BLOCKED,
        @SerializedName("alert_user_deleted")
        ALERT_USER_DELETED,
        @SerializedName("authorization_phone")
        AUTHORIZATION_PHONE,
        @SerializedName("auth_password")
        AUTH_PASSWORD,
        @SerializedName("auth_qr_code")
        AUTH_QR_CODE,
        @SerializedName("banned_account")
        BANNED_ACCOUNT,
        @SerializedName("blocked_email")
        BLOCKED_EMAIL,
        @SerializedName("captcha")
        CAPTCHA,
        @SerializedName("confirm_actual_phone_by_user")
        CONFIRM_ACTUAL_PHONE_BY_USER,
        @SerializedName("confirm_auth_failed")
        CONFIRM_AUTH_FAILED,
        @SerializedName("consent_screen")
        CONSENT_SCREEN,
        @SerializedName("contacting_support")
        CONTACTING_SUPPORT,
        @SerializedName("continue_auth_choice_bar")
        CONTINUE_AUTH_CHOICE_BAR,
        @SerializedName("device_code_ask_confirm")
        DEVICE_CODE_ASK_CONFIRM,
        @SerializedName("email_choice_bar")
        EMAIL_CHOICE_BAR,
        @SerializedName("email_verification")
        EMAIL_VERIFICATION,
        @SerializedName("entry_ask_confirm")
        ENTRY_ASK_CONFIRM,
        @SerializedName("external_invalid_profile")
        EXTERNAL_INVALID_PROFILE,
        @SerializedName("gray_link_mail_password")
        GRAY_LINK_MAIL_PASSWORD,
        @SerializedName("have_account_credentials")
        HAVE_ACCOUNT_CREDENTIALS,
        @SerializedName("have_account_support")
        HAVE_ACCOUNT_SUPPORT,
        @SerializedName("lk_password")
        LK_PASSWORD,
        @SerializedName("multi_acc_add_account")
        MULTI_ACC_ADD_ACCOUNT,
        @SerializedName("multi_acc_switcher")
        MULTI_ACC_SWITCHER,
        @SerializedName("nowhere")
        NOWHERE,
        @SerializedName("oauth_apple")
        OAUTH_APPLE,
        @SerializedName("oauth_esia")
        OAUTH_ESIA,
        @SerializedName("oauth_existing_account")
        OAUTH_EXISTING_ACCOUNT,
        @SerializedName("oauth_google")
        OAUTH_GOOGLE,
        @SerializedName("oauth_ok")
        OAUTH_OK,
        @SerializedName("oauth_registration_phone")
        OAUTH_REGISTRATION_PHONE,
        @SerializedName("oauth_sber")
        OAUTH_SBER,
        @SerializedName("oauth_yandex")
        OAUTH_YANDEX,
        @SerializedName("other")
        OTHER,
        @SerializedName("partial_expand_enter_password")
        PARTIAL_EXPAND_ENTER_PASSWORD,
        @SerializedName("partial_silent_expand_password")
        PARTIAL_SILENT_EXPAND_PASSWORD,
        @SerializedName("passport_restore")
        PASSPORT_RESTORE,
        @SerializedName("passwordless_auth_choice")
        PASSWORDLESS_AUTH_CHOICE,
        @SerializedName("passwordless_auth_promo")
        PASSWORDLESS_AUTH_PROMO,
        @SerializedName("password_cua")
        PASSWORD_CUA,
        @SerializedName("phone_2fa_verify")
        PHONE_2FA_VERIFY,
        @SerializedName("phone_change_account")
        PHONE_CHANGE_ACCOUNT,
        @SerializedName("primary_factor_choice")
        PRIMARY_FACTOR_CHOICE,
        @SerializedName("proceed_as_with_subprofile")
        PROCEED_AS_WITH_SUBPROFILE,
        @SerializedName("qr_code_ask_confirm")
        QR_CODE_ASK_CONFIRM,
        @SerializedName("registration_email")
        REGISTRATION_EMAIL,
        @SerializedName("registration_email_password")
        REGISTRATION_EMAIL_PASSWORD,
        @SerializedName("registration_existent_account")
        REGISTRATION_EXISTENT_ACCOUNT,
        @SerializedName("registration_existent_account_no_password")
        REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD,
        @SerializedName("registration_info_about_yourself")
        REGISTRATION_INFO_ABOUT_YOURSELF,
        @SerializedName("registration_info_about_yourself_add")
        REGISTRATION_INFO_ABOUT_YOURSELF_ADD,
        @SerializedName("registration_new_account")
        REGISTRATION_NEW_ACCOUNT,
        @SerializedName("registration_password")
        REGISTRATION_PASSWORD,
        @SerializedName("registration_password_add")
        REGISTRATION_PASSWORD_ADD,
        @SerializedName("registration_phone")
        REGISTRATION_PHONE,
        @SerializedName("restore_account")
        RESTORE_ACCOUNT,
        @SerializedName("restore_auth_mail")
        RESTORE_AUTH_MAIL,
        @SerializedName("restore_email_mail")
        RESTORE_EMAIL_MAIL,
        @SerializedName("silent_auth")
        SILENT_AUTH,
        @SerializedName("silent_auth_email")
        SILENT_AUTH_EMAIL,
        @SerializedName("silent_auth_existing_account")
        SILENT_AUTH_EXISTING_ACCOUNT,
        @SerializedName("silent_auth_loading")
        SILENT_AUTH_LOADING,
        @SerializedName("silent_auth_mail")
        SILENT_AUTH_MAIL,
        @SerializedName("silent_auth_provided_phone")
        SILENT_AUTH_PROVIDED_PHONE,
        @SerializedName("sms_inbox_checking")
        SMS_INBOX_CHECKING,
        @SerializedName("sms_inbox_error")
        SMS_INBOX_ERROR,
        @SerializedName("sms_process_cua")
        SMS_PROCESS_CUA,
        @SerializedName("start_mail")
        START_MAIL,
        @SerializedName("start_proceed_as")
        START_PROCEED_AS,
        @SerializedName("start_with_phone")
        START_WITH_PHONE,
        @SerializedName("switch_vkid_modal_window")
        SWITCH_VKID_MODAL_WINDOW,
        @SerializedName("unblock_protect_account")
        UNBLOCK_PROTECT_ACCOUNT,
        @SerializedName("verification_ask_number")
        VERIFICATION_ASK_NUMBER,
        @SerializedName("verification_busy_number")
        VERIFICATION_BUSY_NUMBER,
        @SerializedName("verification_enter_number")
        VERIFICATION_ENTER_NUMBER,
        @SerializedName("verification_loading")
        VERIFICATION_LOADING,
        @SerializedName("verification_passkey")
        VERIFICATION_PASSKEY,
        @SerializedName("verification_phone_verify")
        VERIFICATION_PHONE_VERIFY;

        class Serializer : JsonSerializer<EventScreen> {
            override fun serialize(src: EventScreen?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
                JsonPrimitive(src?.name?.lowercase())
        }
    }

    /** The answer "ok", sent as the number 1. */
    enum class BaseOkResponse(val value: Int) {
        OK(1);

        class Serializer : JsonSerializer<BaseOkResponse> {
            override fun serialize(src: BaseOkResponse?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
                JsonPrimitive(src?.value)
        }
    }

    /** How an error was shown. */
    enum class ErrorView {
        @SerializedName("alert")
        ALERT,
        @SerializedName("fullscreen")
        FULLSCREEN,
        @SerializedName("input")
        INPUT
    }

    /**
     * One event of the product: its id, time, screens and the payload [event].
     */
    data class EventProductMain(
        @SerializedName("id") val id: Int,
        @SerializedName("timestamp") val timestamp: String,
        @SerializedName("screen") val screen: EventScreen,
        @SerializedName("prev_event_id") val prevEventId: Int,
        @SerializedName("prev_nav_id") val prevNavId: Int,
        @SerializedName("type") val type: Type,
        @SerializedName("type_action") val typeAction: TypeAction?
    ) {
        /** The payload of an event. */
        interface b_2

        enum class Type {
            @SerializedName("type_action")
            TYPE_ACTION
        }

        companion object {
            fun create(
                refEventId: Int,
                timeUnixMs: String,
                refScreen: EventScreen,
                currentScreenId: Int,
                prevScreenId: Int,
                event: b_2
            ): EventProductMain = EventProductMain(
                id = refEventId,
                timestamp = timeUnixMs,
                screen = refScreen,
                prevEventId = currentScreenId,
                prevNavId = prevScreenId,
                type = Type.TYPE_ACTION,
                typeAction = event as? TypeAction
            )
        }
    }

    /** An action event: exactly one of its items is set, [type] tells which. */
    data class TypeAction(
        @SerializedName("type") val type: Type,
        @SerializedName("type_registration_item") val registrationItem: TypeRegistrationItem? = null,
        @SerializedName("type_error_shown_item") val errorShownItem: TypeErrorShownItem? = null,
        @SerializedName("type_vk_connect_navigation_item") val navigationItem: TypeVkConnectNavigationItem? = null,
        @SerializedName("type_debug_stats_item") val debugStatsItem: TypeDebugStatsItem? = null,
        @SerializedName("type_sak_sessions_event_item") val sessionItem: TypeSakSessionsEventItem? = null,
        @SerializedName("type_multiaccounts_item") val multiaccountsItem: TypeMultiaccountsItem? = null
    ) : EventProductMain.b_2 {

        enum class Type {
            @SerializedName("type_registration_item")
            TYPE_REGISTRATION_ITEM,
            @SerializedName("type_error_shown_item")
            TYPE_ERROR_SHOWN_ITEM,
            @SerializedName("type_vk_connect_navigation_item")
            TYPE_VK_CONNECT_NAVIGATION_ITEM,
            @SerializedName("type_debug_stats_item")
            TYPE_DEBUG_STATS_ITEM,
            @SerializedName("type_sak_sessions_event_item")
            TYPE_SAK_SESSIONS_EVENT_ITEM,
            @SerializedName("type_multiaccounts_item")
            TYPE_MULTIACCOUNTS_ITEM
        }

        companion object {
            fun create(item: TypeRegistrationItem) = TypeAction(Type.TYPE_REGISTRATION_ITEM, registrationItem = item)
            fun create(item: TypeErrorShownItem) = TypeAction(Type.TYPE_ERROR_SHOWN_ITEM, errorShownItem = item)
            fun create(item: TypeVkConnectNavigationItem) = TypeAction(Type.TYPE_VK_CONNECT_NAVIGATION_ITEM, navigationItem = item)
            fun create(item: TypeDebugStatsItem) = TypeAction(Type.TYPE_DEBUG_STATS_ITEM, debugStatsItem = item)
            fun create(item: TypeSakSessionsEventItem) = TypeAction(Type.TYPE_SAK_SESSIONS_EVENT_ITEM, sessionItem = item)
            fun create(item: TypeMultiaccountsItem) = TypeAction(Type.TYPE_MULTIACCOUNTS_ITEM, multiaccountsItem = item)
        }
    }

    /** A field of a registration event with its values. */
    data class RegistrationFieldItem(
        @SerializedName("name") val name: Name,
        @SerializedName("string_id") val stringId: String = "",
        @SerializedName("string_data") val stringData: String = "",
        @SerializedName("string_value") val stringValue: String? = null
    ) {
        val value: String? get() = stringValue

        enum class Name {
            @SerializedName("accounts_cnt")
            ACCOUNTS_CNT,
            @SerializedName("accounts_ids")
            ACCOUNTS_IDS,
            @SerializedName("alert")
            ALERT,
            @SerializedName("app")
            APP,
            @SerializedName("app_id")
            APP_ID,
            @SerializedName("auth_code_id")
            AUTH_CODE_ID,
            @SerializedName("auth_existing_account_open")
            AUTH_EXISTING_ACCOUNT_OPEN,
            @SerializedName("autologin_id")
            AUTOLOGIN_ID,
            @SerializedName("available_reg")
            AVAILABLE_REG,
            @SerializedName("backup")
            BACKUP,
            @SerializedName("block_reason")
            BLOCK_REASON,
            @SerializedName("call_reset")
            CALL_RESET,
            @SerializedName("can_enter_by_mail_pass")
            CAN_ENTER_BY_MAIL_PASS,
            @SerializedName("can_skip")
            CAN_SKIP,
            @SerializedName("captcha")
            CAPTCHA,
            @SerializedName("choosen_domain")
            CHOOSEN_DOMAIN,
            @SerializedName("contents_auths")
            CONTENTS_AUTHS,
            @SerializedName("deeplink")
            DEEPLINK,
            @SerializedName("ecosystem_push")
            ECOSYSTEM_PUSH,
            @SerializedName("email")
            EMAIL,
            @SerializedName("error_description")
            ERROR_DESCRIPTION,
            @SerializedName("event_duration")
            EVENT_DURATION,
            @SerializedName("external_accounts_showing")
            EXTERNAL_ACCOUNTS_SHOWING,
            @SerializedName("is_active_profile")
            IS_ACTIVE_PROFILE,
            @SerializedName("is_active_session")
            IS_ACTIVE_SESSION,
            @SerializedName("is_not_my_vkid_enable")
            IS_NOT_MY_VKID_ENABLE,
            @SerializedName("is_phone_linked")
            IS_PHONE_LINKED,
            @SerializedName("logout_reason")
            LOGOUT_REASON,
            @SerializedName("mail_device_id")
            MAIL_DEVICE_ID,
            @SerializedName("main_screen_type")
            MAIN_SCREEN_TYPE,
            @SerializedName("max_code")
            MAX_CODE,
            @SerializedName("max_messenger")
            MAX_MESSENGER,
            @SerializedName("oauth_apple")
            OAUTH_APPLE,
            @SerializedName("oauth_esia")
            OAUTH_ESIA,
            @SerializedName("oauth_google")
            OAUTH_GOOGLE,
            @SerializedName("oauth_name")
            OAUTH_NAME,
            @SerializedName("oauth_sber")
            OAUTH_SBER,
            @SerializedName("oauth_service")
            OAUTH_SERVICE,
            @SerializedName("oauth_vkid")
            OAUTH_VKID,
            @SerializedName("oauth_yandex")
            OAUTH_YANDEX,
            @SerializedName("official_messenger")
            OFFICIAL_MESSENGER,
            @SerializedName("passkey")
            PASSKEY,
            @SerializedName("password")
            PASSWORD,
            @SerializedName("password_verify")
            PASSWORD_VERIFY,
            @SerializedName("phone_country")
            PHONE_COUNTRY,
            @SerializedName("phone_number")
            PHONE_NUMBER,
            @SerializedName("profile_type")
            PROFILE_TYPE,
            @SerializedName("qr_code_id")
            QR_CODE_ID,
            @SerializedName("reason")
            REASON,
            @SerializedName("redirect_reason")
            REDIRECT_REASON,
            @SerializedName("reg_flow")
            REG_FLOW,
            @SerializedName("reg_source")
            REG_SOURCE,
            @SerializedName("reserve_code")
            RESERVE_CODE,
            @SerializedName("restore_reason")
            RESTORE_REASON,
            @SerializedName("screen_type")
            SCREEN_TYPE,
            @SerializedName("select_country_name")
            SELECT_COUNTRY_NAME,
            @SerializedName("sms")
            SMS,
            @SerializedName("sms_code")
            SMS_CODE,
            @SerializedName("source")
            SOURCE,
            @SerializedName("to_switcher_from")
            TO_SWITCHER_FROM,
            @SerializedName("validation_factor_flow")
            VALIDATION_FACTOR_FLOW,
            @SerializedName("verification_factor_number")
            VERIFICATION_FACTOR_NUMBER,
            @SerializedName("verification_flow")
            VERIFICATION_FLOW;
        }
    }

    /** A step of the registration or auth funnel. */
    data class TypeRegistrationItem(
        @SerializedName("event_type") val eventType: EventType,
        @SerializedName("fields") val fields: List<RegistrationFieldItem>? = null,
        @SerializedName("error") val error: String? = null
    ) {
        enum class EventType {
            @SerializedName("account_was_added_to_multiacc_with_auth")
            ACCOUNT_WAS_ADDED_TO_MULTIACC_WITH_AUTH,
            @SerializedName("agree_actual_phone_tap")
            AGREE_ACTUAL_PHONE_TAP,
            @SerializedName("alert_no_available_factors")
            ALERT_NO_AVAILABLE_FACTORS,
            @SerializedName("auth_by_autologin")
            AUTH_BY_AUTOLOGIN,
            @SerializedName("auth_by_button")
            AUTH_BY_BUTTON,
            @SerializedName("auth_by_ecosystem_push")
            AUTH_BY_ECOSYSTEM_PUSH,
            @SerializedName("auth_by_email")
            AUTH_BY_EMAIL,
            @SerializedName("auth_by_gray_link")
            AUTH_BY_GRAY_LINK,
            @SerializedName("auth_by_login")
            AUTH_BY_LOGIN,
            @SerializedName("auth_by_max")
            AUTH_BY_MAX,
            @SerializedName("auth_by_max_code")
            AUTH_BY_MAX_CODE,
            @SerializedName("auth_by_oauth")
            AUTH_BY_OAUTH,
            @SerializedName("auth_by_passkey")
            AUTH_BY_PASSKEY,
            @SerializedName("auth_by_phone")
            AUTH_BY_PHONE,
            @SerializedName("auth_by_qr_code")
            AUTH_BY_QR_CODE,
            @SerializedName("auth_by_unknown")
            AUTH_BY_UNKNOWN,
            @SerializedName("auth_by_vkid")
            AUTH_BY_VKID,
            @SerializedName("auth_by_vkme")
            AUTH_BY_VKME,
            @SerializedName("auth_by_white_link")
            AUTH_BY_WHITE_LINK,
            @SerializedName("auth_fast_silent")
            AUTH_FAST_SILENT,
            @SerializedName("auth_saved_start")
            AUTH_SAVED_START,
            @SerializedName("auth_silent")
            AUTH_SILENT,
            @SerializedName("auth_start")
            AUTH_START,
            @SerializedName("auth_to_browser_success")
            AUTH_TO_BROWSER_SUCCESS,
            @SerializedName("change_actual_phone_tap")
            CHANGE_ACTUAL_PHONE_TAP,
            @SerializedName("choose_domain_tap")
            CHOOSE_DOMAIN_TAP,
            @SerializedName("choose_my_account_tap")
            CHOOSE_MY_ACCOUNT_TAP,
            @SerializedName("choose_registration_tap")
            CHOOSE_REGISTRATION_TAP,
            @SerializedName("choose_restore")
            CHOOSE_RESTORE,
            @SerializedName("common_server_error")
            COMMON_SERVER_ERROR,
            @SerializedName("confirm_actual_phone_by_user_close_tap")
            CONFIRM_ACTUAL_PHONE_BY_USER_CLOSE_TAP,
            @SerializedName("continue_tap")
            CONTINUE_TAP,
            @SerializedName("drop_account_tap")
            DROP_ACCOUNT_TAP,
            @SerializedName("email_2fa_error")
            EMAIL_2FA_ERROR,
            @SerializedName("email_blocked_error")
            EMAIL_BLOCKED_ERROR,
            @SerializedName("email_error")
            EMAIL_ERROR,
            @SerializedName("email_need_password_change")
            EMAIL_NEED_PASSWORD_CHANGE,
            @SerializedName("enter_password_mail_limit_error")
            ENTER_PASSWORD_MAIL_LIMIT_ERROR,
            @SerializedName("entry_link_rejected")
            ENTRY_LINK_REJECTED,
            @SerializedName("entry_modal_not_shown")
            ENTRY_MODAL_NOT_SHOWN,
            @SerializedName("entry_modal_shown")
            ENTRY_MODAL_SHOWN,
            @SerializedName("error_email_already_linked")
            ERROR_EMAIL_ALREADY_LINKED,
            @SerializedName("existing_phone_number")
            EXISTING_PHONE_NUMBER,
            @SerializedName("external_link_miniapp_open")
            EXTERNAL_LINK_MINIAPP_OPEN,
            @SerializedName("external_link_miniapp_success_return")
            EXTERNAL_LINK_MINIAPP_SUCCESS_RETURN,
            @SerializedName("fast_silent_token_provided_authorization")
            FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION,
            @SerializedName("forgot_password")
            FORGOT_PASSWORD,
            @SerializedName("full_logout")
            FULL_LOGOUT,
            @SerializedName("incorrect_email")
            INCORRECT_EMAIL,
            @SerializedName("incorrect_password")
            INCORRECT_PASSWORD,
            @SerializedName("incorrect_phone_number")
            INCORRECT_PHONE_NUMBER,
            @SerializedName("input_email_interaction")
            INPUT_EMAIL_INTERACTION,
            @SerializedName("input_number_interaction")
            INPUT_NUMBER_INTERACTION,
            @SerializedName("input_phone")
            INPUT_PHONE,
            @SerializedName("mail_restore_start")
            MAIL_RESTORE_START,
            @SerializedName("message_app_open")
            MESSAGE_APP_OPEN,
            @SerializedName("message_app_open_error")
            MESSAGE_APP_OPEN_ERROR,
            @SerializedName("migrate_from_gmail")
            MIGRATE_FROM_GMAIL,
            @SerializedName("multiacc_add_another_account_tap")
            MULTIACC_ADD_ANOTHER_ACCOUNT_TAP,
            @SerializedName("multi_acc_add_account")
            MULTI_ACC_ADD_ACCOUNT,
            @SerializedName("multi_acc_add_account_tap")
            MULTI_ACC_ADD_ACCOUNT_TAP,
            @SerializedName("no_access_to_phone_tap")
            NO_ACCESS_TO_PHONE_TAP,
            @SerializedName("oauth_button_tap")
            OAUTH_BUTTON_TAP,
            @SerializedName("phone_reuse_requested")
            PHONE_REUSE_REQUESTED,
            @SerializedName("phone_success_verification")
            PHONE_SUCCESS_VERIFICATION,
            @SerializedName("redirect_mail_restore")
            REDIRECT_MAIL_RESTORE,
            @SerializedName("redirect_to_mail_auth")
            REDIRECT_TO_MAIL_AUTH,
            @SerializedName("registration")
            REGISTRATION,
            @SerializedName("registration_mail_start")
            REGISTRATION_MAIL_START,
            @SerializedName("registration_start")
            REGISTRATION_START,
            @SerializedName("restore_auth_start")
            RESTORE_AUTH_START,
            @SerializedName("screen_loading_failed")
            SCREEN_LOADING_FAILED,
            @SerializedName("screen_proceed")
            SCREEN_PROCEED,
            @SerializedName("send_sms_tap")
            SEND_SMS_TAP,
            @SerializedName("silent_token_provided_authorization")
            SILENT_TOKEN_PROVIDED_AUTHORIZATION,
            @SerializedName("silent_token_provided_registration")
            SILENT_TOKEN_PROVIDED_REGISTRATION,
            @SerializedName("sms_inbox_fatal_error")
            SMS_INBOX_FATAL_ERROR,
            @SerializedName("sms_inbox_incorrect_phone_error")
            SMS_INBOX_INCORRECT_PHONE_ERROR,
            @SerializedName("sms_inbox_incorrect_text_error")
            SMS_INBOX_INCORRECT_TEXT_ERROR,
            @SerializedName("sms_inbox_timeout_error")
            SMS_INBOX_TIMEOUT_ERROR,
            @SerializedName("start_auth_by_gray_link")
            START_AUTH_BY_GRAY_LINK,
            @SerializedName("switch_from_account")
            SWITCH_FROM_ACCOUNT,
            @SerializedName("switch_to_account")
            SWITCH_TO_ACCOUNT,
            @SerializedName("verify_again_tap")
            VERIFY_AGAIN_TAP,
            @SerializedName("verify_by_another_way_tap")
            VERIFY_BY_ANOTHER_WAY_TAP;
        }
    }

    /** A switch between the accounts of a multi-account set. */
    data class TypeMultiaccountsItem(
        @SerializedName("event_type") val eventType: EventType,
        @SerializedName("fields") val fields: List<RegistrationFieldItem>? = null
    ) {
        enum class EventType {
            @SerializedName("switch")
            SWITCH,
            @SerializedName("switch_add_auth")
            SWITCH_ADD_AUTH,
            @SerializedName("switch_from_push")
            SWITCH_FROM_PUSH,
            @SerializedName("switch_from_switcher")
            SWITCH_FROM_SWITCHER;
        }
    }

    /** A move between two screens of the kit. */
    data class TypeVkConnectNavigationItem(
        @SerializedName("event_type") val event_type: EventType,
        @SerializedName("from_screen") val from_screen: EventScreen? = null,
        @SerializedName("to_screen") val to_screen: EventScreen? = null
    ) {
        enum class EventType {
            GO,
            S;

            class Serializer : JsonSerializer<EventType> {
                override fun serialize(src: EventType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
                    JsonPrimitive(src?.name?.lowercase())
            }
        }
    }

    /** An error shown to the user, with the server's codes and messages. */
    data class TypeErrorShownItem(
        @SerializedName("error_code") val errorCode: String,
        @SerializedName("error_view") val errorView: ErrorView,
        @SerializedName("error_description") val errorDescription: String?,
        @SerializedName("error_subcode") val errorSubcode: String,
        @SerializedName("expected_error_view") val expectedErrorView: ErrorView,
        @SerializedName("server_error_message") val serverErrorMessage: String?,
        @SerializedName("error") val error: String?,
        @SerializedName("method") val method: String?,
        @SerializedName("app_id") val appId: String?
    )

    /** A debug event named [event] with free-form data. */
    data class TypeDebugStatsItem(
        @SerializedName("event") val event: String,
        @SerializedName("data") val data: String? = null,
        @SerializedName("config") val config: String? = null
    ) {
        val name: String get() = event
    }

    /** A step of a session of the kit. */
    data class TypeSakSessionsEventItem(
        @SerializedName("step") val step: Step,
        @SerializedName("sak_version") val sakVersion: String,
        @SerializedName("package_name") val pkg: String,
        @SerializedName("app_id") val appId: Int,
        @SerializedName("is_first_session") val firstSession: Boolean? = null,
        @SerializedName("user_id") val vkUserId: Long? = null,
        @SerializedName("device_id") val deviceId: String? = null
    ) {
        enum class Step {
            @SerializedName("complete_session")
            COMPLETE_SESSION
        }
    }
}
