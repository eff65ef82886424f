/*
 * Drives a swipe-to-clean photo card screen: incoming actions are dispatched in handleEvent, which
 * updates immutable state copies through updateState and starts coroutines for repository work.
 * fetchPhotosForCleanup loads the photos and picks one of three outcomes. A failed load shows the
 * error screen, an empty list shows the success screen, and a non-empty list fills the card deck.
 * Each swipe bumps a viewed counter and records the card's mTime, and a left swipe also trashes
 * the photo. Removing the last card triggers a fresh load rather than leaving an empty deck.
 */
package team.vk.cloud.elletec.impl.presentation

import android.app.Activity
import androidx.lifecycle.viewModelScope
import domain.model.PhotoForCleanup
import domain.model.PhotoGroupInfo
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository
import team.vk.cloud.elletec.impl.dependencies.TrashDestination
import team.vk.cloud.elletec.impl.domain.GetPhotosForCleanupUseCase
import team.vk.cloud.elletec.impl.domain.MovePhotoToTrashUseCase
import team.vk.cloud.elletec.impl.domain.PhotoGroupInfoRepository
import team.vk.cloud.elletec.impl.domain.PhotosViewedIntervalRepository
import team.vk.cloud.elletec.impl.domain.SaveViewedPhotosBlockingUseCase
import team.vk.cloud.elletec.impl.domain.SaveViewedPhotosUseCase
import team.vk.cloud.elletec.impl.domain.ElleTecOnboardingRepository
import team.vk.cloud.elletec.impl.domain.TotalViewedPhotoForCleanupRepository
import team.vk.cloud.elletec.impl.presentation.ElleTecContract.SwipeDirection

/**
 * State keeps the full deck in allCards and only its first MAX_VISIBLE_CARDS in displayedCards, so
 * every change to allCards must recompute displayedCards.
 */
