/*
 * A file-picker activity that opens with a folder grid fragment in the container. Choosing a
 * subfolder replaces the grid with a media fragment for that folder and puts the swap on the back
 * stack. Up or home pops that stack, or finishes the activity when the stack is empty. onCancel
 * and onUpload end the picker. onUpload collects the local file names of the selected entries into
 * a set and returns it either in a subclass-built bundle or as a plain serializable extra.
 */
package ru.pelraro.components.phonegallerybrowser

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.reporting.picker.PickerEventReporter
import ru.pelraro.components.phonegallerybrowser.base.BaseParcelableSupportedBrowser
import ru.pelraro.components.phonegallerybrowser.base.MediaFolderData
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo
import java.util.HashSet

abstract class ValleTixActivity : BaseParcelableSupportedBrowser<MediaFolderData, MediaObjectInfo>() {
    fun getFragmentContainerId(): Int {
        return ValleTixIds.fragmentContainer
    }

    /**
     * Animations are given in order enter, exit, pop-enter, pop-exit. Adding to the back stack is
     * what lets up navigation return to the grid.
     */
    override fun onSubfolderSelected(subfolderId: MediaFolderData) {
        val fragment =
            ValleTixMediaFragment()
        fragment.setFolder(subfolderId)
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AttrIds.attrTertiary,
                AttrIds.attrQuaternary,
                AttrIds.attrSecondary,
                AttrIds.attrPrimary
            )
            .replace(ValleTixIds.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    // Subclasses may pack large file sets into a bundle of their own; null falls back to a plain extra.
    protected open fun createLargeFileBundle(bundleKey: String, files: HashSet<String>): Bundle? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DefaultLayouts.activityValleTix)
        PickerEventReporter.reportPickerShown()
        // After recreation the fragment manager restores the grid itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(getFragmentContainerId(), ValleTixGridFragment())
                .commit()
        }
        setSupportActionBar(findViewById<View>(ValleTixIds.toolbar) as Toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Same rule as the home item below: pop one level, or leave when only the grid is showing.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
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

    public override fun onAnimationUpdate(animation: ValueAnimator) {
    }

    /**
     * The single View parameter matches the signature android:onClick in a layout expects. Only
     * the result is set here.
     */
    fun onCancel(v: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun onUpload(v: View) {
        val result = Intent()
        val files = HashSet<String>(selectedFiles.size)
        // Entries without a local file name are dropped, and equal names merge, so the reported
        // count can be below the selection size.
        for (info: MediaObjectInfo in selectedFiles.keys) {
            val fileName = info.fullLocalFileName
            if (fileName != null) {
                files.add(fileName)
            }
        }
        PickerEventReporter.reportFilesPicked(files.size)
        val bundle = createLargeFileBundle("ext_safe_large_file_set", files)
        if (bundle != null) {
            result.putExtras(bundle)
        } else {
            // HashSet is Serializable, so the set travels as one extra.
            result.putExtra("EXT_FILE_SET", files)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
