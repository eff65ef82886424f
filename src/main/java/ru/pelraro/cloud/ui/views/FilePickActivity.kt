/*
 * Lets another app pick files from cloud storage and returns content URIs for the local copies as
 * the activity result. onCreate reads the saved state or the incoming intent to choose single or
 * multiple selection, subscribes to download events and starts authorization if needed; onResume
 * adds the root pick fragment once Preferences reports the user as authorized. In single selection
 * a tapped file opens a download dialog, and the success event whose cloud path equals
 * pendingDownloadPath ends the activity with that file's URI. In multiple selection, selection
 * changes refresh the info text, the confirm button and the bottom bar, and confirming opens a
 * multi-download dialog whose onFilesReady callback builds the result. The flags authRequested and
 * pinCodeRequested stop duplicate launches of the auth and PIN screens and are cleared when their
 * results arrive.
 */
package ru.pelraro.cloud.ui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import app.ui.animation.LayoutMetrics
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.base.FileActionListener
import ru.pelraro.cloud.base.FileDownloadBase
import ru.pelraro.cloud.base.FileListFragmentBase
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask
import ru.pelraro.cloud.service.events.AuthRequiredEvent
import ru.pelraro.cloud.service.events.DownloadCancelledEvent
import ru.pelraro.cloud.service.events.DownloadFailedEvent
import ru.pelraro.cloud.service.events.DownloadSucceededEvent
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadDialog
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.FileDownloadDialog2
import ru.pelraro.cloud.uikit.animation.AnimationToggler
import ru.pelraro.cloud.uikit.animation.SlideToggler
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.components.phonegallerybrowser.base.FolderInfo
import vk.team.cloud.logger.facade.CloudLogger

