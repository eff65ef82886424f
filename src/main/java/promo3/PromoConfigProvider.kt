/*
 * Builds the Json parser and fetches the permission-request promo config. The two calls are
 * independent and share no state.
 */
package promo3

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionsRequestPromoConfigFactory

internal object PromoConfigProvider {

    private fun JsonBuilder.configureJson() {
        // Decoding succeeds when the input JSON has fields that the target classes don't declare,
        // instead of throwing.
        ignoreUnknownKeys = true
    }

    /**
     * Создает Json экземпляр с настроенными параметрами.
     */
    fun createJson(): Json = Json { configureJson() }

    /**
     * Получает конфигурацию из фабрики.
     */
    fun provideConfig(permissionsRequestPromoConfigFactory: PermissionsRequestPromoConfigFactory): PermissionRequestConfig =
        permissionsRequestPromoConfigFactory.getConfig()
}
