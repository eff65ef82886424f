package com.vk.superapp.api.states

import android.os.Parcel
import android.os.Parcelable
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkCheckSilentTokenStep
import com.vk.superapp.core.api.models.SignUpField

/**
 * The grant parameters of one auth attempt (password, sid, validation hash ...) as they are sent
 * to the oauth server, with the credentials typed by the user.
 */
class VkAuthState private constructor(
    val params: LinkedHashMap<String, String> = LinkedHashMap(),
    var credentials: VkAuthCredentials? = null,
) : Parcelable {

    /** Extra parameters copied from one state into the next. */
    val additionalData: MutableList<Pair<String, String>> = ArrayList()

    var oauthToken: String? = null
        private set

    /** The sign-up fields the user filled before this state was built. */
    val signUpFields: MutableList<SignUpField> = ArrayList()

    fun addField(field: SignUpField) { signUpFields.add(field) }

    fun setLibverifySid(sid: String) { params["libverify_sid"] = sid }

    fun hasLibverifySid(): Boolean = params.containsKey("libverify_sid")

    fun setTrustedHash(hash: String) { params["trusted_hash"] = hash }

    fun withSuperAppToken(token: String): VkAuthState = apply { params["super_app_token"] = token }

    fun applyCheckSilentTokenStep(step: VkCheckSilentTokenStep) { params["passed_step"] = step.value }

    /** All parameters to send, the additional ones last. */
    fun getAllParams(): Map<String, String> = LinkedHashMap(params).apply { additionalData.forEach { put(it.first, it.second) } }

    private fun put(key: String, value: String?) = apply { if (value != null) params[key] = value }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(params.size)
        params.forEach { (k, v) -> dest.writeString(k); dest.writeString(v) }
        dest.writeParcelable(credentials, flags)
        dest.writeString(oauthToken)
        dest.writeInt(additionalData.size)
        additionalData.forEach { dest.writeString(it.first); dest.writeString(it.second) }
        dest.writeList(signUpFields)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VkAuthState> {
            override fun createFromParcel(s: Parcel): VkAuthState {
                val params = LinkedHashMap<String, String>()
                repeat(s.readInt()) { params[s.readString()!!] = s.readString()!! }
                val state = VkAuthState(params, s.readParcelable(VkAuthCredentials::class.java.classLoader))
                state.oauthToken = s.readString()
                repeat(s.readInt()) { state.additionalData.add(s.readString()!! to s.readString()!!) }
                s.readList(state.signUpFields, SignUpField::class.java.classLoader)
                return state
            }

            override fun newArray(size: Int): Array<VkAuthState?> = arrayOfNulls(size)
        }

        fun create(): VkAuthState = VkAuthState()

        private fun password(login: String, password: String, sid: String?): VkAuthState =
            VkAuthState(credentials = VkAuthCredentials(login, password))
                .put("grant_type", "password").put("username", login).put("password", password).put("sid", sid)

        fun byLoginPassword(login: String, password: String, sid: String?, isPhoneSid: Boolean = false): VkAuthState =
            password(login, password, sid).apply { if (isPhoneSid) put("phone_sid", "1") }

        fun byLoginAndPassword(login: String, password: String, sid: String?, isPhoneSid: Boolean): VkAuthState =
            byLoginPassword(login, password, sid, isPhoneSid)

        fun byPassword(login: String, password: String, sid: String?): VkAuthState = password(login, password, sid)

        fun fromPassword(login: String, password: String, sid: String?): VkAuthState = password(login, password, sid)

        fun forMailAccount(login: String, password: String, sid: String?): VkAuthState =
            password(login, password, sid).put("mail_account", "1")

        fun withPassword(login: String, password: String, source: Any?): VkAuthState = password(login, password, null)

        fun withPhone(source: Any?, login: String, usePhone: Boolean): VkAuthState =
            VkAuthState(credentials = VkAuthCredentials(login, null))
                .put("grant_type", "phone_confirmation_sid").put("username", login).put("use_phone", if (usePhone) "1" else "0")

        fun fromSid(sid: String): VkAuthState = VkAuthState().put("grant_type", "phone_confirmation_sid").put("sid", sid)

        fun fromSid(sid: String, login: String, skipValidation: Boolean, isLinking: Boolean = false): VkAuthState =
            fromSidAndLogin(sid, login, skipValidation).apply { if (isLinking) put("is_linking", "1") }

        fun fromSidAndLogin(sid: String, login: String, skipValidation: Boolean): VkAuthState =
            VkAuthState(credentials = VkAuthCredentials(login, null))
                .put("grant_type", "phone_confirmation_sid").put("sid", sid).put("username", login)
                .apply { if (skipValidation) put("skip_validation", "1") }

        fun fromCsrfHash(sid: String, csrfHash: String, isLinking: Boolean): VkAuthState =
            VkAuthState().put("grant_type", "phone_confirmation_sid").put("sid", sid).put("csrf_hash", csrfHash)
                .apply { if (isLinking) put("is_linking", "1") }

        fun fromPhoneValidation(sid: String, validationHash: String?): VkAuthState =
            VkAuthState().put("grant_type", "phone_validation").put("sid", sid).put("validation_hash", validationHash)
    }
}
