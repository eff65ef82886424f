/*
 * Supplies the documents popup to the tab bar promo manager. getTrigger and getData share one
 * tab-opened signal. getData first checks the hint flag, then combines the recognition status with
 * the document list. When both pass isEligible and no folder deeplink is being opened, it clears
 * the hint flag and emits Unit only after the documents tab opens. Every other path, errors
 * included, yields absent.
 */
package app.documents.promo

import com.google.common.base.Optional
import functions.ZipFunction
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import java.lang.ref.WeakReference
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.domain.DocumentsRecognitionStatus
import ru.pelraro.cloud.documents.repo.net.DocumentsApi
import ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource
import ru.pelraro.cloud.documents.ui.main.containsAutoUploadDocument
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import ru.pelraro.cloud.ui.outerlink.deeplink.DocumentFoundDeeplink
import ru.pelraro.cloud.ui.promo.tabbar_popup.TabBarPromo
import ru.pelraro.cloud.ui.promo.tabbar_popup.TabBarPromoManager
import ru.pelraro.cloud.ui.views.MainActivity

class DocumentsTabPromo(
    activity: MainActivity,
    docTabOpened: Completable,
    private val documentsProcessor: DocumentsProcessor,
    private val documentsApi: DocumentsApi,
    private val documentsRepository: DocumentsRemoteDataSource
) : TabBarPromoManager.PopupSource<Unit> {

    companion object

    /**
     * Held weakly; once the activity is gone, get() returns null and getData yields absent.
     */
    private val activityRef = WeakReference(activity)

    private val locale = LocaleUtils.getDeviceLanguage(activity)

    private val deeplinkHandler = DocumentFoundDeeplink(activity.applicationContext, documentsProcessor)

    /**
     * Subscribed at construction; a CompletableSubject keeps its completion, so subscribers
     * arriving after the tab opened still complete at once.
     */
    private val tabOpenedSubject = CompletableSubject.create().also {
        docTabOpened.subscribe(it)
    }

    override fun createPopup(data: Any?): TabBarPromo = DocumentsPromoPopup()

    override fun getTrigger(): Completable = tabOpenedSubject

    private val combiner: ZipFunction<DocumentsRecognitionStatus, List<Document>, Pair<DocumentsRecognitionStatus, List<Document>>> =
        ZipFunction { r, list -> r to list }

    override fun getData(): Single<Optional<Unit>> {
        if (documentsProcessor.shouldShowHint()) {
            // Pairs status and document list through combiner; on any error retry resubscribes to
            // the whole zip up to ten more times before onErrorReturn gives absent.
            return documentsApi.fetchRecognitionStatus(false)
                .zipWith(documentsRepository.fetchDocumentList(locale).map { it.documents }, combiner)
                .retry(10L)
                .flatMap { pair ->
                    // No popup while the activity is opening a deeplink; otherwise it waits for the documents tab
                    if (isEligible(pair)) {
                        // A collected activity gives null rather than false, so no popup; a
                        // missing intent URI counts as no deeplink.
                        if (activityRef.get()?.handleDeepLink() == false) {
                            documentsProcessor.setHintRequested(false)
                            // The Unit is held back until tabOpenedSubject completes and the inner
                            // single emits, which only releases the subscription.
                            return@flatMap Single.just(Optional.of(Unit)).delaySubscription(
                                tabOpenedSubject.andThen(Single.just(Optional.absent<Unit>()))
                            )
                        }
                    }
                    return@flatMap Single.just(Optional.absent())
                }.onErrorReturn {
                    Optional.absent()
                }
        } else {
            return Single.just(Optional.absent())
        }
    }

    private fun MainActivity.handleDeepLink(): Boolean {
        // Elvis return: a null intent or null data URI means no deeplink.
        return deeplinkHandler.isOpenFolderUri(this, intent?.data ?: return false)
    }

    fun isEligible(
        pair: Pair<DocumentsRecognitionStatus, List<Document>>
    ): Boolean {
        // All three must hold; the hint flag is read again after the network calls, besides the
        // check at the start of getData.
        return pair.first.active &&
                pair.second.containsAutoUploadDocument() &&
                documentsProcessor.shouldShowHint()
    }
}
