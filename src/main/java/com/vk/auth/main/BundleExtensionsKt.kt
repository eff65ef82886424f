/*
 * Reads and writes auth-flow values in an Android Bundle, each under a fixed string key, so a
 * setter and a getter only match when they use the same literal. A missing key reads as null,
 * false or 0, depending on the getter. Each Parcelable getter uses the typed getParcelable on API
 * 33 and later. Below that it uses the deprecated untyped call with a safe cast, so a value of
 * another type reads as null instead of throwing.
 */
package com.vk.auth.main

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.vk.emailforwarding.api.VkEmailForwardingConfig
import com.vk.mail.auth.api.MailAuthFlowConfig
import com.vk.superapp.api.states.VkAuthState

/**
 * Returns the same Bundle so calls can be chained. getEmailForwardingConfig reads the value back
 * under the same key.
 */
fun Bundle.withEmailForwardingConfig(config: VkEmailForwardingConfig): Bundle {
    putParcelable("forwarding_email", config)
    return this
}

/**
 * A null value is stored as a null entry, and getAutologinId then returns null.
 */
fun Bundle.setAutologinId(value: String?) {
    putString("autologin_id", value)
}

/**
 * getAutologinStartTime returns 0 when the key is absent, so a stored 0 cannot be told apart from
 * an unset value.
 */
fun Bundle.setAutologinStartTime(value: Long) {
    putLong("autologin_start_time", value)
}

fun Bundle.setBackupFlow(value: Boolean) {
    putBoolean("backup", value)
}

fun Bundle.setOkMimicryFlow(value: Boolean) {
    putBoolean("ok_mimicry_flow", value)
}

fun Bundle.setPayload(value: Bundle?) {
    putBundle("payload", value)
}

fun Bundle.setPromoOk(value: Boolean) {
    putBoolean("promo_ok", value)
}

fun Bundle.setMailAuthFlowConfig(value: MailAuthFlowConfig?) {
    putParcelable("mail_flow", value)
}

/**
 * Unlike the other nullable setters, a null value writes nothing and leaves any existing entry in
 * place.
 */
fun Bundle.setMailRestoreEnteredEmail(value: String?) {
    value?.let { putString("mail_restore_flow_entered_email", it) }
}

/**
 * Stores the ordinal, and null writes nothing. getMailAuthJalsaVelSource reads it back;
 * getJalsaVelSource reads a different key.
 */
fun Bundle.setMailAuthJalsaVelSource(value: JalsaVelSource?) {
    value?.let { putInt("mail_flow_silent_auth_source", it.ordinal) }
}

fun Bundle.setWhiteLabelFlowAuthState(value: VkAuthState?) {
    putParcelable("white_label_flow_auth_state", value)
}

/**
 * Any non-null value, even an empty string, makes isWhiteLabelFlow return true.
 */
fun Bundle.setWhiteLabelFlowInputSat(value: String?) {
    putString("white_label_flow_input_sat", value)
}

fun Bundle.setWhiteLabelFlowOutputSat(value: String?) {
    putString("white_label_flow_output_sat", value)
}

fun Bundle.setWhiteLinkPasswordAuth(value: Boolean) {
    putBoolean("mail_flow_white_link_password", value)
}

fun Bundle.setWhiteLinkTokenExpired(value: Boolean) {
    putBoolean("mail_flow_white_token_expired", value)
}

fun Bundle.getAutologinId(): String? = getString("autologin_id")

fun Bundle.getAutologinStartTime(): Long = getLong("autologin_start_time")

fun Bundle.getEmailForwardingConfig(): VkEmailForwardingConfig? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable("forwarding_email", VkEmailForwardingConfig::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>("forwarding_email") as? VkEmailForwardingConfig
    }

fun Bundle.getMailAuthFlowConfig(): MailAuthFlowConfig? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable("mail_flow", MailAuthFlowConfig::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>("mail_flow") as? MailAuthFlowConfig
    }

fun Bundle.isOkMimicryFlow(): Boolean = getBoolean("ok_mimicry_flow", false)

fun Bundle.getMailAuthJalsaVelSource(): JalsaVelSource? {
    // The source is stored by ordinal, so reordering JalsaVelSource entries changes what saved
    // bundles read back. A missing key gives -1, which getOrNull maps to null.
    return JalsaVelSource.entries.getOrNull(getInt("mail_flow_silent_auth_source", -1))
}

fun Bundle.getPayload(): Bundle? = getBundle("payload")

/**
 * Defaults to false when the key is absent, like the other Boolean getters.
 */
fun Bundle.isPromoOk(): Boolean = getBoolean("promo_ok")

fun Bundle.getQrWebToAppQrCodeId(): String? = getString("qr_web_to_app_qr_code_id")

fun Bundle.getWhiteLabelFlowAuthState(): VkAuthState? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable("white_label_flow_auth_state", VkAuthState::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>("white_label_flow_auth_state") as? VkAuthState
    }

fun Bundle.getWhiteLabelFlowInputSat(): String? = getString("white_label_flow_input_sat")

fun Bundle.getWhiteLabelFlowOutputSat(): String? = getString("white_label_flow_output_sat")

fun Bundle.isWhiteLinkPasswordAuth(): Boolean = getBoolean("mail_flow_white_link_password", false)

fun Bundle.isWhiteLinkTokenExpired(): Boolean = getBoolean("mail_flow_white_token_expired", false)

fun Bundle.isRustoreQrAuthCompleted(): Boolean =
    getBoolean("rustore_qr_auth_completed", false)

/**
 * Only null or an absent key gives false. For example, setWhiteLabelFlowInputSat("") still yields
 * true.
 */
fun Bundle.isWhiteLabelFlow(): Boolean = getWhiteLabelFlowInputSat() != null

fun Bundle.isBackupFlow(): Boolean = getBoolean("backup", false)

fun Bundle.setAuthState(value: VkAuthState?) {
    putParcelable("auth_state", value)
}

/**
 * The literal 33 is the same API level as TIRAMISU in the other Parcelable getters.
 */
fun Bundle.getAuthState(): VkAuthState? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelable("auth_state", VkAuthState::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>("auth_state") as? VkAuthState
    }

/** Set by the host when a failed login should be retried later from the saved auth state. */
fun Bundle.shouldSaveAuthState(): Boolean = getBoolean("save_auth_state", false)

fun Bundle.getForceMailAuth(): Boolean = getBoolean("force_mail_auth", false)

/** The source the host started the sign-in from; a missing key reads as null. */
fun Bundle.getJalsaVelSource(): JalsaVelSource? =
    JalsaVelSource.entries.getOrNull(getInt("silent_auth_source", -1))

fun Bundle.getValidationSid(): String? = getString("validation_sid")

fun Bundle.setMailSignUpRequired(value: Boolean) {
    putBoolean("mail_sign_up_required", value)
}

/**
 * Writes "restore_entered_email", a key separate from setMailRestoreEnteredEmail, and unlike that
 * setter it stores null when given null.
 */
fun Bundle.setRestoreEnteredEmail(value: String?) {
    putString("restore_entered_email", value)
}

/**
 * The key shares the "silent_auth" prefix with getJalsaVelSource but is a separate entry holding a
 * String.
 */
fun Bundle.setJalsaVelExtraData(value: String?) {
    putString("silent_auth_extra_data", value)
}
