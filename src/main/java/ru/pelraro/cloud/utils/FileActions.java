/*
 * Collects static helpers behind the file and folder action menus. addSizedMenuItems and its
 * wrappers fill a Menu with item ids chosen by how many files and folders are selected.
 * bindActionMenu shows a popup and routes each chosen id to moving, link sharing, downloading,
 * rename or delete dialogs, copying, or detail screens. Download-style actions turn the item id
 * into an open mode through toOpenMode and then go through SharingLauncher. When storage access is
 * missing, the request is parked in the single static pendingAction, access is requested with code
 * 11, and resumePendingAction later replays or drops it.
 */
package ru.pelraro.cloud.utils;

import functions.Consumer2;
import androidx.core.util.Pair;
import androidx.core.util.Supplier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.sharing.SharingDialogLauncher;
import app.sharing.params.SharingParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.models.sharing.Place;
import ru.pelraro.cloud.base.BaseFragment2;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.snapshot.LowWeightTransaction;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.ui.dialogs.FileActionDialog;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.views.FileListFragment;
import ru.pelraro.cloud.ui.views.FolderDetailsActivity;
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity;
import ru.pelraro.cloud.ui.views.materialui.AnimatedItems;
import ru.pelraro.cloud.ui.widget.ItemMenuBinder;

import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

public class FileActions {

    private FileActions() {
    }

