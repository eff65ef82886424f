/*
 * Builds and drives the image viewer's toolbar, action strip and bottom bar. create chooses this
 * class or ImageViewerDocumentsMenu from intent extras, and the constructor binds the views and
 * wires the toolbar's up navigation. Flag setters store state that populateMenu and refreshMenu
 * read to fill an internal MenuBuilder, mirror its visible items as clickable views in the action
 * container and adjust the overflow menu. Those views forward clicks to the activity's
 * onOptionsItemSelected, and handleMenuClick maps item ids to actions such as sharing, favourites,
 * copy and delete. setChromeVisible, refreshChromeState and updateBars show or hide the bars
 * according to the busy and navigation flags, and detach drops the activity reference.
 */
package ru.pelraro.cloud.imageviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.albums.AddToUserAlbumsAction;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.FavouritesAnalytics;
import ru.pelraro.cloud.analytics.models.sharing.Place;
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.utils.ActivityResultHandler;
import ru.pelraro.cloud.utils.CopyFolderHelper;
import ru.pelraro.cloud.utils.MenuUtils;
import ru.pelraro.cloud.utils.ScreenUtils;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.cloud.vpn.detect.ui.VpnModalDialog;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

public class ViewerMenuController {
    /**
     * Internal MenuBuilder whose visible items are rendered into actionContainer; every
     * populateMenu call clears and reinflates it.
     */
    private Menu menu;
    /**
     * Chooses which favourite icon updateIconState applies.
     */
    private boolean iconActive = false;
    /**
     * Drives the favourite item's enabled state and its icon opacity.
     */
    private boolean enabled = true;
    /**
     * While true, overflow items are disabled, the bottom bar and action container stay hidden,
     * and the back item is shown.
     */
    private boolean busy = false;
    private final Toolbar toolbar;
    /**
     * Set by setAllowDelete; when true, updateBars keeps the action container hidden even while
     * the action bar is showing.
     */
    private boolean hideNavigation = false;
    /**
     * These flags decide which branch of populateMenu's hide chain runs. They are set by
     * setShowFileActions, setSecondaryMenu, setAllowAlbums, setAllowShare and setShowSendFile
     * respectively.
     */
    private boolean showFileActions = false;
    private boolean useSecondaryMenu = false;
    private boolean allowDelete = false;
    private boolean allowShare = false;
    /**
     * Set by setAllowEdit; together with AddToUserAlbumsAction being enabled, it shows the
     * add-to-user-albums overflow item.
     */
    private boolean showAlbums = false;
    private boolean showSendFile = false;
    private ViewerActionListener actionListener;
    private MenuPopulatedListener menuListener;
    /**
     * Non-final so detach can set it to null; most methods use it without a check, so they need it
     * set.
     */
    private ImageViewerActivity activity;
    private final LinearLayout actionContainer;
    private final View progressView;
    private final View bottomBar;
    /**
     * Analytics source string read from the intent and passed on to onShare.
     */
    private String source;

    /**
     * Looks up the toolbar, action container, progress view and bottom bar in the activity's
     * layout, so all of them must exist there. It installs the toolbar as the support action bar
     * and, only if an action bar results, enables up navigation.
     */
    @SuppressLint("RestrictedApi")
    public ViewerMenuController(ImageViewerActivity activity, String source) {
        this.source = source;
        toolbar = activity.findViewById(R.id.toolbar);
        actionContainer = activity.findViewById(R.id.imageviewer_actions);
        progressView = activity.findViewById(R.id.imageviewer_progress);
        bottomBar = activity.findViewById(R.id.imageviewer_bottom_bar);
        this.activity = activity;
        menu = new MenuBuilder(activity);

        activity.setSupportActionBar(toolbar);
        ActionBar appCompatActionBar = activity.getSupportActionBar();
        if (appCompatActionBar != null) {
            appCompatActionBar.setHomeButtonEnabled(true);
            appCompatActionBar.setDisplayHomeAsUpEnabled(true);

            // Up navigation finishes the host activity with its exit transition instead of moving
            // to a parent screen.
            toolbar.setNavigationOnClickListener(view -> {
                        // Unwrap a themed context to reach the hosting activity
                        Context context = view.getContext();
                        Activity hostActivity = (Activity) (context instanceof ContextThemeWrapper
                                ? ((ContextThemeWrapper) context).getBaseContext() : context);
                        if (hostActivity == null) return;
                        hostActivity.finishAfterTransition();
                    }
            );
        }
    }

