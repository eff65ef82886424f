/*
 * Chooses which installed browser AppAuth uses for authorization. configureBrowser asks AppAuth's
 * BrowserSelector for every installed browser, and if that call throws it logs a warning and uses
 * an empty list. findBrowser then applies a fixed priority order: Chrome as a custom tab, Samsung
 * Internet as a custom tab with a minimum version from AuthParams, then the plain Chrome, Firefox
 * and Samsung browsers. The first match is pinned on the builder; if nothing matches, any browser
 * is allowed.
 */
package app.browser2

import android.content.Context
import auth.config2.AuthParams
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.browser.AnyBrowserMatcher
import net.openid.appauth.browser.BrowserDescriptor
import net.openid.appauth.browser.BrowserSelector
import net.openid.appauth.browser.ExactBrowserMatcher
import net.openid.appauth.browser.VersionedBrowserMatcher
import net.openid.appauth.browser.Browsers
import net.openid.appauth.browser.VersionRange
import ru.pelraro.util.log.Logger

internal class AuthBrowserSelector(
    private val context: Context,
    private val browserConfig: AuthParams,
    private val logger: Logger,
) {

    /**
     * Matchers are tried in priority order, and each scans every browser, so the highest-priority
     * matcher with any acceptable browser wins.
     */
    private fun findBrowser(allBrowsers: List<BrowserDescriptor>): BrowserDescriptor? {
         val browserMatchers = listOf(
            VersionedBrowserMatcher.CHROME_CUSTOM_TAB,
            // Samsung Internet used as a custom tab
            VersionedBrowserMatcher(
                "com.sec.android.app.sbrowser",
                Browsers.SBrowser.SIGNATURE_SET,
                true,
                VersionRange.atLeast(browserConfig.signatureProvider()),
            ),
            VersionedBrowserMatcher.CHROME_BROWSER,
            VersionedBrowserMatcher.FIREFOX_BROWSER,
            VersionedBrowserMatcher.SAMSUNG_BROWSER
        )
        for (matcher in browserMatchers) {
            for (browser in allBrowsers) {
                if (matcher.matches(browser)) {
                    return browser
                }
            }
        }

        return null
    }

    fun configureBrowser(builder: AppAuthConfiguration.Builder): AppAuthConfiguration.Builder {
        val allBrowsers: List<BrowserDescriptor> = try {
            // The !! turns a null result into an exception, which the catch below handles like any
            // other failure.
            BrowserSelector.getAllBrowsers(context)!!
        } catch (e: Exception) {
            logger.w("BrowserSelector#getAllBrowsers has failed to select browsers!", e)
            emptyList()
        }
        val browser = findBrowser(allBrowsers)
        // Example: with only Firefox installed, the first three matchers find nothing and
        // FIREFOX_BROWSER matches, so only that exact browser descriptor is accepted; with an
        // empty list, AnyBrowserMatcher is used.
        val selection = browser?.let { ExactBrowserMatcher(it) } ?: AnyBrowserMatcher.INSTANCE
        builder.setBrowserMatcher(selection)
        return builder
    }
}
