/*
 * Shows a non-cancelable progress dialog while one cloud file downloads, then handles the result
 * according to the open mode: it views or installs the file, opens it as a playlist, shares it
 * (including to VK), or confirms that it was saved. setDownloadArgs or setDownloadTarget must run
 * before the dialog is created, because onCreateDialog reads cloudFile and filePath and starts the
 * download through startByOpenMode. The presenter reports back through the FileDownloadView
 * methods. The progress, data, error and cancel callbacks compare the reported path with filePath
 * and ignore other files. State goes into the Bundle and is restored in onCreateDialog. onStart
 * hides the dialog and schedules it to show after a second, or to dismiss if a finish was
 * requested. Error dialog buttons come back through DialogResultListener.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import player.PlayerHost;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseActivity;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.music.v2.playlist.PlaylistFactory;
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.SdCardPermissionDialog;
import ru.pelraro.cloud.ui.views.UploadingActivity;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.reportsender.ReportSender;

import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FileDownloadDialog extends HiltFileDownloadDialog<FileDownloadPresenter> implements DialogResultListener, FileDownloadView {

    /**
     * Request codes for the error dialog, the SD-card permission dialog and the document-tree
     * picker; onDialogResult and onNeutralAction switch on them.
     */
    private static final int CANCEL_BUTTON_CLICK = 12568;
    private static final int SD_CARD_ACCESS_REQUEST = 12569;
    private static final int SAVE_DOWNLOADED_FILE_AS = 12570;

    /**
     * The keys here, together with the b01, b02, b07 constants and the literals "b03" and "b04",
     * are written in onSaveInstanceState and read in onCreateDialog, so both sides must use the
     * same names.
     */
    private final static String BUNDLE_IS_START = "BUNDLE_IS_START";
    private final static String BUNDLE_RUNNING_TASK = "BUNDLE_RUNNING_TASK";
    private final static String BUNDLE_PROGRESS = "BUNDLE_PROGRESS";

    /**
     * Set by either cancel button; after that, showError shows no error dialog for the failure.
     */
    private boolean cancelled = false;
    /**
     * Set by showPath and cleared by showError; onStart passes it to presenter.downloadUrl when it
     * is non-null.
     */
    private String runningTaskId;
    /**
     * Until setOpenMode or a restored bundle changes it, OPEN falls to the default branches of
     * startByOpenMode and showDownloadedData.
     */
    private FileDownloadBase.OpenMode openMode2 = FileDownloadBase.OpenMode.OPEN;

    private boolean openAfterDownload;

    private final static String b01 = "b01";
    private final static String b02 = "b02";

    private final static String b07 = "b07";

    private TextView statusText;

    private final String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    /**
     * Marks that the dialog should close at the next safe moment. It is set when state is already
     * saved, when a picker is cancelled, or by hideProgress. onResume and dismissRunnable dismiss
     * when it is set.
     */
    private boolean finishRequested = false;

    private CloudFile cloudFile;
    private String filePath;

    private String selectedFolder;

    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Saved and restored so that recreating the dialog in SAVE_AS mode does not launch the folder
     * picker a second time.
     */
    private boolean savePickerStarted = false;

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment; onStart
     * posts dismissRunnable on it with a 1000 ms delay.
     */
    private Handler handler = new Handler();
    private Runnable dismissRunnable = () ->
            showOrDismissDialog();

    /**
     * Called with callbackArgument after a successful SAVE_AS or SAVE_TO_GALLERY; a null value
     * skips the call.
     */
    private Function1<String, Unit> onResultCallback = null;
    private String callbackArgument = "";

    /**
     * Filled by FileDownloadDialog_MembersInjector. It must be set before onCreate, which attaches
     * it to the activity result registry.
     */
    @Inject WriteStoragePermissionsDelegate writeStoragePermissionsDelegate;

    private FileDownloadViewModel viewModel;


    /**
     * SHARE and the default modes start the download straight into selectedFolder, which may be
     * null. SAVE_AS opens the folder picker only when no folder is chosen and no picker is
     * running; otherwise it does nothing here, and the download starts from onActivityResult.
     * SAVE_TO_GALLERY creates a downloads_folder subfolder in public Pictures (when
     * FileStateCodes.isReadyState(cloudFile.kind) is true) or in Downloads, and downloads into it.
     */
    private void startByOpenMode() {
        switch (openMode2) {
            case SHARE: {
                startDownload(selectedFolder);
                break;
            }
            case SAVE_AS: {
                if (selectedFolder == null && !savePickerStarted) {
                    //Показываем диалог с выбором папки
                    Intent intent = new Intent(getActivity(), ExternalFileBrowserActivity.class);
                    intent.putExtra("EXT_FOLDER_SELECTION", true);
                    intent.putExtra("e005", true);
                    // 12567 is the request code that onActivityResult handles for this picker.
                    startActivityForResult(intent, 12567);
                    statusText.setText(R.string.waiting_saves_as);
                    savePickerStarted = true;
                }
                break;
            }
            case SAVE_TO_GALLERY: {
                File dir;
                if (FileStateCodes.isReadyState(cloudFile.kind)) {
                    dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                } else dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                final String folderName = getString(R.string.downloads_folder);
                File selectedFolderFile = new File(dir, folderName);
                selectedFolderFile.mkdirs();
                startDownload(selectedFolderFile.getAbsolutePath());
                statusText.setText(R.string.waiting_saves_as);
                break;
            }
            default: {
                if (selectedFolder == null) {
                    CloudFileSystemObject.getExtension(filePath);
                }
                startDownload(selectedFolder);
                break;
            }
        }
    }

    /**
     * Run by dismissRunnable. It dismisses when a finish was requested; otherwise it shows the
     * hidden dialog, unless dismissing is set.
     */
    private void showOrDismissDialog() {
        if (finishRequested) {
            dismiss();
        } else {
            if (!dismissing) {
                try {
                    if(getDialog()!=null){
                        getDialog().show();
                    }
                } catch (Exception e) {
                    CloudLoggerForJ.cLogT(getClass().getName(),
                            ()->e.toString());
                }
            }
        }
    }

    /**
     * The positive "repeat" button: it cancels the current download and opens UploadingActivity.
     */
    private void onUploadRetryClick(DialogInterface dialogInterface, int which) {
        presenter.cancelDownload();
        UploadingActivity.start(getContext());
    }

    private void requestStoragePermission() {
        writeStoragePermissionsDelegate.requestPermissions(-1, true);
    }

    /**
     * The theme is stored under THEME_ID in the fragment arguments. The download target still has
     * to be set separately before showing.
     */
    public static FileDownloadDialog newInstance(int theme) {
        FileDownloadDialog dialog = new FileDownloadDialog();
        Bundle args = new Bundle();
        args.putInt("THEME_ID", theme);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Always returns false, so onDialogResult(int, int, Bundle) reports every result as unhandled.
     */
    public boolean onRetryResult(int resultCode, int requestId, Bundle args) {
        return false;
    }

    @Override
    public void showPath(String path) {
        // The presenter's value is kept as runningTaskId, which onStart later passes back to
        // presenter.downloadUrl.
        this.runningTaskId = path;
    }

    /**
     * Shows the name of the file whose download started in the row's name view (the one
     * onCreateDialog fills from cloudFile). Does nothing while the dialog is not shown.
     */
    @Override
    public void showFileName(String name) {
        Dialog dialog = getDialog();
        TextView nameText = dialog != null ? (TextView) dialog.findViewById(R.id.name_text) : null;
        if (nameText != null && name != null) {
            nameText.setText(name);
        }
    }

    @Override
    public void setOpenMode(FileDownloadBase.OpenMode mode) {
        this.openMode2 = mode;
    }

    @Override
    public void showDownloadedData(String path, String name, String hash, byte[] data) {
        // Handles only data for this dialog's own file. Every handled case ends by dismissing or
        // deferring the dismiss below.
        if(null!=path && null!=this.filePath && this.filePath.equals(path)) {
            final FragmentActivity activity = getActivity();
            switch (openMode2) {
                default: {
                    //Задача скачать и просмотреть
                    String extension = CloudFileSystemObject.getExtension(path);
                    // APK files get an install intent for the file name inside selectedFolder. If
                    // starting it throws, the file is opened by viewFileBySha1 instead.
                    if ("apk".equalsIgnoreCase(extension)) {
                        try {
                            Intent apkInstallIntent = new Intent();
                            apkInstallIntent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                            apkInstallIntent
                                    .setDataAndType(Uri.fromFile(new File(selectedFolder, CloudFileSystemObject.getNameFromPath(path))),
                                            "application/vnd.android.package-archive");
                            apkInstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(apkInstallIntent);
                        } catch (Exception ex) {
                            CloudLoggerForJ.cLogT(getClass().getName(),
                                    ()->ex.toString());
                            //Пытаемся оттрытыть штатным API
                            FileUtils.viewFileBySha1(activity, path, data);
                        }
                    } else if (PlaylistFactory.isPlaylistType(extension)) {
                        // Playlist extensions go to the hosting PlayerHost when there is one.
                        if (activity instanceof PlayerHost) {
                            PlayerHost playerHost = (PlayerHost) activity;
                            playerHost.openPlaylist(path, name);
                        } else {
                            //Пытаемся оттрытыть штатным API
                            FileUtils.viewFileBySha1(activity, path, data);
                        }
                    } else {
                        if (activity instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) activity;
                            baseActivity.resetTimeout();
                        }
                        FileUtils.viewFileBySha1(activity, path, data);
                    }
                    break;
                }

                case SHARE: {
                    //Задача скачать и поделиться
                    if (null != activity && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        if (activity instanceof BaseActivity) {
                            BaseActivity baseActivity = (BaseActivity) activity;
                            baseActivity.resetTimeout();
                        }
                        FileUtils.shareLocalFile(activity, path);
                    }
                    break;
                }

                case SAVE_TO_GALLERY:{
                    int resId = R.string.filesync_saved;

                    // When FileStateCodes.isReadyState holds for the file kind, the album-specific
                    // saved message replaces the generic one.
                    if (FileStateCodes.isReadyState(this.cloudFile.kind)) {
                        resId = R.string.filesync_saved_album;
                    }
                    Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
                    viewModel.maybeTriggerCsat(activity instanceof ImageViewerActivity);

                    if (null != onResultCallback) {
                        onResultCallback.invoke(callbackArgument);
                    }
                    break;
                }

                case SAVE_AS: {
                    Toast.makeText(getContext(), R.string.filesync_saved, Toast.LENGTH_SHORT).show();
                    viewModel.maybeTriggerCsat(activity instanceof ImageViewerActivity);

                    if (null != onResultCallback) {
                        onResultCallback.invoke(callbackArgument);
                    }
                    break;
                }

                case NOTHING_TO_DO: {
                    //Ничего не надо делать
                    break;
                }
                case SHARE_VK:{
                    if (null != activity && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        FileUtils.shareToVk(activity,path,data);
                    }
                    break;
                }
            }

            // dismiss() commits a fragment transaction, which is not allowed after state is saved,
            // so in that case the close is deferred to onResume through finishRequested.
            if(isStateSaved()){
                finishRequested = true;
            } else {
                dismiss();
            }
        }
    }

    /**
     * Closes only when the cancelled path matches this dialog's file.
     */
    public void onDownloadCancelled(String path) {
        if (null != path && null != this.filePath && this.filePath.equals(path)) {
            dismiss();
        }
    }

    @Override
    public void hideProgress() {
        // The storage permission request is posted to the main looper. The dialog itself closes
        // later, when onResume or dismissRunnable sees finishRequested.
        new Handler(Looper.getMainLooper()).post(() -> requestStoragePermission());
        finishRequested = true;
    }

    @Override
    public void showProgress(String fileName, final int progress) {
        CloudLoggerForJ.cLogT(getClass().getName(),
                ()->"FileDownloadDialog:downloadingProgress " + fileName + " " + String.valueOf(progress));
        // Progress for any other file is only logged.
        if(null != this.filePath && null != fileName && this.filePath.equals(fileName)) {
            updateProgress(progress);
        }else{
            CloudLoggerForJ.cLogT(getClass().getName(),
                    ()->"FileDownloadDialog:downloadingProgress  It's not my file! My is = " + fileName);
        }
    }

    @Override
    public void showError(String fileName, @StringRes int resourceId, boolean skipEnable, Exception ex) {
        // Cleared first, so that a later onStart does not resume the failed task.
        runningTaskId = null;
        CloudLoggerForJ.cLogT(getClass().getName(),
                ()->"onDownloadingFail: started");
        if (!cancelled) {
            if(null != this.filePath && null != fileName && this.filePath.equals(fileName)) {
                CloudLoggerForJ.cLogT(getClass().getName(),
                        ()->"onDownloadingFail: show fail dialog!");
                // This exception opens the SD-card permission dialog instead of an error dialog;
                // its result comes back under SD_CARD_ACCESS_REQUEST.
                if (ex instanceof Android5NeedSDCardAccessException) {
                    SdCardPermissionDialog.openDialog(this, SD_CARD_ACCESS_REQUEST, ((Android5NeedSDCardAccessException) ex).sdCardPath);
                    return;
                }
                String title = null;
                // The error title appears only when skipEnable is true; otherwise the dialog has
                // no title, except in the file-not-found case below.
                if (skipEnable) {
                    title = getString(R.string.filesync_dlgtitle_error);
                }

                String negative = getString(android.R.string.cancel);

                Bundle args = new Bundle();
                // The exception goes into the dialog arguments under b08, which onDialogResult and
                // onDialogSpannablePressed read back.
                args.putSerializable("b08", ex);

                String msg;
                boolean isNoSpaceException = ex instanceof NoSpaceException;
                // A resource id that does not resolve falls back to the UNKNOWN_ERROR text.
                try {
                    msg = getString(resourceId);
                } catch (Resources.NotFoundException e) {
                    msg = getString(DownloadingTask.DownloadingErrors.UNKNOWN_ERROR.getTextRes());
                }

                // Every error except running out of space gets the report invitation appended
                // after an HTML line break.
                if (!isNoSpaceException) {
                    msg += "<BR/>" + getString(R.string.pleasereportonfail);
                }

                // On Android 10 and above, a FileNotFoundException replaces the title, the message
                // and the negative label with file-not-found texts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ex instanceof FileNotFoundException) {
                    title = getString(R.string.filesync_dlgtitle_error_fnf);
                    msg = getString(R.string.filesync_fnf_error_description);
                    negative = getString(R.string.filesync_fnf_error_neutral);
                }

                // The error dialog reports its buttons with CANCEL_BUTTON_CLICK and carries the
                // args bundle holding the exception.
                GeneralDialogs.create(getResources().getBoolean(R.bool.landscape_dialogs), false)
                        .createTwoButtonDialogManagerCancelable(getChildFragmentManager(), null,
                                msg, title, negative, CANCEL_BUTTON_CLICK, args, true);
            }
        }
    }

    public boolean onNeutralAction(int requestCode, Bundle args) {
        // The neutral action of the error dialog or the SD-card dialog closes this dialog; any
        // other code is left unhandled.
        if (requestCode == CANCEL_BUTTON_CLICK || requestCode == SD_CARD_ACCESS_REQUEST) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        CloudLoggerForJ.cLogT(getClass().getName(),
                ()->"FileListFragment:onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        switch (requestCode) {
            case 12567: {
                // Folder chosen in ExternalFileBrowserActivity
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("EXT_SELECTED_FOLDER");
                    selectedFolder = path;

                    // On Android 11 and above, without all-files access, the download waits for
                    // the access request, which returns with 116241 and starts it then.
                    boolean isPermissionCheckRequired = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
                    if (isPermissionCheckRequired && !AllFilesAccessHelper.isAllFilesAccessGranted()) {
                        AllFilesAccessHelper.requestAllFilesAccess(this);
                    } else {
                        startDownload(selectedFolder);
                    }
                } else {
                    // A cancelled picker requests a finish, so the dialog closes at the next
                    // onResume or dismissRunnable run.
                    finishRequested = true;
                }
                break;
            }
            case SAVE_DOWNLOADED_FILE_AS: {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uriTree = data.getData();
                    // A persistable grant keeps read and write access to the chosen tree across
                    // restarts. The download then retries with selectedFolder unchanged.
                    getContext().getContentResolver().takePersistableUriPermission(uriTree,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startDownload(selectedFolder);
                } else {
                    finishRequested = true;
                }
                break;
            }
            case 116241: {
                // Returned from the all-files access request
                startDownload(selectedFolder);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        // This runs in onCreate, after onAttach has already injected the delegate.
        writeStoragePermissionsDelegate.attach(activity.getActivityResultRegistry(), this.getLifecycle(), this.getParentFragmentManager());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // -1 means no saved progress and gives an indeterminate bar. A restored bundle without
        // BUNDLE_PROGRESS yields 0, which shows as 0%.
        int progress = -1;
        if (savedInstanceState != null) {
            filePath = savedInstanceState.getString(b01);
            cloudFile = (CloudFile) savedInstanceState.getSerializable(b02);
            openMode2 = FileDownloadBase.OpenMode.valueOf(savedInstanceState.getString("b03"));
            selectedFolder = savedInstanceState.getString("b04");
            savePickerStarted = savedInstanceState.getBoolean(BUNDLE_IS_START);
            runningTaskId = savedInstanceState.getString(BUNDLE_RUNNING_TASK);
            progress = savedInstanceState.getInt(BUNDLE_PROGRESS);
            openAfterDownload = savedInstanceState.getBoolean(b07);
        }
        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(getActivity(), getTheme()));
        View view = inflater.inflate(R.layout.dlg_download_item, null);
        statusText = (TextView) view.findViewById(R.id.status_text);
        // When there is a target folder, or the mode is SAVE_AS or SAVE_TO_GALLERY, the dialog
        // gets a cancel button that cancels the download plus a retry button. Otherwise its only
        // button is a cancel that calls presenter.showMessage.
        if (selectedFolder != null || openMode2 == FileDownloadBase.OpenMode.SAVE_AS || openMode2 == FileDownloadBase.OpenMode.SAVE_TO_GALLERY) {
            builder.setEmbeddedView(view).setNegativeButtonResource(com.my.mail.R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileDownloadDialog:onClick cancel button");
                    cancelled = true;
                    presenter.cancelDownload();
                }
            }).setPositiveButtonResource(R.string.download_repeat, this::onUploadRetryClick);
        } else {
            builder.setEmbeddedView(view).setNegativeButtonResource(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileDownloadDialog:onClick cancel button");
                    cancelled = true;
                    presenter.showMessage(filePath);
                }
            });
        }
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_download_item);
        progressBar.setMax(100);
        progressText = (TextView) view.findViewById(R.id.progress_text);

        TextView sizeText = (TextView) view.findViewById(R.id.size_text);
        sizeText.setText(FileUtils.bytesToString(getActivity(), cloudFile.size.longValue()));

        if (cloudFile != null && cloudFile.name != null) {
            TextView nameText = (TextView) view.findViewById(R.id.name_text);
            nameText.setText(cloudFile.name);
        }

        if (progress == -1) {
            progressBar.setIndeterminate(true);
        } else {
            updateProgress(progress);
        }

        // Back presses and outside taps do not close the dialog, so only the buttons and presenter
        // callbacks end it.
        setCancelable(false);

        // This runs on every creation, including recreation. Restored savePickerStarted keeps
        // SAVE_AS from reopening the picker, but SHARE and the default modes call startDownload
        // again.
        startByOpenMode();
        // The view model is used only by showDownloadedData for the satisfaction-survey trigger.
        viewModel = new ViewModelProvider(this).get(FileDownloadViewModel.class);
        return builder.create().getDialog();
    }

    /**
     * Switches the bar to determinate and shows the value as a percent of the fixed max of 100;
     * for example, 42 gives the text "42%".
     */
    public void updateProgress(int progress) {
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progress);
        String prText = String.valueOf(progress) + "%";
        progressText.setText(prText);
    }

    @Override
    public void onDestroy() {
        CloudLoggerForJ.cLogT(getClass().getName(),
                ()->"FileDownloadDialog:onDestroy");
        try {
            Dialog dialog = getDialog();
            if (null != dialog) {
                // The callback is posted on a Handler; the Handler removal below covers it.
                dialog.getWindow().getDecorView().removeCallbacks(dismissRunnable);
            }
        } catch (Exception exception) {
            CloudLoggerForJ.cLogT(getClass().getName(),
                    ()->exception.toString());
        }
        // Drops any pending dismissRunnable so that it cannot run against a destroyed fragment.
        handler.removeCallbacks(dismissRunnable);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        CloudLoggerForJ.cLogT(getClass().getName(),
                ()->"FileDownloadDialog:onResume");
        super.onResume();
        // Completes a close that was deferred while state was saved or while a picker was open.
        if(finishRequested){
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(b01, filePath);
        savedInstanceState.putSerializable(b02, cloudFile);
        savedInstanceState.putString("b03", openMode2.name());
        savedInstanceState.putString("b04", selectedFolder);
        savedInstanceState.putString(BUNDLE_RUNNING_TASK, runningTaskId);
        // Progress is saved only after onCreateDialog has created the views.
        if(progressBar != null) {
            savedInstanceState.putInt(BUNDLE_PROGRESS, progressBar.getProgress());
        }
        savedInstanceState.putBoolean(BUNDLE_IS_START, savePickerStarted);
        savedInstanceState.putBoolean(b07, openAfterDownload);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog starts hidden. If the download finishes and dismisses within the 1000 ms
        // delay below, it is never shown.
        getDialog().hide();
        // A download that had already started is resumed through the presenter, using the stored
        // task id.
        if(null != runningTaskId){
            //Закачка была начата
            presenter.downloadUrl(getContext().getApplicationContext(), runningTaskId, filePath);
        }
        // Removing the runnable before posting leaves only one pending run when onStart repeats.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 1000);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onDialogResult(int requestCode, Bundle args) {
        switch (requestCode) {
            case CANCEL_BUTTON_CLICK: {
                Object e = args.getSerializable("b08");
                if (e instanceof FileNotFoundException) {
                    startDownload(downloadsPath);
                } else
                    startDownload(selectedFolder);
                return true;
            }
            case SD_CARD_ACCESS_REQUEST: {
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), SAVE_DOWNLOADED_FILE_AS);
                return true;
            }

        }

        return false;
    }

    /**
     * Only the report_error link sends a support report; any other link on the error dialog is
     * consumed without action. The report text holds the exception and its stack trace, and stays
     * null when args has no exception.
     */
    public boolean onDialogSpannablePressed(int requestCode, Bundle args, String markId) {
        switch (requestCode) {
            case CANCEL_BUTTON_CLICK: {
                if ("report_error".equalsIgnoreCase(markId)) {
                    Exception e = (Exception) args.getSerializable("b08");
                    String desc = null;
                    if (null != e) {
                        desc = "\n\n" + e.toString() +
                                "\n\n";
                        try {
                            desc += "\n" + ReportSender.getStackTraceText(e) +
                                    "\n\n";
                        } catch (UnsupportedEncodingException ex) {
                            CloudLoggerForJ.cLogT(getClass().getName(),
                                    ()-> ex.toString());
                        }
                    }
                    ReportSender.sendSupportReport(getActivity(), getString(R.string.report_mail_subject_download_error),
                            "FileDownloadDialog:onDialogSpannablePressed:DOWNLOAD_FAIL_REQUEST", desc);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Must be called before the dialog is created, because onCreateDialog uses cloudFile and
     * filePath right away.
     */
    public void setDownloadArgs(String filePath, CloudFile cloudFile, boolean openAfterDownload) {
        this.filePath = filePath;
        this.cloudFile = cloudFile;
        this.openAfterDownload = openAfterDownload;
    }

    public void setDownloadTarget(String filePath, CloudFile cloudFile) {
        setDownloadArgs(filePath, cloudFile, false);
    }

    public void setCallback(Function1<String, Unit> callback, String callbackArgument) {
        this.onResultCallback = callback;
        this.callbackArgument = callbackArgument;
    }

    /**
     * Does nothing while the fragment has no activity. Playlist files get false as the last
     * presenter argument; all other files get true.
     */
    public void startDownload(String path) {
        final Activity activity = getActivity();
        if (null != activity) {
            presenter.startDownload(getContext().getApplicationContext(), filePath, cloudFile, path,true, !PlaylistFactory.isPlaylistFile(filePath));
        }
    }

    public CloudFile getCloudFile() {
        return cloudFile;
    }

    // The dialog results arrive through DialogResultListener and are handed to the handlers above.

    @Override
    public boolean onDialogPositive(int requestCode, Bundle data) {
        return onDialogResult(requestCode, data);
    }

    @Override
    public boolean onDialogNeutral(int requestCode, Bundle data, String action) {
        return onNeutralAction(requestCode, data);
    }

    @Override
    public boolean onDialogUrlClick(int requestCode, Bundle data, String url) {
        return onDialogSpannablePressed(requestCode, data, url);
    }

    @Override
    public boolean onDialogResult(int requestCode, int resultCode, Bundle data) {
        // Swaps the two codes to match the order of onRetryResult's parameters.
        return onRetryResult(resultCode, requestCode, data);
    }
}
