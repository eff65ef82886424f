/*
 * Base push handler for document pushes: matches fetches a forced recognition status and lets the
 * subclass decide through checkPushAllowed, and handlePush shows a promo push flagged as a
 * deep-link push under the subclass's analytic tag.
 */
package lorveren

import android.content.Context
import androidx.core.os.bundleOf
import io.reactivex.Single
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.documents.domain.DocumentsRecognitionStatus
import ru.pelraro.cloud.service.pushes.BasePushHandler
import ru.pelraro.cloud.ui.promo.PromoOpenScreen

abstract class LorveRenHandler(
    private val context: Context,
    private val promoOpenScreen: PromoOpenScreen,
    private val documentsInteractor: DocumentsInteractor
) : BasePushHandler() {

    companion object {
        const val PRIORITY = 8
    }

    override fun matches(data: Map<String, String>): Boolean {
        // Blocks the calling thread until the fetch and check finish; retry resubscribes the whole
        // chain up to 10 times, so only failure on all 11 attempts reaches onErrorReturn and
        // yields false instead of an exception.
        return documentsInteractor.fetchRecognitionStatus(force = true)
            .flatMap { checkPushAllowed(data, it) }
            // Повторяем запрос статуса документов, если он не удался
            .retry(10)
            // Если хоть что-то пошло не так с тем, что не удалось дернуть запрос хоть когда-то - не показываем ничего
            .onErrorReturn { false }
            .blockingGet()
    }

    override fun handlePush(data: Map<String, String>, ctx: Context) {
        showPromoPush(
            data,
            ctx,
            promoOpenScreen,
            bundleOf("deep_link_push" to true),
            analyticTag
        )
    }

    protected open fun checkPushAllowed(
        data: Map<String, String>,
        status: DocumentsRecognitionStatus
    ): Single<Boolean> {
        // Default lets every push through once the status has loaded.
        return Single.just(true)
    }
}
