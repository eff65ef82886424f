/*
 * Runs the restore of a recycle bin selection and shows its progress. On first creation,
 * onActivityCreated starts the task with CloudServiceHelper.removeFileSystemObject(selectionId,
 * null). The task reports back through the RestoreProgressView methods, which switch the layout
 * from its preparing view to the progress bar, dismiss on success or offer a retry. A path
 * conflict opens FolderBrowserActivity, and the folder it returns becomes destinationFolder for
 * every later retry. selectionId comes from arguments and destinationFolder from saved state, so a
 * recreated dialog keeps its target without restarting the task.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.exceptions.RecycleBinOverallPathFoundException;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.recyclebin.RestoreMultipleDeletedObjectsTask;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.views.FolderBrowserActivity;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RestoreProgressDialog extends RecycleBinDialogBase<Presenter> implements RestoreProgressView {

    /**
     * Id of the selection to restore; it stays -1 when no arguments were given.
     */
    private long selectionId = -1;
    private View preparingView;
    private View progressContainer;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView pathText;
    /**
     * Folder the user picked; while null, the task runs without a destination folder.
     */
    private String destinationFolder;

    /**
     * The request code goes to the target fragment through setTargetFragment; the dialog is shown
     * in the target's fragment manager under the tag restoreSelection.
     */
    public static void show(Fragment target, long selectionId, int requestCode) {
        Bundle args = new Bundle();
        args.putLong("b001", selectionId);

        RestoreProgressDialog dialog = BasePresenterDialogFragment.createFragment(RestoreProgressDialog.class, args);
        dialog.setTargetFragment(target, requestCode);
        dialog.show(target.getFragmentManager(), "restoreSelection");
    }

    @Override
    public boolean onDialogResult(int i, int i1, Bundle bundle) {
        return false;
    }

    @Override
    public boolean onDialogResultUnhandled(int tag, Bundle data) {
        // Base class tags are tried first; tag 1002, the retry dialog, closes this dialog when its
        // dialog ends without a handled action.
        if (super.onDialogResultUnhandled(tag, data)) {
            return true;
        }

        switch(tag) {
            case 1002:
                this.dismiss();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onRestoreFailed(Exception ex) {
        // A path conflict asks the user for a folder: the path from the exception is passed as
        // E0013 when present, and the answer comes back to onActivityResult with request code
        // 1001.
        if(ex instanceof RecycleBinOverallPathFoundException) {
            Intent intent = new Intent(getContext(), FolderBrowserActivity.class);
            String path = ((RecycleBinOverallPathFoundException) ex).recycleBinPath;
            if(path != null) {
                intent.putExtra("E0013", path);
            }

            intent.setAction("A0002");
            intent.putExtra("E0014", R.string.recycle_bin_selection_folder_title);

            startActivityForResult(intent, 1001);
        } else {
            // Any other failure shows the retry dialog tagged 1002, whose action restarts with the
            // current destinationFolder, which may still be null.
            GeneralDialogs.create(getResources().getBoolean(R.bool.is_tablet), false)
                    .showTwoButtonDialog(getChildFragmentManager(),
                            getString(R.string.recycle_bin_restore_files_error_title),
                            getString(R.string.recycle_bin_restore_files_internal_error),
                            getString(R.string.recycle_bin_restore_files_choose_path),
                            getString(R.string.cancel),
                            1002,
                            new Bundle());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the task only on a fresh creation with no folder chosen, so recreating the dialog
        // does not start it a second time.
        if(savedInstanceState == null && destinationFolder == null) {
            CloudServiceHelper.removeFileSystemObject(selectionId, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case 1001:
                // On OK the chosen folder is read from E0003 and the task restarts with it; data
                // must be non-null in this case.
                if(resultCode == Activity.RESULT_OK) {
                    destinationFolder = data.getStringExtra("E0003");
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Destination destinationFolder for restored files selected " + destinationFolder);

                    CloudServiceHelper.removeFileSystemObject(selectionId, destinationFolder);
                } else {
                    // Cancelling the picker closes the dialog; the state-loss variant avoids an
                    // exception if the fragment state was already saved.
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            selectionId = args.getLong("b001");
        }

        if(savedInstanceState != null) {
            // Restores the folder written in onSaveInstanceState; null when none was saved.
            destinationFolder = savedInstanceState.getString("b002");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogApi.AlertDialogBuilder b = createBuilderWithTheme();
        b.setTitleResource(R.string.recycle_bin_restore_progress_title);

        LayoutInflater themedInflater =
                LayoutInflater.from(new ContextThemeWrapper(getActivity(), R.style.AlertDialogAppTheme_Main_Light));

        View root = themedInflater.inflate(R.layout.dialog_recycle_bin_restore_progress, null);

        preparingView = root.findViewById(R.id.recycle_bin_restore_progress_preparing);
        progressContainer = root.findViewById(R.id.recycle_bin_restore_progress_container);
        // The progress widgets live inside progressContainer and are found through it.
        progressBar = progressContainer.findViewById(R.id.progress_v);
        percentText =  progressContainer.findViewById(R.id.progress_percent);
        pathText = progressContainer.findViewById(R.id.recycle_bin_restore_progress_path);

        b.setEmbeddedView(root);
        // The negative button cancels the running task by selectionId rather than going through
        // the tag routing.
        b.setNegativeButtonResource(android.R.string.cancel, (dialog, which) -> {
            CloudServiceHelper.cancelObjectTask(selectionId);
        });
        // Back presses and outside touches cannot close the dialog.
        setCancelable(false);

        AlertDialogApi a = b.create();

        // Starts in the preparing state; INVISIBLE keeps the progress area's space in the layout.
        preparingView.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.INVISIBLE);

        Dialog d = a.getDialog();

        return d;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(destinationFolder != null) {
            // Written only when set, since a missing key also reads back as null in onCreate.
            outState.putString("b002", destinationFolder);
        }
    }

    @Override
    public boolean onDialogAction(int tag, Bundle data) {
        if (super.onDialogAction(tag, data)) {
            return true;
        }

        switch(tag) {
            case 1002:
                // Retry: restart with the current folder and return to the preparing view until
                // the next progress call.
                CloudServiceHelper.removeFileSystemObject(selectionId, destinationFolder);
                preparingView.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.INVISIBLE);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onProgress(int progress, int total, List<RestoreMultipleDeletedObjectsTask.FailedRestoreObject> failed, String currentPath) {
        // The first progress call swaps out the preparing view; GONE also frees its space.
        if(progressContainer.getVisibility() != View.VISIBLE) {
            progressContainer.setVisibility(View.VISIBLE);
            preparingView.setVisibility(View.GONE);
        }

        // Integer percent, truncated: 3 of 12 gives 25, 1 of 3 gives 33.
        int percent = (progress * 100) / total;
        percentText.setText(percent + "%");
        // The bar uses the raw counts, with its maximum reset to total on every call.
        progressBar.setMax(total);
        progressBar.setProgress(progress);
        pathText.setText(currentPath);
    }

    @Override
    public void onRestoreFinished(List<RestoreMultipleDeletedObjectsTask.FailedRestoreObject> failed, int total, String currentPath) {
        // A null or empty failure list counts as success and dismisses the dialog.
        if(failed != null && failed.size() > 0) {

            // When showNoSpaceDialog reports it handled currentPath, nothing else is shown.
            if((currentPath != null) && showNoSpaceDialog(currentPath)) {
                return;
            }

            String error =  failed.size() > 0 ? errorMessageFor(currentPath) : "";
            // Fills the message with the failed count, the total and the base class's error text
            // for the path; for 2 failures out of 10, the arguments are 2, 10 and that text.
            String message = String.format(
                    getString(R.string.recycle_bin_restore_files_error_message),
                    failed.size(),
                    total,
                    error);

            // Uses the same retry tag, 1002, as onRestoreFailed, so its action restarts with
            // destinationFolder.
            GeneralDialogs.create(getResources().getBoolean(R.bool.is_tablet), false)
                    .showTwoButtonDialog(getChildFragmentManager(),
                            getString(R.string.recycle_bin_restore_files_error_title),
                            message,
                            getString(R.string.recycle_bin_restore_files_choose_path),
                            getString(R.string.cancel),
                            1002,
                            new Bundle());
        } else {
            dismiss();
        }
    }

    @Override
    public boolean onDialogCallback(int action, Bundle data, String btnName) {
        return false;
    }
}
