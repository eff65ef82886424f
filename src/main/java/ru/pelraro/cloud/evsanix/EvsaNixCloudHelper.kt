/*
 * Builds EvsaNix views for an activity by collecting user, quota, locale, orientation, trial and
 * theme data and handing it, with callbacks, to EvsaNixViewFactory. Both builders read the first
 * configured locale, the device orientation and trial access at call time, and pass along the
 * dark-theme flag and the remote feature flag, so a view reflects the state at the moment it is
 * built. Deep links and report events raised by a view come back through the private openDeepLink
 * and sendReport helpers. createView wraps createDivView's result in an EvsaNixViewController,
 * while createDivViewWithState fills only the locale, orientation and trial fields and adds an id
 * and an error callback.
 */
package ru.pelraro.cloud.evsanix

import access.AccessGate
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import ru.pelraro.cloud.utils.DeviceUtils
import imageloader.facade.ImageLoaderFacade
import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Builds EvsaNix views, filling UserInfo from the current user, quota, orientation and theme, and
 * routing deep links and reports through this class.
 */
class EvsaNixCloudHelper(private val imageLoader: Provider<ImageLoaderFacade>,
                        private val preferencesProvider: Provider<Preferences>,
                        private val overquotaHelper: OverquotaHelper,
                        private val themeProvider: ThemeProvider,
                        private val isTrialAvailableUseCase: AccessGate,
                        private val remoteParamsProvider: Provider<RemoteParams>) {
    /**
     * Passed as the argument to isAccessAllowed in both builders.
     */
    private val logTag = "EvsaNixCloudHelper"
    /**
     * Gathers the current user's data into a full UserInfo and returns the factory's
     * DivViewResult. The default callbacks do nothing, so callers pass only the browser and close
     * handlers they need.
     */
    fun createDivView(activity: ComponentActivity,
                             config: String,
                             handleDivAction: (String) -> Unit,
                             layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                                     ViewGroup.LayoutParams.MATCH_PARENT,
                                     ViewGroup.LayoutParams.WRAP_CONTENT),
                             openInternalBrowser: (String) -> Unit = ::ignoreString,
                             closeAction: () -> Unit = ::ignoreAction): DivViewResult {
        // Takes the first entry of the configuration's locale list, the primary locale, and keeps
        // only its language code passed through toLowerCaseUs; for example, a locale of en-US
        // gives "en".
        val locale = activity.resources.configuration.locales[0]
        val localeString = locale.language.toLowerCaseUs()
        // Despite its name, this holds the used space, formatted for display by MenuHelper, and is
        // sent as quotaUsed.
        val availableSpace = MenuHelper.formatFileSize(activity, overquotaHelper.getUsedSpace())
        val totalSpace = MenuHelper.formatFileSize(activity, overquotaHelper.getTotalSpace())
        // The overquota amount stays a raw byte count, unlike the two formatted sizes above.
        val needSpace = overquotaHelper.getOverquotaBytes()
        val ownEmail = preferencesProvider.get().userEmail
        val isPortrait = DeviceUtils.isPortrait(activity)
        // The gate's result is stored as hasNoTrialBefore.
        val noTrialBefore = isTrialAvailableUseCase.isAccessAllowed(logTag)
        val userInfo = UserInfo(email = ownEmail, quotaUsed = availableSpace, quotaTotal = totalSpace,
                                overquotaSize = needSpace, isPortrait = isPortrait, hasNoTrialBefore = noTrialBefore,
                                locale = localeString)

        // This is a Boolean dark-theme flag, passed to the factory as the div configuration.
        val divConfiguration = themeProvider.isDarkTheme()
        // Deep links and reports are wrapped in lambdas that capture this activity and route to
        // the private helpers. The feature flag is read from RemoteParams on every call.
        return EvsaNixViewFactory.createDivView(activity,
                                               imageLoader,
                                               config,
                                               userInfo,
                                               false,
                                               handleDivAction,
                                               layoutParams,
                                               closeAction,
                                               { deepLink -> openDeepLink(activity, deepLink) },
                                               openInternalBrowser,
                                               { name, params -> sendReport(name, params) },
                                               divConfiguration,
                                               remoteParamsProvider.invoke().isEvsaNixFeatureEnabled())
    }
    /**
     * createDivView wrapped into an [EvsaNixViewController] (view plus variable get/set).
     */
    internal fun createView(activity: ComponentActivity,
                            layout: String,
                            onUrlClick: (String) -> Unit,
                            rootFrameLayoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT),
                            onWebUrlClick: (String) -> Unit = ::ignoreString,
                            onCloseClick: () -> Unit): EvsaNixViewController {
        // Positional arguments line up with createDivView: layout is the config, onUrlClick is the
        // div action handler, and onCloseClick is the close action.
        val result = createDivView(activity, layout, onUrlClick, rootFrameLayoutParams, onWebUrlClick, onCloseClick)
        // The getter delegates to the result's variableStateHandler. The setter skips null values,
        // so setting a variable to null never reaches variableUpdate and leaves its value as it
        // was.
        return EvsaNixViewController(result.view, { name -> result.variableStateHandler(name) },
                                     { name, value -> if (value != null) result.variableUpdate(name, value) })
    }
    /**
     * No-op default for the optional string callbacks, such as the internal-browser handler.
     */
    private fun ignoreString(link: String) {

    }
    /**
     * No-op default for the close callback of createDivView.
     */
    private fun ignoreAction() {

    }
    /**
     * Sends the link as an explicit ACTION_VIEW intent aimed at MainActivity, so it is handled
     * inside the app rather than by another app that matches the URI.
     */
    private fun openDeepLink(activity: ComponentActivity, deepLink: String) {
        val deepLinkIntent = Intent()
        deepLinkIntent.component = ComponentName(activity, MainActivity::class.java)
        deepLinkIntent.action = Intent.ACTION_VIEW
        deepLinkIntent.data = Uri.parse(deepLink)
        activity.startActivity(deepLinkIntent)
    }
    /**
     * With null params, a plain named report is sent; otherwise the params go along with the name.
     */
    private fun sendReport(name: String, params: Map<String, String>?) {
        if (params != null) {
            ReportDsl.namedWithParams(name, params).report()
        } else {
            ReportDsl.named(name).report()
        }
    }

    /**
     * Stateful variant that adds an id, an onError callback and a hasState flag (true by default)
     * for the factory. Its close action is required, and its argument order differs from
     * createDivView.
     */
    fun createDivViewWithState(activity: ComponentActivity,
                               config: String,
                               handleDivAction: (String) -> Unit,
                               closeAction: () -> Unit,
                               id: String,
                               onError: (Throwable) -> Unit,
                               hasState: Boolean = true,
                               layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                                       ViewGroup.LayoutParams.MATCH_PARENT,
                                       ViewGroup.LayoutParams.WRAP_CONTENT),
                               openInternalBrowser: (String) -> Unit = ::ignoreString): DivViewResult {
        val locale = activity.resources.configuration.locales[0]
        val localeString = locale.language.toLowerCaseUs()
        val isPortrait = DeviceUtils.isPortrait(activity)
        val noTrialBefore = isTrialAvailableUseCase.isAccessAllowed(logTag)
        // Only the locale, orientation and trial flag are set here. The email and quota fields
        // keep UserInfo's defaults, so this path reads no preferences or quota.
        val userInfo = UserInfo(locale = localeString, isPortrait = isPortrait, hasNoTrialBefore = noTrialBefore)

        val divConfiguration = themeProvider.isDarkTheme()
        return EvsaNixViewFactory.createDivViewWithState(activity,
                                                        imageLoader,
                                                        config,
                                                        userInfo,
                                                        false,
                                                        handleDivAction,
                                                        closeAction,
                                                        id,
                                                        { deepLink -> openDeepLink(activity, deepLink) },
                                                        { name, params -> sendReport(name, params) },
                                                        onError,
                                                        layoutParams,
                                                        hasState,
                                                        openInternalBrowser,
                                                        divConfiguration,
                                                        remoteParamsProvider.invoke().isEvsaNixFeatureEnabled())
    }

}
