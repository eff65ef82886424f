/*
 * Shows one folder of the family section, with its path taken from the launching intent, and lets
 * the user add files to it through a picker button. onCreate opens that folder, and onItemSelected
 * records the folder that the later write check uses. A tap on the picker button first checks
 * write permission off the main thread and shows an alert if writing is denied. Only then does it
 * start the system document picker or the in-app browser, depending on SdkUtils.hasR(). Results of
 * those launches come back through onActivityResultDelivered to the ActivityResultRouter.
 */
package ru.pelraro.cloud.feature.family.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fragments.FragmentProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.android_utils.SdkUtils
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.CallbackListener
import ru.pelraro.cloud.base.FileActionListener
import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.files.renders.ActivityResultRouter
import ru.pelraro.cloud.ui.widget.FastScroller
import ru.pelraro.cloud.utils.SharedFolderHelper
import ru.pelraro.cloud.utils.setDebouncedClickListener
import ru.pelraro.utils.BundleUtils.createBundle

class FamilySubfolderActivity : HiltSubfolderActivity<Any>(), CallbackListener<Any>, FileActionListener, FragmentProvider {

    /**
     * Receives every result forwarded by onActivityResultDelivered, including those of the picker
     * requests 1270 and 1260.
     */
    private val filesRenderer = ActivityResultRouter(this)
    /**
     * Stays null until onItemSelected first reports a folder, and while it is null
     * checkWritePermission allows the write.
     */
    private var currentFolder: String? = null

    // The container of the file-picker button in activity_family_subfolders.
    private val fabBase: View get() = findViewById<View>(R.id.fabBase)

    @Inject
    lateinit var sharedFolderHelper: SharedFolderHelper

    override fun showBottomMenu() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_subfolders)
        initViews()
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar) as Toolbar?)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        // With no extras at all no folder is opened, while a missing path extra opens an empty
        // path.
        intent?.extras?.let {
            val path = it.getString("SUBFOLDER_ABSOLUTE_PATH_KEY") ?: ""
            openFolderInStack(path, false, "family_section")
        }

        fabBase.isVisible = true
        // The !! throws if the fabBase container has no fabFilePicker view, and the debounced
        // listener keeps rapid taps from starting several checks.
        fabBase.findViewById<View>(R.id.fabFilePicker)!!.setDebouncedClickListener {
            withPermissionsCheck {
                openFilePicker()
            }
        }
    }

    // Runs the block only when writing to the current folder is permitted
    private fun withPermissionsCheck(block: () -> Unit) {
        // The coroutine is cancelled with the activity, and after the IO check it resumes on the
        // main thread, so block can start activities.
        lifecycleScope.launch {
            val writePermitted = withContext(Dispatchers.IO) {
                checkWritePermission()
            }
            if (writePermitted) {
                block()
            }
        }
    }

    private suspend fun checkWritePermission(): Boolean {
        // No selected folder yet counts as permitted.
        val currentFolder = this.currentFolder ?: return true

        val hasPermission = sharedFolderHelper.isWriteToSharedFolderPermittedRecursively(currentFolder)

        if (!hasPermission) {
            // This code runs on the IO dispatcher, so the alert is switched to the main thread
            // before it touches the fragment manager.
            withContext(Dispatchers.Main) {
                GeneralDialogs.create(
                    requireContext().resources.getBoolean(R.bool.dark_is_active_theme),
                    false
                ).showAlert(
                    supportFragmentManager,
                    requireContext().getString(R.string.general_alert_title),
                    requireContext().getString(R.string.manage_files_no_permission_write_to_folder),
                    requireContext().getString(android.R.string.ok),
                    null,
                    0,
                    bundleOf()
                )
            }
            // A denied write returns false, so the picker is never opened.
            return false
        } else {
            return true
        }
    }

    private fun openFilePicker() {
        // When SdkUtils.hasR() holds, the document picker accepts several openable files of any
        // type. Otherwise the in-app ExternalFileBrowserActivity is used, and its result arrives
        // under a different request code.
        if (SdkUtils.hasR()) {
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                )
                startActivityForResult(this, 1270)
            }
        } else {
            Intent(this, ExternalFileBrowserActivity::class.java).also {
                it.type = "file/*"
                startActivityForResult(it, 1260)
            }
        }
    }

    override fun onItemFailed(fullFolderPath: String) {}

    override fun onItemSelected(source: String) {
        currentFolder = source
    }

    override fun onItemUpdated(fullCloudFilePath: String, file: CloudFile) {}

    override fun onItemRemoved(fullFolderPath: String) {
        // Opens the removed item's path in the stack, passing the last selected folder where
        // onCreate passes the section name.
        openFolderInStack(fullFolderPath, true, currentFolder)
    }

    override fun hideLoading() {}

    override fun getFastScroller(): FastScroller.FastScrollerListener? {
        return null
    }

    override fun setFastScrollVisible(disable: Boolean) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow acts the same as the back button.
                onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun findCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.commonCloudFragmentContainer)
    }

    override fun onActivityResultDelivered(requestCode: Int, resultCode: Int, data: Intent?) {
        filesRenderer.handleActivityResult(requestCode, resultCode, data)
    }

    companion object {

        fun launch(activity: Activity, subfolderAbsolutePath: String) {
            val bundle = createBundle(
                "SUBFOLDER_ABSOLUTE_PATH_KEY" to subfolderAbsolutePath
            )
            val intent = Intent(activity, FamilySubfolderActivity::class.java)
            // createBundle may return null, and then the activity starts without extras, so
            // onCreate opens no folder.
            bundle?.let(intent::putExtras)
            activity.startActivity(intent)
        }
    }
}
