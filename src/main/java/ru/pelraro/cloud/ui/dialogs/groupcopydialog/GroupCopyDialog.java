/*
 * Shows a non-cancelable dialog that runs a cloud copy through its presenter and reports progress.
 * It handles two kinds of copy: a single folder copy identified by a target id, or a copy of a
 * selection of files and folders under the fixed operation id 1. Presenter callbacks drive the
 * view: onCopyStarted and onProgress update the bar, and onCopySuccess notifies the caller.
 * onCopyError and onCopyNotFound open error dialogs tagged with request codes. The answers to
 * those dialogs come back through the listener methods, which retry the copy, retry with a set of
 * paths to skip, open a skip chooser, or dismiss.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.exceptions.GroupCopyException;
import ru.pelraro.cloud.net.exceptions.LockedException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.NoPermissionException;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener2;
import ru.pelraro.cloud.ui.dialogs.MultiSelectDialog2;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.reportsender.ReportSender;
import util.largedata.BundleListHelper;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class GroupCopyDialog extends BasePresenterDialogFragment<GroupCopyPresenter> implements DialogResultListener, MultiSelectDialog2.MultiSelectListener, GroupCopyView
{
    /**
     * Source and destination folder paths, read from the arguments under "b0001" and "b0002".
     */
    private String sourceFolder;
    private String targetFolder;
    /**
     * A value of -1 means selection mode, because showSelectionCopy never stores "b0003". Any
     * other value is the id handed to copyToFolder and cancelCopy.
     */
    private long targetId;
    /**
     * Selected entries, filled from the large-data arguments. They are replaced with empty maps
     * when absent, so later code can call size() and pass them on without null checks.
     */
    private HashMap<String, CloudFile> files;
    private HashMap<String, CloudFolder> folders;
    /**
     * True once the result container has replaced the progress container. It is saved under
     * "b0009" so a recreated dialog restores the same view.
     */
    private boolean resultShown = false;

    private View progressContainer;
    private View resultContainer;

    private ProgressBar progressBar;
    private TextView percentText;
    private TextView sizeText;

    /**
     * When the dialog theme is the same style used to inflate the custom view, the suppress flag
     * is always false; otherwise the caller's flag is passed through. Both calls in onCopyError
     * pass false.
     */
    private @NonNull
    GeneralDialogs buildProgressDialog(boolean supressOnProgress) {
        if (getTheme() == R.style.MailRuAlertDialog) {
            return GeneralDialogs.create(getResources().getBoolean(R.bool.isTablet), false);
        } else {
            return GeneralDialogs.create(getResources().getBoolean(R.bool.isTablet), supressOnProgress);
        }
    }

    /**
     * Implemented by the parent fragment or, failing that, the activity. It is told when the user
     * takes the offered choice in the no-space dialog (request 1262).
     */
    public interface CopyResultListener {
        void onNoSpaceChoice();
    }

    /**
     * Opens the dialog for a single folder copy. It stores no maps, so onActivityCreated gets
     * empty ones and the copy goes through copyToFolder with the given id.
     */
    public static void showSingleCopy(FragmentManager fm, String sourceFolder, String targetFolder, long targetId) {
        Bundle args = new Bundle();
        args.putString("b0001", sourceFolder);
        args.putString("b0002", targetFolder);
        args.putLong("b0003", targetId);
        GroupCopyDialog dialog = BasePresenterDialogFragment.createFragment(GroupCopyDialog.class, args);
        dialog.show(fm, "copySelection");
    }

    /**
     * Opens the dialog for a selection copy. No "b0003" is written, so targetId reads back as -1
     * and the copy runs as operation 1. The maps go through BundleListHelper instead of plain
     * serializables.
     */
    public static void showSelectionCopy(FragmentManager fm, String sourceFolder, String targetFolder, HashMap<String, CloudFile> files, HashMap<String, CloudFolder> folders, @StyleRes int themeId) {
        Bundle args = new Bundle();
        args.putString("b0001", sourceFolder);
        args.putString("b0002", targetFolder);
        args.putSerializable("THEME_ID", themeId);
        BundleListHelper.putLargeData("b0008", args, folders);
        BundleListHelper.putLargeData("b0007", args, files);
        GroupCopyDialog dialog = BasePresenterDialogFragment.createFragment(GroupCopyDialog.class, args);
        dialog.show(fm, "copySelection");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        sourceFolder = args.getString("b0001");
        targetFolder = args.getString("b0002");
        targetId = args.getLong("b0003", -1l);
        files = (HashMap<String, CloudFile>) BundleListHelper.getLargeData("b0007", args);
        folders = (HashMap<String, CloudFolder>) BundleListHelper.getLargeData("b0008", args);
        // A copy of only files or only folders leaves the other map out of the arguments.
        if (files == null) files = new HashMap<>();
        if (folders == null) folders = new HashMap<>();

        // The copy starts only on first creation. A dialog recreated from saved state does not
        // launch a second copy.
        if (savedInstanceState == null) {
            if (targetId == -1l) {
                // Selection copy always uses operation id 1, the same id stopCopy uses in the
                // cancel button. It starts with createTopFolder true, clear false and nothing
                // skipped.
                presenter.startCopy(1, files, folders, sourceFolder, targetFolder, true, false, new HashSet<>());
            } else {
                presenter.copyToFolder(targetId, sourceFolder, targetFolder, false, new HashSet<>());
            }
        }
    }

    /**
     * Left empty: setCancelable(false) in onCreateDialog keeps back presses and outside touches
     * from closing the dialog. Only the cancel button stops the copy.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            resultShown = savedInstanceState.getBoolean("b0009");
        }

        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
        builder.setTitleResource(R.string.cloud_group_copy_progress);

        Context styled = new ContextThemeWrapper(getActivity(), R.style.MailRuAlertDialog);
        @SuppressLint("InflateParams") View custom = LayoutInflater.from(styled).inflate(R.layout.group_copy_dialog, null);
        progressContainer = custom.findViewById(R.id.sync_settings_progress_container);
        resultContainer = custom.findViewById(R.id.sync_settings_result_container);
        progressBar = custom.findViewById(R.id.sync_settings_progress);
        percentText = custom.findViewById(R.id.sync_settings_text);
        sizeText = custom.findViewById(R.id.sync_settings_size_status);
        builder.setEmbeddedView(custom);

        // The cancel button cancels the folder copy by its id, or stops selection operation 1.
        builder.setNegativeButtonResource(android.R.string.cancel, (dialog, which) -> {
            if (targetId != -1) {
                presenter.cancelCopy(targetId);
            } else {
                presenter.stopCopy(1);
            }
        });

        // The progress view is shown by default with a 0–100 scale, matching the percent computed
        // in onProgress.
        progressContainer.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.GONE);
        progressBar.setMax(100);

        setCancelable(false);

        AlertDialogApi dialog = builder.create();
        // After recreation, resultShown restored from "b0009" swaps the containers back to the
        // result view.
        if (resultShown) {
            resultShown = true;
            progressContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
        }

        return dialog.getDialog();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("b0009", resultShown);
    }

    /**
     * Reached through onDialogCancel, so it handles the negative button of the error dialogs. For
     * 1254, 1258 and 1262 it simply closes the copy dialog.
     */
    public boolean onDialogRequest(int request, Bundle data) {
        switch (request) {
            case 1254:
                dismissAllowingStateLoss();
                return true;
            // Declining a source-side failure (1255–1257) opens a chooser that offers to skip the
            // named file. The chooser uses request 1258 and passes the same bundle along, so the
            // exception under "b0006" reaches onMultiSelected.
            case 1255:
            case 1256:
            case 1257:
                try {
                    String title, message;
                    GroupCopyException e = (GroupCopyException) data.getSerializable("b0006");
                    String problemFileName = CloudFileSystemObject.getNameFromPath(e.problemFilePath);
                    title = getString(R.string.cloud_group_skip_title);
                    message = getString(R.string.cloud_group_skip_source_message) + " " + problemFileName;

                    MultiSelectDialog2.openMultiSelect(this, title, new String[]{message, getString(R.string.cloud_group_skip_confirm)}, 0, 1258, data);
                } catch (Exception e) {
                    dismissAllowingStateLoss();
                }
                return true;
            case 1258:
                dismissAllowingStateLoss();
                return true;
            // Same as above for the not-found cases (1259–1261), but the message names the problem
            // as a destination item.
            case 1259:
            case 1260:
            case 1261:
                try {
                    String title, message;
                    GroupCopyException e = (GroupCopyException) data.getSerializable("b0006");
                    String problemFileName = CloudFileSystemObject.getNameFromPath(e.problemFilePath);
                    title = getString(R.string.cloud_group_skip_title);
                    message = getString(R.string.cloud_group_skip_destination_message) + " " + problemFileName;

                    MultiSelectDialog2.openMultiSelect(this, title, new String[]{message, getString(R.string.cloud_group_skip_confirm)}, 0, 1258, data);
                } catch (Exception e) {
                    dismissAllowingStateLoss();
                }
                return true;
            case 1262:
                dismissAllowingStateLoss();
                return true;
            default:
                return false;
        }
    }

    /**
     * The positive button means "continue". For the generic error 1254 the copy restarts from
     * scratch with nothing skipped. For the grouped codes it falls through to the retry below.
     */
    @Override
    public boolean onDialogPositive(int request, Bundle data) {
        boolean createTopFolder;
        switch (request) {
            case 1254:
                if (targetId != -1) {
                    presenter.copyToFolder(targetId, sourceFolder, targetFolder, true, new HashSet<>());
                } else {
                    presenter.startCopy(1, files, folders, sourceFolder, targetFolder, true, false, new HashSet<>());
                }
                return true;
            case 1255:
            case 1256:
            case 1257:
                // Source-side failures retry with a top folder, not-found failures without one.
                // The flag only reaches copyToFolder; the selection path always passes true.
                createTopFolder = true;
                break;
            case 1259:
            case 1260:
            case 1261:
                createTopFolder = false;
                break;
            case 1262: {
                // The no-space choice is delivered to the parent fragment if there is one,
                // otherwise to the activity, and only if it implements CopyResultListener.
                Object parent = getParentFragment();
                if (parent == null) {
                    parent = getActivity();
                }
                if (parent instanceof CopyResultListener) {
                    ((CopyResultListener) parent).onNoSpaceChoice();
                }
                dismissAllowingStateLoss();
                return true;
            }
            default:
                return false;
        }
        // Retry, skipping the files the failed attempt already marked to be skipped
        try {
            GroupCopyException e = (GroupCopyException) data.getSerializable("b0006");
            HashSet<String> skipPathSet = new HashSet<>();
            // Only the paths the exception already lists are reused. Unlike the skip chooser in
            // onMultiSelected, the problem file itself is not added, so the retry hits it again.
            if (e != null && e.filesToSkip != null) {
                skipPathSet.addAll(e.filesToSkip);
            }
            if (targetId != -1) {
                presenter.copyToFolder(targetId, sourceFolder, targetFolder, createTopFolder, skipPathSet);
            } else {
                presenter.startCopy(1, files, folders, sourceFolder, targetFolder, true, false, skipPathSet);
            }
            return true;
        } catch (Exception e) {
            if (targetId != -1) {
                presenter.copyToFolder(targetId, sourceFolder, targetFolder, true, new HashSet<>());
            } else {
                presenter.startCopy(1, files, folders, sourceFolder, targetFolder, true, false, new HashSet<>());
            }
            return true;
        }
    }

    /**
     * Always returns false, so onDialogResult leaves every request unhandled.
     */
    public boolean onDialogAction(int request, int action, Bundle data) {

        return false;
    }

    @Override
    public boolean onMultiSelected(@Nullable DialogInterface dialog, int request, int which, Bundle data) {
        switch (request) {
            // Index 0 is the "skip this item" entry built in onDialogRequest. Choosing it retries
            // with the earlier skip list plus the problem path in lower case. Any other index
            // closes both the chooser and the copy dialog.
            case 1258:
                switch (which) {
                    case 0:
                        GroupCopyException e = (GroupCopyException) data.getSerializable("b0006");
                        HashSet<String> skippPathSet = new HashSet<>();
                        if (e.filesToSkip != null) {
                            skippPathSet.addAll(e.filesToSkip);
                        }
                        // The path is lower-cased before being added, so the presenter is expected
                        // to compare skip paths in that form.
                        skippPathSet.add(e.problemFilePath.toLowerCase());
                        if (targetId != -1) {
                            presenter.copyToFolder(targetId, sourceFolder, targetFolder, true, skippPathSet);
                        } else {
                            presenter.startCopy(1, files, folders, sourceFolder, targetFolder, true, false, skippPathSet);
                        }
                        return true;
                    default:
                        dialog.dismiss();
                        dismissAllowingStateLoss();
                        return true;
                }
        }
        return false;
    }

    @Override
    public void onCopyError(long id, Exception e) {
        int request = 1254;
        @StringRes int cancelTitle = R.string.alertDialogCancel, confirmTitle = R.string.alertDialogContinue;
        String title, message;
        Bundle data = new Bundle();
        data.putLong("b0005", id);
        data.putSerializable("b0006", e);

        title = getString(R.string.cloud_group_copy_fail);
        // Title and follow-up text are joined with a "<BR/>" break tag.
        message = title + "<BR/>" + getString(R.string.cloud_group_error_continue);

        if (e instanceof GroupCopyException) {
            title = String.format(getString(R.string.cloud_group_copy_file_fail), CloudFileSystemObject.getNameFromPath(((GroupCopyException) e).problemFilePath));
            message = title + "<BR/>" + getString(R.string.cloud_group_error_continue);
            request = 1255;

            Exception originalException = ((GroupCopyException) e).originalException;
            if (originalException != null) {
                // Lack of space gets its own dialog under request 1262 with no data bundle. Its
                // positive answer goes to CopyResultListener instead of retrying. The return skips
                // the generic error dialog below.
                if (originalException instanceof NoSpaceException) {
                    buildProgressDialog(false).createTwoButtonDialogManager(
                            getChildFragmentManager(),
                            getString(R.string.cloud_group_error_title),
                            getString(R.string.cloud_group_copy_no_space),
                            getString(R.string.cloud_group_copy_no_space_choice),
                            getString(2132085055),
                            1262,
                            null
                    );

                    return;
                }else if (originalException instanceof NoPermissionException || originalException instanceof LockedException) {
                    request = 1257;
                    message = String.format(getString(R.string.cloud_group_skip_locked_or_no_permission), CloudFileSystemObject.getNameFromPath(((GroupCopyException) e).problemFilePath));
                }
            }
        }

        buildProgressDialog(false).createTwoButtonDialogManagerCancelable(
                getChildFragmentManager(),
                getString(R.string.cloud_group_error_title),
                message,
                getString(confirmTitle),
                getString(cancelTitle),
                request,
                data,
                true
        );
    }

    @Override
    public void onCopyStarted(long id, String name, long copiedSize, long totalSize) {
        progressContainer.setVisibility(View.GONE);
        resultContainer.setVisibility(View.VISIBLE);
        resultShown = true;
        onProgress(copiedSize, totalSize);
    }

    @Override
    public void onCopyNotFound(long id, Exception e) {
        int request = 1259;
        @StringRes int cancelTitle = R.string.alertDialogCancel, confirmTitle = R.string.alertDialogContinue;
        String title, message;
        Bundle data = new Bundle();
        data.putLong("b0005", id);
        data.putSerializable("b0006", e);

        title = getString(2132083999);
        message = title + "<BR/>" + getString(R.string.cloud_group_error_continue);

        if (e instanceof GroupCopyException) {
            title = String.format(getString(R.string.cloud_group_copy_file_fail_not_found), CloudFileSystemObject.getNameFromPath(((GroupCopyException) e).problemFilePath));
            message = title + "<BR/>" + getString(R.string.cloud_group_error_continue);
            request = 1260;

            Exception originalException = ((GroupCopyException) e).originalException;
            if (originalException != null) {
                if (originalException instanceof NoEntryException) {
                    request = 1261;
                    message = String.format(getString(R.string.cloud_group_skip_destination_not_found), CloudFileSystemObject.getNameFromPath(((GroupCopyException) e).problemFilePath));
                }
            }
        }

        GeneralDialogs.create(getResources().getBoolean(R.bool.isTablet), false).createTwoButtonDialogManagerCancelable(
                getChildFragmentManager(),
                getString(R.string.cloud_group_error_title),
                message,
                getString(confirmTitle),
                getString(cancelTitle),
                request,
                data,
                true
        );
    }

    @Override
    public void onProgress(long copiedSize, long totalSize) {
        // A total of zero or less cannot give a percentage, so the bar switches to indeterminate
        // and the texts are left unchanged.
        if (totalSize > 0) {
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            // The multiply-then-divide runs in long arithmetic before the cast. For example, 250
            // of 1000 gives 100*250/1000 = 25.
            int percent = (int) (100 * copiedSize / totalSize);
            progressBar.setProgress(percent);
            percentText.setText(String.valueOf(percent) + "%");
            // Shows raw byte counts on both sides of the "copied" string, for example 250 and 1000
            // around it.
            String text = String.valueOf(copiedSize) + getString(R.string.cloud_folder_copy_progress_copied) + String.valueOf(totalSize);
            sizeText.setText(text);
        } else {
            progressBar.setIndeterminate(true);
        }
    }

    @Override
    public void onCopySuccess() {
        // In single folder mode both maps are empty, so count is 0 and the group message is shown.
        // Only a selection of exactly one entry gets the single-file message.
        int count = 0;
        if (files != null) {
            count += files.size();
        }
        if (folders != null) {
            count += folders.size();
        }
        Toast.makeText(getContext(), count == 1 ? R.string.cloud_file_copied : R.string.cloud_group_copy_result, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        // Both delivery paths carry the extra "b0010" = 2011 under request 2010. The activity path
        // passes result code 0 and only the extras bundle.
        intent.putExtra("b0010", 2011);

        // The target fragment takes priority. Otherwise an activity that implements
        // DialogResultListener2 is notified through onDialogResult.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(
                    2010,
                    Activity.RESULT_OK,
                    intent
            );
        } else if (getActivity() != null && getActivity() instanceof DialogResultListener2) {
            ((DialogResultListener2) getActivity()).onDialogResult(2010, 0, intent.getExtras());
        }
    }

    /**
     * Reached through onDialogUrlClick with the clicked link as the tag. For the generic and
     * source-side codes (1254–1257), a "report_error" link sends a support report. These codes
     * count as handled even for other links. Not-found and no-space codes return false.
     */
    public boolean onReportRequested(int requestCode, Bundle data, String tag) {
        switch (requestCode) {
            case 1254:
            case 1255:
            case 1256:
            case 1257:
                if ("report_error".equalsIgnoreCase(tag)) {
                    Exception e = (Exception) data.getSerializable("b0006");
                    String stackTrace = null;
                    if (e != null) {
                        // The report text grows in stages. First the exception's text, then for a
                        // GroupCopyException its text again and its stack trace, then the cause's
                        // text and stack trace. Any other exception adds only its own stack trace.
                        // A stack trace that fails to encode is logged and left out, and the
                        // report is still sent.
                        stackTrace = String.format("\n\n%s\n\n", e.toString());
                        if (e instanceof GroupCopyException) {
                            GroupCopyException e1 = (GroupCopyException) e;
                            stackTrace = stackTrace + String.format("\n\n%s\n\n", e1.toString());
                            try {
                                stackTrace = stackTrace + String.format("\n%s\n\n", ReportSender.getStackTraceText(e1));
                            } catch (UnsupportedEncodingException e2) {
                                CloudLoggerForJ.cLogT(getClass().getName(), e2::toString);
                            }
                            if (e1.originalException != null) {
                                try {
                                    stackTrace = stackTrace + String.format("\n\n%s\n\n", e1.originalException.toString());
                                    stackTrace = stackTrace + String.format("\n%s\n\n", ReportSender.getStackTraceText(e1.originalException));
                                } catch (UnsupportedEncodingException e2) {
                                    CloudLoggerForJ.cLogT(getClass().getName(), e2::toString);
                                }
                            }
                        } else {
                            try {
                                stackTrace = stackTrace + String.format("\n%s\n\n", ReportSender.getStackTraceText(e));
                            } catch (UnsupportedEncodingException e1) {
                                CloudLoggerForJ.cLogT(getClass().getName(), e1::toString);
                            }
                        }
                    }
                    // If "b0006" holds no exception, stackTrace stays null and the report carries
                    // no trace.
                    ReportSender.sendSupportReport(
                            getActivity(),
                            getString(R.string.main_menu_feedback_title),
                            "GroupCopyDialog:onDialogSpannablePressed:requestCode = " + requestCode,
                            stackTrace
                    );
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    // The dialog results arrive through DialogResultListener and are handed to the handlers above.

    @Override
    public boolean onDialogCancel(int requestCode, Bundle data) {
        // Cancel answers from the child dialogs go to onDialogRequest.
        return onDialogRequest(requestCode, data);
    }

    @Override
    public boolean onDialogUrlClick(int requestCode, Bundle data, String url) {
        // Link clicks go to the report handler, with the link passed as the tag.
        return onReportRequested(requestCode, data, url);
    }

    @Override
    public boolean onDialogResult(int requestCode, int resultCode, Bundle data) {
        return onDialogAction(requestCode, resultCode, data);
    }
}
