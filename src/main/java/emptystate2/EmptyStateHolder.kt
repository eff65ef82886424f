/*
 * Stateless singleton UI effect that carries no data of its own.
 */
package emptystate2

import team.vk.cloud.core.arch.viewmodel.UiEffect

object EmptyStateHolder : UiEffect
