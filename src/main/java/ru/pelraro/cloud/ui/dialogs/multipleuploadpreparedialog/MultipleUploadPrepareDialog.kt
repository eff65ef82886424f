/*
 * A non-cancelable progress dialog that asks its view model whether a chosen set of files and
 * folders can be uploaded, then acts on the answer. show() packs the arguments into a Bundle under
 * fixed keys. onCreateDialog builds the view, reads those keys back and starts the check. The view
 * model answers through two LiveData observers registered in onCreate: a selection hands an upload
 * plan to the presenter, and oversized files open TooLargeFilesDialogFragment and close this
 * dialog. Each showError call updates the text with the current file name and count, logs
 * analytics and notifies the view model.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.fabcta.CtaEvent
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.utils.FileNameUtils
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import team.vk.cloud.upload.largefileupload.api.navigation.NavigationSource
import team.vk.cloud.upload.largefileupload.ui.ui.TooLargeFilesDialogFragment
import vk.team.cloud.logger.facade.CloudLogger.cLogD

class MultipleUploadPrepareDialog : MultipleUploadBaseDialog<MultipleUploadPrepareView>(), MultipleUploadPreparePresenter {
    companion object {

        // Shows the dialog that prepares the given files and folders for uploading into actualFolder
        fun show(fragmentManager: FragmentManager, files: HashSet<String>?, folders: HashSet<String>?, actualFolder: String, postUploadingAction: String?, source: String?) {
            // These keys must match the ones read in onCreateDialog and showError. Null sets are
            // stored as empty sets so the non-null HashSet casts there succeed.
            val bundle = Bundle()
            bundle.putSerializable("A00001", files ?: HashSet<String>())
            bundle.putSerializable("A00002", folders ?: HashSet<String>())
            bundle.putString("A00003", actualFolder)
            bundle.putString("A00005", source)
            // When there is no action the key is left absent. getString then returns null, the
            // same as a stored null.
            if (postUploadingAction != null) {
                bundle.putString("A00004", postUploadingAction)
            }
            val dialog = MultipleUploadPrepareDialog()
            dialog.arguments = bundle
            dialog.show(fragmentManager, "MultipleUploadPrepareDialog")
        }

    }

    /**
     * Assigned only in onCreateDialog, and only when inflation returns a view. showError writes to
     * them, so it must run after the dialog is built.
     */
    private lateinit var textView1: TextView
    private lateinit var textView2: TextView
    private val viewModelLazy by viewModels<MultipleUploadPrepareViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = createBuilderWithTheme()
        builder.setTitleResource(R.string.dialog_uploading_title)
        val dialogContent = LayoutInflater.from(ContextThemeWrapper(activity, R.style.Dialog)).inflate(R.layout.common_dialog_progress, null)
        if (dialogContent != null) {
            builder.setEmbeddedView(dialogContent)
            textView1 = dialogContent.findViewById<TextView>(R.id.tv_from)
            textView2 = dialogContent.findViewById<TextView>(R.id.tv_to)
            builder.setEmbeddedView(dialogContent).setNegativeButtonResource(android.R.string.cancel, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    cLogD(null, javaClass, true) { "MultipleUploadPrepareDialog:onClick cancel button" }
                    presenter.hideProgress()
                    dismiss()
                }
            })
        }
        isCancelable = false
        // The check starts only on first creation. After recreation the fragment-scoped view model
        // keeps its state, and LiveData re-delivers its last value to the new observers, so the
        // check is not repeated.
        if (savedInstanceState == null) {
            val bundle = requireArguments()
            val files = bundle.getSerializable("A00001") as HashSet<String>
            val folders = bundle.getSerializable("A00002") as HashSet<String>
            // A missing folder argument becomes an empty string instead of null.
            val currentFolder = bundle.getString("A00003").orEmpty()
            val postUploadingAction = bundle.getString("A00004")
            viewModelLazy.checkIfFilesAndFoldersCanBeUploaded(files, folders, currentFolder, postUploadingAction)
        }
        return builder.create().dialog
    }

    override fun close() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers use this dialog as lifecycle owner and are registered once per instance,
        // so they are removed when the dialog is destroyed.
        viewModelLazy.selection.observe(this) {
            presenter.showUploadPlan(it.folders, it.files, CloudFolder(0, it.actualFolder, it.actualFolder, null, null), it.postUploadingAction)
        }
        viewModelLazy.largeFileInfo.observe(this) {
            // The fragment is shown on the parent manager because this dialog dismisses itself on
            // the next lines.
            TooLargeFilesDialogFragment.newInstance(it, NavigationSource.CTA)
                .show(parentFragmentManager, "TooLargeFilesFragment")
            presenter.hideProgress()
            dismiss()
        }
    }

    override fun showError(fullCloudFolderPath: String, totalFiles: Int, fileName: String) {
        textView1.text = fileName
        // The plural form follows totalFiles, e.g. 3 selects the form for three. The second line
        // reads as the "add to" text, a space, then that count.
        val filesCount = resources.getQuantityString(R.plurals.action_content_files_count, totalFiles, totalFiles)
        val to = getString(R.string.multiple_upload_prepare_dialog_add_to)
        textView2.text = to.plus(" ").plus(filesCount)
        // The CTA success event is logged only when the source is exactly "cta". Any other source,
        // or none, skips it.
        requireArguments().getString("A00005")?.let {
            if(it == "cta")
                BaseAnalytics.logEventWithMap("cta", CtaEvent.MediaUploadSuccess.str, mapOf("count_files" to totalFiles.toString()))
        }
        // Called once per showError call, so the view model hears about every reported file.
        viewModelLazy.onFileUploaded()
        AnalyticsTracker.logEvent("main_function","upload_file", mapOf(
            "place" to (requireArguments().getString("A00005")?:ThumbRequestSource.UNKNOWN.origin),
            "extension" to FileNameUtils.getExtension(fileName),
            "type_upload" to "manual",
            "id_public" to "none",
            "type_access" to "none"
        ))
    }
}
