/*
 * A single stateless UiEvent instance, for an event that carries no data.
 */
package app.ui2

import team.vk.cloud.core.arch.viewmodel.UiEvent

object ViewModelSingleton : UiEvent