public class FilePickActivity : FilePickActivityBase(), FileActionListener, AnimatorUpdateListener, DialogResultListener,
    FileDownloadDialog2.FileDownloadCallback, LayoutMetrics, FilePickFragment.SelectionHost {
    /**
     * Looked up in onCreate and dereferenced with !! in updateSelectionInfo, which onStart calls
     * in both selection modes, so the layout must contain this view.
     */
    private var confirmButton: Button? = null
    /**
     * Every update of a bottom bar animation is forwarded to each registered listener, in the
     * order they were added.
     */
    private val animatorUpdateListeners = ArrayList<AnimatorUpdateListener>()
    /**
     * Set from the saved state in onCreate and also after the first fragment is added, so it acts
     * as the guard that keeps showPickFragment from adding the root fragment twice.
     */
    private var wasRestored = false
    /**
     * Cloud path of the file whose single-selection download dialog is open; download events for
     * any other path are ignored.
     */
    private var pendingDownloadPath: String? = null

    private var authRequested = false

    private var pinCodeRequested = false

    private var multipleSelect = false

    /**
     * Last folder info read from the pick fragment; it is kept when the fragment is not found, so
     * the info text keeps its previous value.
     */
    private var selectedFolder: FolderInfo? = null

    private var animationState: AnimationToggler.ListenerRegistry? = null
    private var bottomBarAnimator: AnimationToggler? = null

    protected val fragmentContainerId: Int
        get() = R.id.fragment_container

    override fun onStart() {
        super.onStart()
        updateSelectionInfo()
    }

    /**
     * Returns null when no fragment carries FRAG_TAG or that fragment is not a FilePickFragment.
     */
    private fun getCurrentFolderInfo(): FolderInfo? {
        return supportFragmentManager.findFragmentByTag(FRAG_TAG)
            .let { if (it is FilePickFragment) it else null }
            ?.buildFolderInfo()
    }

    override fun getBottomBarHeight(): Int = findViewById<View>(R.id.bottom_bar).height

    /**
     * Space between the bottom bar's y position and the container's bottom, minus the panel
     * height, clamped at zero. Example: container 1000, bar y 900, panel 50 gives 50; with a panel
     * of 150 the result is 0. The float result is truncated by toInt.
     */
    override fun getAvailableHeight(): Int {
        val container = findViewById<View>(fragmentContainerId)
        val bottomBar = findViewById<View>(R.id.bottom_bar)
        return Math.max(
            (container.height - bottomBar.y - findViewById<View>(R.id.bottom_bar_panel).height).toDouble(),
            0.0
        ).toInt()
    }

    /**
     * The first argument is true when the animator already shows its primary view or a show is
     * requested; the second is the requested visibility.
     */
    protected fun setBottomBarVisible(toVisible: Boolean) {
        getBottomBarAnimator()!!.toggle(getBottomBarAnimator()!!.isPrimaryShown() || toVisible, toVisible)
    }

    /**
     * Creates the listener registry on first call only, so the FilePickActivityCallback is
     * registered exactly once.
     */
    fun getAnimationState(): AnimationToggler.ListenerRegistry? {
        if (animationState == null) {
            BottomBarState().let {
                animationState = it
                it.addListener(FilePickActivityCallback(this))
            }
        }
        return animationState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_pick)
        wasRestored = savedInstanceState != null
        confirmButton = findViewById(R.id.confirmButton)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar?)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A restored instance keeps its saved mode; a fresh launch gets multiple selection only
        // for ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE set to true. Every other intent gives
        // single selection.
        intent.let {
            if (savedInstanceState != null) {
                multipleSelect = savedInstanceState.getBoolean(SAVE_MULTIPLE_KEY)
            } else if (Intent.ACTION_GET_CONTENT == it.action && it.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                multipleSelect = true
            }
        }

        // The flag check keeps repeated timeouts from stacking PIN screens while one is already
        // open.
        addTimeoutAction {
            if (!pinCodeRequested) startPinCodeActivity()
        }
        subscribeEvents()
        val downloadActions = findViewById<View>(R.id.download_actions)
        // The cancel and confirm buttons are wired only in multiple selection; in single selection
        // their row is hidden and the download dialog ends the activity.
        if (multipleSelect) {
            downloadActions.visibility = View.VISIBLE
            findViewById<Button>(R.id.cancelButton).setOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            if (confirmButton != null) {
                confirmButton!!.setOnClickListener { openShareDialog() }
            }
        } else {
            downloadActions.visibility = View.GONE
        }
        if (!isPinCodeSet() && !authRequested) {
            startAuthActivity()
        }
    }

    /**
     * Despite the name, the result is the authorization state from Preferences.
     */
    private fun isPinCodeSet(): Boolean {
        return Preferences.getInstance().isAuthorized()
    }

    /**
     * Adds the root folder fragment without a back stack entry, so the home button finishes the
     * activity from the root.
     */
    private fun showPickFragment() {
        if (wasRestored) {
            return
        }
        val fragment: FileListFragmentBase<*> = FilePickFragment()
        fragment.setActualFolder("/")
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, fragment, FRAG_TAG)
            .commit()
        wasRestored = true
    }

    /**
     * authRequested is set after launching so onCreate, onResume and onAuthRequired do not open a
     * second auth screen until its result clears the flag.
     */
    private fun startAuthActivity() {
        val intent = Intent(this, AuthHelper.getAuthActivityClass())
        intent.action = "a0001"
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivityForResult(intent, AUTH_REQUEST_CODE)
        authRequested = true
    }

    private fun startPinCodeActivity() {
        val intent = Intent(this, PinCodeCheckerActivity::class.java)
        intent.action = "A0002"
        startActivityForResult(intent, PC_REQUEST_CODE)
        pinCodeRequested = true
    }

    /**
     * Handlers run on Dispatchers.Default within lifecycleScope, so the subscriptions are tied to
     * the activity lifecycle.
     */
    private fun subscribeEvents() {
        AppEventsController.subscribeAll(
            lifecycleScope,
            Dispatchers.Default,
            { AppEventsController.subscribe<AuthRequiredEvent?> { onAuthRequired(it) } },
            { AppEventsController.subscribe<DownloadCancelledEvent> { onDownloadCancelled(it) } },
            { AppEventsController.subscribe<DownloadFailedEvent> { onDownloadFailed(it) } },
            { AppEventsController.subscribe<DownloadSucceededEvent> { onDownloadSucceeded(it) } }
        )
    }

    /**
     * Switches to the UI thread before starting an activity and reading authRequested.
     */
    private fun onAuthRequired(event: AuthRequiredEvent?) {
        runOnUiThread {
            if (!authRequested) startAuthActivity()
        }
    }

    private fun onDownloadCancelled(event: DownloadCancelledEvent) {
        CloudLogger.log(FilePickActivity::class.java.name) { "onDownloadingCancel" }
        if (event.cloudPath == pendingDownloadPath) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun onDownloadFailed(event: DownloadFailedEvent) {
        if (event.cloudPath == pendingDownloadPath) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * The result URI is built from the downloaded local path, and read permission is requested on
     * the result intent.
     */
    private fun onDownloadSucceeded(event: DownloadSucceededEvent) {
        CloudLogger.log(FilePickActivity::class.java.name) { "onDownloadingSuccess" }
        if (event.cloudPath == pendingDownloadPath) {
            val result = Intent()
            result.data = FileUtils.getShareFileUriByPath(event.localPath)
            setResult(Activity.RESULT_OK, result)
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            finish()
        }
    }

    /**
     * Home goes up one folder by popping the back stack, or finishes the picker when at the root.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
            } else {
                supportFragmentManager.popBackStack()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called after returning from the auth or PIN screen as well, which is when the root fragment
     * gets added once authorization has succeeded.
     */
    public override fun onResume() {
        CloudLogger.log(FilePickActivity::class.java.name) { "onResume" }
        super.onResume()
        if (isPinCodeSet()) {
            showPickFragment()
        } else if (!authRequested) {
            startAuthActivity()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SAVE_MULTIPLE_KEY, multipleSelect)
    }

    /**
     * With multiple selection and a count other than one, every file becomes a ClipData item with
     * a uri-list description, its URI and an intent carrying size and name; for example three
     * files give one ClipData with three items. An empty list leaves clipData null and still
     * returns RESULT_OK. The other branch reads the first succeeded entry, so it expects at least
     * one file, and puts size and name directly on the result intent.
     */
    public override fun onFilesReady(
        succeeded: List<BaseMultipleDownloadFilesTask.FileInfo>,
        failed: List<BaseMultipleDownloadFilesTask.FileInfo>
    ) {
        if (multipleSelect && succeeded.size != 1) {
            val result = Intent()
            var clipData: ClipData? = null
            for (info in succeeded) {
                val uri = FileUtils.getShareFileUri(info.file.data)
                val extras = Intent()
                extras.putExtra("cloud_attach_file_size", info.file.size)
                extras.putExtra("cloud_attach_file_name", info.file.name)
                // The first item creates the ClipData because its constructor needs an initial
                // item; later items are appended.
                if (clipData == null) {
                    // Build clipData
                    clipData = ClipData(
                        ClipDescription(null, arrayOf(ClipDescription.MIMETYPE_TEXT_URILIST)), ClipData.Item(
                            null,
                            extras,
                            uri
                        )
                    )
                } else {
                    // Add data to clipData
                    clipData.addItem(ClipData.Item(null, extras, uri))
                }
            }
            result.clipData = clipData
            setResult(Activity.RESULT_OK, result)
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            finish()
        } else {
            val fileInfo = succeeded[0]
            val result = Intent()
            result.data = FileUtils.getShareFileUri(fileInfo.file.data)
            try {
                result.putExtra("cloud_attach_file_size", fileInfo.file.size)
            } catch (e: Exception) {
                CloudLogger.log(FilePickActivity::class.java.name) { e.toString() }
            }
            result.putExtra("cloud_attach_file_name", fileInfo.file.name)
            setResult(Activity.RESULT_OK, result)
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            finish()
        }
    }

    /**
     * Any download error from the dialog ends the picker as cancelled.
     */
    public override fun onError(e: Exception?) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    public override fun onAnimationUpdate(animation: ValueAnimator) {
        for (listener in animatorUpdateListeners) {
            listener.onAnimationUpdate(animation)
        }
    }

    public fun removeAnimatorListener(listener: AnimatorUpdateListener) {
        animatorUpdateListeners.remove(listener)
    }

    public fun addAnimatorListener(listener: AnimatorUpdateListener) {
        animatorUpdateListeners.add(listener)
    }

    /**
     * These handlers return false, leaving each event to default handling.
     */
    public override fun onPickHandled(requestCode: Int, arguments: Bundle?): Boolean {
        return false
    }

    public override fun onDialogHandled(requestCode: Int, arguments: Bundle?, tag: String?): Boolean {
        return false
    }

    public override fun onBackHandled(requestCode: Int, arguments: Bundle?): Boolean {
        return false
    }

    public override fun onActivityResultHandled(requestCode: Int, resultCode: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Clears the flag of the screen that returned so it may be launched again. RESULT_OK only
     * logs, since onResume then shows the picker; RESULT_FIRST_USER launches auth again; any other
     * code, including cancel, finishes the picker.
     */
    public override fun onActivityResultDelivered(requestCode: Int, resultCode: Int, data: Intent?) {
        CloudLogger.log(FilePickActivity::class.java.name) { "onActivityResult" }
        if (requestCode == AUTH_REQUEST_CODE || requestCode == PC_REQUEST_CODE) {
            if (requestCode == AUTH_REQUEST_CODE) authRequested = false
            if (requestCode == PC_REQUEST_CODE) pinCodeRequested = false

            CloudLogger.log(FilePickActivity::class.java.name) { "onActivityResult AUTH_REQUEST_CODE" }
            when (resultCode) {
                Activity.RESULT_OK -> CloudLogger.log(FilePickActivity::class.java.name) { "onActivityResult RESULT_OK" }

                Activity.RESULT_FIRST_USER -> startAuthActivity()

                else -> {
                    CloudLogger.log(FilePickActivity::class.java.name) { "onActivityResult default" }
                    finish()
                }
            }
        } else {
            CloudLogger.log(FilePickActivity::class.java.name) { "onActivityResult" }
            super.onActivityResultDelivered(requestCode, resultCode, data)
        }
    }

    /**
     * Enables the confirm button and shows the bottom bar only when the folder reports at least
     * one file. The text is a quantity string for the count joined with the formatted size, and
     * stays empty for zero files or no folder.
     */
    private fun updateSelectionInfo() {
        getCurrentFolderInfo()?.let { currentFolder ->
            selectedFolder = currentFolder
        }

        hasSelectedFiles().let {
            confirmButton!!.isEnabled = it
            setBottomBarVisible(it)
        }

        val infoTextView: TextView = findViewById(R.id.files_info)
        var info = ""
        selectedFolder?.let {
            if (it.filesCount > 0) {
                info = "${resources.getQuantityString(R.plurals.pickFilesInfo, it.filesCount, it.filesCount)}, ${FileUtils.bytesToString(this, it.size)}"
            }
        }
        infoTextView.text = info
    }

    /**
     * A null folder or null count counts as no selection.
     */
    fun hasSelectedFiles(): Boolean = selectedFolder?.filesCount?.let {
        it > 0
    } ?: false

    override fun isSelectionEnabled(): Boolean = multipleSelect

    override fun onDismissRequested() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * In single selection a tap starts the download dialog at once and records the path to match
     * later events; in multiple selection it only refreshes the selection display. Both run on the
     * UI thread because fragment transactions and views are touched.
     */
    override fun onItemUpdated(fullCloudFilePath: String, file: CloudFile) {
        runOnUiThread {
            if (!multipleSelect) {
                pendingDownloadPath = fullCloudFilePath
                val dialog = FileDownloadDialog()
                dialog.setDownloadTarget(fullCloudFilePath, file)
                dialog.openMode = FileDownloadBase.OpenMode.NOTHING_TO_DO
                val transaction = supportFragmentManager.beginTransaction()
                transaction.addToBackStack(null)
                dialog.show(transaction, "FileDownloadDialog")
            } else {
                updateSelectionInfo()
            }
        }
    }

    /**
     * Failures for a folder need no action here.
     */
    override fun onItemFailed(fullFolderPath: String) = Unit

    @SuppressLint("CommitTransaction")
    override fun onItemRemoved(fullFolderPath: String) {
        val fragment: FileListFragmentBase<*> = FilePickFragment()
        fragment.setActualFolder(fullFolderPath)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, fragment, FRAG_TAG)
            .addToBackStack(fullFolderPath)
            .commit()
    }

    fun onSelectionChanged() {
        updateSelectionInfo()
    }

    fun onFolderIdChanged(id: Long) {
        updateSelectionInfo()
    }

    fun onSelectionRefresh() {
        updateSelectionInfo()
    }

    /**
     * Built lazily on first use because it measures views that exist only after setContentView.
     * SlideToggler.create receives the container, the slide panel and 200, and the bottom bar
     * animation is attached as its secondary animator.
     */
    fun getBottomBarAnimator(): AnimationToggler? {
        if (bottomBarAnimator == null) {
            val mContainer: View = findViewById(fragmentContainerId)
            val builder = SlideToggler.create(mContainer, findViewById<View>(R.id.slide_panel), 200)
            bottomBarAnimator = builder
            if (builder != null) {
                builder.addSecondaryAnimator(
                    BottomBarAnimationFactory(findViewById(R.id.bottom_bar), mContainer)
                )
            }
        }
        return bottomBarAnimator
    }

    /**
     * Returns -1 when no pick fragment is found or it reports no id.
     */
    private fun getCurrentFragmentId(): Long {
        return supportFragmentManager.findFragmentByTag(FRAG_TAG).let {
            if (it is FilePickFragment) it else null
        }?.getSelectedItemId() ?: -1
    }

    private fun openShareDialog() {
        // The selection is reset before the dialog is built. The id is read first, so the value
        // passed is the user's selection.
        val selectedId = getCurrentFragmentId()
        refreshPickFragment()

        // COLLECT_URI mode is used here, and the selected id is handed to the dialog through
        // fileSize; results come back through this activity's callbacks.
        FileDownloadDialog2().apply {
            openMode = FileDownloadBase.OpenMode.COLLECT_URI
            fileSize = selectedId
            supportFragmentManager
                .beginTransaction()
                .addToBackStack(null)
                .let {
                    show(it, "share")
                }
        }
    }

    /**
     * Only a FilePickFragment under FRAG_TAG is reset; otherwise nothing happens.
     */
    private fun refreshPickFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(FRAG_TAG)
        if (fragment != null && fragment is FilePickFragment) {
            fragment.resetSelection()
        }
    }

    /**
     * Builds the y animators for the bottom bar from the current container and bar heights; each
     * animator also reports its frames to the activity, which fans them out to the registered
     * listeners.
     */
    private inner class BottomBarAnimationFactory(
        private val bottomBar: View,
        private val fragmentContainer: View
    ) : AnimationToggler.AnimationPair {
        /**
         * Starts from the container height and moves by the bar height. Example: container 1000
         * and bar 120 give start 1000 and distance 120.
         */
        override fun createShowAnimator(fullDuration: Int): Animator {
            val animator =
                AnimationToggler.createYAnimator(bottomBar, getContainerHeight().toFloat(), getTravelDistance().toFloat(), fullDuration.toFloat())
            animator.addUpdateListener(this@FilePickActivity)
            return animator
        }

        /**
         * Starts from the hidden offset, the container height minus the bar height, 880 in the
         * same example, and moves by the same distance.
         */
        override fun createHideAnimator(fullDuration: Int): Animator {
            val animator =
                AnimationToggler.createYAnimator(bottomBar, getHiddenOffset().toFloat(), getTravelDistance().toFloat(), fullDuration.toFloat())
            animator.addUpdateListener(this@FilePickActivity)
            return animator
        }

        private fun getContainerHeight(): Int {
            return fragmentContainer.height
        }

        private fun getHiddenOffset(): Int {
            return fragmentContainer.height - bottomBar.height
        }

        /**
         * Reduces to the bar height, since the container height cancels out.
         */
        private fun getTravelDistance(): Int {
            return getContainerHeight() - getHiddenOffset()
        }
    }

    inner class BottomBarState : AnimationToggler.ListenerSupport()

    companion object {
        private const val FRAG_TAG = "frag"
        /**
         * The two request codes are distinct so onActivityResultDelivered can tell auth results
         * from PIN results and pass all others to the base class.
         */
        private const val AUTH_REQUEST_CODE = 3425
        private const val PC_REQUEST_CODE = 3426
        /**
         * Prefixed with the class name so the saved flag does not clash with other keys in the
         * same bundle.
         */
        private val SAVE_MULTIPLE_KEY = FilePickActivity::class.java.name + "b001"
    }
}
