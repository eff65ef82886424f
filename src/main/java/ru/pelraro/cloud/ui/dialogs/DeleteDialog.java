/*
 * Confirmation dialog for deleting one folder or one file, or for removing a file from favourites.
 * The static show methods pack the items and flags into the fragment arguments under EXT keys and
 * show the dialog with tag DeleteDialog. onCreateDialog reads them back and picks the message and
 * the service call by case. On confirm, it marks a ProgressHost activity as busy, queues the
 * operation through CloudServiceHelper and reports onPositive. Only a single folder or a single
 * file can be handled; any other mix throws while the dialog is being built.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collection;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.ShareDialog.ProgressHost;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;

/**
 * Диалог, вызываемый при выборе действия <i>Удалить</i> для папки или файла
 */
public class DeleteDialog extends BaseFragmentDialog {
    /**
     * Bundle from EXT0008 that is passed on to the file delete or favourite-unset call. It is read
     * in onCreateDialog, so it is set before any button can be clicked.
     */
    private Bundle extras;

    /**
     * Copies the collections into new ArrayLists, treating null or empty as an empty list, so
     * EXT0001 and EXT0002 both always hold a list. The forced flags EXT0004 and EXT0005 are not
     * set here, so onCreateDialog picks the plain folder branch or the file branch.
     */
    private static void showForItems(FragmentManager fm, String folder, Collection<CloudFolder> folders, Collection<CloudFile> files, Bundle extras, boolean deleteEveryWhere, int styleResource) {
        ArrayList<CloudFolder> folders2 = new ArrayList<>();
        if (folders != null && folders.size() > 0) {
            folders2.addAll(folders);
        }

        ArrayList<CloudFile> files2 = new ArrayList<>();
        if (files != null && files.size() > 0) {
            files2.addAll(files);
        }

        Bundle args = new Bundle();
        // THEME_ID carries styleResource, which is 0 when the call comes through showForObject.
        args.putInt("THEME_ID", styleResource);
        args.putSerializable("EXT0001", folders2);
        args.putSerializable("EXT0002", files2);
        args.putString("EXT0003", folder);
        // extras may be null here; it is passed as null for folders.
        args.putBundle("EXT0008", extras);
        args.putBoolean("EXT0009", deleteEveryWhere);


        DialogFragment dialog = newFragment(DeleteDialog.class, args);
        dialog.show(fm, "DeleteDialog");
    }

    public static void showForObject(FragmentManager fm, String folder, CloudFileSystemObject object, Bundle extras, boolean deleteEveryWhere) {
        showForObjectWithTheme(fm, folder, object, extras, deleteEveryWhere, 0);
    }

    /**
     * Dispatches on the object's type. A CloudFolder goes in as the folder list with extras
     * replaced by null; any other object is cast to CloudFile and keeps its extras. The object
     * must therefore be a CloudFolder or a CloudFile.
     */
    public static void showForObjectWithTheme(FragmentManager fm, String folder, CloudFileSystemObject object, Bundle extras, boolean deleteEveryWhere, int styleResource) {
        if (object instanceof CloudFolder) {
            ArrayList<CloudFolder> folders = new ArrayList<>(1);
            folders.add((CloudFolder) object);

            // Extras are dropped for folders because only the file branch of onCreateDialog passes
            // them on.
            showForItems(fm, folder, folders, null, null, deleteEveryWhere, styleResource);
        } else {
            ArrayList<CloudFile> files = new ArrayList<>(1);
            files.add((CloudFile) object);

            showForItems(fm, folder, null, files, extras, deleteEveryWhere, styleResource);
        }
    }

    public static void showForObjectNoExtras(FragmentManager fm, String folder, CloudFileSystemObject object, boolean deleteEveryWhere) {
        showForObject(fm, folder, object, null, deleteEveryWhere);
    }

    /**
     * Показать для папки, содержащей смонтированные папки.
     * @param fm обычный менеджер фрагментов
     * @param folder папка в которой производится удаление
     * @param deleted удаляемая папка
     */
    public static void showForFolder(FragmentManager fm, String folder, CloudFolder deleted) {
        // Sets only EXT0004 and leaves EXT0002 unset, so files reads back as null, which the
        // forced branch requires. EXT0009 is not set either, so deleteEveryWhere reads as false.
        ArrayList<CloudFolder> folders = new ArrayList<>(1);
        folders.add(deleted);

        Bundle args = new Bundle();

        args.putSerializable("EXT0001", folders);
        args.putString("EXT0003", folder);
        args.putBoolean("EXT0004", true);
        DialogFragment dialog = newFragment(DeleteDialog.class, args);
        dialog.show(fm, "DeleteDialog");
    }

