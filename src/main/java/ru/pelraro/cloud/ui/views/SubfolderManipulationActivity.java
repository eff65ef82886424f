/*
 * Abstract base for activities that show folders, each as a FileListFragment in
 * R.id.container_files, with the fragment back stack following the folder path. navigateToPath
 * pops back to the root and then opens each segment of the path in turn, so Back walks up the
 * hierarchy. currentFolder records the latest folder, and setRefreshing uses it to rebind the
 * ShareButtonController. Most other methods adjust the CoordinatorLayout behaviours of the app
 * bar, the bottom navigation and the floating menu. The fast scroller listener switches the
 * floating menu off near the end of the list. The controller is recreated after every
 * setContentView, and initViews must run before anything that touches toolbar, appBarLayout or
 * contentView.
 */
package ru.pelraro.cloud.ui.views;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.FolderObserverActivity;
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog;
import ru.pelraro.cloud.ui.files.renders.ShareButtonController;
import ru.pelraro.cloud.ui.views.materialui.coordinatorayout.BottomNavigationBehavior;
import ru.pelraro.cloud.ui.views.materialui.coordinatorayout.FloatingMenuScrollOutBehaviour;
import ru.pelraro.cloud.ui.views.materialui.coordinatorayout.MyAppBarLayoutBehavior;
import ru.pelraro.cloud.ui.views.materialui.coordinatorayout.MyScrollingViewBehavior;
import ru.pelraro.cloud.ui.widget.ExpandableFabMenu;
import ru.pelraro.cloud.ui.widget.FastScroller;
import ru.pelraro.cloud.utils.ViewUtils2;

