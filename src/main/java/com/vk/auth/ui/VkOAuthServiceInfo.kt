package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.vk.auth.oauth.VkOAuthService
import ru.pelraro.cloud.R

/**
 * How an outside sign-in service is shown: its name and icon. Services without an entry have
 * nothing to show and are left out of service lists.
 */
enum class VkOAuthServiceInfo(
    val oAuthService: VkOAuthService,
    private val nameRes: Int,
    private val iconRes: Int,
) {
    VK(VkOAuthService.VK, R.string.vk_oauth_service_vk, R.drawable.ic_vk),
    OK(VkOAuthService.OK, R.string.vk_oauth_service_ok, R.drawable.ic_ok),
    MAILRU(VkOAuthService.MAILRU, R.string.vk_oauth_service_mail, R.drawable.ic_mail),
    GOOGLE(VkOAuthService.GOOGLE, R.string.vk_oauth_service_google, R.drawable.ic_google),
    YANDEX(VkOAuthService.YANDEX, R.string.yandexButtonLabel, R.drawable.yandexIcon),
    ESIA(VkOAuthService.ESIA, R.string.esiaButtonLabel, R.drawable.esiaIcon),
    PASSKEY(VkOAuthService.PASSKEY, R.string.vk_oauth_service_passkey, R.drawable.passkeyIcon);

    /** The service's name in statistics events. */
    val statName: String get() = oAuthService.serviceName

    fun getServiceName(context: Context): String = context.getString(nameRes)

    fun getTitle(context: Context): String = getServiceName(context)

    fun getIcon(context: Context): Drawable? = AppCompatResources.getDrawable(context, iconRes)

    companion object {
        /** The entry of [service], or null when the service has none. */
        @JvmStatic
        fun fromService(service: VkOAuthService?): VkOAuthServiceInfo? =
            entries.firstOrNull { it.oAuthService == service }
    }
}
