/*
 * Holds the state of the screen shown when AI image generation reaches its limit, and turns screen
 * events into state updates, analytics calls and one-off effects. An Init event fills the state
 * from the event and the locker interactor, and BackClick and BuyClick later read that state to
 * choose between closing and opening a deeplink. BuyClick therefore relies on Init having run
 * first.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.impl.domain.AiGenerationLockerInteractor
import team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.analytics.FreemiumScreenAnalytics
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.utils.formatTimeSeconds
import app.freemium.FreemiumScreenEffect
import app.freemium.FreemiumScreenState
import app.freemium.PaywallEvent

internal class FreemiumScreenViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val analytics: FreemiumScreenAnalytics,
    private val config: AiImageGenerationConfig,
    aiGenerationLockerInteractor: AiGenerationLockerInteractor,
) : ViewModel() {
    /**
     * Before Init the user counts as paid, so a BuyClick arriving first closes the screen instead
     * of opening the deeplink.
     */
    private val mutableState = MutableStateFlow(
        FreemiumScreenState(
            isPaidUser = true,
            maxCountOfPaymiumGeneration = 0,
            nextGenerationAvailableTimeInHours = 0,
            nextGenerationAvailableTimeInString = "",
        )
    )
    val state = mutableState.asStateFlow()

    /**
     * Created on first access from an empty source flow, so every effect comes from the emits
     * launched in eventHandler.
     */
    val events: MutableSharedFlow<FreemiumScreenEffect> by lazy {
        sideEffect(dispatcher, emptyFlow<FreemiumScreenEffect>())
    }

    val eventHandler: (PaywallEvent) -> Unit by lazy {
        eventHandler<PaywallEvent>(dispatcher) { event ->
            when (event) {
                is PaywallEvent.Init -> {
                    val nextGenerationAvailableTimeInSeconds = event.nextGenerationAvailableTimeInSeconds
                    val secondsUntilGeneration = aiGenerationLockerInteractor
                        .secondsUntilGeneration(nextGenerationAvailableTimeInSeconds)
                    // Keeps only the part below a full day, with a floor of 1. For example, 90000
                    // s is 25 whole hours, and 25 % 24 gives 1. 172800 s is 48 hours, which gives
                    // 0 and is raised to 1. 3000 s is 0 hours, which is also raised to 1. The
                    // result is always between 1 and 23.
                    val remainingHours = ((secondsUntilGeneration.seconds.inWholeHours) %
                            HOURS_IN_A_DAY).toInt().coerceAtLeast(1)

                    mutableState.value = FreemiumScreenState(
                        isPaidUser = event.isPaidUser,
                        maxCountOfPaymiumGeneration = aiGenerationLockerInteractor.generationLimit,
                        nextGenerationAvailableTimeInHours = remainingHours,
                        nextGenerationAvailableTimeInString = formatTimeSeconds(
                            nextGenerationAvailableTimeInSeconds
                        )
                    )

                    // Reads the state written just above, so this is the same as event.isPaidUser.
                    if (state.value.isPaidUser) {
                        analytics.trackPaidLimitShown()
                    } else {
                        analytics.trackFreeLimitShown()
                    }
                }

                PaywallEvent.BackClick -> viewModelScope.launch { events.emit(FreemiumScreenEffect.Close) }
                // Analytics is tracked before the emit. Paid users only close the screen, and free
                // users are sent to the configured try deeplink.
                PaywallEvent.BuyClick -> viewModelScope.launch {
                    if (state.value.isPaidUser) {
                        analytics.trackPaidLimitClick()
                        events.emit(FreemiumScreenEffect.Close)
                    } else {
                        analytics.trackFreeLimitClick()
                        events.emit(FreemiumScreenEffect.OpenDeeplink(config.tryDeeplink))
                    }
                }
            }
        }
    }

    companion object {
        private const val HOURS_IN_A_DAY = 24
    }
}
