/*
 * Events the info block sends to its ViewModel: a refresh on each screen resume, and a billing
 * request that holds the Activity only weakly.
 */
package ru.pelraro.cloud.promo.items.ui.familyfreemium

import android.app.Activity
import java.lang.ref.WeakReference
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface FamilyFreemiumEvent : UiEvent {
    data object Resume : FamilyFreemiumEvent
    data class OpenBilling(val weakActivity: WeakReference<Activity>) : FamilyFreemiumEvent
}
