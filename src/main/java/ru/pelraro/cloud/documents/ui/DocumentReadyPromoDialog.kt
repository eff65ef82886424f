/*
 * Decides whether the documents-ready promo can run and, when it runs, shows the ready dialog. The
 * availability check runs only when DocumentsProcessor is enabled: a blocking request whose errors
 * count as not ready. Showing loads the documents for the owner's locale, also blocking, and then
 * posts an action that shows DocumentReadyDialog only when no documents came back.
 */
package ru.pelraro.cloud.documents.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.document.ready.DocumentReadyDialog
import ru.pelraro.cloud.data.api.retrofit.DocumentsService
import ru.pelraro.cloud.data.api.retrofit.FeaturesApi
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.repo.net.DocumentsApi
import ru.pelraro.cloud.documents.repo.net.DocumentsRepo
import ru.pelraro.cloud.documents.ui.main.hasDocuments
import ru.pelraro.cloud.promo.manager.ConditionLifecycle
import ru.pelraro.cloud.utils.LocaleUtils

class DocumentReadyPromoDialog(private val startIntent: Intent, activity: FragmentActivity)
	: ConditionLifecycle(activity) {

	override fun getId(): String = "documents_ready"
	override fun getPriority(): Int = -2

	private val documentsApi = DocumentsApi.create(DocumentsService.get(), FeaturesApi.get())
	private val documentsRepo = DocumentsRepo(DocumentsService.get())

	override fun isAvailable(): Boolean {
		if (DocumentsProcessor.instance.enabled) {
			// blockingGet holds the calling thread until the answer comes; retry(3) allows up to
			// four attempts, and an error after the last one yields false.
			return documentsApi.checkDocumentReady(false)
					.map { it.isReady() }
					.retry(3)
					.onErrorReturnItem(false)
					.blockingGet()
		}
		return false
	}

	override fun onActivated() {

	}

	override fun show2(): Boolean {
		// If loading still fails after its retries, the expression is null, so nothing is posted,
		// yet show2 still returns true.
		try {
			val locale = LocaleUtils.getLocale(owner as Context)
			documentsRepo.loadDocuments(locale)
					.retry(3)
					.blockingGet()
		} catch (e: Throwable) {
			null
		}?.let { documents ->
			postAction {
				// owner is read again inside the posted action and may be null by then, in which
				// case nothing is shown.
				owner?.let {
					showIfNeeded(hasDocuments(documents), it as FragmentActivity)
				}
			}
		}
		return true
	}

	override fun onDeactivated() {
	}

	override fun onDestroyed() {
	}

	companion object {
		/**
		 * A null activity makes this a no-op, and the promo flag is left untouched.
		 */
		fun showIfNeeded(hasDocuments: Boolean, activity: FragmentActivity?) {
			activity?.let {
				// The dialog appears only when no documents are present; the promo flag is set
				// just before showing.
				if (!hasDocuments) {
					DocumentsProcessor.instance.setPromoShown(true)
					DocumentReadyDialog().show(activity.supportFragmentManager, DocumentReadyDialog::class.java.name)
				}
			}
		}
	}
}
