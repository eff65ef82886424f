/*
 * Runs the restore of a selection of recycle-bin items, identified by an operation id, and shows
 * its progress. onCreate reads the id from argument "b001" and any saved destination folder.
 * onActivityCreated starts the restore with no destination on first creation only. A
 * RecycleBinOverallPathFoundException passed to showError opens a folder browser (request 1001),
 * and the chosen folder restarts the restore. showProgress swaps the preparing view for the
 * progress view. showResult dismisses on full success, or shows the base no-space alert or a
 * summary alert (code 1002) whose positive result retries with the same folder and whose negative
 * result dismisses.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.exceptions.RecycleBinOverallPathFoundException;
import ru.pelraro.cloud.service.CameraUploadService;
import ru.pelraro.cloud.service.recyclebin.restore.RestoreItem;
import ru.pelraro.cloud.ui.dialogs.AlertDialogHelper;
import ru.pelraro.cloud.ui.views.FolderBrowserActivity;

public class GroupRestoreDialog extends BaseRestoreDialog<GroupRestorePresenter> implements GroupRestoreView {


    /**
     * Stays -1 until onCreate reads it from the arguments, and is passed to every service call.
     */
    private long operationId = -1;
    private ProgressBar progressBar;
    private TextView percentageText;
    private TextView copyCounterText;
    private View progressArea;
    private View preparingArea;

    @Override
    public void showProgress(int status, int max, List<RestoreItem> failedItems, String remainingTime) {
        // The preparing-to-progress swap happens only on the first update after the views were
        // reset.
        if (progressArea.getVisibility() != View.VISIBLE) {
            progressArea.setVisibility(View.VISIBLE);
            preparingArea.setVisibility(View.GONE);
        }

        // Integer division truncates, e.g. status 7 of max 9 gives 700 / 9 = 77%. max must be
        // positive, because zero makes the division throw ArithmeticException.
        long percentage = (status * 100) / max;
        percentageText.setText(percentage + "%");
        // The bar max is set before the progress, so the progress is not clamped to the old max.
        progressBar.setMax(max);
        progressBar.setProgress(status);
        copyCounterText.setText(remainingTime);
    }

    @Override
    public void showError(Exception e) {
        // This exception means the service needs a destination; the path it carries, if any, is
        // pre-filled as a suggestion. The answer returns in onActivityResult under request 1001.
        if (e instanceof RecycleBinOverallPathFoundException) {
            Intent intent = new Intent(getContext(), FolderBrowserActivity.class);

            RecycleBinOverallPathFoundException ovException = (RecycleBinOverallPathFoundException) e;
            String destinationFolderGuess = ovException.recycleBinPath;
            if (destinationFolderGuess != null) {
                intent.putExtra("E0013", destinationFolderGuess);
            }
            intent.setAction("A0002");
            // The extra holds a string resource id, not text.
            intent.putExtra("E0014", R.string.recycle_bin_folder_selection_positive_button);
            startActivityForResult(intent, 1001);
        } else {
            // Any other error offers a retry through alert 1002.
            AlertDialogHelper.show(getChildFragmentManager(),
                    getString(R.string.restore_multiple_dialog_error_title),
                    getString(R.string.restore_multiple_dialog_error_message),
                    getString(R.string.restore_multiple_dialog_error_positive_button),
                    getString(R.string.global_upper_case_cancel),
                    1002,
                    new Bundle()
            );
        }
    }

    @Override
    public void showResult(List<RestoreItem> failedItems, int totalItems, String exceptionClassCanonicalName) {
        String message;

        // A null or empty failed list counts as full success and dismisses the dialog.
        if (failedItems != null && failedItems.size() > 0) {
            // For a no-space failure, the base-class alert (code 1) replaces the summary.
            if (exceptionClassCanonicalName != null && super.handleNoSpaceError(exceptionClassCanonicalName)) {
                return;
            }

            String onceExplained = "";
            if (failedItems != null && failedItems.size() > 0) {
                onceExplained = sendUrlResult(exceptionClassCanonicalName);
            }

            // Format arguments are the failed count, the total and the optional explanation line.
            // For example, 2 of 5 failing with NoNetworkException gives 2, 5 and a newline
            // followed by the network error text.
            message = String.format(getString(R.string.recycle_bin_group_restore_some_files_fail), failedItems.size(), totalItems, onceExplained);

            AlertDialogHelper.show(getChildFragmentManager(),
                    getString(R.string.restore_multiple_dialog_error_title),
                    message,
                    getString(R.string.restore_multiple_dialog_error_positive_button),
                    getString(R.string.global_upper_case_cancel),
                    1002,
                    new Bundle()
            );
        } else {
            dismiss();
        }
    }

    /**
     * The target fragment and request code are set on the dialog, and it is shown in the target's
     * fragment manager.
     */
    public static void showGroupRestoreDialog(Fragment targetFragment, long id, int requestCode) {
        Bundle args = new Bundle();
        args.putLong("b001", id); //NON-NLS
        GroupRestoreDialog frg = newFragment(GroupRestoreDialog.class, args);
        frg.setTargetFragment(targetFragment, requestCode);
        frg.show(targetFragment.getFragmentManager(), "restoreSelection");    //NON-NLS
    }

    /**
     * Stays null until the user picks a folder; it is saved under "b002" and restored in onCreate.
     */
    private String destinationFolder;

    @Override
    public boolean onLinkClick(int itemId, Bundle b, String tag) {
        return false;
    }

    @Override
    public boolean onNegativeClick(int itemId, Bundle b) {
        // Code 1 goes to the base class first; only 1002 is handled here.
        if (super.onNegativeClick(itemId, b)) {
            return true;
        }
        if (itemId == 1002) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // On OK, the folder from "E0003" restarts the same operation. Any other result closes
            // the dialog with dismissAllowingStateLoss, because an activity result can arrive
            // after the state has been saved.
            if (resultCode == Activity.RESULT_OK) {
                destinationFolder = data.getStringExtra("E0003");
                String message = "Destination destinationFolder for restored files selected " + destinationFolder;
                CameraUploadService.restoreSelection(operationId, destinationFolder);
            } else {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            operationId = args.getLong("b001");
        }
        if (savedInstanceState != null) {
            destinationFolder = savedInstanceState.getString("b002"); //NON-NLS
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The restore is started here only on first creation with no folder, and nothing is
        // restarted after re-creation.
        if (savedInstanceState == null && destinationFolder == null) {
            CameraUploadService.restoreSelection(operationId, null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertBuilder builder = createThemedAlertBuilder();

        builder.setTitle(R.string.recycle_bin_group_restore_title);
        // inflate custom layout
        View layout = LayoutInflater.from(new ContextThemeWrapper(getActivity(), R.style.CloudUIKitAlertDialogTheme))
                .inflate(R.layout.group_restore_dialog, null);
        preparingArea = layout.findViewById(R.id.prepareArea);

        progressArea = layout.findViewById(R.id.progressArea);
        progressBar = progressArea.findViewById(R.id.restoreProgressBar);
        percentageText = progressArea.findViewById(R.id.percentage);
        copyCounterText = progressArea.findViewById(R.id.copyCounter);

        builder.setView(layout);

        // Cancel asks the service to stop this operation id.
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CameraUploadService.cancelSelectionRestore(operationId);
            }
        });

        // Not cancelable, so only the Cancel button ends the restore from the user's side.
        setCancelable(false);
        CloudAlertDialog alertDialog = builder.build();

        // Every new dialog starts in the preparing state until the first showProgress call.
        preparingArea.setVisibility(View.VISIBLE);
        progressArea.setVisibility(View.INVISIBLE);
        return alertDialog.getDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when known, so an unset folder stays null after re-creation.
        if (destinationFolder != null) {
            outState.putString("b002", destinationFolder); //NON-NLS
        }
    }

    @Override
    public boolean onItemClick(int itemId, int which, Bundle b) {
        return false;
    }

    @Override
    public boolean onPositiveClick(int itemId, Bundle b) {
        if (super.onPositiveClick(itemId, b)) {
            return true;
        }
        if (itemId == 1002) {
            // A retry reuses the operation id and the chosen folder, which may still be null, and
            // resets the views so the next showProgress swaps them again.
            CameraUploadService.restoreSelection(operationId, destinationFolder);

            preparingArea.setVisibility(View.VISIBLE);
            progressArea.setVisibility(View.INVISIBLE);
            return true;
        }
        return false;
    }


}
