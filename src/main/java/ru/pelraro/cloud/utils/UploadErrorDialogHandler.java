/*
 * Shows a dialog for a failed upload and acts on the user's answer. showUploadError packs the id,
 * error code, source path and upload URI into a Bundle, chooses the title, message and buttons by
 * error code, and opens a dialog, a no-space dialog, a splash or a too-large sheet. The dialogs
 * return that Bundle through the DialogResultListener callbacks, which match the request code and
 * then cancel the upload, resubmit it, or leave it. The string keys written in showUploadError
 * must match the ones read back in the callbacks.
 */
package ru.pelraro.cloud.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.File;

import kotlin.Unit;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.exceptions.FileSizeLimitException;
import ru.pelraro.cloud.promo.splash.EvsaNixSplashLauncher;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.TextEvent;
import ru.pelraro.cloud.service.network.workertasks.uploads.UploadFile;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo;
import team.vk.cloud.upload.largefileupload.api.navigation.NavigationSource;
import team.vk.cloud.upload.largefileupload.ui.ui.TooLargeFilesDialogFragment;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class UploadErrorDialogHandler implements DialogResultListener {

    /**
     * Request code of the no-space dialog; primaryRequestCode belongs to the general error
     * dialogs.
     */
    private final int secondaryRequestCode;
    private final int primaryRequestCode;
    /**
     * Used only to open the browser in onDialogCustomAction; showUploadError takes its own
     * fragment argument.
     */
    private final Fragment fragment;

    public UploadErrorDialogHandler(int secondaryRequestCode, int primaryRequestCode, Fragment fragment) {
        this.secondaryRequestCode = secondaryRequestCode;
        this.primaryRequestCode = primaryRequestCode;
        this.fragment = fragment;
    }

    @Override
    public boolean onDialogConfirm(int requestCode, Bundle extras) {
        if (requestCode == primaryRequestCode) {
            // The primary branch reads several keys, so a missing Bundle is rejected outright.
            if (extras == null) {
                throw new IllegalArgumentException("Bundle cannot be null!");
            }
            // "BB00005" holds hasReportButton and "BB00006" holds hasRetryButton, both written by
            // showUploadError.
            boolean confirmed = extras.getBoolean("BB00005");
            // When retry was offered, confirming neither cancels nor resubmits the upload.
            if (extras.getBoolean("BB00006")) {
                return true;
            }
            String uploadUri = extras.getString("BB00004");
            String srcPath = extras.getString("BB00003");
            if (confirmed) {
                // что-то пошло не так, надо загрузить еще раз
                Uri uri = null;
                try {
                    // uri stays null only if parsing throws, for example on a null string; the
                    // file-path URI is the fallback.
                    uri = Uri.parse(uploadUri);
                } catch (Exception e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Impossible to parse uri - " + uploadUri);
                }
                if (uri == null) {
                    uri = Uri.fromFile(new File(uploadUri));
                }
                // The pending upload is cancelled before it is queued again, so the two do not run
                // side by side.
                CloudServiceHelper.cancelFileUploading(srcPath, uploadUri);

                // The target folder is rebuilt from srcPath with the CloudFileSystemObject helpers
                // and wrapped in a CloudFolder with id 0.
                String newDst = CloudFileSystemObject.getParentDirectorySafe(srcPath);

                String parentDir = CloudFileSystemObject.getParentDirectorySafe(newDst);
                String dirName = CloudFileSystemObject.getNameFromPath(newDst);
                String fileName = CloudFileSystemObject.getNameFromPath(srcPath);
                CloudServiceHelper.uploadFile(uri, new CloudFolder(0, dirName, parentDir, null, null), fileName, true, null, null);
            } else {
                // Without the report flag, confirming only cancels the upload.
                CloudServiceHelper.cancelFileUploading(srcPath, uploadUri);
            }
            return true;
        } else if (requestCode == secondaryRequestCode) {
            // The no-space dialog always cancels the upload and publishes a "UploadNoSpaceDialog"
            // event.
            String uploadUri = extras.getString("BB00004");
            String srcPath = extras.getString("BB00003");
            CloudServiceHelper.cancelFileUploading(srcPath, uploadUri);
            AppEventsController.publishAppEvent(new TextEvent("UploadNoSpaceDialog"));
            return true;
        } else {
            // False leaves unrelated request codes to other listeners.
            return false;
        }
    }

    @Override
    public boolean onDialogPositiveClick(int requestCode, Bundle bundle) {
        if (requestCode == primaryRequestCode || requestCode == secondaryRequestCode) {
            String uploadUri = bundle.getString("BB00004");
            String srcPath = bundle.getString("BB00003");
            // As in onDialogConfirm, a dialog that offered retry leaves the upload in place;
            // otherwise the positive button cancels it.
            if (bundle.getBoolean("BB00006")) {
                return true;
            }
            CloudServiceHelper.cancelFileUploading(srcPath, uploadUri);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onDialogNeutralClick(int requestCode, int which, Bundle extras) {
        return false;
    }

    @Override
    public boolean onDialogCustomAction(int requestCode, Bundle extras, String action) {
        // Only "report_error" opens the help page, but every action on the primary dialog counts
        // as handled.
        if (requestCode == primaryRequestCode) {
            if ("report_error".equalsIgnoreCase(action)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/cloud_web/app/app_android/files/#upload"));
                fragment.startActivity(browserIntent);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Codes 2 and 12 return early with their own dialogs. Every other code falls through to one
     * dialog built from title, message and flags, and the fragment must be attached, because
     * strings and resources are read from it.
     */
    public void showUploadError(final Fragment fragment, final long id, final int errorCode, final String srcPath, final String uploadUri,
                         final Object errorMsg, final int primaryOperation, final int serverRetryCount) {
        Bundle args = new Bundle();
        args.putLong("BB00001", id);
        args.putInt("BB00002", errorCode);
        args.putString("BB00003", srcPath);
        args.putString("BB00004", uploadUri);
        boolean hasReportButton = false;
        boolean hasAdditionalInfo = true;
        // Retry is offered only when primaryOperation is 1 and the retry count is below
        // UploadFile's maximum: with a maximum of 3, counts 0 to 2 qualify and 3 does not.
        boolean hasRetryButton = primaryOperation == 1 && serverRetryCount < UploadFile.getMaxRetryCount();
        String title = fragment.getString(R.string.uploadDialogTitleError);
        // Picks the dialog variant for large screens; isBusinessApp is fixed to false.
        boolean bigScreen = fragment.getResources().getBoolean(R.bool.isBigScreen);
        boolean isBusinessApp = false;
        String message;
        switch (errorCode) {
            case 1:
                message = fragment.getString(R.string.uploadErrorFileNotFound);
                break;
            // Opened under secondaryRequestCode, so confirming it goes through the cancelling
            // branch of onDialogConfirm.
            case 2: {
                GeneralDialogs.create(bigScreen, isBusinessApp).createNoSpaceDialog(fragment.getChildFragmentManager(), title,
                        fragment.getString(R.string.noSpaceDialogMessage), fragment.getString(R.string.noSpaceDialogDescription),
                        fragment.getString(R.string.noSpaceDialogButton), secondaryRequestCode, args);
                return;
            }
            case 3:
                hasAdditionalInfo = false;
                message = fragment.getString(R.string.uploadErrorIllegalFileName);
                break;
            case 4:
                hasAdditionalInfo = false;
                // Offers the network text when retry is possible, otherwise the failure text with
                // a report button.
                message = hasRetryButton ? fragment.getString(R.string.operationNetworkError) : fragment.getString(R.string.operationFailed);
                hasReportButton = !hasRetryButton;
                break;
            case 5:
                hasAdditionalInfo = false;
                message = fragment.getString(R.string.uploadErrorDestination);
                break;
            case 6:
                hasAdditionalInfo = false;
                message = fragment.getString(R.string.uploadErrorAnotherFileIsUploading);
                break;
            case 7:
                // Without a FileSizeLimitException, the file-not-found text is used; otherwise the
                // real and maximum sizes fill the format string, and a too-large sheet later
                // replaces the text dialog.
                if (errorMsg == null || !(errorMsg instanceof FileSizeLimitException)) {
                    message = fragment.getString(R.string.uploadErrorFileNotFound);
                    break;
                } else {
                    FileSizeLimitException ex = (FileSizeLimitException) errorMsg;
                    message = String.format(fragment.getString(R.string.uploadErrorSizeOverLimit),
                            FileUtils.bytesToString(fragment.getActivity(), ex.getRealFileSize()),
                            FileUtils.bytesToString(fragment.getActivity(), ex.getMaxFileSize()));
                    hasAdditionalInfo = false;
                    break;
                }
            case 9:
                // Code 9 is the only case that changes the title, and it keeps the additional-info
                // label.
                title = fragment.getString(R.string.uploadDialogTitleNoSpace);
                message = fragment.getString(R.string.uploadErrorNoSpace);
                break;
            case 12: {
                // Dismissing the splash cancels the upload; the lambda returns Unit.INSTANCE
                // because the Kotlin function type requires it.
                new EvsaNixSplashLauncher(RemoteParams.getUploadErrorSplashConfig()).show(fragment.getChildFragmentManager(), () -> {
                    CloudServiceHelper.cancelFileUploading(srcPath, uploadUri);
                    return Unit.INSTANCE;
                });
                return;
            }
            default: {
                // Any code not listed above, such as 8, 10 or 11, lands here, choosing the text by
                // whether retry is offered.
                message = fragment.getString(hasRetryButton ? R.string.uploadErrorNetwork : R.string.uploadErrorUnknown);
                hasReportButton = !hasRetryButton;
            }
        }
        // показываем диалог об ошибке, возможно в нем будет отображена стектрейса
        args.putBoolean("BB00005", hasReportButton);
        // Both flags are read back by the callbacks to decide whether to cancel or resubmit.
        args.putBoolean("BB00006", hasRetryButton);
        if (hasAdditionalInfo) {
            // The label follows an HTML line break, and an Exception passed as errorMsg is
            // attached under "BB00012" for the dialog to show.
            message += "<BR/>" + fragment.getString(R.string.additionalErrorInfoLabel);
            if (errorMsg instanceof Exception) {
                args.putSerializable("BB00012", (Exception) errorMsg);
            }
        }

        // Without a report button, a size-limit error opens the too-large sheet and anything else
        // opens a dialog with only OK; with a report button, both OK and Cancel are shown.
        if (!hasReportButton){
            if (errorCode == 7 && errorMsg instanceof FileSizeLimitException) {
                FileSizeLimitException ex = (FileSizeLimitException) errorMsg;
                // Keeps the text after the last '/', or the whole path when there is none.
                String filename = srcPath.substring(srcPath.lastIndexOf("/") + 1);
                LargeFilesUploadInfo largeFilesUploadInfo = new LargeFilesUploadInfo(filename, 1, ex.getRealFileSize());
                TooLargeFilesDialogFragment.newInstance(largeFilesUploadInfo, NavigationSource.FILE).show(fragment.getParentFragmentManager(), "TooLargeFilesFragment");
            } else {
                GeneralDialogs.create(bigScreen, isBusinessApp).createTwoButtonDialogFragmentCancelable(fragment, title, message,
                        fragment.getString(android.R.string.ok), null, primaryRequestCode, args, hasAdditionalInfo);
            }
        } else {
            // Uses the same request code and Bundle, so both buttons come back to this handler.
            GeneralDialogs.create(bigScreen, isBusinessApp).createTwoButtonDialogFragmentCancelable(fragment, title, message,
                    fragment.getString(android.R.string.ok), fragment.getString(android.R.string.cancel), primaryRequestCode, args, hasAdditionalInfo);
        }
    }

}
