package team.vk.cloud.upload.permissionsrequest.promo.api.domain

/**
 * Called as a function, for example canShow().
 */
interface CanShowAutouploadRequestPermissionsUseCase {
    // true, если запрос разрешений автозагрузки можно показывать
    operator fun invoke(): Boolean
}
