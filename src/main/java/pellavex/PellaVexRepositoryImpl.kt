/*
 * Serves a remote banner to the screen layer and records locally when each layout was shown. Each
 * read of banner or isBannerAvailable calls fetchRemoteBanners again, and nothing is cached
 * between reads.
 */
package pellavex

import app.screen.ScreenState2
import java.util.Date
import team.vk.cloud.pellavex.sdk.data.PellaVexLocalDataSource
import team.vk.cloud.pellavex.sdk.data.PellaVexRemoteDataSource
import team.vk.cloud.pellavex.sdk.domain.PellaVexRepository

internal class PellaVexRepositoryImpl(
    private val pellaVexLocalDataSource: PellaVexLocalDataSource,
    private val pellaVexRemoteDataSource: PellaVexRemoteDataSource
) : PellaVexRepository {

    /**
     * Stores the show time under the layout id, where the local period check in isBannerAvailable
     * can read it.
     */
    override suspend fun recordShowTime(layoutId: String, showTime: Date) {
        pellaVexLocalDataSource.saveLastShowedTime(layoutId, showTime)
    }

    /**
     * A failed fetch maps to NothingToShow rather than null, so callers get a screen state either
     * way.
     */
    override val banner: ScreenState2? get() {
        val plate = (pellaVexRemoteDataSource.fetchRemoteBanners() as Result<PellaVexDto>).getOrNull()
            ?: return ScreenState2.NothingToShow

        return ScreenState2.LayoutConfig(
            plate.id,
            plate.evsanixJson
        )
    }

    override val isBannerAvailable: Boolean get() {
        // Returns false when the fetch fails; otherwise the result is exactly the local
        // isShownWithinPeriod check for the banner's id and rule period.
        val plate = (pellaVexRemoteDataSource.fetchRemoteBanners() as Result<PellaVexDto>).getOrNull() ?: return false
        return pellaVexLocalDataSource.isShownWithinPeriod(plate.id, plate.plateRule.period)
    }
}
