/*
 * Confirms and performs deletion of exactly one folder or one file, or removal of one file's
 * shared link. Static factories pack the targets and flags into a Bundle under the EXT keys. They
 * either show this fragment with that Bundle or, in showDialog, hand it straight to
 * deleteFromArguments, which makes the matching service call without asking. onCreateDialog reads
 * the same keys and picks a message and the recursion flags. It wires cancel to notifyCancelled
 * and delete to a handler that tells a BooleanCallback activity, calls CloudServiceHelper, then
 * runs confirmListener and notifyConfirmed.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collection;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.base.BooleanCallback;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class FileActionDialog extends BasePresenterDialogFragment {

    /**
     * Run with a null view after a confirmed action; it lives only in this field and not in the
     * arguments, so it stays null unless setConfirmListener was called on this instance.
     */
    private View.OnClickListener confirmListener;
    /**
     * Extra data from EXT0008, filled in onCreateDialog and passed to the file delete or unshare
     * call.
     */
    private Bundle extraBundle;

    /**
     * Both lists are always stored non-null, as empty lists when absent. onCreateDialog accepts
     * only one folder with no files, or one file with no folders.
     */
    public static void showDialog(
            FragmentManager fm,
            String parent,
            @Nullable Collection<CloudFolder> folders,
            @Nullable Collection<CloudFile> files,
            Bundle extraBundle,
            boolean permanent,
            @StyleRes int style,
            View.OnClickListener confirmListener,
            boolean isShowDialogFragment) {

        ArrayList<CloudFolder> foldersArray = new ArrayList<>();
        if (folders != null && folders.size() > 0) {
            foldersArray.addAll(folders);
        }

        ArrayList<CloudFile> filesArray = new ArrayList<>();
        if (files != null && files.size() > 0) {
            filesArray.addAll(files);
        }

        // Key layout shared by every factory and both readers: EXT0001 folder list, EXT0002 file
        // list, EXT0003 parent path, EXT0004 force, EXT0005 single, EXT0006 shared-folder count,
        // EXT0007 shared-link count, EXT0008 extra bundle, EXT0009 permanent, EXT0010 unshare.
        // This factory never sets force, single, the counts or unshare, so they read as false or
        // 0.
        Bundle bundle = new Bundle();
        bundle.putInt("THEME_ID", style);
        bundle.putSerializable("EXT0001", foldersArray);
        bundle.putSerializable("EXT0002", filesArray);
        bundle.putString("EXT0003", parent);
        bundle.putBundle("EXT0008", extraBundle);
        bundle.putBoolean("EXT0009", permanent);

        // When false, no UI is shown and the action runs at once from the same bundle;
        // confirmListener is not called on that path.
        if (isShowDialogFragment) {
            FileActionDialog dialog = createFragment(FileActionDialog.class, bundle);
            dialog.setConfirmListener(confirmListener);
            dialog.show(fm, "DeleteDialog");
        } else {
            deleteFromArguments(bundle);
        }
    }

    /**
     * A CloudFolder goes into the folder list with a null extra bundle. Any other object is cast
     * to CloudFile, so callers must pass one of these two types.
     */
    public static void showForFileSystemObject(
            FragmentManager fm,
            String parent,
            CloudFileSystemObject object,
            Bundle extraBundle,
            boolean permanent,
            @StyleRes int style,
            View.OnClickListener confirmListener,
            boolean isShowDialogFragment) {

        if (object instanceof CloudFolder) {
            ArrayList<CloudFolder> folders = new ArrayList<>(1);
            folders.add((CloudFolder) object);
            showDialog(
                    fm,
                    parent,
                    folders,
                    null,
                    null,
                    permanent,
                    style,
                    confirmListener,
                    isShowDialogFragment);
        } else {
            ArrayList<CloudFile> files = new ArrayList<>(1);
            files.add((CloudFile) object);
            showDialog(
                    fm,
                    parent,
                    null,
                    files,
                    extraBundle,
                    permanent,
                    style,
                    confirmListener,
                    isShowDialogFragment);
        }
    }

    /**
     * Same as showForFileSystemObject with 0 stored under THEME_ID.
     */
    public static void showForFileSystemObjectWithBundle(
            FragmentManager fm,
            String parent,
            CloudFileSystemObject object,
            Bundle extraBundle,
            boolean permanent,
            View.OnClickListener confirmListener,
            boolean isShowDialogFragment) {
        showForFileSystemObject(
                fm,
                parent,
                object,
                extraBundle,
                permanent,
                0,
                confirmListener,
                isShowDialogFragment);
    }

    /**
     * Same as showForFileSystemObjectWithBundle with no extra bundle.
     */
    public static void showForFileSystemObjectNoBundle(
            FragmentManager fm,
            String parent,
            CloudFileSystemObject object,
            boolean permanent,
            View.OnClickListener confirmListener,
            boolean isShowDialogFragment) {
        showForFileSystemObjectWithBundle(
                fm,
                parent,
                object,
                null,
                permanent,
                confirmListener,
                isShowDialogFragment);
    }

    /**
     * Repeats the confirm handlers of onCreateDialog without a dialog. The forced or single path
     * deletes recursively; a lone folder is recursive when shared, a mount point or holding shared
     * content; a lone file is unshared or deleted. Any other mix, such as two folders, matches no
     * branch and nothing is called.
     */
    private static void deleteFromArguments(Bundle args) {
        ArrayList<CloudFolder> foldersArray = (ArrayList<CloudFolder>)args.getSerializable("EXT0001");
        ArrayList<CloudFile> filesArray = (ArrayList<CloudFile>)args.getSerializable("EXT0002");
        String parent = args.getString("EXT0003");
        boolean force = args.getBoolean("EXT0004");
        boolean single = args.getBoolean("EXT0005");
        int sharedLinks = args.getInt("EXT0007");
        int sharedFolders = args.getInt("EXT0006");
        boolean isPermanent = args.getBoolean("EXT0009");
        boolean unshare = args.getBoolean("EXT0010");
        Bundle extraBundle = args.getBundle("EXT0008");

        // foldersArray must be present; showDialog, the only caller, always stores a list,
        // possibly empty.
        int foldersCount = foldersArray.size();
        int filesCount = filesArray == null ? 0 : filesArray.size();

        // showDialog never sets force or single, so this branch is not taken from that caller.
        if (force || single) {
            CloudFolder folder = foldersArray.iterator().next();
            CloudServiceHelper.deleteFolder(
                    CloudFileSystemObject.joinPath(parent, folder.name),
                    true,
                    true,
                    true,
                    isPermanent);
        } else if (foldersCount == 1 && filesCount == 0) {
            CloudFolder folder = foldersArray.iterator().next();
            // The same value goes to both recursive arguments below; e.g. a plain folder with zero
            // shared counts is deleted with false, false.
            boolean recursive = false;
            if (folder.isShared()) {
                recursive = true;
            } else if (folder.isMountPoint()) {
                recursive = true;
            } else if (sharedFolders > 0) {
                recursive = true;
            } else if (sharedLinks > 0) {
                recursive = true;
            }
            CloudServiceHelper.deleteFolder(
                    CloudFileSystemObject.joinPath(parent, folder.name),
                    recursive,
                    recursive,
                    true,
                    isPermanent);
        } else if (foldersCount == 0 && filesCount == 1) {
            CloudFile file = filesArray.iterator().next();
            if (unshare) {
                CloudServiceHelper.chmodUnsetWithExtras(
                        CloudFileSystemObject.joinPath(parent, file.name),
                        file.flags,
                        extraBundle
                );
            } else {
                CloudServiceHelper.deleteFile(
                        CloudFileSystemObject.joinPath(parent, file.name),
                        true,
                        extraBundle,
                        isPermanent);
            }
        }
    }

    /**
     * Stores the shared-link and shared-folder counts; either being above 0 makes the delete
     * recursive and selects the shared-folder message. No file list is stored, so filesCount reads
     * 0.
     */
    public static void showFolderDeleteWithOptions(
            FragmentManager fm,
            String parent,
            CloudFolder folder,
            int sharedLinks,
            int sharedFolders) {
        ArrayList<CloudFolder> folders = new ArrayList<>(1);
        folders.add(folder);
        Bundle args = new Bundle();
        args.putSerializable("EXT0001", folders);
        args.putString("EXT0003", parent);
        args.putInt("EXT0007", sharedLinks);
        args.putInt("EXT0006", sharedFolders);
        createFragment(FileActionDialog.class, args).show(fm, "DeleteDialog");
    }

    /**
     * Sets force, which selects the kill-folder message and deletes recursively; EXT0002 stays
     * absent, as the force check in onCreateDialog requires.
     */
    public static void showForcedFolderDelete(FragmentManager fm, String parent, CloudFolder folder) {
        ArrayList<CloudFolder> folders = new ArrayList<>(1);
        folders.add(folder);
        Bundle args = new Bundle();
        args.putSerializable("EXT0001", folders);
        args.putString("EXT0003", parent);
        args.putBoolean("EXT0004", true);
        createFragment(FileActionDialog.class, args).show(fm, "DeleteDialog");
    }

    /**
     * Sets single, which selects the shared-folder message and deletes recursively, like the
     * forced case.
     */
    public static void showFolderDeleteWithFlag(FragmentManager fm, String parent, CloudFolder folder) {
        ArrayList<CloudFolder> folders = new ArrayList<>(1);
        folders.add(folder);
        Bundle args = new Bundle();
        args.putSerializable("EXT0001", folders);
        args.putString("EXT0003", parent);
        args.putBoolean("EXT0005", true);
        createFragment(FileActionDialog.class, args).show(fm, "DeleteDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // Arguments come from one of the factories, which set them before show.
        Bundle args = getArguments();
        ArrayList<CloudFolder> foldersArray = (ArrayList<CloudFolder>)args.getSerializable("EXT0001");
        ArrayList<CloudFile> filesArray = (ArrayList<CloudFile>)args.getSerializable("EXT0002");
        String parent = args.getString("EXT0003");
        boolean force = args.getBoolean("EXT0004");
        boolean single = args.getBoolean("EXT0005");
        int sharedLinks = args.getInt("EXT0007");
        int sharedFolders = args.getInt("EXT0006");
        extraBundle = args.getBundle("EXT0008");
        boolean isPermanentDelete = args.getBoolean("EXT0009");
        boolean unshare = args.getBoolean("EXT0010");

        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
        builder.setTitleResource(R.string.delete_confirmation);

        String msg;

        int foldersCount = foldersArray.size();
        int filesCount = filesArray == null ? 0 : filesArray.size();
        boolean recursive = false;
        boolean forcedRecursive = false;
        // Force and single need exactly one folder and an absent file list; a list stored by
        // showDialog, even an empty one, fails this check. E.g. showForcedFolderDelete stores one
        // folder and no EXT0002, so it passes.
        if ((force || single) && (foldersCount != 1 || filesArray != null)) {
            throw new IllegalArgumentException("Only one folder can be forced");
        }
        if (force || single) {
            CloudFolder folder = foldersArray.iterator().next();
            // Single wins over force for the message: force alone gives the kill message, and
            // single, with or without force, the shared-folder message.
            if (force && !single) {
                msg = String.format(getActivity().getString(R.string.kill_folder_confirm_msg), folder.name);
            } else {
                msg = String.format(getActivity().getString(R.string.delete_folder_confirm_shared_msg), folder.name);
            }

            // In every branch, cancel is set through the positive button and the delete action
            // through the negative one.
            builder.setPositiveButtonResource(android.R.string.cancel, (dialog, which) -> notifyCancelled());

            builder.setNegativeButtonResource(
                    R.string.delete,
                    new DeleteDialogClickListener(
                            parent,
                            folder,
                            true,
                            true,
                            isPermanentDelete));
        } else if (foldersCount == 1 && filesCount == 0) {
            // Checks run in order and the first match wins: shared, then mount point, then the
            // shared counts. Each match sets recursive and forcedRecursive together; a plain
            // folder keeps both false.
            CloudFolder folder = foldersArray.iterator().next();
            if (folder.isShared()) {
                recursive = true;
                forcedRecursive = true;
                msg = String.format(getActivity().getString(R.string.share_folder_delete_confirm_msg), folder.name);
            } else if (folder.isMountPoint()) {
                recursive = true;
                forcedRecursive = true;
                msg = String.format(getString(R.string.partner_folder_delete_confirm_msg), folder.name);
            } else if (sharedFolders > 0 || sharedLinks > 0) {
                recursive = true;
                forcedRecursive = true;
                msg = String.format(getActivity().getString(R.string.delete_folder_confirm_shared_msg), folder.name);
            } else {
                msg = String.format(getActivity().getString(R.string.del_folder_confirm_msg), folder.name);
            }
            builder.setPositiveButtonResource(android.R.string.cancel, (dialog, which) -> notifyCancelled());

            builder.setNegativeButtonResource(
                    R.string.delete,
                    new DeleteDialogClickListener(
                            parent,
                            folder,
                            recursive,
                            forcedRecursive,
                            isPermanentDelete));
        } else if (foldersCount == 0 && filesCount == 1) {
            CloudFile file = filesArray.iterator().next();

            // unshare comes only from EXT0010; when false, the plain file-delete message is shown.
            if (unshare) {
                msg = String.format(getActivity().getString(R.string.remove_shared_link_confirm_msg), file.name);
            } else {
                msg = String.format(getActivity().getString(R.string.del_file_confirm_msg), file.name);
            }

            builder.setPositiveButtonResource(android.R.string.cancel, (dialog, which) -> notifyCancelled());

            // Runs in order: tell a BooleanCallback activity true, call the service, run
            // confirmListener, then notifyConfirmed.
            builder.setNegativeButtonResource(R.string.delete_file, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BooleanCallback) {
                        ((BooleanCallback) activity).onResult(true);
                    }
                    if (unshare) {
                        CloudServiceHelper.chmodUnsetWithExtras(
                                CloudFileSystemObject.joinPath(parent, file.name),
                                file.flags, extraBundle
                        );
                    } else {
                        CloudServiceHelper.deleteFile(
                                CloudFileSystemObject.joinPath(parent, file.name),
                                true,
                                extraBundle,
                                isPermanentDelete);
                    }
                    if (confirmListener != null) {
                        confirmListener.onClick(null);
                    }
                    notifyConfirmed();
                }
            });
        } else {
            // Reached for zero items or for any mix of more than one, e.g. one folder and one
            // file.
            throw new IllegalStateException("Unsupported to delete few folders and files from this dialog!");
        }
        // msg is assigned in every branch that does not throw, so it is always set here.
        builder.setMessage(msg);
        builder.setForceInverseBackground();
        // The builder's wrapper is not kept; only its platform Dialog is returned.
        return builder.create().getDialog();
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    /**
     * Inner and non-static so onClick can reach getActivity, confirmListener and notifyConfirmed
     * of the enclosing fragment; holds the folder and flags chosen in onCreateDialog.
     */
    class DeleteDialogClickListener implements DialogInterface.OnClickListener {
        CloudFolder fold;

        String parent;

        boolean recursive;

        boolean forcedRecursive;

        boolean isPermanentDelete;

        public DeleteDialogClickListener(
                String parent,
                CloudFolder folder,
                boolean recursive,
                boolean forcedRecursive,
                boolean isPermanentDelete) {
            this.fold = folder;
            this.parent = parent;
            this.recursive = recursive;
            this.forcedRecursive = forcedRecursive;
            this.isPermanentDelete = isPermanentDelete;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The activity is told first, before the service call, and only when it implements
            // BooleanCallback.
            final FragmentActivity activity = getActivity();
            if (activity instanceof BooleanCallback) {
                ((BooleanCallback) activity).onResult(true);
            }
            // The fourth argument is true on every folder delete in this file, and recursive and
            // forcedRecursive always arrive equal.
            CloudServiceHelper.deleteFolder(
                    CloudFileSystemObject.joinPath(parent, fold.name),
                    recursive,
                    forcedRecursive,
                    true,
                    isPermanentDelete);
            if (confirmListener != null) {
                confirmListener.onClick(null);
            }
            notifyConfirmed();

        }
    }
}
