/*
 * Defines Dismissed, the only one-off UI effect in this hierarchy.
 */
package team.vk.viewer.core.ui.book

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed class BookEffect : UiEffect {
    object Dismissed : BookEffect()
}