    /**
     * Opens folder details with request code 1337, the same code openFileDetails uses. On
     * non-tablets with animatedItems present, it uses a shared-element transition of title and
     * thumbnail keyed by the list position.
     */
    public static void startFolderDetails(Fragment self, CloudFolder object, String actualFolder, AnimatedItems animatedItems) {
        Intent intent = new Intent(self.getContext(), FolderDetailsActivity.class);
        intent.putExtra("CLOUD_FOLDER", object);
        intent.putExtra("CLOUD_ACTUAL_FOLDER", actualFolder);
        if (animatedItems != null && !ScreenUtils.isTablet(self.getActivity())) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    self.getActivity(),
                    new Pair<>(animatedItems.titleView, AnimatedItems.titleTransitionName(animatedItems.position)),
                    new Pair<>(animatedItems.thumbnailView, AnimatedItems.thumbnailTransitionName(animatedItems.position)));
            intent.putExtra("CLOUD_ANIMATION_POSITION", animatedItems.position);
            // Started from the activity because the transition bundle is needed, so by the Android
            // API the result goes to the activity's onActivityResult rather than to this
            // fragment's.
            self.getActivity().startActivityForResult(intent, 1337, options.toBundle());
        } else {
            self.startActivityForResult(intent, 1337);
        }

    }

    /**
     * Pairs a menu item id with the title resource id passed to Menu.add; the item id is what
     * bindActionMenu later switches on.
     */
    public static class MenuEntry {
        final int itemId;
        final int titleRes;

        public MenuEntry(int itemId, int titleRes) {
            this.itemId = itemId;
            this.titleRes = titleRes;
        }
    }

    /**
     * One slot shared by the whole process: a second access request made before
     * resumePendingAction runs overwrites the first.
     */
    private static PendingAction pendingAction;

    private static class PendingAction {
        /**
         * Holds the menu item id (6 or 7) that triggered the access request, and is later passed
         * back as the action.
         */
        public final long requestCode;
        public final CloudFileSystemObject target;
        public final String actualFolder;

        public PendingAction(long requestCode, CloudFileSystemObject target, String actualFolder) {
            this.requestCode = requestCode;
            this.target = target;
            this.actualFolder = actualFolder;
        }
    }

    /**
     * Adds every entry in array order with no group and no action-bar placement, so the entries
     * land in the overflow or popup.
     */
    public static void addMenuItems(Menu menu, MenuEntry[] menuEntries) {
        for (MenuEntry menuEntry : menuEntries) {
            menu.add(Menu.NONE, menuEntry.itemId, Menu.NONE, menuEntry.titleRes).setEnabled(true).setShowAsAction(Menu.NONE);
        }
    }

    /**
     * Always adds items 1 and 6 as action-bar icons, then the overflow entries chosen by the
     * counts. Traces: (1 file, 0 folders) gives 3, 5, 9, 11, 2. (0, 1) gives 3, 5, 9, 4, 11, 2,
     * with 7 inserted when isImages. (3, 0) gives 3, 9, 2 and disables item 1. (0, 0) adds nothing
     * beyond items 1 and 6.
     */
    public static void addSizedMenuItems(long filesCount, long foldersCount, boolean isImages, Menu menu) {
        MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, 2132085670)
                .setIcon(2131232891)
                .setEnabled(true);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 6, Menu.NONE, 2132085681)
                .setIcon(2131232983)
                .setEnabled(true)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // An empty selection keeps only the two icon items.
        if (!((filesCount == 0 && foldersCount == 0) )) {
            if (filesCount == 1 && foldersCount == 0) {
                MenuEntry[] menuEntries = {
                        new MenuEntry(3, 2132085667),
                        new MenuEntry(5, 2132085677),
                        new MenuEntry(9, 2132085647),
                        new MenuEntry(11, 2132085660),
                        new MenuEntry(2, 2132085652)
                };
                FileActions.addMenuItems(menu, menuEntries);
            } else if (filesCount == 0 && foldersCount == 1) {
                MenuEntry[] menuEntries;
                if (isImages) {
                    menuEntries = new MenuEntry[]{
                            new MenuEntry(3, 2132085667),
                            new MenuEntry(5, 2132085677),
                            new MenuEntry(9, 2132085647),
                            new MenuEntry(7, 2132085683),
                            new MenuEntry(4, 2132085688),
                            new MenuEntry(11, 2132085659),
                            new MenuEntry(2, 2132085652)
                    };
                } else {
                    menuEntries = new MenuEntry[]{
                            new MenuEntry(3, 2132085667),
                            new MenuEntry(5, 2132085677),
                            new MenuEntry(9, 2132085647),
                            new MenuEntry(4, 2132085688),
                            new MenuEntry(11, 2132085659),
                            new MenuEntry(2, 2132085652)
                    };
                }
                FileActions.addMenuItems(menu, menuEntries);
            } else if (filesCount > 1 && foldersCount == 0) {
                // Item 1 is kept visible but disabled whenever more than one object, or a mix of
                // files and folders, is counted.
                item.setEnabled(false);
                MenuEntry[] menuEntries = {
                        new MenuEntry(3, 2132085667),
                        new MenuEntry(9, 2132085647),
                        new MenuEntry(2, 2132085652)
                };
                FileActions.addMenuItems(menu, menuEntries);
            } else if (filesCount == 0 && foldersCount > 1) {
                item.setEnabled(false);
                MenuEntry[] menuEntries;
                if (isImages) {
                    menuEntries = new MenuEntry[]{
                            new MenuEntry(3, 2132085667),
                            new MenuEntry(9, 2132085647),
                            new MenuEntry(7, 2132085683),
                            new MenuEntry(4, 2132085688),
                            new MenuEntry(2, 2132085652)
                    };
                } else {
                    menuEntries = new MenuEntry[]{
                            new MenuEntry(3, 2132085667),
                            new MenuEntry(9, 2132085647),
                            new MenuEntry(4, 2132085688),
                            new MenuEntry(2, 2132085652)
                    };
                }
                FileActions.addMenuItems(menu, menuEntries);
            } else {
                item.setEnabled(false);
                MenuEntry[] menuEntries;
                    menuEntries = new FileActions.MenuEntry[]{
                            new FileActions.MenuEntry(3, 2132085667),
                            new FileActions.MenuEntry(9, 2132085647),
                            new FileActions.MenuEntry(2, 2132085652)
                    };
                FileActions.addMenuItems(menu, menuEntries);
            }
        }
    }

    public static void addDefaultMenuItems(Menu menu) {
        // Uses the single-folder layout of addSizedMenuItems without the isImages extra.
        addSizedMenuItems(0, 1, false, menu);
    }

    public static void addMenuItemsFor(boolean isImages, Menu menu) {
        addSizedMenuItems(0, 1, isImages, menu);
    }

    public static void addRootMenuItems(Menu menu) {
        // Uses the single-file layout.
        addSizedMenuItems(1, 0, false, menu);
    }

    /**
     * Adds only ids 12 and 13, which bindActionMenu's switch leaves to its default branch.
     */
    public static void addSelectionMenuItems(Menu menu, boolean complexSelection) {
        if (complexSelection) {
            FileActions.addMenuItems(menu, new MenuEntry[]{
                    new MenuEntry(13, 2132085679),
                    new MenuEntry(12, 2132085642)});
        } else {
            FileActions.addMenuItems(menu, new MenuEntry[]{
                    new MenuEntry(12, 2132085642)});
        }

    }

    /**
     * Maps 4 to SHARE, 7 to SAVE_TO_GALLERY, and every other id, including 6, to SAVE_AS. Each
     * call also records one analytics event, so calling it twice for one action logs twice.
     */
    public static FileDownloadBase.OpenMode toOpenMode(int action) {
        final FileDownloadBase.OpenMode openMode;
        switch (action) {
            case 4: {
                Analytics.getInstance().trackSaveToGalleryOpenMode(FileDownloadBase.OpenMode.SHARE);
                openMode = FileDownloadBase.OpenMode.SHARE;
                break;
            }
            case 7: {
                Analytics.getInstance().trackSaveToGalleryOpenMode(FileDownloadBase.OpenMode.SAVE_TO_GALLERY);
                openMode = FileDownloadBase.OpenMode.SAVE_TO_GALLERY;
                break;
            }
            default: {
                Analytics.getInstance().trackSaveAsPressed();
                openMode = FileDownloadBase.OpenMode.SAVE_AS;
                break;
            }
        }
        return openMode;
    }



    /**
     * Wraps the single object in a one-element set and passes null for the other collection. Any
     * object that is not a CloudFile is cast to CloudFolder, so callers must pass one of those two
     * types.
     */
    private static void startDownload(FragmentActivity activity, CloudFileSystemObject object, String actualFolder, int action, int requestCode, SharingAnalytics sharingAnalytics, SharingSource source, SharingPlace place) {
        FileDownloadBase.OpenMode openMode = toOpenMode(action);
        if (openMode == FileDownloadBase.OpenMode.SHARE) {
            sharingAnalytics.logShareError(new SharingParams(source.toString(), place, null, null));
        }

        if (object instanceof CloudFile) {
            Collection<CloudFile> files = new HashSet<>();
            files.add((CloudFile) object);
            SharingLauncher.shareItemsWithIgnoreFlag(
                    activity,
                    actualFolder,
                    files,
                    null,
                    openMode,
                    requestCode,
                    null,
                    "",
                    false,
                    sharingAnalytics,
                    source,
                    place
            );
        } else {
            Collection<CloudFolder> folders = new HashSet<>();
            folders.add((CloudFolder) object);
            SharingLauncher.shareItemsWithIgnoreFlag(
                    activity,
                    actualFolder,
                    null,
                    folders,
                    openMode,
                    requestCode,
                    null,
                    "",
                    false,
                    sharingAnalytics,
                    source,
                    place
            );
        }
    }

    public static void downloadObject(FragmentActivity activity, CloudFileSystemObject object, String actualFolder, int action, SharingAnalytics sharingAnalytics, SharingSource source, SharingPlace place) {
        // Passes -1 as the request code to startDownload.
        startDownload(activity, object, actualFolder, action, -1, sharingAnalytics, source, place);
    }

    /**
     * Returns without moving when the over-quota check opens its screen; otherwise the
     * transactions are handed over unchanged.
     */
    public static void moveItems(Activity activity, String actualFolder, List<LowWeightTransaction> files, List<LowWeightTransaction> folders) {
        if (OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(activity, "move")) {
            return;
        }
        ActivityResultHandler.moveTransactions(activity, actualFolder, files, folders);
    }

    /**
     * Keys a file by the parent folder joined with its name, and a folder by its own path, before
     * handing both maps to ActivityResultHandler.
     */
    public static void moveObject(Activity activity, String actualFolder, CloudFileSystemObject object) {
        if (OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(activity, "move")) {
            return;
        }
        Map<String, CloudFolder> folders = new HashMap<>();
        Map<String, CloudFile> files = new HashMap<>();
        if (object instanceof CloudFile) {
            CloudFile file = (CloudFile) object;
            files.put(CloudFileSystemObject.joinPath(actualFolder, file.name), file);
        } else {
            CloudFolder folder = (CloudFolder) object;
            folders.put(folder.getPath(), folder);
        }
        ActivityResultHandler.moveObjects(activity, actualFolder, folders, files);
    }

    /**
     * Sends the Place two ways: as a Serializable in the bundle and as a string in the analytics
     * map, both under the same key. The SharingPlace is looked up by the Place's string form.
     */
    public static void shareLink(FragmentActivity activity, CloudFileSystemObject object, String actualFolder, Place place, SharingAnalytics sharingAnalytics) {
        if (OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(activity, "public_link")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("ShareLinkDialogAnalytics.Place.Key", place);

        HashMap<String, String> params = new HashMap<>();
        params.put("ShareLinkDialogAnalytics.Place.Key", place.toString());

        Analytics.getInstance().logSharingOpened(params);

        SharingDialogLauncher.INSTANCE.shareFile(
                activity,
                object,
                actualFolder,
                SharingPlace.findByName(place.toString()),
                bundle,
                sharingAnalytics
        );
    }

    /**
     * Only action 60241 is treated as a request to open the app's settings screen, which returns
     * true; every other action returns false untouched.
     */
    public static boolean handlePermissionResult(Context context, int action) {
        if (action == 60241) {
            openAppSettings(context);
            return true;
        }
        return false;
    }

    /**
     * Returns true for permission 11 even when nothing is pending, so the caller treats the result
     * as handled. With a pending item id of 7 and granted true, the download runs with
     * SAVE_TO_GALLERY; id 6 maps to SAVE_AS. pendingAction is cleared after either branch so a
     * later result cannot replay it.
     */
    public static boolean resumePendingAction(Fragment self, int permission, boolean granted, Function0<Unit> onRejectedAction, SharingAnalytics sharingAnalytics, SharingSource source, SharingPlace place) {
        if (permission == 11) {
            if (pendingAction != null) {
                if (granted) {
                    downloadObject(self.requireActivity(), pendingAction.target, pendingAction.actualFolder, (int) pendingAction.requestCode, sharingAnalytics, source, place);
                } else {
                    onRejectedAction.invoke();
                }
                pendingAction = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Targets the details settings screen of this app through a package URI built from the
     * context's own package name.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Dispatches on type: a file is passed by its folder and name, a folder by its own path;
     * non-files are cast to CloudFolder.
     */
    public static void showDeleteDialog(FragmentManager fm, CloudFileSystemObject item, String actualFolder, View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {
        if (item instanceof CloudFile) {
            GeneralDialogs.showFileRenameDialogSimple(fm, actualFolder, ((CloudFile) item).name, okClickListener, cancelClickListener);
        } else {
            final CloudFolder cloudFolder = (CloudFolder) item;
            GeneralDialogs.showFolderRenameDialogSimple(fm, cloudFolder.getPath(), okClickListener, cancelClickListener);
        }
    }

    public static void downloadWithProgress(FragmentActivity activity, CloudFileSystemObject object, String actualFolder, int action, Context context, SharingAnalytics sharingAnalytics, SharingSource source, SharingPlace place) {
        // Same as downloadObject except for the int passed through to startDownload: the dialog
        // theme id in place of -1.
        startDownload(activity, object, actualFolder, action, GeneralDialogs.getThemeId(context), sharingAnalytics, source, place);
    }

    public static void openFileById(FragmentActivity activity, long fileId, int action, SharingAnalytics sharingAnalytics, SharingSource source, SharingPlace place) {
        SharingLauncher.shareSelection(activity, fileId, toOpenMode(action), sharingAnalytics, source, place);
    }

    public static void saveFiles(FragmentActivity activity, ArrayList<CloudFile> files, int action, SharingAnalytics sharingAnalytics, SharingSource source, SharingPlace place) {
        FileDownloadBase.OpenMode openMode = toOpenMode(action);
        // Sends the files with an empty folder list and a null folder path.
        SharingLauncher.shareItemsDefault(activity, null, files, Collections.EMPTY_LIST, openMode, sharingAnalytics, source, place);
    }

    public static void downloadById(FragmentActivity activity, long fileId, int action, SharingAnalytics sharingAnalytics, SharingSource source, SharingPlace place) {
        SharingLauncher.showShareDialog(activity, fileId, toOpenMode(action), GeneralDialogs.getThemeId(activity), sharingAnalytics, source, place);
    }

    public static void showPopupMenu(View anchor, MenuBuilder menu, ItemMenuBinder.ItemClickListener listener) {
        ItemMenuBinder.show(anchor, menu, listener);
    }

    /**
     * The sharing params string is not part of the action menu; the simple rename dialog is used.
     */
    public static void bindActionMenu(BaseFragment2 fragment, CloudFileSystemObject o, String actualFolder, View anchor, MenuBuilder menu, AnimatedItems animatedItems, int sort, Supplier<Boolean> hasAccessChecker, Consumer2<Integer> requestAccess, View.OnClickListener okListener, SharingAnalytics sharingAnalytics, SharingSource source, SharingPlace place, Consumer2<Integer> consumer2, String sharingParams) {
        // Delegates with rename set to false, so menu id 5 goes to showDeleteDialog.
        bindActionMenu(fragment, o, actualFolder, anchor, menu, animatedItems, sort, hasAccessChecker, requestAccess, okListener, sharingAnalytics, source, place, consumer2, false);
    }

    public static void bindActionMenu(BaseFragment2 fragment, CloudFileSystemObject o, String actualFolder, View anchor, MenuBuilder menu, AnimatedItems animatedItems, int sort, Supplier<Boolean> hasAccessChecker, Consumer2<Integer> requestAccess, View.OnClickListener okListener, SharingAnalytics sharingAnalytics, SharingSource source, SharingPlace place, Consumer2<Integer> consumer2, boolean rename) {
        // consumer2 sees every item id before the switch runs, including ids the switch ignores. A
        // checked exception it throws is wrapped in a RuntimeException, which ends the click
        // handling before dispatch.
        ItemMenuBinder.show(anchor, menu, itemId -> {
            if (consumer2 != null) {
                try {
                    consumer2.accept((int) itemId);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            int action = (int) itemId;
            switch (action) {
                case 1: {
                    FragmentActivity activity = fragment.requireActivity();
                    boolean fromFileList = fragment instanceof FileListFragment;
                    // the sharing source name is passed in place of the folder
                    shareLink(activity, o, (fromFileList ? SharingSource.FILE_LIST : SharingSource.SHARED_LIST).toString(), fromFileList ? Place.FILE_LIST : Place.SHARED_LIST, sharingAnalytics);
                    break;
                }
                case 2:
                    FileActionDialog.showForFileSystemObjectNoBundle(fragment.getActivity().getSupportFragmentManager(), actualFolder, o, true, okListener, true);
                    break;
                case 3:
                    moveObject(fragment.getActivity(), actualFolder, o);
                    break;
                // Folders are ignored for id 4; only files are downloaded.
                case 4:
                    if (o instanceof CloudFile) {
                        FileActions.downloadObject(fragment.getActivity(), o, actualFolder, action, sharingAnalytics, source, place);
                    }
                    break;
                case 5:
                    if (rename) {
                        FileActions.showRenameDialog(fragment.getActivity().getSupportFragmentManager(), o, actualFolder);
                    } else {
                        FileActions.showDeleteDialog(fragment.getActivity().getSupportFragmentManager(), o, actualFolder, null, null);
                    }
                    break;
                // Ids 6 and 7 share the access gate. Without access, the request is parked and
                // access is asked for with code 11, which resumePendingAction matches. With
                // access, the download starts at once, and toOpenMode tells 6 from 7.
                case 6:
                case 7:
                    if (!hasAccessChecker.get()) {
                        pendingAction = new PendingAction(itemId, o, actualFolder);
                        try {
                            requestAccess.accept(11);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        // This direct path records the source and place passed in.
                        downloadObject(fragment.getActivity(), o, actualFolder, action, sharingAnalytics, source, place);
                    }
                    break;
                case 9:
                    CopyFolderHelper.startCopyForObject(fragment.getActivity(), actualFolder, o, false);
                    break;
                case 11:
                    FileActions.openDetails(fragment, o, actualFolder, animatedItems, sort);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Builds a file request from the parent folder and file name, or a folder request from the
     * folder's path and name; non-files are cast to CloudFolder.
     */
    public static void showRenameDialog(FragmentManager fm, CloudFileSystemObject item, String actualFolder) {
        if (item instanceof CloudFile) {
            ru.pelraro.cloud.feature.dialogx.rename.RenameDialogFragment.show(fm, ru.pelraro.cloud.feature.dialogx.rename.RenameRequestFactory.newFileRequest(actualFolder, ((CloudFile) item).name));
        } else {
            final CloudFolder cloudFolder = (CloudFolder) item;
            ru.pelraro.cloud.feature.dialogx.rename.RenameDialogFragment.show(fm, ru.pelraro.cloud.feature.dialogx.rename.RenameRequestFactory.newFolderRequest(cloudFolder.getPath(), cloudFolder.name));
        }
    }

    /**
     * Shares request code 1337 with startFolderDetails. The transition depends on the thumbnail:
     * when it is not visible, only the root view is animated, keyed by the file name; otherwise
     * title and thumbnail are animated, keyed by list position.
     */
    public static void openFileDetails(Fragment fragment, CloudFile object, String actualFolder, AnimatedItems animatedItems, int sort) {
        Intent intent = new Intent(fragment.getContext(), FileDetailsActivity.class);
        intent.putExtra("CLOUD_FILE", object);
        intent.putExtra("CLOUD_ACTUAL_FOLDER", actualFolder);
        intent.putExtra("EXT_SORT_TYPE", sort);
        ActivityOptionsCompat options;
        if (animatedItems != null && !ScreenUtils.isTablet(fragment.getActivity())) {

            if (animatedItems.thumbnailView.getVisibility() != View.VISIBLE) {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        fragment.getActivity(),
                        new Pair<>(animatedItems.rootView, AnimatedItems.nameTransitionName(object.name)));
            } else {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        fragment.getActivity(),
                        new Pair<>(animatedItems.titleView, AnimatedItems.titleTransitionName(animatedItems.position)),
                        new Pair<>(animatedItems.thumbnailView, AnimatedItems.thumbnailTransitionName(animatedItems.position)));
            }
            intent.putExtra("CLOUD_ANIMATION_POSITION", animatedItems.position);
            fragment.getActivity().startActivityForResult(intent, 1337, options.toBundle());
        } else {
            // Without a transition (tablet or null animatedItems), the activity is started from
            // the fragment, so by the Android API the fragment receives the result.
            fragment.startActivityForResult(intent, 1337);
        }
    }

    /**
     * Routes files to openFileDetails and every other object, cast to CloudFolder, to
     * startFolderDetails, which takes no sort argument.
     */
    public static void openDetails(Fragment fragment, CloudFileSystemObject object, String actualFolder, AnimatedItems animatedItems, int sort) {
        if (object instanceof CloudFile) {
            CloudFile file = (CloudFile) object;
            openFileDetails(fragment, file, actualFolder, animatedItems, sort);
        } else {
            CloudFolder file = (CloudFolder) object;
            startFolderDetails(fragment, file, actualFolder, animatedItems);

        }
    }
}
