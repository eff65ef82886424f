/*
 * Shows a one-time "documents ready" dialog, but only from the main tab entry point, when the
 * documents processor still wants the hint and the remote recognition status is active.
 * checkCondition makes blocking network calls to decide. execute fetches the user's document list
 * and posts the dialog to the owner's thread. The dialog appears only when the list has no
 * auto-upload document, and showing it clears the processor's hint request.
 */
package documents.promo

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.document.ready.DocumentReadyDialog
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.repo.net.DocumentsApi
import ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource
import ru.pelraro.cloud.documents.ui.main.containsAutoUploadDocument
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo

class DocumentsReadyPromo(
    private val startIntent: Intent,
    activity: FragmentActivity,
    private val documentsProcessor: DocumentsProcessor,
    private val documentsApi: DocumentsApi,
    private val documentRepository: DocumentsRemoteDataSource,
    private val isMainActivityTabEntryPointActive: Boolean,
) : LifecycleAwarePromo(activity) {

    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        if (!isMainActivityTabEntryPointActive) return false

        // && short-circuits, so recognition status is fetched only when the hint is wanted.
        // retry(3) allows up to four attempts, and an error after those becomes false, so the
        // promo is skipped.
        return documentsProcessor.shouldShowHint() &&
                documentsApi.fetchRecognitionStatus(false)
                    .map { it.active }
                    .retry(3)
                    .onErrorReturnItem(false)
                    .blockingGet()
    }

    override fun execute(): Boolean {
        val documents = try {
            // The owner is cast to Context for its device language. The call blocks the current
            // thread, and retry(3) resubscribes up to three more times before the catch below.
            documentRepository.fetchDocumentList(LocaleUtils.getDeviceLanguage(owner as Context))
                .map { it.documents }
                .retry(3)
                .blockingGet()
        } catch (ex: Throwable) {
            // On failure no dialog is shown.
            null
        }
        if (documents != null) {
            postRunnable {
                // The owner is checked again when the runnable runs, because its lifecycle may
                // have dropped below STARTED in the meantime; in that case the dialog is silently
                // skipped.
                owner?.takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }?.let { startedOwner ->
                    showDialogIfNoDocuments(documents.containsAutoUploadDocument(), documentsProcessor, startedOwner as FragmentActivity)
                }
            }
        }
        // Returns true even when fetching failed and no dialog was shown.
        return true
    }

    override fun getId(): String = "documents_ready"

    companion object {
        /**
         * Does nothing for a null activity or when an auto-upload document exists; otherwise the
         * hint request is cleared before the dialog is shown under its class-name tag.
         */
        fun showDialogIfNoDocuments(hasDocs: Boolean, documentsProcessor: DocumentsProcessor, activity: FragmentActivity?) {
            activity?.let {
                if (!hasDocs) {
                    documentsProcessor.setHintRequested(false)
                    DocumentReadyDialog().show(it.supportFragmentManager, DocumentReadyDialog::class.java.name)
                }
            }
        }
    }
}