internal class ElleTecViewModel @Inject constructor(
    private val getPhotosForCleanupUseCase: GetPhotosForCleanupUseCase,
    private val movePhotoToTrashUseCase: MovePhotoToTrashUseCase,
    private val saveViewedPhotosUseCase: SaveViewedPhotosUseCase,
    private val saveViewedPhotosBlockingUseCase: SaveViewedPhotosBlockingUseCase,
    private val elleTecOnboardingRepository: ElleTecOnboardingRepository,
    private val totalViewedPhotoForCleanupRepository: TotalViewedPhotoForCleanupRepository,
    private val photosViewedIntervalRepository: PhotosViewedIntervalRepository,
    private val elleTecConfigRepository: ElleTecConfigRepository,
    private val photoGroupInfoRepository: PhotoGroupInfoRepository,
    private val analytics: ElleTecAnalytics,
    private val trashDestination: TrashDestination,
) : BaseViewModel<ElleTecState, ElleTecAction, UiEffect>() {

    override fun buildInitialState(): ElleTecState = ElleTecState()

    override suspend fun handleEvent(event: ElleTecAction) {
        when (event) {
            is ElleTecAction.SwipeTopCard -> {
                handleSwipeTopCard(event.direction, event.card)
            }

            ElleTecAction.CloseOnboarding -> {
                // After closing, the stored flag is true, so the next load sets showOnboarding to
                // its negation, false.
                updateState { copy(showOnboarding = false) }
                elleTecOnboardingRepository.setEnabled(true)
            }

            ElleTecAction.CloseErrorScreen -> {
                updateState { copy(showErrorScreen = false) }
                // Dismissing the error screen doubles as a retry, reloading the photos.
                fetchPhotosForCleanup()
            }

            is ElleTecAction.OpenTrash -> {
                analytics.trackButtonClick(
                    buttonType = ElleTecAnalytics.ButtonType.TRASH,
                    screenType = currentScreenType(),
                )
                (event.activityRef.get() as Activity?)?.let { trashDestination.openTrash(it) }
            }

            is ElleTecAction.RemoveTopCard -> {
                // With one card left, the deck is reloaded instead of being emptied, so the
                // removed card's state update is skipped.
                if (state.value.allCards.size == 1) {
                    fetchPhotosForCleanup()
                    return
                }
                updateState {
                    // remove drops only the first card equal to event.card, and nothing if it is
                    // absent.
                    val newCards = allCards.toMutableList().apply { remove(event.card) }
                    copy(
                        allCards = newCards,
                        displayedCards = newCards.takeVisibleCards().toImmutableList(),
                        remainCardsNumber = remainCardsNumber.decrement(),
                    )
                }
            }

            ElleTecAction.CloseScreen -> {
                analytics.trackButtonClick(
                    buttonType = ElleTecAnalytics.ButtonType.BACK,
                    screenType = currentScreenType(),
                )
                // Persists viewed photos when leaving; unlike the load path, this uses the
                // non-blocking use case.
                saveViewedPhotosUseCase.invoke()
            }

            ElleTecAction.CloseIntermediateScreen -> {
                analytics.trackButtonClick(
                    buttonType = ElleTecAnalytics.ButtonType.CONTINUE,
                    screenType = currentScreenType(),
                )
                updateState { copy(intermediateSuccessScreenState = ElleTecMessage.NoContent) }
            }

            ElleTecAction.Refresh -> fetchPhotosForCleanup()
        }
    }

    /**
     * loading is set synchronously before the coroutine starts; every completion branch sets it
     * back to false.
     */
    private fun fetchPhotosForCleanup() {
        updateState { copy(loading = true) }
        viewModelScope.launch {
            // A null flag counts as false, which makes onboarding show and reports the onboarding
            // analytics event.
            val isOnboardingEnabled = elleTecOnboardingRepository.isEnabled() ?: false
            // This call is awaited inside the coroutine before the photos are requested.
            saveViewedPhotosBlockingUseCase.invoke()
            val getPhotosResult = getPhotosForCleanupUseCase()
            // Any failed result shows the error screen.
            when (getPhotosResult.isSuccess) {
                true -> {
                    val photos: List<PhotoForCleanup> = getPhotosResult.getOrThrow()
                    val latestGroupInfo = photoGroupInfoRepository.getGroupInfo()
                    // An empty successful result shows the success screen rather than an empty
                    // deck.
                    if (photos.isEmpty()) {
                        showPhotosForCleanup(latestGroupInfo, photos)
                    } else {
                        setContentState(isOnboardingEnabled, latestGroupInfo, photos)
                    }
                }

                false -> {
                    showEmptyState()
                }
            }
        }
    }

    /**
     * Never goes below zero: null gives 0, 0 gives 0, 5 gives 4.
     */
    private fun Int?.decrement(): Int = when (this) {
        null, 0 -> 0
        else -> this - 1
    }

    /**
     * The success screen takes precedence, so a Reward message behind it still reports FINAL.
     */
    private fun currentScreenType(): ElleTecAnalytics.ScreenType {
        val currentState = state.value
        return when {
            currentState.showSuccessScreen -> ElleTecAnalytics.ScreenType.FINAL
            currentState.intermediateSuccessScreenState is ElleTecMessage.Reward -> ElleTecAnalytics.ScreenType.REWARD
            else -> ElleTecAnalytics.ScreenType.MAIN
        }
    }

    private fun List<PhotoForCleanup>.takeVisibleCards(): List<PhotoForCleanup> {
        return take(MAX_VISIBLE_CARDS)
    }

    /**
     * The trash move and the counter update run in separate coroutines, so their relative order is
     * not fixed.
     */
    private fun handleSwipeTopCard(direction: SwipeDirection, card: PhotoForCleanup) {
        obtainDirection(direction, card)
        viewModelScope.launch {
            totalViewedPhotoForCleanupRepository.increment()
            // The swiped card's mTime is stored as the viewed-until point.
            photosViewedIntervalRepository.saveViewedUntil(card.mTime)
        }
    }

    private fun obtainDirection(direction: SwipeDirection, card: PhotoForCleanup) {
        viewModelScope.launch {
            when (direction) {
                SwipeDirection.RIGHT -> {}
                // A left swipe sends the photo to the trash
                SwipeDirection.LEFT -> {
                    // Group info is cleared before the photo is moved to the trash.
                    photoGroupInfoRepository.clearGroupInfo()
                    movePhotoToTrashUseCase(card)
                }
            }
        }
    }

    private fun reportPreviousGroup(previousGroupInfo: PhotoGroupInfo?) {
        previousGroupInfo?.let { previousGroup ->
            analytics.trackFinalScreen(previousGroup)
        }
    }

    private fun reportContentAnalytics(
        isOnboardingEnabled: Boolean,
        totalViewed: Int,
        previousPhotoGroupInfo: PhotoGroupInfo?,
    ) {
        // Only the first matching branch fires: with onboarding not enabled and totalViewed 0,
        // only trackOnboarding is sent.
        when {
            isOnboardingEnabled.not() -> analytics.trackOnboarding()
            totalViewed == 0 -> {
                analytics.trackOpen()
            }

            previousPhotoGroupInfo != null -> {
                analytics.trackRewardScreen(previousPhotoGroupInfo)
            }
        }
    }

    private suspend fun setContentState(
        isOnboardingEnabled: Boolean,
        previousPhotoGroupInfo: PhotoGroupInfo?,
        photos: List<PhotoForCleanup>,
    ) {
        // Read before the state update so the intermediate screen can show it: 0 gives NoContent,
        // and 7 gives Reward(7).
        val totalViewed: Int = totalViewedPhotoForCleanupRepository.get()
        reportContentAnalytics(isOnboardingEnabled, totalViewed, previousPhotoGroupInfo)
        // The repository receives the size of the newly loaded deck.
        photoGroupInfoRepository.updateFilesCount(photos.size)
        updateState {
            copy(
                allCards = photos.toImmutableList(),
                displayedCards = photos.takeVisibleCards().toImmutableList(),
                remainCardsNumber = photos.size,
                totalCardsNumber = photos.size,
                loading = false,
                showOnboarding = isOnboardingEnabled.not(),
                intermediateSuccessScreenState = if (totalViewed == 0) {
                    ElleTecMessage.NoContent
                } else {
                    ElleTecMessage.Reward(totalViewed)
                },
                considerAspectRatio = elleTecConfigRepository.get().considerAspectRatio,
            )
        }
    }

    /**
     * Reached only with an empty list, so remainCardsNumber and totalCardsNumber both become 0.
     */
    private fun showPhotosForCleanup(
        previousPhotoGroupInfo: PhotoGroupInfo?,
        photos: List<PhotoForCleanup>,
    ) {
        reportPreviousGroup(previousPhotoGroupInfo)
        updateState {
            copy(
                allCards = emptyList(),
                displayedCards = persistentListOf(),
                remainCardsNumber = photos.size,
                totalCardsNumber = photos.size,
                loading = false,
                showOnboarding = false,
                showSuccessScreen = true,
            )
        }
    }

    /**
     * The counts are null rather than 0, unlike the success path, which tells a failed load apart
     * from an empty one.
     */
    private fun showEmptyState() {
        updateState {
            copy(
                allCards = emptyList(),
                displayedCards = persistentListOf(),
                remainCardsNumber = null,
                totalCardsNumber = null,
                loading = false,
                showOnboarding = false,
                showErrorScreen = true,
            )
        }
    }

    companion object {
        /**
         * Caps displayedCards: a load of 25 photos shows the first 10, and each removal refills
         * the view from allCards.
         */
        const val MAX_VISIBLE_CARDS = 10
    }
}
