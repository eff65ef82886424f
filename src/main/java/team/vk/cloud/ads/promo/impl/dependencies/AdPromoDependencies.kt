package team.vk.cloud.ads.promo.impl.dependencies

/**
 * Зависимости промо-рекламы.
 */
interface AdPromoDependencies {

    /**
     * Текущее время в мс.
     */
    val currentTimeMillis : Long

    /**
     * Тип аккаунта.
     */
    val accountType : String?

    /**
     * Идентификатор аккаунта пользователя.
     */
    val accountId: String
}
