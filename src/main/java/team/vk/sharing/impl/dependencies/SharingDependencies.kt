package team.vk.sharing.impl.dependencies

import retrofit2.Retrofit
import sharing.LinkProvider
import sharing.SharingLauncher
import sharing.WeblinkToggle

/**
 * Host-side services the sharing module needs from the app.
 */
interface SharingDependencies {
    /**
     * Клиент для работы с сервером
     */
    fun retrofit(): Retrofit

    /**
     * Хранение настроек существующих веб ссылок
     */
    fun localStorage(): WeblinkToggle

    /**
     * Passed to WeblinkHelper by DataSingletonModule.
     */
    fun weblinkService(): LinkProvider

    fun copyLink(link: String)

    fun preferences(): SharingLauncher

    /**
     * Called with the album weblink after an album is shared as a link.
     */
    fun storeWeblinkId(weblinkId: String)

    fun getUserEmail(): String
}