    /**
     * Shows the back item only while busy; findItem must find that item in the given menu,
     * otherwise setVisible is called on null.
     */
    private void applyMenuVisibility(android.view.Menu menu) {
        android.view.MenuItem deleteItem = menu.findItem(R.id.imageviewer_action_back);
        deleteItem.setVisible(busy);
    }

    private void setActionsVisible(boolean visible) {
        if (visible) {
            actionContainer.setVisibility(View.VISIBLE);
        } else {
            actionContainer.setVisibility(View.GONE);
        }
    }

    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress view and the action bar, and shows the bottom bar and actions only when
     * not busy; it returns early after detach.
     */
    private void showChromeBars(ActionBar actionBar) {
        if (activity == null) return;
        setProgressVisible(true);
        setSupportActionBarState(actionBar, true);
        if (!busy) {
            setBottomBarVisible(true);
            setActionsVisible(true);
        }
    }

    private void setSupportActionBarState(ActionBar actionBar, boolean expanded) {
        if (expanded) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives each child width 0 and weight 1 so the container splits its width evenly; four items,
     * for example, get a quarter each.
     */
    private void resetActionWeights() {
        int childCount = actionContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = actionContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.weight = 1;
            lp.width = 0;
            child.setLayoutParams(lp);
        }
    }

