/*
 * Handles the document-recognition promo push, reusing the base class's blocking status check and
 * promo display.
 */
package lorveren

import android.content.Context
import io.reactivex.Single
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.documents.domain.DocumentsRecognitionStatus
import ru.pelraro.cloud.service.notifications.AnalyticTag
import ru.pelraro.cloud.ui.promo.PromoOpenScreen

class DocumentsPushHandler(
    ctx: Context,
    promoOpenScreen: PromoOpenScreen,
    documentsInteractor: DocumentsInteractor
) : LorveRenHandler(ctx, promoOpenScreen, documentsInteractor) {
    private val channelName = "DocRecognition"
    override val analyticTag = AnalyticTag.DOC_PROMO.tag

    /**
     * Reports the channel name as this handler's push type.
     */
    override val pushType get() = channelName

    override fun checkPushAllowed(
        data: Map<String, String>,
        status: DocumentsRecognitionStatus
    ): Single<Boolean> {
        // Allowed only while recognition is off and the action is promo or doc_promo, e.g.
        // enabled=false with action=doc_promo gives true; a missing action gives false.
        return Single.just(
            !status.enabled && (data["action"] == "promo" || data["action"] == "doc_promo")
        )
    }
}
