package docpushes

import android.content.Context
import lorveren.PromoPushHandler
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.ui.promo.PromoOpenScreen

/**
 * Debug trigger of the documents-ready push: hands the given payload to the push handler that shows it.
 */
class PromoPushTest(
    private val context: Context,
    private val promoOpenScreen: PromoOpenScreen,
    private val documentsInteractor: DocumentsInteractor
) {
    fun onPushReceived(data: Map<String, String>, ctx: Context) {
        PromoPushHandler(context, promoOpenScreen, documentsInteractor).handlePush(data, ctx)
    }
}