    /**
     * Derives the visibility of the bottom bar and action strip from the action bar's current
     * state and returns early when there is no action bar.
     */
    private void updateBars() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        boolean visibleByBars = actionBar.isShowing();
        // Example: with busy false, the bar showing and hideNavigation true, the actions are
        // hidden but the bottom bar stays visible.
        boolean isActionsVisible = !busy && visibleByBars && !hideNavigation;
        boolean isBottomVisible = !busy && visibleByBars;
        setActionsVisible(isActionsVisible);
        setBottomBarVisible(isBottomVisible);
    }

    /**
     * Hides the favourite, edit and share-to items in the internal menu; each of the next four
     * methods hides the same three items.
     */
    private void hideFileActions() {
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_mark_favourite, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_edit, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_share_to, menu, false);
    }

    private void hideEditActions() {
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_mark_favourite, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_edit, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_share_to, menu, false);
    }

    private void hideShareActions() {
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_mark_favourite, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_edit, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_share_to, menu, false);
    }

    private void hideOverflowActions() {
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_mark_favourite, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_edit, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_share_to, menu, false);
    }

    private void hideDefaultActions() {
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_mark_favourite, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_edit, menu, false);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_share_to, menu, false);
    }

    /**
     * Reads the int extra "document_id_key" (default -1) and the "E00011" string from the
     * launching intent. Any id other than -1 yields ImageViewerDocumentsMenu, which receives the
     * id but not the source.
     */
    public static ViewerMenuController create(ImageViewerActivity activity) {
        int documentId = activity.getIntent().getIntExtra("document_id_key", -1);
        String source = activity.getIntent().getStringExtra("E00011");
        if (documentId != -1) {
            return new ImageViewerDocumentsMenu(activity, documentId);
        } else {
            return new ViewerMenuController(activity, source);
        }
    }

    /**
     * Overflow resource that populateMenu inflates when not opened; subclasses can override it.
     */
    protected int getBaseMenuRes() {
        return R.menu.imageviewer_menu_actions;
    }

    /**
     * refreshMenu calls this only when opened is false, passing asActionView as deleteEnabled and
     * opened as editEnabled, so select-multiple is hidden on that path. The face item is hidden on
     * every call.
     */
    protected void applyMenuFlags(Menu menu, boolean deleteEnabled, boolean editEnabled, boolean infoEnabled) {
        menu.findItem(R.id.imageviewer_action_copy_link_overflow).setVisible(deleteEnabled);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_select_multiple, menu, editEnabled);
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_center_overflow, menu, infoEnabled);
        menu.findItem(R.id.imageviewer_action_face_configure).setVisible(false);
    }

    /**
     * Picks the new or old overflow layout from the remote flag, which is read on every call.
     */
    protected int getMenuForProvider(Provider<RemoteParams> remoteParamsProvider) {
        if (remoteParamsProvider.get().isNewOverflowMenuEnabled()) {
            return R.menu.imageviewer_menu_overflow;
        } else {
            return R.menu.imageviewer_menu_overflow_old;
        }
    }

    /**
     * Works on the internal menu, not on the passed one, and only sets the favourite item's
     * enabled state.
     */
    protected void updateDeleteEnabled(Menu menu) {
        this.menu.findItem(R.id.imageviewer_action_mark_favourite).setEnabled(enabled);
    }

    /**
     * Needs a favourite item in the internal menu. Its icon alpha is 0xff when enabled and 0xa0,
     * which is 160 of 255, when disabled.
     */
    protected void updateIconState() {
        MenuItem item = menu.findItem(R.id.imageviewer_action_mark_favourite);
        item.setEnabled(enabled);
        item.setIcon(iconActive ? R.drawable.ic_imageviewer_favourites_task : R.drawable.ic_imageviewer_favourites_disabled);
        item.getIcon().setAlpha(enabled ? 0xff : 0xa0);
    }

    /**
     * Rebuilds the internal menu, the overflow contents and the action strip. opened switches to
     * the short menu and hides the toolbar navigation view; asActionView or opened wrap each item
     * in a titled container. When fromGallery is false, delete, rename and move are handed to
     * MenuUtils.disableMenuItem with jumpAction or navigation.
     */
    @SuppressLint("RestrictedApi")
    public void populateMenu(Menu overflow, boolean itemsEnabled, boolean asActionView, boolean opened, boolean fromGallery,
                             int navigation, int jumpAction, Provider<RemoteParams> remoteParamsProvider) {
        // Clearing first keeps repeated calls from stacking menu items and strip views.
        this.menu.clear();
        actionContainer.removeAllViews();
        if (opened) {
            View navBar = toolbar.findViewById(R.id.imageviewer_navigation);
            // INVISIBLE rather than GONE keeps the navigation view's space in the toolbar.
            navBar.setVisibility(View.INVISIBLE);
        } else {
            activity.getMenuInflater().inflate(getBaseMenuRes(), overflow);
        }

        Resources res = actionContainer.getResources();
        if (opened) {
            activity.getMenuInflater().inflate(R.menu.imageviewer_short_menu, this.menu);
            actionContainer.setBackgroundColor(res.getColor(R.color.bgDarkLight));
        } else {
            activity.getMenuInflater().inflate(getMenuForProvider(remoteParamsProvider), this.menu);
            actionContainer.setBackgroundColor(res.getColor(R.color.dark));
        }
        // Each overflow item is enabled only when itemsEnabled is true and the controller is not
        // busy.
        for (int i = 0, size = overflow.size(); i < size; i++) {
            MenuItem item = overflow.getItem(i);
            item.setEnabled(itemsEnabled && !busy);
        }
        updateDeleteEnabled(overflow);
        // Only the first true flag in this chain runs, and every branch hides the favourite, edit
        // and share-to items.
        if (showFileActions) {
            hideEditActions();
        } else if (useSecondaryMenu) {
            hideFileActions();
        } else if (allowDelete) {
            hideDefaultActions();
        } else if (allowShare) {
            hideOverflowActions();
        } else if (showSendFile) {
            hideShareActions();
        }
        // Move-to-folder is looked up in the overflow menu, while delete and rename are looked up
        // in the internal menu.
        if (!fromGallery) {
            MenuUtils.disableMenuItem(R.id.imageviewer_action_delete, this.menu, jumpAction);
            MenuUtils.disableMenuItem(R.id.imageviewer_action_rename, this.menu, jumpAction);
            MenuUtils.disableMenuItem(R.id.imageviewer_action_move_to_folder, overflow, navigation);
        }
        // In action-view mode this shows the edit item again, overriding the hide chain above.
        if (asActionView) {
            MenuItem item = this.menu.findItem(R.id.imageviewer_action_edit);
            if (item != null) {
                item.setVisible(true);
            }
        }
        // Remote flags set share-to and share-link-more visibility in the overflow on every
        // populate, whereas the albums item is only ever shown here, never hidden.
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_share_to, overflow, !remoteParamsProvider.get().isSendFileOptionInOptionsMenuHidden());
        if (AddToUserAlbumsAction.isEnabled() && showAlbums) {
            MenuItem item = overflow.findItem(R.id.imageviewer_action_add_to_user_albums);
            if (item != null) {
                item.setVisible(true);
            }
        }
        MenuUtils.setMenuItemVisible(R.id.imageviewer_action_share_link_more, overflow, remoteParamsProvider.get().isNewSharingOptionInOptionsMenuVisible());
        // Each visible internal item becomes an ActionMenuItemView in the action container; hidden
        // items get no view at all.
        for (int i = 0; i < this.menu.size(); i++) {
            final android.view.MenuItem item = this.menu.getItem(i);
            if (item.isVisible()) {
                if (asActionView || opened) {
                    item.setActionView(R.layout.imageviewer_menu_item_actionview);
                } else {
                    item.setActionView(R.layout.imageviewer_menu_item_actionview_long);
                }
                // Runs once for each visible item and always targets the favourite item, so the
                // inflated menu must contain one.
                updateIconState();
                final ActionMenuItemView itemView = (ActionMenuItemView) item.getActionView();
                itemView.initialize((MenuItemImpl) item, 0);
                // Clicks are routed to the hosting activity's onOptionsItemSelected, so handling
                // goes through the activity's usual menu path.
                final View.OnClickListener itemClickListener = view -> {
                    Context context = view.getContext();
                    Activity hostActivity = (Activity) (context instanceof ContextThemeWrapper
                            ? ((ContextThemeWrapper) context).getBaseContext() : context);
                    if (hostActivity == null) return;
                    hostActivity.onOptionsItemSelected(item);
                };
                itemView.setOnClickListener(itemClickListener);
                View container;
                // The container variants add the item's title next to its icon; the container
                // takes the item id and receives the same click handler only when the item is
                // enabled.
                if (asActionView || opened) {
                    if (opened) {
                        container = LayoutInflater.from(activity).inflate(R.layout.imageviewer_menu_short_item_container, null);
                    } else {
                        container = LayoutInflater.from(activity).inflate(R.layout.imageviewer_menu_item_container, null);
                    }
                    android.widget.TextView text = container.findViewById(R.id.imageviewer_menu_item_title);
                    text.setText(item.getTitle());
                    ((LinearLayout) container).addView(itemView, 0);
                    container.setId(item.getItemId());
                    if (item.isEnabled()) {
                        container.setOnClickListener(itemClickListener);
                    }
                    actionContainer.addView(container);
                } else {
                    actionContainer.addView(itemView);
                }
            }
        }
        // Weights are reset after all views are added so that every entry gets an equal share.
        resetActionWeights();
        // The listener fires only after the strip is fully built.
        if (menuListener != null) {
            menuListener.onMenuPopulated();
        }
    }

    /**
     * Reapplies the current chrome state. A showing bar leads to setChromeVisible(false), which
     * shows the bars again, and a hidden one leads to setChromeVisible(true), which keeps them
     * hidden. Either way the progress view, bottom bar, actions and system UI style are refreshed.
     */
    public void refreshChromeState() {
        if (activity == null) return;
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            setChromeVisible(!bar.isShowing());
        }
    }

    /**
     * Returns true when a click is handled, false when a permission request was issued instead,
     * and null for ids it does not know, so the caller can fall back. A detected VPN blocks every
     * action, shows VpnModalDialog and counts as handled. Face configure and copy-link break out
     * of the switch to openProperties, with a null action type for copy-link.
     */
    Boolean handleMenuClick(int position, final CloudFile file, final String path, int itemId, VpnRepository vpnRepository) {
        if (vpnRepository.isVpnDetected()) {
            FragmentActivity fragmentActivity = activity;
            if (fragmentActivity != null) {
                VpnModalDialog.create(
                        fragmentActivity.getSupportFragmentManager(),
                        "click_action",
                        "viewer",
                        vpnRepository.getProbability(),
                        vpnRepository.getVpnState(),
                        vpnRepository.getDelayMs()
                );
            }
            return true;
        }
        ImageViewerAnalyticsHelper.ACTION_TYPE actionType = null;
        switch (itemId) {
            case R.id.imageviewer_action_add_to_user_albums: {
                return activity.openAlbumSelection();
            }
            case R.id.imageviewer_action_edit: {
                if (actionListener != null) {
                    actionListener.onEditClicked();
                }
                return activity.openCollageEditor();
            }
            case R.id.imageviewer_action_copy_to_folder: {
                // With a non-empty current list the whole list is copied; otherwise only this file
                // at path is copied.
                List<CloudFile> selectedFiles = activity.getCurrentFileList();
                if (selectedFiles != null && !selectedFiles.isEmpty()) {
                    List<CloudFile> filesUnchecked = new ArrayList<>(selectedFiles);
                    CopyFolderHelper.startCopyForFiles(activity, (ArrayList<CloudFile>) filesUnchecked, false);
                } else {
                    CopyFolderHelper.startCopyForObject(activity, path, file, Boolean.FALSE);
                }
                return true;
            }
            case R.id.imageviewer_action_delete: {
                // A non-empty selection goes to group delete. A single file instead sets
                // waiting-for-result, opens the file options and then marks the action started.
                // onDeleteClicked fires in both cases.
                List<CloudFile> selectedFiles = activity.getCurrentFileList();
                if(selectedFiles != null && !selectedFiles.isEmpty()){
                    activity.showGroupDeleteFiles(selectedFiles);
                } else {
                    activity.setWaitingForResult(true);
                    activity.showFileOptions(position, file, path);
                    activity.setActionStarted(true);
                }
                if (actionListener != null) {
                    actionListener.onDeleteClicked();
                }
                return true;
            }
            case R.id.imageviewer_action_face_configure: {
                actionType = ImageViewerAnalyticsHelper.ACTION_TYPE.navbar_faces_button;
                break;
            }
            case R.id.imageviewer_action_mark_favourite: {
                // When hasFlag4 is false, the flag is set on the joined path. Analytics logs both
                // the file kind and the viewer source, and setDeleteFlag(true) follows in either
                // branch.
                if (!activity.hasFlag4(file)) {
                    CloudServiceHelper.chmodSet(CloudFileSystemObject.joinPath(path, file.name), file.flags);
                    FavouritesAnalytics.addToFavourites(file.kind);
                    FavouritesAnalytics.addToFavourites("SOURCE_IMAGEVIEWER");
                } else {
                    List<CloudFile> selectedFiles1 = activity.getCurrentFileList();
                    if(selectedFiles1 != null && !selectedFiles1.isEmpty()){
                        // Publishes DeleteStateResultEvent, which EventbusListener.removeFromFavourites turns
                        // into one group ChmodFilesTask that unsets the favourite flag; nothing is deleted.
                        CloudServiceHelper.deleteObjectsState(new FilesDeleteState(selectedFiles1), true);
                    } else {
                        CloudServiceHelper.chmodUnset(CloudFileSystemObject.joinPath(path, file.name), file.flags);
                    }
                    FavouritesAnalytics.removeFromFavourites(file.kind);
                    FavouritesAnalytics.removeFromFavourites("SOURCE_IMAGEVIEWER");
                }
                activity.setDeleteFlag(true);
                return true;
            }
            case R.id.imageviewer_action_share_link_direct: {
                // handleBlankLink can consume the click before any analytics are sent.
                if (activity.handleBlankLink()) {
                    return true;
                }

                Analytics.getInstance().trackViewerShareClick();
                // The dialog arguments carry Place.VIEWER, while the sharing-opened event logs
                // Place.BOTTOM_BAR under the same key.
                final Bundle arguments = new Bundle();
                arguments.putSerializable(
                        "ShareLinkDialogAnalytics.Place.Key",
                        Place.VIEWER
                );
                final HashMap<String, String> androidViewerSharingParams = new HashMap<>();
                androidViewerSharingParams.put("ShareLinkDialogAnalytics.Place.Key", Place.BOTTOM_BAR.toString());
                Analytics.getInstance().logSharingOpened(androidViewerSharingParams);
                activity.setActionStarted(true);
                if (actionListener != null) {
                    actionListener.onShare(file, SharingPlace.BOTTOM_BAR, SharingSource.IMAGE_VIEWER, arguments, source);
                }
                return true;
            }
            case R.id.imageviewer_action_info: {
                return activity.showInfo();
            }
            case R.id.imageviewer_action_rename: {
                activity.setWaitingForResult(true);
                ActivityResultHandler.start(activity, path, file.name);
                return true;
            }
            case R.id.imageviewer_action_center_overflow: {
                ImageViewerActivity imageViewerActivity = activity;
                return imageViewerActivity.applyToFile(imageViewerActivity.getCurrentItem(), file);
            }
            case R.id.imageviewer_action_copy_link_overflow: {
                break;
            }
            case R.id.imageviewer_action_select_multiple: {
                return activity.startSelection(position);
            }
            case R.id.imageviewer_action_move_to_folder: {
                GeneralDialogs.show(activity.getSupportFragmentManager(), path, file.name, null, null);
                return true;
            }
            // Without write permission this requests it with code 2 and returns false. Otherwise
            // it falls into the share branch below, which checks the permissions again.
            case R.id.imageviewer_action_add_to_albums: {
                if (!activity.hasWriteStoragePermission()) {
                    activity.requestWriteStorage(2);
                    return false;
                }
            }
            // falls through
            case R.id.imageviewer_action_share_link_direct_overflow:
            case R.id.imageviewer_action_share_to: {
                if (actionListener != null) {
                    actionListener.onFileActionClicked();
                }
                // Either read or write permission is enough. Without both, the item id is stored
                // as pending so it can be retried after the read request with code 2.
                if (!activity.hasReadStoragePermission() && !activity.hasWriteStoragePermission()) {
                    activity.setPendingRequest(itemId);
                    activity.requestReadStorage(2);
                    return false;
                }
                activity.setActionStarted(true);
                activity.showFileDetails(file, itemId);
                return true;
            }
            case R.id.imageviewer_action_share_link_more: {
                final Bundle arguments = new Bundle();
                arguments.putSerializable("ShareLinkDialogAnalytics.Place.Key", Place.VIEWER_MORE);
                activity.setActionStarted(true);
                if (actionListener != null) {
                    actionListener.onShare(file, SharingPlace.VIEWER_MORE, SharingSource.IMAGE_VIEWER, arguments, source);
                }
                return true;
            }
            default:
                return null;
        }
        // Only the face-configure and copy-link cases reach this point.
        activity.openProperties(actionType, position);
        return true;
    }

    /**
     * Full refresh: populateMenu first, then the overflow flags and back-item visibility for the
     * non-opened layout, then bar visibility from the current flags.
     */
    public void refreshMenu(Menu menu, boolean itemsEnabled, boolean asActionView, boolean opened, boolean infoEnabled, boolean fromGallery,
                            int navigation, int jumpAction, Provider<RemoteParams> remoteParamsProvider) {
        populateMenu(menu, itemsEnabled, asActionView, opened, fromGallery, navigation, jumpAction, remoteParamsProvider);
        if (!opened) {
            applyMenuFlags(menu, asActionView, opened, infoEnabled);
            applyMenuVisibility(menu);
        }
        updateBars();
    }

    public void setMenuPopulatedListener(MenuPopulatedListener listener) {
        this.menuListener = listener;
    }

    public interface ImageViewerHost {

        void onPageChanged();

        int getCount();

        /** Height of the host's action (product) button panel, which getCount reports in both hosts. */
        default int getProductButtonHeight() {
            return getCount();
        }

        void onLoadError();

        /**
         * Optional hook; the default implementation ignores the change.
         */
        default void onSecondaryChanged(boolean secondary) {

        }
    }

    public void setIconActive(boolean active) {
        this.iconActive = active;
    }

    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Stores the value as hideNavigation, which updateBars uses to hide the action container.
     */
    public void setAllowDelete(boolean hideDelete) {
        this.hideNavigation = hideDelete;
    }

    /**
     * Stores the value as showAlbums, which controls the add-to-user-albums overflow item.
     */
    public void setAllowEdit(boolean show) {
        this.showAlbums = show;
    }

    public void setShowFileActions(boolean show) {
        this.showFileActions = show;
    }

    public void setShowSendFile(boolean show) {
        this.showSendFile = show;
    }

    /**
     * Stores the value as allowShare, the fourth test in populateMenu's hide chain.
     */
    public void setAllowShare(boolean hideShare) {
        this.allowShare = hideShare;
    }

    /**
     * Stores the value as allowDelete, the third test in populateMenu's hide chain.
     */
    public void setAllowAlbums(boolean hideAlbums) {
        this.allowDelete = hideAlbums;
    }

    public void setActionListener(ViewerActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Sets the container's visibility directly; the next updateBars call or chrome toggle can
     * override it.
     */
    public void setActionsVisibleFlag(boolean visible) {
        actionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getActionContainer() {
        return actionContainer;
    }

    public int getActionContainerHeight() {
        return actionContainer.getHeight();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The base implementation handles no results and returns false; subclasses may override it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Stores the value as useSecondaryMenu, the second test in the hide chain.
     */
    public void setSecondaryMenu(boolean selectDelete) {
        this.useSecondaryMenu = selectDelete;
    }

    interface ViewerActionListener {
        void onFileActionClicked();

        void onShare(CloudFile file, SharingPlace place, SharingSource source, Bundle extras, String analyticsSource);

        void onDeleteClicked();

        void onEditClicked();
    }

    interface MenuPopulatedListener {
        void onMenuPopulated();
    }

    /**
     * true hides the progress view and action bar, plus the bottom bar and actions when not busy,
     * and passes true to ScreenUtils.setSystemUiStyle. false styles the system UI first and then
     * shows the bars. A live activity is required.
     */
    public void setChromeVisible(boolean visible) {
        {
            final ActionBar appCompatActionBar = activity.getSupportActionBar();
            if (appCompatActionBar == null) return;
            if (visible) {
                hideChromeBars(appCompatActionBar);
                ScreenUtils.setSystemUiStyle(activity.getWindow().getDecorView(), true);
            } else {
                ScreenUtils.setSystemUiStyle(activity.getWindow().getDecorView(), false);
                showChromeBars(appCompatActionBar);
            }
        }

    }

    /**
     * While busy, the bottom bar and actions are left untouched, and only the progress view and
     * action bar are hidden.
     */
    private void hideChromeBars(ActionBar actionBar) {
        setProgressVisible(false);
        setSupportActionBarState(actionBar, false);
        if (!busy) {
            setBottomBarVisible(false);
            setActionsVisible(false);
        }
    }

    /**
     * Drops the activity reference. Afterwards only showChromeBars and refreshChromeState guard
     * against the null, so other calls need the controller still attached.
     */
    public void detach() {
        activity = null;
    }
}
