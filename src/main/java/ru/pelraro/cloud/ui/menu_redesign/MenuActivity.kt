/*
 * Hosts MenuFragment and runs a free-space flow: storage permission check, progress dialog, search
 * through SpaceAnalytics, then a result dialog chosen from the outcome. Each dialog carries a
 * request code. onDialogClicked and onDialogAction map those codes to analytics events, a confirm
 * call, a cleanup request or the onboarding task. Permission results under codes 1269 and 1249
 * resume the search or the onboarding task. If the user has chosen not to be asked again, they
 * show a permission dialog instead. Most TaskCallbacks overrides ignore their events.
 */
package ru.pelraro.cloud.ui.menu_redesign

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import events.AppEvent
import results.AsyncResult
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.freespace.model.FreeSpaceInfo
import ru.pelraro.cloud.freespace.model.FreeSpaceSelection
import ru.pelraro.cloud.promo.items.freespace.FreeSpacePromo
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadPromo
import ru.pelraro.cloud.service.network.tasks.OnboardingTasks
import ru.pelraro.cloud.ui.dialogs.DialogFactory
import ru.pelraro.cloud.ui.dialogs.DialogHelper
import ru.pelraro.cloud.ui.dialogs.DialogListener
import ru.pelraro.cloud.ui.dialogs.DialogResultHelper
import ru.pelraro.cloud.ui.dialogs.ProgressDialogHelper
import ru.pelraro.cloud.ui.views.TaskCallbacks
import ru.pelraro.cloud.utils.CloudSettings
import screens.AutoUploadChecker
import space.SpaceAnalytics
import java.net.URL

