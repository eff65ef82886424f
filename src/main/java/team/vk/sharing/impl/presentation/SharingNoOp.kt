/*
 * A UI state type with no members or behaviour of its own.
 */
package team.vk.sharing.impl.presentation

import team.vk.cloud.core.arch.viewmodel.UiState

internal class SharingNoOp : UiState
