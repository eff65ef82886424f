package app.welritec.network

import app.welritec.context.WelritecNameProvider
import app.util2.BankConstants
import com.obvator.welritec.paylibpayment.api.domain.entity.WelritecContext
import kotlin.text.isBlank

// Falls back to the default host when the provider gives no usable (non-blank) URL.
fun baseUrl(baseUrlProvider: WelritecNameProvider?, context: WelritecContext): String {
    // The provider's context-specific name wins over its generic one, and a blank value also falls
    // back to the default host.
    return (baseUrlProvider?.getNameFor(context) ?: baseUrlProvider?.getName())?.takeIf { !it.isBlank() } ?: "https://payments.${BankConstants.getBankName()}.example/"
}