    /**
     * Показать для папки с содержимым.
     * @param fm обычный менеджер фрагментов
     * @param folder папка в которой производится удаление
     * @param deleted удаляемая папка
     */
    public static void showForFolderWithCounts(FragmentManager fm, String folder, CloudFolder deleted, int sharedCount, int publicCount) {
        ArrayList<CloudFolder> folders = new ArrayList<>(1);
        folders.add(deleted);

        Bundle args = new Bundle();

        args.putSerializable("EXT0001", folders);
        args.putString("EXT0003", folder);
        args.putInt("EXT0007", sharedCount);
        args.putInt("EXT0006", publicCount);
        DialogFragment dialog = newFragment(DeleteDialog.class, args);
        dialog.show(fm, "DeleteDialog");
    }

    /**
     * Показать для папки, содержащей общие папки.
     * @param fm обычный менеджер фрагментов
     * @param folder папка в которой производится удаление
     * @param deleted удаляемая папка
     */
    public static void showForMountedFolder(FragmentManager fm, String folder, CloudFolder deleted) {
        // Sets only EXT0005, which selects the contains-shared wording in the forced branch. As
        // with showForFolder, EXT0002 stays unset so that branch accepts it.
        ArrayList<CloudFolder> folders = new ArrayList<>(1);
        folders.add(deleted);

        Bundle args = new Bundle();

        args.putSerializable("EXT0001", folders);
        args.putString("EXT0003", folder);
        args.putBoolean("EXT0005", true);
        DialogFragment dialog = newFragment(DeleteDialog.class, args);
        dialog.show(fm, "DeleteDialog");
    }

    @SuppressWarnings("unchecked")
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built by the superclass is discarded; the one returned comes from the builder
        // below.
        super.onCreateDialog(savedInstanceState);
        Bundle args = getArguments();
        ArrayList<CloudFolder> folders = (ArrayList<CloudFolder>) args.getSerializable("EXT0001");
        ArrayList<CloudFile> files = (ArrayList<CloudFile>) args.getSerializable("EXT0002");
        final String folderPath = args.getString("EXT0003");
        // Boolean keys that are absent read as false, and absent int keys read as 0. For example,
        // showForItems leaves both forced flags false and both counts 0.
        final boolean replaceFolder = args.getBoolean("EXT0004");
        final boolean replaceMounted = args.getBoolean("EXT0005");
        int sharedCount = args.getInt("EXT0007");
        int mountedCount = args.getInt("EXT0006");
        extras = args.getBundle("EXT0008");

        final boolean deleteEveryWhere = args.getBoolean("EXT0009");
        // EXT0010 is false when absent. When it is true, the file branch removes the file from
        // favourites instead of deleting it.
        final boolean isFavourite = args.getBoolean("EXT0010");
        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();
        builder.setTitleRes(R.string.delete_title);

        String message;

