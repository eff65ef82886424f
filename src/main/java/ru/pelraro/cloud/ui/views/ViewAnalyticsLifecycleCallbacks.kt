/*
 * Writes lifecycle logs and launch analytics for every activity and fragment in the app. Activity
 * creation registers a shared fragment logger, records a view event and starts a coroutine that
 * sends one launch report. That coroutine checks two flags under a mutex. In detailed mode it
 * gathers several values and sends the full report on the main dispatcher. Otherwise it sends a
 * shorter report without those values. Activity start and stop are passed to the view analytics
 * helper, and destruction unregisters the fragment logger.
 */
package ru.pelraro.cloud.ui.views

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.AppUpdateDetector
import ru.pelraro.cloud.analytics.AutoUploadTrigger
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.base.AnalyticsHelper
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.feature.stories.push.StoriesNotificationImportanceManager
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.remoteparams.fingerprint.OmicronFingerprintDataProvider
import ru.pelraro.cloud.ui.theme.ThemeReporter
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionResolverDelegate
import team.vk.cloud.installer.InstallerRepository
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import vk.team.cloud.logger.facade.CloudLoggerFront

/**
 * All collaborators are injected, so the class keeps no static state of its own; its flags live as
 * long as this single callbacks instance.
 */
class ViewAnalyticsLifecycleCallbacks(
    private val coroutineScope: CoroutineScope,
    private val omicronFingerprintData: OmicronFingerprintDataProvider,
    private val storiesNotificationImportanceManager: StoriesNotificationImportanceManager,
    private val authHelper: AuthHelper,
    private val readStoragePermissionsResolverDelegate: ReadStoragePermissionsResolverDelegate,
    private val writeStoragePermissionsResolverDelegate: WriteStoragePermissionResolverDelegate,
    private val installerRepository: InstallerRepository,
    private val betaInfo: BetaInfoHelper,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val vpnRepository: VpnRepository,
    private val startSourceAnalyticsHelper: StartSourceResolver,
    private val sendAutoUploadStatusOnAppStart: AutoUploadTrigger,
    private val appUpdateDetector: AppUpdateDetector,
    private val themeProvider: ThemeProvider,
) : Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * The activity callbacks and the nested fragment logger share this tag, so all lifecycle
         * lines can be filtered together.
         */
        private const val TAG_APP_LIFECYCLE = "APP_LIFECYCLE"
    }

    // Each start event is sent at most once; the mutex keeps concurrent activity creations from sending twice
    private fun sendStartAnalytics(activity: Activity): Job =
        coroutineScope.launch {
            sendStartMutex.withLock {
                // The preference is read inside the lock on each call. A later activity creation
                // may therefore take the other branch if the setting has changed in between.
                if (Preferences.getInstance().isDetailedStartAnalyticsEnabled()) {
                    if (!sendStartAnalytics) {
                        val startSource = startSourceAnalyticsHelper.resolveSourceName(activity)
                        // isBeta is computed on Dispatchers.Default in both branches. The
                        // launching scope's dispatcher is not known here, so the switch keeps that
                        // work off whatever thread the scope uses.
                        val isBeta = withContext(Dispatchers.Default) { betaInfo.isBeta() }
                        sendAutoUploadStatusOnAppStart.trigger()
                        val isAppUpdated = appUpdateDetector.isAppUpdated()
                        val theme = themeProvider.loadTheme()
                        val themeParams = ThemeReporter.themeParams(theme)

                        // The detailed report receives the activity and several repositories, so
                        // it is logged on the main dispatcher. The flag is set inside the same
                        // block, which is still under the mutex, so the next waiter sees it as
                        // true.
                        withContext(Dispatchers.Main) {
                            AnalyticsTracker.logLaunchStartParams(
                                activity,
                                readStoragePermissionsResolverDelegate,
                                writeStoragePermissionsResolverDelegate,
                                vpnRepository,
                                storiesNotificationImportanceManager.channelId,
                                isBeta,
                                installerRepository.getInstallerPackageName(),
                                isAppUpdated,
                                autoUploadSettingsRepository,
                                startSource,
                                themeParams
                            )
                            // The flag is set only after logLaunchStartParams returns, so a call
                            // that does not complete leaves it false for the next activity
                            // creation.
                            sendStartAnalytics = true
                        }
                    }
                } else {
                    // Both flags are checked here, but the detailed branch checks only its own.
                    // Example: in basic mode the first activity sends the short report and sets
                    // sendBetaAnalytics. If detailed mode is enabled before a later activity is
                    // created, the full report is still sent once. The reverse order sends nothing
                    // more.
                    if (!sendBetaAnalytics && !sendStartAnalytics) {
                        // This branch uses resolveStartSource and passes its value, while the
                        // detailed branch uses resolveSourceName directly.
                        val startSource = startSourceAnalyticsHelper.resolveStartSource(activity)
                        val isBeta = withContext(Dispatchers.Default) { betaInfo.isBeta() }
                        AnalyticsTracker.logLaunchStartParamsWithoutAuth(
                            omicronFingerprintData,
                            authHelper,
                            startSource.value,
                            isBeta
                        )
                        sendBetaAnalytics = true
                    }
                }
            }

            // This runs outside the mutex and is not guarded by any flag. Every creation of
            // MainActivity whose intent action is ACTION_MAIN logs a launch, including
            // recreations.
            if ((activity as? MainActivity)?.intent?.action != null) {
                val action = (activity as MainActivity).intent.action
                if (action == Intent.ACTION_MAIN) {
                    AnalyticsTracker.logAppLaunch()
                }
            }
        }

    /**
     * This flag is true once the detailed report has been sent. Together with sendBetaAnalytics,
     * it is read and written only while sendStartMutex is held.
     */
    private var sendStartAnalytics = false
    /**
     * This flag is true once the short report has been sent. It blocks the short report only,
     * never the detailed one.
     */
    private var sendBetaAnalytics = false
    private val sendStartMutex = Mutex()
    /**
     * One logger instance is shared by all activities. This lets onActivityDestroyed unregister
     * exactly the object that onActivityCreated registered.
     */
    private val fragmentsLifecycleCallbacks = FragmentLifecycleLogger()
    private val viewAnalytics = AnalyticsHelper()

    /**
     * Only AppCompatActivity instances get fragment logging. Plain activities still get the view
     * event and launch analytics.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onFragmentActivityCreated ${activity.javaClass.canonicalName}" }
        (activity as? AppCompatActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            fragmentsLifecycleCallbacks, true
        )

        viewAnalytics.logEvent(activity.javaClass.canonicalName)
        // The returned Job is ignored, so creation does not wait for the analytics to finish.
        sendStartAnalytics(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onActivityDestroyed ${activity.javaClass.canonicalName}" }
        (activity as? AppCompatActivity)?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(
            fragmentsLifecycleCallbacks
        )
    }

    override fun onActivityPaused(activity: Activity) {
        CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onActivityPaused ${activity.javaClass.canonicalName}" }
    }

    override fun onActivityResumed(activity: Activity) {
        CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onActivityResumed ${activity.javaClass.canonicalName}" }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onActivitySaveInstanceState ${activity.javaClass.canonicalName}" }
    }

    override fun onActivityStarted(activity: Activity) {
        CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onActivityStarted ${activity.javaClass.canonicalName}" }
        // startAnalytics and stopAnalytics are called in pairs from onActivityStarted and
        // onActivityStopped for the same activity.
        viewAnalytics.startAnalytics(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onActivityStopped ${activity.javaClass.canonicalName}" }
        viewAnalytics.stopAnalytics(activity)
    }

    /**
     * This logger only writes log lines. It keeps no state, which is why one instance can safely
     * serve every fragment manager it is registered with.
     */
    private class FragmentLifecycleLogger : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            // canonicalName is null for anonymous and local classes, so such fragments appear as
            // "null" in these lines.
            CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onFragmentAttached ${f.javaClass.canonicalName}" }
        }

        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onFragmentCreated ${f.javaClass.canonicalName}" }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onFragmentDestroyed ${f.javaClass.canonicalName}" }
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onFragmentPaused ${f.javaClass.canonicalName}" }
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onFragmentResumed ${f.javaClass.canonicalName}" }
        }

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onFragmentStarted ${f.javaClass.canonicalName}" }
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onFragmentStopped ${f.javaClass.canonicalName}" }
        }

        override fun onFragmentViewCreated(
            fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?
        ) {
            CloudLoggerFront.i(TAG_APP_LIFECYCLE) { "[LIFE] onFragmentViewCreated ${f.javaClass.canonicalName}" }
        }
    }
}
