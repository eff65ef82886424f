package payment.deeplink

import app.invoice2.InvoiceVO
import com.obvator.welritec.paylibnative.ui.screens.deeplinkresult.c_2

/**
 * UI-model ekrana rezultata oplaty po diplinku.
 *
 * [invoice] — invoice (null, esli ego net).
 * [needToLoadBrandInfo] — nuzhno li zagruzit' brending.
 * [isSandbox] — sandbox-rezhim.
 * [paymentState] — status platezha.
 * [userMessage] — soobshchenie dlya pol'zovatelya.
 */
data class DeeplinkResultViewState(
    val invoice: InvoiceVO?,
    val needToLoadBrandInfo: Boolean,
    val isSandbox: Boolean,
    val paymentState: c_2?,
    val userMessage: String?,
)
