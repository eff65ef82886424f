/*
 * Turns document recognition on or off on the server and reads the document list for the device
 * language. Enable and disable first compare the request with DocumentsProcessor.enabled. If it
 * already matches, the returned Completable makes no call and only reports a clash to analytics
 * when subscribed. Otherwise the API reply is checked: a non-zero status ends the stream in error,
 * and zero hands the new state to the processor, which stores it. One shared instance is built
 * lazily in the companion from the Hilt entry point.
 */
package ru.pelraro.cloud.documents.domain

import android.content.Context
import dagger.hilt.EntryPoints
import io.reactivex.Completable
import io.reactivex.Observable
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.di.module.documents.DocumentsEntryPoint
import ru.pelraro.cloud.documents.repo.DocumentsRepository
import ru.pelraro.cloud.documents.repo.net.DocumentsApi
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import ru.pelraro.cloud.models.response.ApiResponseStatus
import ru.pelraro.cloud.net.exceptions.RequestException
import vk.team.cloud.logger.facade.CloudLogger

class DocumentsInteractor(
    private val context: Context,
    private val documentsApi: DocumentsApi,
    private val documentsRepository: DocumentsRepository,
    val documentsProcessor: DocumentsProcessor
) {

    /**
     * Passes force straight to the API; no processor state is updated from this result here.
     */
    fun fetchRecognitionStatus(force: Boolean) = documentsApi.fetchRecognitionStatus(force)

    fun disableRecognition(source: Analytics.DocumentAnalytics.Source) =
        if (!documentsProcessor.enabled) {
            Completable.complete()
                .doOnSubscribe { logDisablingIntent(source) }
        } else {
            documentsApi.disableRecognition(source.name)
                .flatMapCompletable { response ->
                    if (response.status != 0) {
                        CloudLogger.cLogD(clazz = javaClass, force = true) { disableStatusMessage(response) }
                        throw RequestException("[Documents] DocumentsRecognizeDisable code = ${response.status}", response.status, 0)
                    } else {
                        // Only a zero status reaches here; setEnabledFromSource clears the cached
                        // feature status, persists false and records the source.
                        documentsProcessor.setEnabledFromSource(false, source)
                        Completable.complete()
                    }
                }
        }

    fun enableRecognition(source: Analytics.DocumentAnalytics.Source): Completable =
        if (documentsProcessor.enabled) {
            Completable.complete().doOnSubscribe {
                logEnablingIntent(source)
            }
        } else {
            // Same status rule as disabling: status 3 ends in a RequestException with code 3,
            // while status 0 stores enabled = true through the processor.
            documentsApi.enableRecognition(true, source.name).flatMapCompletable {
                if (it.status != 0) {
                    CloudLogger.cLogD(clazz = javaClass, force = true) { enableStatusMessage(it) }
                    throw RequestException("[Documents] DocumentsRecognizeEnableStatus code = ${it.status}", it.status, 0)
                } else {
                    documentsProcessor.setEnabledFromSource(true, source)
                    Completable.complete()
                }
            }
        }

    fun getDocuments(force: Boolean = false): Observable<List<Document>> {
        // The language is read on each call, so a later change only affects the next observation.
        val language = LocaleUtils.getDeviceLanguage(context)
        return documentsRepository.observeDocuments(language, force)
    }

    companion object {
        @Volatile
        private var instance: DocumentsInteractor? = null

        /** One interactor for the app, built from the singleton component on first use. */
        @JvmStatic
        fun getInstance(context: Context): DocumentsInteractor = instance ?: synchronized(this) {
            // The second null check inside the lock stops two threads from each building an
            // instance, and @Volatile makes the stored value visible to the unlocked first read.
            // Only the application context is kept, so a passed activity is never held.
            instance ?: EntryPoints.get(context.applicationContext, DocumentsEntryPoint::class.java).let {
                DocumentsInteractor(context.applicationContext, it.documentsApi(), it.documentsRepository(), DocumentsProcessor.instance)
            }.also { instance = it }
        }

        private fun disableStatusMessage(it: ApiResponseStatus) =
            "[Documents] DocumentsRecognizeDisable status code = ${it.status}"

        private fun logDisablingIntent(source: Analytics.DocumentAnalytics.Source) {
            Analytics.trackDocumentRequestClash("disabling_intent_${source.name}")
        }

        private fun logEnablingIntent(source: Analytics.DocumentAnalytics.Source) {
            Analytics.trackDocumentRequestClash("enabling_intent ${source.name}")
        }


        private fun enableStatusMessage(it: ApiResponseStatus) =
            "[Documents] DocumentsRecognizeEnable status code = ${it.status}"
    }

}
