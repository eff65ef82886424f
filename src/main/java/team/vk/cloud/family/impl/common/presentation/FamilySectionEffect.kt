/*
 * Declares the family section's one-time UI effects, currently only billing being unavailable.
 */
package team.vk.cloud.family.impl.common.presentation

import team.vk.cloud.core.arch.viewmodel.UiEffect

internal sealed interface FamilySectionEffect: UiEffect {
    data object OnBillingUnavailable: FamilySectionEffect
}
