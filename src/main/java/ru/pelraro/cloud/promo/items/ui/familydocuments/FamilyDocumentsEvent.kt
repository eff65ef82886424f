/*
 * Events the info block sends to FamilyDocumentsInfoBlockViewModel.
 */
package ru.pelraro.cloud.promo.items.ui.familydocuments

import android.content.Context
import java.lang.ref.WeakReference
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface FamilyDocumentsEvent: UiEvent {
    data object Resume: FamilyDocumentsEvent
    data object EnableRecognition : FamilyDocumentsEvent
    /**
     * The context is held weakly. If it has been collected before the event is handled, the view
     * model launches nothing.
     */
    data class OpenDocuments(val weakContext: WeakReference<Context>) : FamilyDocumentsEvent
}
