package team.vk.cloud.ads.promo.impl.domain

import ads.promo.data.InterstitialAdState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.ads.promo.impl.presentation.AdAnalytics
import team.vk.cloud.ads.settings.api.domain.AdConfigRepository

/**
 * UseCase для загрузки и сбора состояния межстраничного рекламного объявления.
 *
 * Управляет жизненным циклом загрузки рекламы, отслеживает состояние и обрабатывает события,
 * отправляя аналитику в зависимости от различных этапов взаимодействия с рекламой.
 * Поддерживает таймауты загрузки и обрабатывает каждое новое состояние рекламы.
 *
 * @property dependencies Зависимости, необходимые для выполнения задач, такие как источник текущего времени.
 * @property eventRepository Репозиторий событий межстраничной рекламы, отслеживающий текущее состояние рекламы и её обработку.
 * @property loadUseCase UseCase для загрузки рекламного объявления.
 * @property saveShownTimeUseCase UseCase для сохранения времени показа рекламы.
 * @property stopLoadByTimeoutUseCase UseCase для остановки загрузки рекламы по истечении таймаута.
 * @property appScope Владелец корутин, используемый для запуска асинхронных операций.
 * @property analytics Объект аналитики для отслеживания различных событий рекламы.
 */
class LoadAndCollectInterstitialAdUseCase(
    adConfigRepository: AdConfigRepository,
    promoConfigRepository: InterstitialAdPromoConfigRepository,
    private val eventRepository: InterstitialAdEventRepository,
    private val dependencies: AdPromoDependencies,
    private val loadUseCase: LoadInterstitialAdUseCase,
    private val saveShownTimeUseCase: SaveAdPromoShownTimeUseCase,
    private val stopLoadByTimeoutUseCase: StopLoadInterstitialAdByTimeoutUseCase,
    private val appScope: CoroutineScope,
    private val analytics: AdAnalytics,
) {

    /**
     * Set inside start(); cleared only when a LoadTimeout state arrives, which cancels the
     * collection.
     */
    private var collectJob: Job? = null
    private var timeoutJob: Job? = null

    /**
     * Null until the first Loading state, so elapsed times reported before any Loading are null.
     */
    private var loadStartTime: Long? = null

    /**
     * Milliseconds between the latest Loading and now, e.g. Loading at 1000 and Loaded at 1750
     * gives 750.
     */
    private fun getElapsedSinceLoad(): Long? = loadStartTime?.let {
        (dependencies.currentTimeMillis - it).toDuration(DurationUnit.MILLISECONDS)
            .inWholeMilliseconds
    }

    /**
     * coroutineScope waits for the launched collector, so start() suspends until the collection
     * ends or is cancelled.
     */
    private suspend fun collectInterstitialState() = coroutineScope {
        collectJob = launch {
            // collectLatest cancels an unfinished handler when a newer state arrives, so a slow
            // saveShownTime can be interrupted by the next state.
            eventRepository.state.collectLatest { state: InterstitialAdState ->
                handleInterstitialAdState(state)
            }
        }
    }


    private suspend fun handleInterstitialAdState(state: InterstitialAdState) {
        when (state) {
            is InterstitialAdState.Init -> Unit

            is InterstitialAdState.Loading -> {
                // Each Loading restarts the clock, so later Loaded or Display2 times count from
                // the most recent load.
                loadStartTime = dependencies.currentTimeMillis
                // A repeated Loading cancels the previous timeout job instead of running two in
                // parallel.
                relaunchStopLoadByTimeoutJob()
                analytics.trackAdRender(analyticsData)
                analytics.trackAdDataRequest(analyticsData)
            }

            is InterstitialAdState.Loaded -> {
                // Can report null elapsed time if Loaded is seen without a preceding Loading.
                analytics.trackAdDataResponse(analyticsData, getElapsedSinceLoad())
            }

            is InterstitialAdState.Click -> analytics.trackAdClick(analyticsData)

            is InterstitialAdState.Display -> {
                // Saved before the show analytics, so the timestamp is recorded even if tracking
                // fails.
                saveShownTimeUseCase.saveShownTime()
                analytics.trackAdShow(analyticsData, getElapsedSinceLoad())
            }

            is InterstitialAdState.Dismiss -> analytics.trackAdClose(analyticsData)

            is InterstitialAdState.LoadTimeout -> {
                // Stops collecting, which also lets start() return; later states from the
                // repository are not tracked.
                cancelCollectJob()
                analytics.trackAdDataTimeout(analyticsData)
            }

            is InterstitialAdState.NoInterstitialAd -> {
                analytics.trackAdDataError(analyticsData, state.reason)
                // Failure is also reported as a data response with its elapsed time, after the
                // error event.
                analytics.trackAdDataResponse(analyticsData, getElapsedSinceLoad())
            }

            is InterstitialAdState.VideoCompleted -> Unit
            is InterstitialAdState.FailedToShow -> analytics.trackAdInterstitialShowError(
                analyticsData
            )
        }
    }

    private fun relaunchStopLoadByTimeoutJob() {
        timeoutJob?.cancel()
        timeoutJob = null
        // Runs in appScope rather than the collector's scope, so cancelling the collection does
        // not cancel a pending timeout.
        timeoutJob = appScope.launch {
            stopLoadByTimeoutUseCase()
        }
    }

    private fun cancelCollectJob() {
        collectJob?.cancel()
        collectJob = null
    }

    /**
     * Loading is requested before collection begins; states emitted before the collector
     * subscribes are seen only if the state flow still holds them.
     */
    suspend fun start() {
        loadUseCase()
        collectInterstitialState()
    }

    /**
     * Read once at construction, so later config changes do not reach these analytics parameters.
     */
    private val analyticsData: AdAnalytics.AdAnalyticsParams = AdAnalytics.AdAnalyticsParams(
        expId = adConfigRepository.get().expId,
        placementId = promoConfigRepository.get().placementId,
        providerType = AdAnalytics.AdProviderType.MY_TARGET_INTERSTITIAL,
        adPlace = AdAnalytics.AdPlace.PROMO,
    )
}
