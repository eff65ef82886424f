/*
 * Sealed set of Parcelable results: a bind with a login plus a bind token and type, a back click,
 * or a login by another way. The companion stores a result in a Bundle under one fixed key and
 * reads it back, using the typed getParcelable on Android 13 and later and the deprecated untyped
 * call before that.
 */
package ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import kotlinx.parcelize.Parcelize
import ru.pelraro.social_auth.domain.BindInfo

sealed interface VkBindInLoginResult : Parcelable{
    @Parcelize
    data class BindLogin(val login: String, override val bindToken: String = "", override val bindType: String = "") : VkBindInLoginResult, BindInfo

    @Parcelize
    data object BackClick : VkBindInLoginResult

    @Parcelize
    data class LoginWithAnotherWay(val login: String) : VkBindInLoginResult

    companion object{
        private const val VK_BIND_IN_LOGIN_RESULT_SERIALIZE_KEY = "VkBindInLoginResult_SerializeKey"

        fun toBundle(res: VkBindInLoginResult, bundle: Bundle? = null): Bundle {
            // A passed bundle is filled and returned itself, so its other entries stay; a null one
            // is replaced by a fresh bundle.
            return (bundle ?: bundleOf()).apply {
                putParcelable(VK_BIND_IN_LOGIN_RESULT_SERIALIZE_KEY, res)
            }
        }

        fun fromBundle(bundle: Bundle?): VkBindInLoginResult? = bundle?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(VK_BIND_IN_LOGIN_RESULT_SERIALIZE_KEY, VkBindInLoginResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(VK_BIND_IN_LOGIN_RESULT_SERIALIZE_KEY)
            }
        }
    }
}
