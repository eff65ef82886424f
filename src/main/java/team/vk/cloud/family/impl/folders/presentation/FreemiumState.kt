/*
 * Immutable freemium flow state with a required type; by default the main and autoupload screens
 * start at START and AUTOUPLOAD and billing is not opened.
 */
package team.vk.cloud.family.impl.folders.presentation

import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType
import team.vk.cloud.family.api.domain.model.FamilyFreemiumScreen

internal data class FreemiumState(
    val type: FreemiumType,
    val screen: FamilyFreemiumScreen = FamilyFreemiumScreen.START,
    val autoUploadScreen: FamilyFreemiumScreen = FamilyFreemiumScreen.AUTOUPLOAD,
    val billingOpened: Boolean = false,
)
