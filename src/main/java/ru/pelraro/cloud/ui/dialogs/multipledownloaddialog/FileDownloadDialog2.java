/*
 * Shows a non-cancelable progress dialog for downloading a set of cloud files and folders, and
 * leaves the transfer to a FileDownloadPresenter, which reports progress, completion and errors
 * back through the FileDownloadView methods. Callers fill the selection maps, size and result
 * callback before the dialog is created. onCreateDialog then derives a download id, builds the
 * views and, on a fresh start, launches the download according to openMode. Reports carrying
 * another id are ignored. Error dialogs return their request codes through onDialogButton,
 * onExtraAction or onActivityResult, where the download is retried or the dialog dismissed, and
 * selection, progress, id and pending path survive recreation through the saved-state bundle.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.pelraro.utils.BundleUtils;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialog;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException;
import ru.pelraro.cloud.net.exceptions.InfectedAvailableException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask;
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingExceptions;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.SdCardPermissionDialog;
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.AllFilesAccessHelper;
import ru.pelraro.cloud.ui.views.UploadingActivity;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.FileUtils;

import vk.search.torlevan.cloud.data.model.SearchSelectionId;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FileDownloadDialog2 extends FileDownloadBase<FileDownloadPresenter> implements DialogResultListener, FileDownloadView {
    /**
     * Keyed by the string given to addSelectedFile, so a repeated key replaces the earlier file.
     * Must be filled before onCreateDialog, which hashes it into the download id.
     */
    private HashMap<String, CloudFile> selectedFiles = new HashMap<>();
    /**
     * Keyed by folder name, so of two folders with the same name only the last one added is kept.
     */
    private HashMap<String, CloudFolder> selectedFolders = new HashMap<>();

    /**
     * Destination chosen in the folder browser or restored from saved state. While it is null and
     * openMode is neither SAVE_AS nor SAVE_TO_GALLERY, the dialog runs in single-file mode.
     */
    private String selectedFolder;

    /**
     * Passed to the presenter with every start. Null means no size was set, and it is then left
     * out of saved state.
     */
    public Long fileSize;
    /**
     * File name from the latest onFileProgress. Per-file percentages for any other name are
     * dropped.
     */
    private String currentFileName;

    /**
     * Location reported through setPendingPath. If it is still set when the dialog is recreated,
     * the download is resumed from it instead of being started again.
     */
    private String pendingPath;
    private CloudFile currentFile;

    private ProgressBar progressBar;
    private TextView progressPercentText;
    private TextView fileSizeText;
    private TextView fileNameText;

    private TextView counterText;
    private TextView totalPercentText;
    private TextView downloadedSizeText;
    private ProgressBar totalProgressBar;

    private View preparingView;
    private View progressView;

    /**
     * Tags this dialog's download, and callbacks with a different id are ignored.
     */
    private int downloadId;

    /**
     * Public Downloads directory, used as the retry destination after the inaccessible-file
     * dialog.
     */
    private final String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

    /**
     * Set when dismissing has to wait, after state was saved or a picker was declined, and
     * onResume then performs the dismiss.
     */
    private boolean dismissOnResume = false;
    /**
     * Picks between the preparing message and the progress layout. The first onFileProgress sets
     * it.
     */
    private boolean progressStarted = false;
    /**
     * Keeps the folder picker from being launched a second time.
     */
    private boolean folderPickerShown = false;
    /**
     * Passed to every start or retry. Defaults to true and is kept across recreation.
     */
    private boolean overwrite = true;

    /**
     * Invoked with resultMessage when a download completes, but only in the default open mode.
     */
    private Function1<String, Unit> resultCallback = null;
    private String resultMessage = "";

    /**
     * Does nothing once the fragment has no activity, so a retry arriving after detach is dropped.
     */
    private void startDownload(final String path,
                               final boolean overwrite) {
        if (getActivity() != null) {
            presenter.startDownload(getContext(), path, overwrite, fileSize, downloadId, selectedFiles, selectedFolders);
        }
    }

    /**
     * Exactly one of the two views is visible at a time.
     */
    private void toggleProgressViews() {
        if (progressStarted) {
            progressView.setVisibility(View.VISIBLE);
            preparingView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            preparingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Negative button in single-file mode. It cancels the task by this dialog's id, then asks the
     * host activity to close if it implements FileDownloadCallback.
     */
    private void onCloseClicked(DialogInterface di, int i) {
        presenter.cancelTask(downloadId);
        FragmentActivity activity = getActivity();
        if (activity instanceof FileDownloadCallback) {
            ((FileDownloadCallback) activity).onDismissRequested();
        }
    }

    /**
     * Negative button in multi-item mode. It stops the presenter's download instead of cancelling
     * by id, then asks a FileDownloadCallback host to close.
     */
    private void onCancelClicked(DialogInterface di, int i) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileDownloadDialog:onClick cancel button");

        presenter.stopDownload();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            if ((activity instanceof FileDownloadCallback)) {
                ((FileDownloadCallback) activity).onDismissRequested();
            }
        }
    }

    /**
     * Positive button in multi-item mode. Dismissing also reaches presenter.stopDownload through
     * onDismiss, and the uploads screen opens only while an activity is attached.
     */
    private void onShowUploadsClicked(DialogInterface di, int i) {
        dismiss();
        if (getActivity() != null) {
            UploadingActivity.start(getActivity());
        }
    }

    /**
     * Stores only the theme id. The selection, size and callback must be set on the returned
     * instance before it is shown.
     */
    public static FileDownloadDialog2 newInstance(final int themeId) {
        FileDownloadDialog2 dialog = new FileDownloadDialog2();
        Bundle args = new Bundle();
        args.putInt("THEME_ID", themeId);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Reads the selections saved by saveMaps under "b01" (files) and "b02" (folders), with the
     * presenter converting them back. A null result becomes an empty map, so later saving and
     * hashing never see null.
     */
    private void restoreMaps(Bundle savedInstanceState) {
        SearchSelectionId filesSearchSelectionId = BundleUtils.getParcelable(savedInstanceState, "b01", SearchSelectionId.class);
        SearchSelectionId foldersSearchSelectionId = BundleUtils.getParcelable(savedInstanceState, "b02", SearchSelectionId.class);

        selectedFiles = presenter.deserializeFiles(filesSearchSelectionId);
        if (selectedFiles == null) {
            selectedFiles = new HashMap<>();
        }

        selectedFolders = presenter.deserializeFolders(foldersSearchSelectionId);
        if (selectedFolders == null) {
            selectedFolders = new HashMap<>();
        }
    }

    /**
     * The keys here must match the ones restoreMaps reads.
     */
    private void saveMaps(Bundle bundle) {
        SearchSelectionId filesSearchSelectionId =
                presenter.serializeFiles(selectedFiles);

        SearchSelectionId foldersSearchSelectionId =
                presenter.serializeFolders(selectedFolders);

        bundle.putParcelable("b02", foldersSearchSelectionId);
        bundle.putParcelable("b01", filesSearchSelectionId);
    }

    /**
     * Any explicit value leaves indeterminate mode. The value shows as-is, so 42 gives "42%", on a
     * bar whose maximum is set to 100 in onCreateDialog.
     */
    private void updateProgress(int progress) {
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progress);
        progressPercentText.setText(progress + "%");
    }

    /**
     * Shows size and name of the file from the latest onFileProgress. It leaves both unchanged
     * when there is none yet, and leaves the name unchanged when it is null.
     */
    private void updateFileInfo() {
        if (currentFile != null) {
            fileSizeText.setText(FileUtils.bytesToString(getActivity(), currentFile.size.longValue()));
            if (currentFile.name != null)
                fileNameText.setText(currentFile.name);
        }
    }

    /**
     * Handles InfectedAvailableException. NOTHING_TO_DO and OPEN show the infected-file dialog and
     * leave this one open, while every other mode retries into selectedFolder with overwrite
     * forced on.
     */
    private void handleInfectedFile() {
        switch (openMode) {
            case NOTHING_TO_DO:
            case OPEN:
                InfectedFileDialog.show(requireActivity(), getString(R.string.download_infected_open_error_message));
                break;
            default:
                overwrite = true;
                startDownload(selectedFolder, true);
                break;
        }
    }

    @Override
    public void onDownloadingProgress(String filename,
                                      int percent) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileDownloadDialog:downloadingProgress " + filename + " " + percent);
        // Matches against the name set by onFileProgress, so percentages that arrive before the
        // first onFileProgress are only logged.
        if (filename != null && currentFileName != null && currentFileName.equals(filename)) {
            updateProgress(percent);
        } else {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileDownloadDialog:downloadingProgress  It's not my file! My is = " + filename);
        }
    }

    @Override
    public boolean onUnhandledResult(int requestCode,
                                     int result, Bundle data) {
        // No activity results are handled here.
        return false;
    }

    @Override
    public void onFileProgress(int currentFileNumber, int totalFileCount,
                               int total, long downloaded, String currentFileName, CloudFile file) {
        // The first call switches from the preparing message to the progress layout.
        if (!progressStarted) {
            progressStarted = true;
            toggleProgressViews();
        }
        // Shows the file number plus one, so currentFileNumber 0 with totalFileCount 3 reads "1",
        // the "of" string, then "3".
        counterText.setText((currentFileNumber + 1) + getString(R.string.download_dialog_of) + (totalFileCount));
        totalPercentText.setText(total + "%");
        downloadedSizeText.setText(FileUtils.bytesToString(getActivity(), downloaded));
        this.currentFileName = currentFileName;
        this.currentFile = file;
        updateFileInfo();
        totalProgressBar.setProgress(total);
    }

    @Override
    public boolean onDialogButton(int requestCode,
                                  Bundle args) {
        switch (requestCode) {
            // Every listed code closes the dialog. 23899, 23900 and 23902 are the dialogs opened
            // by onDownloadError, and their extra actions are handled in onExtraAction.
            case 23897:
            case 23899:
            case 23902:
            case 23900:
                dismiss();
                return true;
        }

        return false;
    }

    @Override
    public void onTaskFinished(int id) {
        // Ignores finishes of other downloads.
        if(downloadId != id) return;
        dismiss();
    }

    @Override
    public void onDownloadCompleted(int id,
                                    List<BaseMultipleDownloadFilesTask.FileInfo> files,
                                    List<BaseMultipleDownloadFilesTask.FileInfo> folders) {
        // Service and task results carry this dialog's id; the download queue reports none (0).
        if(id != 0 && downloadId != id) return;
        // Message dialogs for the cases below are built once here.
        final GeneralDialogs generalDialogs =
                GeneralDialogs.create(getResources().getBoolean(R.bool.is_phone), false);

        final ComponentActivity activity = getActivity();
        switch (openMode) {
            // Sharing modes show a finished message when there are no files, for example when only
            // folders came down. Otherwise they share only while the activity is resumed, and
            // nothing is shared when it is not.
            case SHARE:
                if (files.isEmpty()) {
                    generalDialogs.showOkDialogActivity(activity, R.string.download_dialog_msg_ok, R.string.download_dialog_msg_download_directory_end);
                } else if (activity != null &&
                        activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    FileUtils.shareFileInfos(activity, files);
                }
                break;
            case SHARE_VK:
                if (files.isEmpty()) {
                    generalDialogs.showOkDialogActivity(activity, R.string.download_dialog_msg_ok, R.string.download_dialog_msg_download_directory_end);
                }
                else if (activity != null &&
                        activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    FileUtils.shareFileInfosWithFlag(activity, files, true);
                }
                break;
            default:
                // A FileDownloadCallback host receives the results instead of any message.
                // Otherwise the message depends on which lists are non-empty: 2 folders and 3
                // files give the compound text with the plural for 2 and a total of 5, and two
                // empty lists show nothing.
                if (activity != null && (activity instanceof FileDownloadCallback)) {
                    ((FileDownloadCallback) activity).onFilesReady(files, folders);
                } else if (folders.isEmpty() && !files.isEmpty()) {
                    generalDialogs.showOkDialogActivity(activity, R.string.download_dialog_msg_ok, R.string.download_dialog_msg_download_file_end);
                } else if (!folders.isEmpty() && !files.isEmpty()) {
                    generalDialogs.showOkDialogActivityMessage(activity, R.string.download_dialog_msg_ok,
                            String.format(getString(R.string.download_dialog_msg_compound),
                                    getResources().getQuantityString(R.plurals.folders, folders.size(), folders.size()),
                                    folders.size() + files.size()));
                } else if (!folders.isEmpty()) {
                    generalDialogs.showOkDialogActivity(activity, R.string.download_dialog_msg_ok, R.string.download_dialog_msg_download_directory_end);
                }

                // Runs in the default mode whether or not the host received the results.
                if (resultCallback != null)
                    resultCallback.invoke(resultMessage);

                break;
        }

        // dismiss() after state was saved would throw IllegalStateException, because it commits a
        // fragment transaction, so the dismiss is left to onResume.
        if (isStateSaved())
            dismissOnResume = true;
        else
            dismiss();
    }

    public void addSelectedFile(String murl, CloudFile cloudFile) {
        selectedFiles.put(murl, cloudFile);
    }

    public void addSelectedFolder(CloudFolder folder) {
        selectedFolders.put(folder.name, folder);
    }

    @Override
    public void onDownloadError(int id, Exception e) {
        // Unwrapped before anything else, so wrapped causes still reach the specific branches
        // below.
        e = DownloadingExceptions.unwrapException(e);

        if(downloadId != id) return;

        // Cleared after the id check, so only an error from this download drops the pending path.
        pendingPath = null;

        if (e instanceof Android5NeedSDCardAccessException) {
            // Chain: the permission dialog's extra action for 23900 opens the document-tree picker
            // with 23901, and onActivityResult then takes a persistent grant and retries. Its
            // button for 23900 dismisses instead.
            SdCardPermissionDialog.openDialog(FileDownloadDialog2.this, 23900, ((Android5NeedSDCardAccessException) e).sdCardPath);
        } else if (e instanceof NoSpaceException) {
            // Both the extra action and the button for 23899 dismiss the dialog.
            GeneralDialogs.showSizeComparisonDialog(this, ((NoSpaceException) e).usedSpace, ((NoSpaceException) e).freeSpace, 23899);
        } else if (e instanceof InfectedAvailableException) {
            handleInfectedFile();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e instanceof FileNotFoundException) {
            // The extra action for 23902 retries into the public Downloads folder, and its dialog
            // button dismisses.
            GeneralDialogs.DEFAULT.createTwoButtonDialogFragmentCancelable(
                    this,
                    null,
                    getString(R.string.files_not_accessible_in_android_11_header),
                    getString(R.string.files_not_accessible_in_android_11_description),
                    getString(R.string.files_not_accessible_in_android_11_action),
                    23902,
                    null,
                    true);
        } else {
            // Only this branch notifies the host's onError, and it closes the dialog afterwards.
            GeneralDialogs.create(getResources().getBoolean(R.bool.is_phone), false)
                    .showOkDialogActivity(getActivity(), R.string.download_dialog_msg_download_error, R.string.download_dialog_msg_download_file_error);

            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof FileDownloadCallback) {
                ((FileDownloadCallback) activity).onError(e);
            }
            dismiss();
        }
    }

    /**
     * Same keying by folder name as addSelectedFolder.
     */
    public void addSelectedFolders(List<CloudFolder> folders) {
        for (CloudFolder fs : folders) {
            selectedFolders.put(fs.name, fs);
        }
    }

    @Override
    @TargetApi(19)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileListFragment:onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);

        switch (requestCode) {
            // folder picker result
            case 12567:
                if (resultCode == Activity.RESULT_OK) {
                    // On R and later without all-files access, this branch only requests access
                    // and starts nothing. selectedFolder stays stored, and the 116241 case below
                    // starts a download into it.
                    selectedFolder = data.getStringExtra("EXT_SELECTED_FOLDER");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!AllFilesAccessHelper.isAllFilesAccessGranted()) {
                            AllFilesAccessHelper.requestAllFilesAccess(this);
                        } else {
                            startDownload(selectedFolder, overwrite);
                        }
                    } else {
                        startDownload(selectedFolder, overwrite);
                    }
                } else {
                    {
                        // The picker was declined. The dismiss happens in onResume, once the
                        // dialog is back in front.
                        dismissOnResume = true;
                    }
                }
                break;
            // SD card tree access result
            case 23901:
                if (resultCode == Activity.RESULT_OK) {
                    Uri treeUri = data.getData();
                    // The persistable grant keeps read and write access to the chosen tree past
                    // this session, and the same folder is then retried.
                    getActivity().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startDownload(selectedFolder, overwrite);
                } else {
                    dismissOnResume = true;
                }
                break;
            case 116241:
                // Starts the download into the stored selectedFolder whatever the result code.
                startDownload(selectedFolder, overwrite);
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 means no saved progress. Restored values come from the bars' getProgress and are
        // never below 0.
        int progress = -1;
        int totalProgress = -1;
        if (savedInstanceState != null) {
            downloadId = savedInstanceState.getInt("b03");
            restoreMaps(savedInstanceState);
            openMode = (OpenMode) savedInstanceState.getSerializable("b05");
            selectedFolder = savedInstanceState.getString("b06");
            progressStarted = savedInstanceState.getBoolean("b09");
            folderPickerShown = savedInstanceState.getBoolean("b12");
            progress = savedInstanceState.getInt("b10");
            totalProgress = savedInstanceState.getInt("b11");
            // Same default of true as the field.
            overwrite = savedInstanceState.getBoolean("b15", true);
            pendingPath = savedInstanceState.getString("b16");

            // "b13" is written only for a non-null size, so a missing key restores null.
            if (savedInstanceState.containsKey("b13")) {
                fileSize = savedInstanceState.getLong("b13");
            } else {
                fileSize = null;
            }
        } else {
            // A fresh id starts at 17, and each non-empty map folds in as 31 * id + hash of its
            // values. With only files hashing to h the id is 527 + h, and with nothing selected it
            // is 17. Int arithmetic wraps on overflow, and the result depends on the values'
            // hashCode and the maps' iteration order.
            downloadId = 17;
            if (selectedFiles != null && !selectedFiles.isEmpty()) {
                downloadId = 31 * downloadId + Arrays.hashCode(selectedFiles.values().toArray());
            }

            if (selectedFolders != null && !selectedFolders.isEmpty()) {
                downloadId = 31 * downloadId + Arrays.hashCode(selectedFolders.values().toArray());
            }
        }

        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                getActivity(),
                getTheme()));


        AlertDialogApi.AlertDialogBuilder alertDialogBuilder = this.createBuilderWithTheme();

        // Single-file mode offers only a cancel bound to onCloseClicked. The other mode offers
        // cancel through onCancelClicked plus a button to the uploads screen.
        boolean isSingleFile = selectedFolder == null && openMode != OpenMode.SAVE_TO_GALLERY && openMode != OpenMode.SAVE_AS;
        View v = inflater.inflate(R.layout.download_dialog_layout, null);
        TextView title = v.findViewById(R.id.title);
        if (isSingleFile) {
            alertDialogBuilder
                    .setView(v)
                    .setNegativeButtonResource(android.R.string.cancel, this::onCloseClicked);
        } else {
            alertDialogBuilder
                    .setView(v)
                    .setNegativeButtonResource(R.string.download_cancel, this::onCancelClicked)
                    .setPositiveButtonResource(R.string.download_view_list, this::onShowUploadsClicked);
        }
        progressBar = v.findViewById(R.id.downloadProgress);
        progressBar.setMax(100);

        progressPercentText = v.findViewById(R.id.progressPercent);
        fileSizeText = v.findViewById(R.id.fileSize);
        fileNameText = v.findViewById(R.id.fileName);
        updateFileInfo();
        counterText = v.findViewById(R.id.counter);
        totalPercentText = v.findViewById(R.id.totalPercent);
        downloadedSizeText = v.findViewById(R.id.downloadedSize);
        totalProgressBar = v.findViewById(R.id.total_progress_bar);
        preparingView = v.findViewById(R.id.preparing_message);
        progressView = v.findViewById(R.id.progress_layout);

        // Set before any start below.
        presenter.setSingleFileMode(isSingleFile);

        toggleProgressViews();

        // A fresh dialog shows an indeterminate bar until the first percentage arrives.
        if (progress == -1) {
            updateProgress(0);
            progressBar.setIndeterminate(true);
        } else {
            updateProgress(progress);
        }
        if (totalProgress != -1) {
            totalProgressBar.setProgress(totalProgress);
        }

        // Only a fresh dialog starts a download. A recreated one resumes only when a pending path
        // was saved.
        if (savedInstanceState == null) {
            switch (openMode) {
                case SAVE_AS:
                    // The download starts later, from the 12567 result in onActivityResult.
                    if (selectedFolder == null && !folderPickerShown) {
                        Intent intent = new Intent(getActivity(), ExternalFileBrowserActivity.class);
                        intent.putExtra("EXT_FOLDER_SELECTION", true);
                        intent.putExtra("e005", true);
                        startActivityForResult(intent, 12567);
                        title.setText(R.string.download_type_owner);
                        folderPickerShown = true;
                    }
                    break;
                case SAVE_TO_GALLERY:
                    // Target is a named subfolder of the public Pictures directory. The mkdirs
                    // result is not checked, and an existing folder is fine.
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    String subDirText = getString(R.string.gallery_folder_name);
                    File dest = new File(picturesDir, subDirText);
                    dest.mkdirs();
                    startDownload(dest.getAbsolutePath(), overwrite);
                    title.setText(R.string.download_type_owner);
                    break;
                default:
                    // Passes selectedFolder as it stands, null included.
                    startDownload(selectedFolder, overwrite);
                    break;
            }
        } else {
            if (pendingPath != null) {
                // The application context outlives this dialog's activity.
                presenter.resumeDownload(getContext().getApplicationContext(), pendingPath, downloadId);
            }
        }

        // Back presses and outside touches do not close the dialog, only its buttons or code do.
        setCancelable(false);

        return alertDialogBuilder.create().getDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal, including completion and the uploads button, ends in stopDownload.
        super.onDismiss(dialog);
        presenter.stopDownload();
    }

    @Override
    public void onPause() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileDownloadDialog:onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileDownloadDialog:onResume");
        super.onResume();
        // Completes a dismiss deferred by onDownloadCompleted or by a declined picker.
        if (dismissOnResume) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read in onCreateDialog. The progress values come from the bars
        // themselves.
        outState.putInt("b03", downloadId);
        saveMaps(outState);
        outState.putSerializable("b04", currentFile);
        outState.putSerializable("b05", openMode);
        outState.putString("b06", selectedFolder);
        outState.putString("b16", pendingPath);
        outState.putBoolean("b09", progressStarted);
        outState.putInt("b10", progressBar.getProgress());
        outState.putInt("b11", totalProgressBar.getProgress());
        outState.putBoolean("b15", overwrite);
        if (fileSize != null) {
            outState.putLong("b13", fileSize);
        }
        outState.putBoolean("b12", folderPickerShown);
    }

    @Override
    public boolean onExtraAction(int requestCode, Bundle data) {
        // Extra actions of the error dialogs opened in onDownloadError.
        switch (requestCode) {
            case 23902:
                startDownload(downloadsPath, overwrite);
                return true;
            case 23899:
                dismiss();
                return true;
            case 23900:
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // The tree the user picks comes back to onActivityResult under 23901.
                startActivityForResult(intent, 23901);
                return true;
        }
        return false;
    }

    @Override
    public void setPendingPath(String path) {
        // onDownloadError clears this again for errors of this download.
        this.pendingPath = path;
    }

    public void setFileSize(long size) {
        // Once called, fileSize is never null.
        this.fileSize = size;
    }

    public void setResultCallback(Function1<String, Unit> callback, String result) {
        // The callback and message are used only when a default-mode download completes.
        this.resultCallback = callback;
        this.resultMessage = result;
    }

    @Override
    public boolean onUnhandledCommand(int requestCode, Bundle data, String commandResult) {
        // No commands are handled here.
        return false;
    }

    /**
     * Optional interface for the host activity, checked with instanceof. A host without it gets
     * the OK messages and no notifications.
     */
    public static interface FileDownloadCallback {
        /**
         * Called on completion in the default open mode, in place of the finished message.
         */
        void onFilesReady(List<BaseMultipleDownloadFilesTask.FileInfo> files, List<BaseMultipleDownloadFilesTask.FileInfo> folders);

        /**
         * Called only for errors without a dedicated dialog, just before the dismiss.
         */
        void onError(Exception ex);

        /**
         * Requested by either negative button.
         */
        void onDismissRequested();
    }
}
