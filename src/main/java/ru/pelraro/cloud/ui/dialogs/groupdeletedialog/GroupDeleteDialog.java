/*
 * Runs a group delete as a dialog: it asks for confirmation, shows progress, and handles failures
 * while a presenter does the deleting. Factory methods put either a DeleteState (a selection or a
 * list of files) or plain lists of files and folders into the fragment arguments. restoreState
 * reads these back into fields that every handler shares. Confirmation and error prompts are child
 * dialogs marked by request codes, and their button, item and multi-select callbacks start, resume
 * or stop the presenter. The presenter reports back through onDeleteProgress, onDeleteFailed,
 * onDeleteError and close, while the saved shown flag keeps a recreated dialog from asking again
 * once deletion has started.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.exceptions.DeletingFilesInsideMountedFolderWarning;
import ru.pelraro.cloud.net.exceptions.NeedUnshareException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.net.exceptions.NoPermissionException;
import ru.pelraro.cloud.service.network.tasks.delete.DeleteState;
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState;
import ru.pelraro.cloud.service.network.tasks.delete.SelectionDeleteState;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.dialogs.FileActionDialog;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.MultiSelectDialog2;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.reportsender.ReportSender;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Диалог группового удаления
 */
public class GroupDeleteDialog extends BasePresenterDialogFragment<GroupDeletePresenter> implements DialogResultListener, MultiSelectDialog2.MultiSelectListener, GroupDeleteView {

    /**
     * Tag that showDialog passes to show(), under which the fragment manager holds this dialog.
     */
    public static String fragmentTag = "deleteFilesAndFolders";
    private TextView percentText;
    private TextView countText;
    /**
     * Set to true once a confirmation or warning button has started a delete; it is saved in
     * onSaveInstanceState and read back in onCreateDialog and onActivityCreated.
     */
    private boolean shown = false;
    private View idleContent;
    private View progressContent;
    private ProgressBar progressBar;

    /**
     * Filled only when the arguments carry no DeleteState, which is the newFilesAndFoldersInstance
     * path; otherwise these lists stay null.
     */
    private ArrayList<CloudFile> selectedFiles;
    private ArrayList<CloudFolder> selectedFolders;
    /**
     * Taken from the "b014" argument, and false when that key is absent. It decides between
     * deletePermanently and startDelete, between cancelDelete and abortDelete, and which
     * confirmation text is shown.
     */
    private boolean permanent = false;
    /**
     * Null only for the files-and-folders factory; in that case confirming opens one action dialog
     * per item instead of calling the presenter.
     */
    private DeleteState deleteState;

    /**
     * Bundle key for the DeleteState, used both in the arguments and in the extras of failure
     * prompts, so button callbacks can pick up the state as it was at the failure.
     */
    private final static String CURRENT_STATE = "b013";
    /**
     * Held only in this field and not in the arguments; it is invoked with a null view when the
     * confirmation or retry button is pressed.
     */
    private OnClickListener actionListener;

    /**
     * Builds a named selection state with both counts; no theme id and no permanent flag are
     * stored, so the delete is not permanent.
     */
    public static void showForSelection(FragmentManager fm, final String selectionId, int filesCount, int foldersCount, long operationId, OnClickListener actionListener) {
        showDialog(fm, newSelectionWithName(selectionId, filesCount, foldersCount, operationId, actionListener));
    }

    public static void showForFiles(FragmentManager fm, ArrayList<CloudFile> files) {
        showDialog(fm, newFilesInstance(files, -1));
    }

    public static void showForFilesAndFolders(FragmentManager fm, ArrayList<CloudFile> files, ArrayList<CloudFolder> folders) {
        showDialog(fm, newFilesAndFoldersInstance(files, folders, -1));
    }

    /**
     * Every show helper ends here, so every instance is shown under the same tag.
     */
    public static void showDialog(FragmentManager fm, GroupDeleteDialog deleteDialog) {
        deleteDialog.show(fm, fragmentTag);
    }

