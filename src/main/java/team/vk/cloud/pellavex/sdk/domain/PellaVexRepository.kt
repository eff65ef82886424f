package team.vk.cloud.pellavex.sdk.domain

import app.screen.ScreenState2
import java.util.Date

/**
 * Domain access to the current universal banner and its show history.
 */
interface PellaVexRepository {

    /**
     * Возвращает текущий баннер.
     */
    val banner: ScreenState2?

    /**
     * Возвращает `true`, если баннер доступен.
     */
    val isBannerAvailable: Boolean

    /**
     * Records when the banner for the given layout was shown; suspends, so call it from a
     * coroutine.
     */
    suspend fun recordShowTime(layoutId: String, showTime: Date)
}
