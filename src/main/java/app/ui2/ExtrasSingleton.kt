/*
 * A single stateless UiState instance, for a state that carries no data.
 */
package app.ui2

import team.vk.cloud.core.arch.viewmodel.UiState

object ExtrasSingleton : UiState
