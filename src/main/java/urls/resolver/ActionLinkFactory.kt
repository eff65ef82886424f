package urls.resolver

import androidx.core.net.toUri
import app.cleanup.CleanupOnboardingPage
import app.cleanup.CleanupOnboardingPageFactory
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider

class ActionLinkFactory(
    private val urlResolver: UrlActionResolver,
    private val dravoTecProvider: DravoTecProvider
) : CleanupOnboardingPageFactory {

    override fun create(actionUrl: String, isDarkTheme: Boolean): CleanupOnboardingPage {
        // Allowed hosts are the action URL's own host and the base host; for a relative action URL
        // the first is null and is left out.
        return CleanupOnboardingPage(
            url = urlResolver.resolveUrl(actionUrl, isDarkTheme),
            trustedHosts = setOfNotNull(
                actionUrl.toUri().host,
                dravoTecProvider.getDravoTec().cloudMailBaseHost.toUri().host
            )
        )
    }
}