class MenuActivity : BaseMenuActivity<Any>(),
    DialogListener,
    TaskCallbacks {

    /**
     * Created on first use and then reused, so the search, the result handler, confirm, reset and
     * request all work on one instance.
     */
    private val spaceAnalytics: SpaceAnalytics by lazy {
        SpaceAnalytics.from(this)
    }

    /**
     * Read fresh on each access, so it returns whatever fragment the container holds at that
     * moment, or null.
     */
    private val containerFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    /**
     * Guards the call that passes the result handler, so that call runs only during the first
     * startFreeSpaceSearch that gets past the permission check.
     */
    private var searchObserved = false

    /**
     * The handler reads this field when a result arrives rather than capturing the source
     * argument. A later search with a different source is therefore reported with its own source.
     */
    private var searchSource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.menu_activity)
        // Puts MenuFragment into the container that containerFragment later reads.
        supportFragmentManager.q()
            .s(R.id.fragment_container_view, MenuFragment())
            .j()
    }

    /**
     * This override and the other "= Unit" overrides below ignore their callbacks. Only dialog and
     * permission events carry logic here.
     */
    override fun onRequestDone(requestCode: Int, resultCode: Int, cls: Class<*>) = Unit

    override fun onError(s: String, s1: String, e: Exception) = Unit

    override fun onSuccess(s: String, s1: String) = Unit

    override fun onCancelled(s: String) = Unit

    override fun onFailure(s: String, s1: String, e: Exception) = Unit

    override fun onException(s: String, e: Exception) = Unit

    override fun onPurchase(s: String, s1: CloudSkuDetails, s2: String) = Unit

    override fun onDismissed() = Unit

    override fun onMessage(s: String, s1: String, s2: String) = Unit

    /**
     * Returns true for codes 1251 and 1274. Code 1252 does its work and then still reaches the
     * final return false.
     */
    override fun onDialogAction(requestCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            // Code 1251 is the one given to the auto-upload-off dialog. Without read permission,
            // both storage permissions are requested under 1249, and that result starts the
            // onboarding task. Otherwise the task starts right away.
            1251 -> {
                AnalyticsEvents.logEvent("save")
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 1249
                    )
                } else {
                    OnboardingTasks.start(this, true)
                }
                return true
            }
            // Code 1274 belongs to the search-fail dialog shown by the result handler; it is only
            // logged.
            1274 -> {
                AnalyticsEvents.logEvent("got_it")
                return true
            }
            // Code 1252 belongs to the slider dialog. The cleanup needs the stored search result,
            // so without one the method stops and returns false.
            1252 -> {
                AnalyticsEvents.logEvent("clear_up")
                val task = spaceAnalytics.result.f()
                if (task == null) {
                    return false
                }
                // A missing bundle or key gives 0: with data null, bytesToFree is null and becomes
                // 0L in the selection below.
                val bytesToFree = data?.getLong("BUNDLE_BYTES_TO_FREE", 0L)
                val filesCount = data?.getInt("BUNDLE_FILES_COUNT", 0)
                // After the reset, the same code and bundle are forwarded to the hosted fragment
                // if it is a DialogListener. Its return value is ignored.
                spaceAnalytics.reset()
                (containerFragment as? DialogListener)?.onDialogAction(requestCode, data)
                // Builds a confirmed selection that carries the earlier search data. The same
                // request also feeds the cleared-space tracking, where a missing total counts as
                // 0.
                val selection = FreeSpaceSelection(
                    bytesToFree ?: 0L,
                    filesCount ?: 0,
                    isConfirmed = true,
                    info = task.data
                )
                spaceAnalytics.request(selection)
                FreeSpacePromo.trackCleared(
                    selection.info?.total ?: 0L,
                    bytesToFree ?: 0L
                )
            }
        }
        // Reached by the 1252 path and by any unknown code.
        return false
    }

    /**
     * The show, response and activity-result callbacks hand everything to helpers and pass back
     * their Boolean.
     */
    override fun onDialogShown(requestCode: Int, data: Bundle?, tag: String?): Boolean =
        DialogHelper.dialogShown(this, requestCode, data, tag)

    override fun onFailed(s: String, s1: String, e: Exception) = Unit

    override fun onDialogResponse(requestCode: Int, data: Bundle?): Boolean =
        DialogHelper.dialogResponse(this, requestCode, data)

    override fun onDownloaded(url: URL?, s: String) = Unit

    override fun onProgress(p0: Long, p1: Long) = Unit

    override fun onShareLink(s: String, s1: String, s2: String) = Unit

    override fun onEvent(p0: AppEvent?) = Unit

    override fun onErrorCode(i: Int, s: String, s1: String, s2: String, e: Exception) = Unit

    override fun onResult(s: String, s1: String, bundle: Bundle?) = Unit

    override fun onDialogActivityResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean =
        DialogResultHelper.handleResult(this, requestCode, resultCode, data)

    override fun onPurchaseDone(s: String, s1: CloudSkuDetails, s2: String) = Unit

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out kotlin.String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1269 comes from startFreeSpaceSearch, and only the first permission and first
        // result are checked. When granted, the search restarts with the sidebar source rather
        // than the source of the original call.
        if (requestCode == 1269) {
            if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                // When the rationale check returns false after a denial, a permission dialog with
                // request code 60241 is shown.
                if (permissions[0] == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    // If request is granted
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startFreeSpaceSearch(FreeSpacePromo.SIDEBAR_MENU_SOURCE)
                    } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) { // If request is denied and don't ask again
                        // Show dialog that explains how to give permission via settings
                        DialogFactory.createPermissionDialog(resources.getBoolean(R.bool.is_light_theme), false)
                            .show(
                                this,
                                R.string.save_permission_off_dialog_title,
                                R.string.save_permission_off_dialog_body,
                                R.string.save_permission_off_dialog_positive_btn,
                                R.string.save_permission_off_dialog_cancel_btn,
                                60241,
                                null
                            )
                    }
                }
            }
        }
        // Code 1249 comes from the 1251 dialog action. A grant starts the onboarding task. A
        // denial with no rationale shows the same 60241 permission dialog as the 1269 branch.
        if (requestCode == 1249) {
            if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
                if (permissions[0] == Manifest.permission.READ_EXTERNAL_STORAGE) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        OnboardingTasks.start(this, true)
                        if (requestCode == 1274) {
                            AutoUploadPromo.show(this)
                        }

                    } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        DialogFactory.createPermissionDialog(resources.getBoolean(R.bool.is_light_theme), false)
                            .show(
                                this,
                                R.string.save_permission_off_dialog_title,
                                R.string.save_permission_off_dialog_body,
                                R.string.save_permission_off_dialog_positive_btn,
                                R.string.save_permission_off_dialog_cancel_btn,
                                60241,
                                null
                            )
                    }
                }
            }
        }
    }

    override fun onFailureCode(i: Int, s: String, s1: String, s2: String, e: Exception) = Unit

    /**
     * Code 1250 is the progress dialog's code, and a click there confirms through spaceAnalytics.
     * Codes 1251 and 1252 only log an event. All three return true, and any other code returns
     * false.
     */
    override fun onDialogClicked(requestCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            1250 -> {
                spaceAnalytics.confirm()
                return true
            }
            1251 -> {
                AnalyticsEvents.logEvent("i_agree_to_the_risk")
                return true
            }
            1252 -> {
                AnalyticsEvents.logEvent("cancel")
                return true
            }
            else -> return false
        }
    }

    override fun onDownloadFailed(url: URL?, s: String, e: Exception) = Unit

    override fun onStarted(s: String) = Unit

    override fun onFinished() = Unit

    /**
     * The progress dialog is dismissed first, so it is not left open behind the new dialog.
     */
    override fun showAutoUploadOffDialog() {
        ProgressDialogHelper.dismiss(supportFragmentManager)
        DialogFactory.showAutoUploadOffDialog(
            supportFragmentManager,
            R.string.free_space_files_searching_fail_autoupload_off_dialog_title,
            R.string.free_space_files_searching_fail_autoupload_off_dialog_message,
            R.string.free_space_files_searching_fail_autoupload_off_dialog_positive,
            R.string.free_space_files_searching_fail_autoupload_off_dialog_negative,
            1251
        )
    }

    /**
     * Unlike the fail dialog in the result handler, this one is shown without a request code.
     */
    override fun showSearchFailDialog() {
        ProgressDialogHelper.dismiss(supportFragmentManager)
        DialogFactory.showSearchFailDialogWithoutCode(
            supportFragmentManager,
            R.string.free_space_files_searching_fail_dialog_title,
            R.string.free_space_files_searching_fail_dialog_message,
            R.string.free_space_files_searching_fail_dialog_positive
        )
    }

    /**
     * Without read permission, the method only asks for it under 1269 and returns; the permission
     * handler calls it again once access is granted. With permission, it shows the progress dialog
     * under 1250, records the source, sets up the result handler the first time and starts the
     * search.
     */
    fun startFreeSpaceSearch(source: String) {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1269
            )
        } else {
            DialogFactory.showProgressDialog(
                supportFragmentManager,
                R.string.free_space_progress_dialog_message,
                1250
            )
            searchSource = source
            // The handler marks the result handled before the null check and closes the progress
            // dialog for any non-null result. A success with 3 files and bytesToFree 5000000 opens
            // the slider under 1252. An empty list or 0 bytes opens the fail dialog under 1274
            // when auto-upload is on, and the auto-upload-off dialog under 1251 when it is off. An
            // error opens the fail dialog under 1274.
            if (!searchObserved) spaceAnalytics.result.j(this) { task: AsyncResult<FreeSpaceInfo>? ->
                spaceAnalytics.markHandled()
                task?.let { t ->
                    ProgressDialogHelper.dismiss(supportFragmentManager)
                    if (t.isSuccess()) {
                        val info: FreeSpaceInfo = t.data
                        if (info.files.list.isNotEmpty() && info.bytesToFree > 0) {
                            DialogFactory.showFreeSpaceSliderDialog(
                                supportFragmentManager,
                                R.string.free_space_slider_dialog_title,
                                R.string.free_space_slider_dialog_message,
                                R.string.free_space_slider_dialog_positive,
                                R.string.free_space_slider_dialog_negative,
                                1252
                            )
                            FreeSpacePromo.trackSearchResult(
                                searchSource,
                                info.total
                            )
                        } else if (CloudSettings.getInstance().isAutoUploadOn) {
                            DialogFactory.showSearchFailDialog(
                                supportFragmentManager,
                                R.string.free_space_files_searching_fail_dialog_title,
                                R.string.free_space_files_searching_fail_dialog_message,
                                R.string.free_space_files_searching_fail_dialog_positive,
                                1274
                            )
                        } else {
                            DialogFactory.showAutoUploadOffDialog(
                                supportFragmentManager,
                                R.string.free_space_files_searching_fail_autoupload_off_dialog_title,
                                R.string.free_space_files_searching_fail_autoupload_off_dialog_message,
                                R.string.free_space_files_searching_fail_autoupload_off_dialog_positive,
                                R.string.free_space_files_searching_fail_autoupload_off_dialog_negative,
                                1251
                            )
                        }
                    } else if (t.isError()) {
                        DialogFactory.showSearchFailDialog(
                            supportFragmentManager,
                            R.string.free_space_files_searching_fail_dialog_title,
                            R.string.free_space_files_searching_fail_dialog_message,
                            R.string.free_space_files_searching_fail_dialog_positive,
                            1274
                        )
                    }
                }
            }
            // Set after the block, so later searches skip it. The search is started only once the
            // handler has been given.
            searchObserved = true
            spaceAnalytics.startSearch()
        }
    }

    companion object {
        /**
         * Opens this activity from the given AutoUploadChecker for a result under request code
         * 61007.
         */
        @JvmStatic
        fun launch(screenObject: AutoUploadChecker) {
            val intent = Intent(
                screenObject.requireContext(),
                MenuActivity::class.java
            )
            screenObject.startActivityForResult(intent, 61007, null)
        }
    }
}
