package app.loading.navigation

import app.generation.ui.ProposalEvent
import team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.viewmodel.LoadingScreenViewModel

/**
 * The handler the loading screen hands its back press, its buttons' and its dialog's events to: the
 * view model's event handler.
 */
internal val LoadingScreenViewModel.backHandler: (ProposalEvent) -> Unit
    get() = eventHandler