        // files is null only for the forced entry points. folders is used without a null check;
        // every show method here stores EXT0001.
        int filesCount = files == null ? 0 : files.size();
        final int foldersCount = folders.size();
        // The forced branch needs files to be absent (null, not merely empty) and exactly one
        // folder. Any other combination throws before a message is chosen.
        if (replaceFolder || replaceMounted) {
	        if (files != null || foldersCount != 1) {
                throw new IllegalArgumentException("Only one folder can be forced");
            }
	        final CloudFolder folder = folders.iterator().next();
            // EXT0004 on its own gives the mounted wording. EXT0005, alone or together with
            // EXT0004, gives the shared wording.
            if (replaceFolder && !replaceMounted) {
                message = String.format(getActivity().getString(R.string.folder_details_sure_to_delete_contains_mounted), folder.name);
            } else {
                message = String.format(getActivity().getString(R.string.folder_details_sure_to_delete_contains_shared), folder.name);
            }

            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    onCancelled();
                }
            });

            builder.setPositiveButton(R.string.folder_details_delete_button, new DialogInterface.OnClickListener() {
                public void onClick(@SuppressWarnings("UnusedParameters") DialogInterface dialog, @SuppressWarnings("UnusedParameters") int id) {
                    if (getActivity() instanceof ProgressHost) {
                        ((ProgressHost) getActivity()).setInProgress(true);
                    }
                    // The path is folderPath joined with the folder name. In this branch the three
                    // middle flags are always true.
                    CloudServiceHelper.deleteFolder(CloudFileSystemObject.joinPath(folderPath, folder.name),
                            true,
                            true,
                            true,
                            deleteEveryWhere
                    );
                    onPositive();
                }
            });
		} else if (foldersCount == 1 && filesCount == 0) {
            final CloudFolder folder = folders.iterator().next();
            // This becomes false only when the folder is neither shared nor a mount point and both
            // counts are 0. For example, sharedCount 0 with publicCount 2 still gives true.
            // isShared is checked first, so a folder that is both shared and a mount point gets
            // the shared message.
            boolean hasContentOnNetwork = true;

            if (folder.isShared()) {
                message = String.format(getActivity().getString(R.string.folder_details_sure_to_delete_shared), folder.name);
            } else if (folder.isMountPoint()) {
                message = String.format(getString(R.string.folder_details_sure_to_delete_mounted), folder.name);
            } else if (sharedCount > 0 || mountedCount > 0) {
                message = String.format(getActivity().getString(R.string.folder_details_sure_to_delete_contains_shared), folder.name);
            } else {
                hasContentOnNetwork = false;
                message = String.format(getActivity().getString(R.string.folder_details_sure_to_delete), folder.name);
            }

            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    onCancelled();
                }
            });

            // Both finals take the same value, so the second and third deleteFolder arguments
            // always match in this branch.
            final boolean shareFlag = hasContentOnNetwork;
            final boolean sharedCopy = hasContentOnNetwork;
            builder.setPositiveButton(R.string.folder_details_delete_button, new DialogInterface.OnClickListener() {
                public void onClick(@SuppressWarnings("UnusedParameters") DialogInterface dialog, @SuppressWarnings("UnusedParameters") int id) {
                    if (getActivity() instanceof ProgressHost) {
                        ((ProgressHost) getActivity()).setInProgress(true);
                    }
                    CloudServiceHelper.deleteFolder(CloudFileSystemObject.joinPath(folderPath, folder.name),
                            shareFlag,
                            sharedCopy,
                            true,
                            deleteEveryWhere
                    );
                    onPositive();
                }
            });
        } else if (foldersCount == 0 && filesCount == 1) {
            final CloudFile file = files.iterator().next();
            if (isFavourite) {
                message = String.format(getActivity().getString(R.string.file_details_sure_to_delete_from_favourite), file.name);
            } else {
                message = String.format(getActivity().getString(R.string.file_details_sure_to_delete), file.name);
            }

            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    onCancelled();
                }
            });

            builder.setPositiveButton(R.string.file_details_delete_button, new DialogInterface.OnClickListener() {
                public void onClick(@SuppressWarnings("UnusedParameters") DialogInterface dialog, @SuppressWarnings("UnusedParameters") int id) {
                    if (getActivity() instanceof ProgressHost) {
                        ((ProgressHost) getActivity()).setInProgress(true);
                    }

                    // For a favourite, the file's flags are unset through chmodUnsetWithExtras and
                    // the file itself stays. Otherwise the file is deleted, and extras and
                    // deleteEveryWhere are passed along.
                    if (isFavourite) {
                        CloudServiceHelper.chmodUnsetWithExtras(CloudFileSystemObject.joinPath(folderPath, file.name),
                                file.flags,
                                extras);
                    } else {
                        CloudServiceHelper.deleteFile(CloudFileSystemObject.joinPath(folderPath, file.name),
                                true,
                                extras,
                                deleteEveryWhere
                        );
                    }
                    onPositive();
                }
            });
        } else {
            // Reached for two or more items, or for an empty selection with 0 folders and 0 files.
            throw new IllegalStateException("Unsupported to delete few folders and files from this dialog!");
        }

        builder.setMessage(message);
        // Applies to every branch, since each of them ends here with its message set.
        builder.setDestructive();
		CloudAlertDialog alertDialog = builder.create();
		return alertDialog.getDialog();
    }
}
