/*
 * Shares one node, whose path, source and place come from the saved state, either as a public link
 * or as a file through an activity. handleEvent launches each share in viewModelScope and returns
 * at once, so callers learn the outcome only from the SharingEffect sent later. Cancel sends
 * Closed directly.
 */
package team.vk.sharing.impl.presentation

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.domain.ShareFileAsLinkUseCase
import team.vk.sharing.impl.analytics.SharingTechAnalytics
import team.vk.sharing.impl.dependencies.SharingDependencies

class SingleSharingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val sharingDependencies: SharingDependencies,
    private val shareFileAsLinkUseCase: ShareFileAsLinkUseCase,
    private val sharingTechAnalytics: SharingTechAnalytics,
) : BaseViewModel<SharingState, SharingIntent, SharingEffect>() {
    /**
     * Each argument is read from the saved state on first use. A missing key throws
     * IllegalArgumentException at the first Refresh or ShareWithActivity, not at construction, and
     * Cancel never reads them.
     */
    private val nodePath: String by lazy {
        requireNotNull(savedStateHandle.get<String>("param_sharing_node_path"))
    }
    private val source: SharingSource by lazy {
        requireNotNull(savedStateHandle.get<SharingSource>("param_sharing_source"))
    }
    private val place: SharingPlace by lazy {
        requireNotNull(savedStateHandle.get<SharingPlace>("param_sharing_place"))
    }

    override suspend fun handleEvent(event: SharingIntent) {
        when (event) {
            is SharingIntent.Refresh -> {
                // Success puts the returned PublicLink into the effect. Any failure ends in
                // SharingAsLinkFailed, and the error is not passed on.
                viewModelScope.launch {
                    shareFileAsLinkUseCase.shareFileAsLink(nodePath, source, place)
                        .onSuccess {
                            sendEffect(
                                effect = SharingEffect.SharingAsLinkSucceed(it),
                            )
                        }.onFailure {
                            cancel()
                            sendEffect(
                                effect = SharingEffect.SharingAsLinkFailed,
                            )
                        }
                }
            }

            is SharingIntent.ShareWithActivity -> {
                // If the activity has already been collected, get() yields null and no coroutine
                // starts, so this intent sends no effect.
                event.activity.get()?.let {
                    viewModelScope.launch {
                        // Any exception from shareNodePath goes to the failure branch, which
                        // reports it to tech analytics before sending
                        // SharingAsFileCompleted(false). Success records analytics and sends true.
                        runCatching {
                            sharingDependencies.preferences()
                                .shareNodePath(it, nodePath, source, place)
                        }.onSuccess {
                            sharingTechAnalytics.asFileSuccess(place, source)
                            sendEffect(
                                effect = SharingEffect.SharingAsFileCompleted(true),
                            )
                        }.onFailure {
                            cancel()
                            sharingTechAnalytics.asFileError(place, source, it)
                            sendEffect(
                                effect = SharingEffect.SharingAsFileCompleted(false),
                            )
                        }
                    }
                }
            }

            is SharingIntent.Cancel -> {
                sendEffect(SharingEffect.Closed)
            }
        }
    }

    /**
     * The state has no fields, so it never changes; the UI learns every result only from effects.
     */
    override fun buildInitialState(): SharingState {
        return SharingState()
    }
}
