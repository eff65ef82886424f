package legal

import android.content.Intent
import androidx.fragment.app.Fragment
import ru.pelraro.cloud.feature.license.LicenceAgreementWebViewActivity
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.service.gdpr.LicenceType
import ru.pelraro.cloud.service.gdpr.LicenceTypeResolver
import ru.pelraro.cloud.utils.BrowserLauncher

/**
 * Opens the terms of use as the about screen does: the in-app licence screen for a Russian
 * licence, the web EULA otherwise.
 */
fun Fragment.openLicenceAgreement() {
    val context = context ?: return
    if (LicenceTypeResolver.resolveLicenceType(context) != LicenceType.RUSSIAN) {
        BrowserLauncher.openUrl(context, "https://help.example/legal/terms/app/eu/eula")
    } else {
        startActivity(Intent(context, LicenceAgreementWebViewActivity::class.java))
    }
}

/**
 * Opens the privacy policy page, the EU one for users under the GDPR check.
 */
fun Fragment.openPrivacyPolicy() {
    val context = context ?: return
    BrowserLauncher.openUrl(
        context,
        if (GdprChecker.shouldCheckGdpr()) {
            "https://help.example/legal/terms/app/eu/euprivacypolicy"
        } else {
            "https://help.example/legal/terms/app/privacy"
        }
    )
}