import team.vk.sharing.api.analytics.SharingAnalytics;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class SubfolderManipulationActivity<P> extends FolderObserverActivity<P> implements
        SingleChoiceDialog.ChoiceCallback,
        FastScrollView,
        ToolbarHost {

    /**
     * Filled by injection and handed to ShareButtonController in initRenderer, so injection has to
     * happen before setContentView.
     */
    @Inject
    SharingAnalytics sharingAnalytics;

    /**
     * Latest folder id shown or navigated to; stays null until a folder is opened, and
     * setRefreshing rebinds the renderer with it.
     */
    protected String currentFolder;
    public ExpandableFabMenu fastScroller;
    protected ShareButtonController renderer;
    public ViewGroup contentView;
    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    protected ViewGroup floatingMenuView;
    /**
     * Cleared by the fast scroller listener when the thumb reaches the end of the list; while
     * false, showBottomMenu and hideLoading leave the floating menu alone.
     */
    private boolean isFloatingMenuEnabled = true;
    /**
     * Written by setScrolledToEnd and by the fast scroller listener, whichever runs last; while
     * true, the hide threshold for the floating menu is lower.
     */
    private boolean isScrollAtBottom = false;

    /**
     * Called from every setContentView overload, replacing any earlier controller.
     */
    private void initRenderer() {
        renderer = new ShareButtonController(this, sharingAnalytics);
    }

    public void initViews() {
        // Must run after setContentView. toolbar, appBarLayout and contentView are later used
        // without null checks, so the layout needs these ids.
        appBarLayout = findViewById(R.id.material_appbar_layout);
        floatingMenuView = findViewById(R.id.floating_menu_view);
        contentView = findViewById(R.id.content_view);
        toolbar = findViewById(R.id.main_toolbar);
    }

    protected String getRootFolder() {
        // Path that navigateToPath treats as the top of the hierarchy; subclasses may override it.
        return "/";
    }

    @Override
    public void setSearchMode(boolean searchMode) {

    }

    @Override
    public void hideKeyboard() {

    }

    protected void hideFloatingMenu() {
        if (floatingMenuView != null) {
            // Requires floatingMenuView to sit in a CoordinatorLayout with a
            // FloatingMenuScrollOutBehaviour; otherwise the casts throw ClassCastException.
            FloatingMenuScrollOutBehaviour behaviour = (FloatingMenuScrollOutBehaviour) ((CoordinatorLayout.LayoutParams) floatingMenuView.getLayoutParams()).getBehavior();
            if (behaviour != null) {
                behaviour.hideAddToCloudButton(floatingMenuView);
            }
        }
    }

    @Override
    public void setActionsEnabled(boolean enabled) {
        ViewGroup bottomNavigation = (ViewGroup) findViewById(R.id.footer_container_fab);
        // Layouts without the bottom bar make this a no-op.
        if (bottomNavigation == null) {
            return;
        }
        BottomNavigationBehavior bottomNavBehavior = (BottomNavigationBehavior) ((CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams()).getBehavior();
        // A locked behaviour, set through setScrollEnabled(false), ignores both show and hide.
        if (bottomNavBehavior != null && !bottomNavBehavior.isLocked()) {
            if (enabled) {
                bottomNavBehavior.show(bottomNavigation, true);
            } else {
                bottomNavBehavior.hide(bottomNavigation);
            }
        }

    }


    public void openFolder(String folderId, String folderName) {
        // Pushes a back-stack entry; folderName becomes the fragment's folder name, and the
        // caption stays null.
        showFileList(folderId, folderName, true, null);
    }

    public void showFileList(String folderId, String folderName, boolean addToBackStack, String caption) {
        currentFolder = folderId;
        // The controller is bound before the fragment switch, so renderer must already exist from
        // a setContentView call.
        renderer.bind(folderId, true);
        final FileListFragment fragment = new FileListFragment();
		Bundle b = new Bundle();
		// Two boolean flags set to true and, when given, the caption are stored in the fragment's
		// arguments under fixed keys.
		b.putBoolean("BB00014", true);
		b.putBoolean("BB00015", true);
		if (caption != null) {
            b.putString("B00001", caption);
        }
        fragment.setArguments(b);
        fragment.setFolderAndId(folderId, folderName);
        final FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        // Replaces whatever fragment is in container_files; every folder fragment gets the same
        // tag.
        transaction.replace(R.id.container_files, fragment, "FILELISTFRAGMENTACTUALABCD");
        if (addToBackStack) {
            // The entry is named by the folder id, so popping by name can target a specific
            // folder.
            transaction.addToBackStack(folderId);
        }
        // Allowing state loss means a commit after onSaveInstanceState still runs, but this
        // transaction may not be restored with the saved state.
        transaction.commitAllowingStateLoss();
    }

    public void openFolderInStack(final String dirName, boolean addToBackStack, String caption) {
        // Passes null as the folder name; unlike openFolder, it lets the caller choose the
        // back-stack behaviour and the caption.
        showFileList(dirName, null, addToBackStack, caption);
    }

    @Override
    public void onChoiceSelected(DialogInterface dialog, int resourceId, int adapterPosition, Bundle bundle) {}

    public int getAppBarHeight() {
        return appBarLayout.getHeight();
    }

    @Override
    public void setScrolledToEnd(boolean scrolledToEnd) {
        // The fast scroller listener also overwrites this flag.
        isScrollAtBottom = scrolledToEnd;
    }

    @Override
    public void expandToolbar() {
        appBarLayout.setExpanded(true);
    }

    @Override
    public void showBottomBar() {
        showBottomMenu();
    }

    /**
     * Told when a fragment's action mode starts or ends. The activity keeps no action-mode state:
     * the fragment hides and shows the toolbar itself, so nothing here changes.
     */
    public void setActionModeStarted(boolean started) {
    }

    public void setToolbarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden toolbar gives up its layout space.
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Told when a fragment enters selection; the activity keeps no selection state, so nothing changes. */
    public void setSelectionMode(boolean selectionMode) {
    }

    /** Nothing of the status bar is changed by this activity, so there is nothing to reset. */
    public void resetStatusBar() {
    }

    protected void navigateToFolder(final String folder) {
        navigateToPath(folder, null);
    }

    protected void navigateToPath(final String path, final String startFolderListOnPageType) {
        String actualbackpath = getRootFolder();
        // A null path leaves both currentFolder and the back stack as they are.
        if (path == null) {
            return;
        }

        currentFolder = path;

        // For the root itself, the back stack is not cleared; only the fragment is replaced, with
        // startFolderListOnPageType passed as the folder name.
        if (path.equals(actualbackpath)) {
            showFileList(actualbackpath, startFolderListOnPageType, false, null);
            return;
        }

        // Cleared first so entries from earlier navigation do not remain under the new path.
        popBackStackToRoot();

        // Opens every folder along the path so that the back stack mirrors the hierarchy
        String[] folders = path.split("/");
        // Example with root "/": the path "/a/b" splits into "", "a" and "b", giving backpath "/",
        // "/a" and "/a/b". "/" is opened without a back-stack entry, "/a" is pushed with a null
        // name, and "/a/b" is pushed through openFolder with the page type as its name.
        String backpath = "";
        for (final String folderName : folders) {
            // A slash is added unless backpath already ends with one; this is what keeps "/" from
            // turning into "//a".
            if (backpath.isEmpty() || (!backpath.isEmpty() && backpath.charAt(backpath.length() - 1) != '/')) {
                backpath = backpath + "/";
            }
            backpath = backpath + folderName;
            if (backpath.equals(actualbackpath)) {
                openFolderInStack(actualbackpath, false, null);
                continue;
            }
            // The match ignores case and only the full path matches. For "/a/", split drops the
            // trailing empty string, so no segment equals the path and the page type is never
            // passed.
            if (backpath.equalsIgnoreCase(path)) {
                openFolder(backpath, startFolderListOnPageType);
            } else {
                openFolderInStack(backpath, true, null);
            }
        }
    }

    @Override
    public void setNavigationIconRes(int res) {
        toolbar.setNavigationIcon(res);
    }

    @Override
    public void clearSelection() {
        CloudLoggerForJ.cLogT(getClass().getName(), ()->"folderBackPressed");

        FragmentManager fm = getSupportFragmentManager();
        // popBackStack only enqueues the pop; the scroll behaviour and menus are reset right away,
        // before the pop is applied.
        fm.popBackStack();
        resetScrollingBehavior();
    }


    protected void popBackStackToRoot() {
        FragmentManager fm = getSupportFragmentManager();
        // The count is read once. Because popBackStack only enqueues, entries stay readable during
        // the loop, and popping entry 0 inclusive removes every entry above it as well.
        final int count = fm.getBackStackEntryCount();
        int id;
        for (int i = 0; i < count; i++) {
            id = fm.getBackStackEntryAt(i).getId();
            // No pop is requested once state is saved, which avoids the exception popBackStack
            // throws in that state.
            if (!fm.isStateSaved()) {
                fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }



    public void resetFloatingMenuTranslation() {
        View rootView = findViewById(R.id.footer_container);
        if (rootView != null) {
            // Moves the footer back to its laid-out position, undoing any vertical translation.
            rootView.setTranslationY(0);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            // Only a MyAppBarLayoutBehavior is affected: it is disabled while progress is visible;
            // any other behaviour is left as it is.
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
            if (behavior instanceof MyAppBarLayoutBehavior) {
                ((MyAppBarLayoutBehavior) behavior).setDisabled(visible);
            }
        }
    }

    protected void resetScrollingBehavior() {
        View rootView = findViewById(R.id.container_files);
        // Requires container_files to be in the layout with a MyScrollingViewBehavior, or null;
        // any other behaviour makes the cast throw.
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) rootView.getLayoutParams();
        MyScrollingViewBehavior behaviour = (MyScrollingViewBehavior) coordinatorLayoutParams.getBehavior();
        if (behaviour != null) {
            behaviour.setOffsetLocked(false);
        }
        // After the content offset is unlocked, the bottom menu is shown again and the footer
        // returns to its place.
        showEmptyState();
        resetFloatingMenuTranslation();
    }

    @Override
    public void showEmptyState() {
        showBottomMenu();
    }

    public void showBottomMenu() {
        // Disabled by the fast scroller near the end of the list; this stops the menu from
        // reappearing there.
        if (!isFloatingMenuEnabled) {
            return;
        }
        if (floatingMenuView != null) {
            FloatingMenuScrollOutBehaviour behaviour = (FloatingMenuScrollOutBehaviour) ((CoordinatorLayout.LayoutParams) floatingMenuView.getLayoutParams()).getBehavior();
            // Bottom navigation is enabled only when showAddToCloudButton returns true.
            if (behaviour != null && behaviour.showAddToCloudButton(floatingMenuView, false)) {
                setActionsEnabled(true);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Unlike showBottomMenu, this passes true to showAddToCloudButton and enables actions
        // whether or not the button was shown.
        if (isFloatingMenuEnabled) {
            if (floatingMenuView != null) {
                FloatingMenuScrollOutBehaviour behaviour = (FloatingMenuScrollOutBehaviour) ((CoordinatorLayout.LayoutParams) floatingMenuView.getLayoutParams()).getBehavior();
                if (behaviour != null) {
                    behaviour.showAddToCloudButton(floatingMenuView, true);
                }
            }
            setActionsEnabled(true);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public FastScroller.FastScrollerListener getFastScroller() {
        return new FastScroller.FastScrollerListener() {
            @Override
            public void onChanged(boolean opened, Rect rect) {
                // Worked threshold: content bottom 1800 with status bar 60 gives 1860 at first;
                // once at the end, with a 160 px app bar, a thumb bottom of 1840 still counts.
                if (opened) {
                    // Hides the menu once the thumb's bottom passes the content bottom plus the
                    // status bar. After that, the threshold drops by an eighth of the app bar
                    // height, which stops flicker near the edge. Example: app bar 160 px lowers it
                    // by 20 px.
                    if (rect.bottom >= contentView.getBottom() - (isScrollAtBottom ? getAppBarHeight() / 8 : 0) + ViewUtils2.getStatusBarHeight(SubfolderManipulationActivity.this)) {
                        isScrollAtBottom = true;
                        isFloatingMenuEnabled = false;
                        hideFloatingMenu();
                    } else {
                        isScrollAtBottom = false;
                        isFloatingMenuEnabled = true;
                        showBottomMenu();
                    }
                } else {
                    // Closing the scroller re-enables and reshows the menu wherever the list is,
                    // and leaves isScrollAtBottom unchanged.
                    isFloatingMenuEnabled = true;
                    showBottomMenu();
                }
            }
        };
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The fast scroller is hidden while refreshing and shown again afterwards; a null
        // fastScroller is skipped.
        if (fastScroller != null) {
            if (refreshing) {
                fastScroller.hide();
            } else {
                fastScroller.show();
            }
        }
        // The second argument is true only when not refreshing, matching the true that
        // showFileList passes.
        renderer.bind(currentFolder, !refreshing);
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        ViewGroup bottomNavigation = (ViewGroup) findViewById(R.id.footer_container_fab);
        if (bottomNavigation != null) {
            BottomNavigationBehavior bottomNavBehavior = (BottomNavigationBehavior) ((CoordinatorLayout.LayoutParams) bottomNavigation.getLayoutParams()).getBehavior();
            if (bottomNavBehavior != null) {
                // Locking freezes the bottom bar: setActionsEnabled then neither shows nor hides
                // it.
                bottomNavBehavior.setLocked(!enabled);
            }
        }
    }

    @Override
    public void setContentView(int id) {
        // Every setContentView overload recreates the controller after the layout is set, so
        // renderer exists before showFileList or setRefreshing runs.
        super.setContentView(id);
        initRenderer();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initRenderer();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initRenderer();
    }

	@Override
	public void setFastScrollVisible(boolean visible) {
		// The app bar is looked up again instead of using appBarLayout, so this works even before
		// initViews.
		AppBarLayout view = findViewById(R.id.material_appbar_layout);
		if (view != null) {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
				CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
				// The app bar's scrolling is disabled while the fast scroller is visible and
				// enabled again when it is hidden.
				if (behavior instanceof MyAppBarLayoutBehavior) {
					((MyAppBarLayoutBehavior)behavior).setDisabledForScrolling(visible);
				}
			}
		}
	}
}