    /**
     * Handles errors for the whole operation rather than for a single item. Each branch opens a
     * prompt whose code leads back to onDialogButtonClick, onDialogItemSelected or
     * onDialogSpannablePressed.
     */
    @Override
    public void onDeleteError(long operationId, Exception ex) {
        Bundle extras = new Bundle();
        // The exception is stored so that the report link under request code 3 can send it.
        extras.putSerializable("b011", ex);

        if (ex instanceof NoNetworkException) {
            String message = getString(R.string.error_delete_items) + "\n" + getString(R.string.no_network_error);
            GeneralDialogs.create(getResources().getBoolean(R.bool.big_size), false).createTwoButtonDialogManagerCancelable(
                    getChildFragmentManager(), getString(R.string.error_delete_items_title), message, getString(R.string.report_error), getString(R.string.cancel), 3, extras, false);
        } else if (ex instanceof DeletingFilesInsideMountedFolderWarning) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onGroupDeleteFail: DeletingFilesInsideMountedFolderWarning");
            DeletingFilesInsideMountedFolderWarning exception = (DeletingFilesInsideMountedFolderWarning) ex;
            CloudLoggerForJ.cLogT(getClass().getName(), () -> " selected files count = " + exception.fileCount + " selected folders count= " + exception.folderCount);
            String info = getString(R.string.dialog_info_from_large_folder);
            // Picks the text from the counts: 3 files and 0 folders gives the files text, 0 and 2
            // gives the folders text, and 2 and 1 keeps the general text.
            if (exception.fileCount > 0 && exception.folderCount == 0) {
                info = getString(R.string.dialog_info_from_large_folder_selected_files);
            } else if (exception.fileCount == 0 && exception.folderCount > 0) {
                info = getString(R.string.dialog_info_from_large_folder_selected_folders);
            }
            // Request code 4 with null extras, so onDialogButtonClick falls back to this dialog's
            // own deleteState field for markFinished.
            GeneralDialogs.create(getResources().getBoolean(R.bool.big_size), false).createTwoButtonDialogFragment(
                    this, getString(R.string.delete_from_server), info, getString(R.string.move_to_trash), getString(R.string.cancel), 4, null);
        } else {
            String message = getString(R.string.error_delete_items) + "<BR/>" + getString(R.string.please_retry);
            GeneralDialogs.create(getResources().getBoolean(R.bool.big_size), false).createTwoButtonDialogManagerCancelable(
                    getChildFragmentManager(), getString(R.string.error_delete_items_title), message, getString(R.string.report_error), getString(R.string.cancel), 3, extras, true);
        }
    }

    /**
     * Builds the request code 1 prompt. Its button leads to onDialogButtonClick case 1, and an
     * item callback with code 1 ends the dialog with RESULT_CANCELED.
     */
    private void showConfirmation() {
        String title;
        String okText;
        String message;
        if (permanent) {
            title = getString(R.string.delete_from_server_title);
            okText = getString(R.string.delete_from_server_ok_button);
            // Only newFilesInstanceWithFlag can set permanent to true, and it always stores a
            // FilesDeleteState, so deleteState is non-null on this branch.
            message = String.format(getString(R.string.delete_from_server_desc), getActivity().getResources().
                    getQuantityString(R.plurals.titleWithCountArg, deleteState.getItemsCount(), deleteState.getItemsCount()));
        } else {
            title = getString(R.string.delete_dialog_title_base);
            okText = getString(R.string.delete_dialog_move_to_trash);
            StringBuilder stringBuilder = new StringBuilder(getString(R.string.delete_dialog_desc_base));
            // Counts come from the state when there is one, otherwise from the plain lists.
            final int foldersCount = deleteState != null ? deleteState.getDeletedCount() : selectedFolders.size();
            final int filesCount = deleteState != null ? deleteState.getItemsCount() : selectedFiles.size();

            // For 2 folders and 3 files the text is: base, folders plural, connector, files
            // plural, then "?". For 0 folders and 1 file it is base, file plural, "?".
            if (foldersCount > 0) {
                stringBuilder.append(getResources().getQuantityString(R.plurals.folders_plural, foldersCount, foldersCount));
                if (filesCount > 0) {
                    stringBuilder.append(getResources().getString(R.string.dialog_delete_two_elem_highlighted));
                }
            }
            if (filesCount > 0) {
                stringBuilder.append(getResources().getQuantityString(R.plurals.titleWithCountArg, filesCount, filesCount));
            }

            stringBuilder.append("?");
            message = stringBuilder.toString();
        }
        // No extras are passed, so the button handler uses the field state and not a copy from a
        // bundle.
        GeneralDialogs.create(getResources().getBoolean(R.bool.big_size), false)
                .createTwoButtonDialogManager(getChildFragmentManager(), title, message, okText, getString(android.R.string.cancel), 1, null);
    }

    /**
     * Uses request code 3 with null extras, so a retry from this prompt starts again from the
     * field deleteState.
     */
    private void showErrorMessage(final String message) {
        GeneralDialogs.create(getResources().getBoolean(R.bool.big_size), false)
                .createTwoButtonDialogManager(getChildFragmentManager(), getString(R.string.error_delete_items_title), getString(R.string.error_delete_items_desc) + "\n" + message,
                        getString(R.string.error_delete_items_ok), getString(R.string.cancel), 3, null);
    }

    public static GroupDeleteDialog newFilesInstance(ArrayList<CloudFile> files, int themeId) {
        return newFilesInstanceWithFlag(files, false, themeId);
    }

    public static GroupDeleteDialog newFilesAndFoldersInstance(ArrayList<CloudFile> files, ArrayList<CloudFolder> folders, int themeId) {
        Bundle args = new Bundle();
        args.putSerializable("b015", files);
        args.putSerializable("b016", folders);
        // restoreState reads null under this key and so takes the plain-list branch.
        args.putSerializable(CURRENT_STATE, null);
        args.putInt("THEME_ID", themeId);
        args.putBoolean("b014", false);
        return BasePresenterDialogFragment.createFragment(GroupDeleteDialog.class, args);
    }

    /**
     * Selection without a name and with a folder count of 0; the listener is kept only in the
     * field.
     */
    public static GroupDeleteDialog newSelectionWithListener(int filesCount, long operationId, int themeId, OnClickListener listener) {
        Bundle args = new Bundle();
        args.putSerializable(CURRENT_STATE, new SelectionDeleteState(operationId, null, filesCount, 0));
        args.putInt("THEME_ID", themeId);
        GroupDeleteDialog fragment = BasePresenterDialogFragment.createFragment(GroupDeleteDialog.class, args);
        fragment.setActionListener(listener);
        return fragment;
    }

    public static GroupDeleteDialog newSelection(int filesCount, long operationId, int themeId) {
        Bundle args = new Bundle();
        args.putSerializable(CURRENT_STATE, new SelectionDeleteState(operationId, null, filesCount, 0));
        args.putInt("THEME_ID", themeId);
        GroupDeleteDialog fragment = BasePresenterDialogFragment.createFragment(GroupDeleteDialog.class, args);
        return fragment;
    }

    /**
     * No THEME_ID or "b014" is stored here, so permanent reads back as false.
     */
    public static GroupDeleteDialog newSelectionWithName(final String selectionId, int filesCount, int foldersCount, long operationId, OnClickListener actionListener) {
        Bundle args = new Bundle();
        SelectionDeleteState state = new SelectionDeleteState(operationId, selectionId, filesCount, foldersCount);
        args.putSerializable(CURRENT_STATE, state);

        GroupDeleteDialog fragment = BasePresenterDialogFragment.createFragment(GroupDeleteDialog.class, args);
        fragment.setActionListener(actionListener);
        return fragment;
    }

    /**
     * The only factory that can set permanent to true.
     */
    public static GroupDeleteDialog newFilesInstanceWithFlag(ArrayList<CloudFile> files, boolean permanent, int themeId) {
        Bundle args = new Bundle();
        args.putSerializable(CURRENT_STATE, new FilesDeleteState(files));
        args.putInt("THEME_ID", themeId);
        args.putBoolean("b014", permanent);

        GroupDeleteDialog fragment = BasePresenterDialogFragment.createFragment(GroupDeleteDialog.class, args);
        return fragment;
    }

    /**
     * Runs on every onCreateDialog, including after recreation. A stored state takes priority, and
     * the plain lists are read only when no state is stored.
     */
    private void restoreState(Bundle args) {
        deleteState = (DeleteState) args.getSerializable(CURRENT_STATE);
        if (deleteState == null) {
            final Serializable cloudFiles = args.getSerializable("b015");
            final Serializable cloudFolders = args.getSerializable("b016");
            if (cloudFiles != null) {
                selectedFiles = (ArrayList<CloudFile>) args.getSerializable("b015");
            }
            if (cloudFolders != null) {
                selectedFolders = (ArrayList<CloudFolder>) args.getSerializable("b016");
            }
        }
        permanent = args.getBoolean("b014");
    }

    @Override
    public boolean onMultiSelected(DialogInterface dialog, int which, int type, Bundle data) {
        // The data is the extras bundle that onDeleteFailed built and onDialogItemSelected passed
        // on, so it holds the state and the item.
        DeleteState delete = (DeleteState) data.getSerializable(CURRENT_STATE);

        // Request 6 is the cancel-or-continue picker. Choice 1 records the item as not found and
        // resumes; choice 0 closes the dialog.
        if (which == 6) {
            if (type == 1) {
                // The item that failed, stored by onDeleteFailed under "b010".
                Object o = data.get("b010");
                delete.addNotFoundItem(o);
                presenter.startDelete(delete, true);
                return true;
            } else if (type == 0) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onDialogAltResult(int requestCode, int resultCode, Bundle state) {
        return false;
    }


    @Override
    public boolean onDialogItemSelected(int requestCode, Bundle state) {
        switch (requestCode) {
            case 1:
            case 3:
            case 4:
                finishWithResult(Activity.RESULT_CANCELED, null);
                break;
            case 5:
            case 7:
            case 9:
                // выбор: отменить операцию или продолжить удаление
                MultiSelectDialog2.openMultiSelect(this, getString(R.string.action_list_title_picker),
                        new String[]{getString(R.string.delete_folder_cancel_operation), getString(R.string.delete_folder_continue_operation)}, 0, 6, state);
                return true;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void close() {
        finishWithResult(Activity.RESULT_OK, null);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            showConfirmation();
        } else {
            shown = savedInstanceState.getBoolean("b00005");
            if (!shown) {
                showConfirmation();
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Creates the alert with an idle view and a progress view; the idle view shows first, and
        // onDeleteProgress switches to the progress view.
        if (savedInstanceState != null) {
            shown = savedInstanceState.getBoolean("b00005");
        }
        // The fields must be set here, before any handler or showConfirmation reads them.
        restoreState(requireArguments());

        Context ctx = new ContextThemeWrapper(getActivity(), R.style.Theme_Sherlock_Light_Dialog_Alert_Europe);
        View progress = LayoutInflater.from(ctx).inflate(R.layout.delete_group_process, null);
        idleContent = progress.findViewById(R.id.delete_group_idle_content);
        progressContent = progress.findViewById(R.id.delete_group_progress_content);

        progressBar = (ProgressBar) progress.findViewById(R.id.deleteProgress);
        percentText = (TextView) progress.findViewById(R.id.percent_text);
        countText = (TextView) progress.findViewById(R.id.count_text);

        idleContent.setVisibility(View.VISIBLE);
        progressContent.setVisibility(View.GONE);

        // A scale of 0 to 100 that matches the percent computed in onDeleteProgress.
        progressBar.setMax(100);

        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme().setTitleResource(R.string.delete_group_dialog_title).setView(progress).setNegativeButtonResource(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel button ends a permanent delete through cancelDelete; any other delete
                // is aborted with the field state.
                if (permanent) {
                    presenter.cancelDelete();
                } else {
                    presenter.abortDelete(deleteState);
                }
            }
        });

        AlertDialogApi progressDialog = builder.create();
        // Back and outside touches do not close the dialog, so only the cancel button or the
        // handlers end it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog.getDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("b00005", shown);
    }

    @Override
    public boolean onDialogButtonClick(int requestCode, Bundle state) {
        // Failure prompts put a state in their extras, which is used when present; confirmation
        // and extras-free prompts fall back to the field.
        DeleteState deleteState = (state != null && state.containsKey(CURRENT_STATE)) ? (DeleteState) state.getSerializable(CURRENT_STATE) : this.deleteState;

        switch (requestCode) {
            // There is no break, so after the view is reset, control falls into case 1 and takes
            // the same start path.
            case 3:
                // повтор после ошибки: возвращаем исходный вид и запускаем удаление снова
                idleContent.setVisibility(View.VISIBLE);
                progressContent.setVisibility(View.GONE);
            case 1:
                if (actionListener != null)
                    actionListener.onClick(null);

                if (deleteState != null) {
                    if (permanent) {
                        presenter.deletePermanently(deleteState);
                    } else {
                        presenter.startDelete(deleteState, true);
                    }
                    // Once the delete has started, a recreated dialog skips the confirmation.
                    shown = true;
                } else {
                    // Состояния удаления нет — удаляем объекты по одному
                    GroupDeleteDialog.showItemDialogs(selectedFiles, selectedFolders, requireActivity().getSupportFragmentManager());
                    dismiss();
                }
                break;
            case 2:
                dismiss();
                break;
            case 4:
                // Reached from the mounted-folder warning; the state is marked finished before the
                // delete resumes.
                presenter.startDelete(deleteState.markFinished(), true);
                shown = true;
                break;
            // Confirm button on an unshare prompt: the item is recorded as failed and the delete
            // resumes with the state saved at the failure. The picker path records it as not found
            // instead.
            case 5:
            case 7:
            case 9:
                Object o = state.get("b010");
                deleteState.addFailedItem(o);
                presenter.startDelete(deleteState, true);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onDeleteFailed(DeleteState deleteState, Object deletedItem, boolean isFolder, String path, Exception ex) {
        Bundle extras = new Bundle();
        extras.putSerializable(CURRENT_STATE, deleteState);
        extras.putSerializable("b011", ex);
        extras.putSerializable("b010", (Serializable) deletedItem);

        if (ex instanceof NeedUnshareException) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onGroupDeleteFail: NeedUnshareException");
            boolean internalMount = false,
                    internalShared = false;

            // учитывается только первый элемент
            Iterator<NeedUnshareException.UnshareItem> items = ((NeedUnshareException) ex).unshareItems.iterator();
            // With no unshare items, no prompt is shown.
            if (items.hasNext()) {
                NeedUnshareException.UnshareItem item = items.next();
                // Types 0 and 1 only set flags and share the code 9 prompt below. Type 2 opens
                // code 5 and type 3 opens code 7, both naming item.name. Any other type shows
                // nothing.
                switch (item.type) {

                    case 0:
                        internalMount = true;
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onGroupDeleteFail: NeedUnshareException INTERNAL_MOUNT_POINT");
                        break;
                    case 1:
                        internalShared = true;
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onGroupDeleteFail: NeedUnshareException INTERNAL_SHARED_FOLDER");
                        break;
                    case 2:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onGroupDeleteFail: NeedUnshareException EXTERNAL_MOUNT_POINT");
                        String messageToExternalMount = String.format(getActivity().getString(R.string.delete_or_unshare_mount), CloudFileSystemObject.getNameFromPath(item.name));
                        GeneralDialogs.create(getResources().getBoolean(R.bool.big_size), false)
                                .createTwoButtonDialogManager(getChildFragmentManager(), getString(R.string.error_delete_items_title), messageToExternalMount, getString(R.string.delete_dialog_move_to_trash), getString(R.string.cancel), 5, extras);
                        return;
                    case 3:
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onGroupDeleteFail: NeedUnshareException EXTERNAL_SHARED_FOLDER");
                        String messageExternalShared = String.format(getString(R.string.delete_or_unshare_shared_for_external_user), CloudFileSystemObject.getNameFromPath(item.name));
                        GeneralDialogs.create(getResources().getBoolean(R.bool.big_size), false)
                                .createTwoButtonDialogManager(getChildFragmentManager(), getString(R.string.error_delete_items_title), messageExternalShared, getString(R.string.delete_dialog_move_to_trash), getString(R.string.cancel), 7, extras);
                        return;
                }

                // The internal cases name the failing path, not the name of the unshare item.
                if (internalMount || internalShared) {
                    String messageInternalShared = String.format(getString(R.string.delete_or_unshare_shared_for_internal_user), CloudFileSystemObject.getNameFromPath(path));
                    GeneralDialogs.create(getResources().getBoolean(R.bool.big_size), false)
                            .createTwoButtonDialogManager(getChildFragmentManager(), getString(R.string.error_delete_items_title), messageInternalShared, getString(R.string.delete_dialog_move_to_trash), getString(R.string.cancel), 9, extras);
                }
            }
        } else if (ex instanceof NoPermissionException) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onGroupDeleteFail: NoPermissionException");
            final String message = getString(R.string.no_permission_error);
            // Goes to the code 3 prompt without extras, so its retry uses the field state.
            showErrorMessage(message);
        } else if (ex instanceof NoNetworkException) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onGroupDeleteFail: NoNetworkException");
            final String message = getString(R.string.no_network_error);
            showErrorMessage(message);
        } else {

            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onGroupDeleteFail: other exception");
            // Uses the folder text or the file text depending on isFolder.
            String message = String.format(getActivity().getString(isFolder ? R.string.delete_folder_failed : R.string.delete_file_failed), CloudFileSystemObject.getNameFromPath(path))
                    + "<BR/>" + getString(R.string.please_retry);

            // Code 3 with full extras, so both the retry and the report link have the state and
            // the exception.
            GeneralDialogs.create(getResources().getBoolean(R.bool.big_size), false).createTwoButtonDialogManagerCancelable(
                    getChildFragmentManager(),
                    getString(R.string.error_delete_items_title),
                    message,
                    getString(R.string.report_error),
                    getString(R.string.cancel),
                    3,
                    extras, true);
        }
    }

    @Override
    public boolean onDialogSpannablePressed(int requestCode, Bundle state, String reportError) {
        switch (requestCode) {
            case 3:
                if ("report_error".equalsIgnoreCase(reportError)) {
                    final Exception e = (Exception) state.getSerializable("b011");
                    ReportSender.sendExceptionReport(getActivity(), getString(R.string.report_send_error_title), "FileListFragmentBase:onDialogSpannablePressed:UPLOAD_ERROR_REQUEST", e);
                }
                return true;

            default:
                return false;

        }
    }

    @Override
    public void onDeleteProgress(final int current, final int total) {
        idleContent.setVisibility(View.GONE);
        progressContent.setVisibility(View.VISIBLE);

        if (total > 0) {
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            final int progress = current * 100 / total;
            progressBar.setProgress(progress);
            percentText.setText(String.valueOf(progress) + "%");
            countText.setText(String.valueOf(current) + getString(R.string.out_of) + String.valueOf(total));
        } else {
            progressBar.setIndeterminate(true);
        }
    }


    public void setActionListener(OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Puts the files first and then the folders, and opens one FileActionDialog per object with
     * its parent directory. Neither list may be null, and empty lists open nothing.
     */
    public static void showItemDialogs(ArrayList<CloudFile> selectedFiles, ArrayList<CloudFolder> selectedFolders, FragmentManager fragmentManager) {
        ArrayList<CloudFileSystemObject> selectedObjects = new ArrayList<>();
        if (!selectedFiles.isEmpty()) {
            selectedObjects.addAll(selectedFiles);
        }
        if (!selectedFolders.isEmpty()) {
            selectedObjects.addAll(selectedFolders);
        }
        selectedObjects.forEach(cloudFileSystemObject ->
                FileActionDialog.showForFileSystemObjectNoBundle(fragmentManager, CloudFileSystemObject.getParentDirectory(cloudFileSystemObject.getPath()), cloudFileSystemObject, true, null, false));
    }
}
