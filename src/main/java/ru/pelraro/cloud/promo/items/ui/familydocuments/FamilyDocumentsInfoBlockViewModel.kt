/*
 * Handles the info block's events. It seeds state from the documents processor's flag, reports
 * resume to analytics, enables recognition through the use case and launches MainActivity to show
 * documents. Only a successful enable call changes state.
 */
package ru.pelraro.cloud.promo.items.ui.familydocuments

import android.content.Intent
import android.net.Uri
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.family.api.domain.EnableFamilyDocumentsRecognitionUseCase
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics
import javax.inject.Inject

class FamilyDocumentsInfoBlockViewModel @Inject constructor(
    private val documentsProcessor: DocumentsProcessor,
    private val enableFamilyDocumentsRecognitionUseCase: EnableFamilyDocumentsRecognitionUseCase,
    private val analytics: FamilySectionAnalytics
) : BaseViewModel<FamilyDocumentsState, FamilyDocumentsEvent, UiEffect>() {

    /**
     * The start value comes from the processor's flag. The only later change made here is setting
     * it to true.
     */
    override fun buildInitialState(): FamilyDocumentsState = FamilyDocumentsState(
        isDocumentsRecognitionEnabled = documentsProcessor.enabled
    )

    override suspend fun handleEvent(event: FamilyDocumentsEvent) {
        when (event) {
            FamilyDocumentsEvent.Resume -> {
                analytics.trackOpenFamilyDocumentsFolder()
            }

            FamilyDocumentsEvent.EnableRecognition -> {
                enableFamilyDocumentsRecognitionUseCase()
                    .onSuccess {
                        setState { withRecognitionEnabled() }
                    }
            }

            is FamilyDocumentsEvent.OpenDocuments -> {
                // Null when the context has already been collected, and then the event is dropped.
                event.weakContext.get()?.let {
                    Intent(it, MainActivity::class.java).apply {
                        data = Uri.parse("https://files.example/dl?route=docs")
                        action = Intent.ACTION_VIEW
                        // NEW_TASK allows the launch from a context that is not an Activity.
                        // CLEAR_TOP reuses an existing MainActivity in the task by finishing the
                        // activities above it.
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        it.startActivity(this)
                    }
                }
            }
        }
    }

    private fun FamilyDocumentsState.withRecognitionEnabled(): FamilyDocumentsState {
        return this.copy(isDocumentsRecognitionEnabled = true)
    }

    companion object
}
