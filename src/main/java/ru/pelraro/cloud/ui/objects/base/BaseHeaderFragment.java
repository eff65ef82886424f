/*
 * Drives a media grid that shows one group's files under a header. onViewCreated registers several
 * child adapters in one SectionCompositeAdapter, and subclasses supply the header adapter in
 * setupViews. Selection events from the group adapter either go to refreshItems or open a support
 * ActionMode. That mode's menu is rebuilt from the selection count, and its items run favourite,
 * cover, copy, delete, collage and storage-permission flows. The actionMode and actionModeType
 * fields decide the menu, title and selection mode. Collage requests go through a ViewModel whose
 * observed result hides the progress dialog and opens CollageActivity.
 */
package ru.pelraro.cloud.ui.objects.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.PatternLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.FileDownloadBase;
import ru.pelraro.cloud.base.PermissionsFragment;
import ru.pelraro.cloud.collage.utils.CollageData;
import ru.pelraro.cloud.collage.utils.CollageOpener;
import ru.pelraro.cloud.collage.utils.OpenCollageViewModel;
import ru.pelraro.cloud.faces.OnboardingStep;
import ru.pelraro.cloud.faces.spinner.SpinnerAdapter;
import ru.pelraro.cloud.faces.unlink.UnLinkBottomAdapter;
import ru.pelraro.cloud.models.album.files.data.MediaItem;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileWPosition;
import ru.pelraro.cloud.ui.collage.CollageActivity;
import ru.pelraro.cloud.ui.dialogs.AlertDialogFactory;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.ProgressFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog;
import ru.pelraro.cloud.gallery.v2.ui.GalleryItemDecoration;
import ru.pelraro.cloud.ui.objects.thisday.adapter.ThisDayAdapter;
import ru.pelraro.cloud.ui.views.adapters.CompositeAdapter;
import ru.pelraro.cloud.ui.views.adapters.SectionCompositeAdapter;
import ru.pelraro.cloud.ui.views.adapters.listeners.SearchResultListener;
import ru.pelraro.cloud.ui.widget.FastScroller;
import ru.pelraro.cloud.ui.widget.SnackbarHelper;
import ru.pelraro.cloud.utils.CopyFolderHelper;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.FileOpenHelper;
import ru.pelraro.cloud.utils.PermissionUtils;
import ru.pelraro.cloud.utils.storage.CollageDataStore;

public abstract class BaseHeaderFragment<T> extends PermissionsFragment implements SearchResultListener, OnboardingStep, ActionMode.Callback, j.a.d.n.b.a, DialogResultListener, CollageOpener {
	/**
	 * Each storage request code maps, in onPermissionsResult, to one OpenMode, so the pending
	 * action resumes with the right mode after the permission prompt.
	 */
	private static final int STORAGE_PERMISSION_FOR_SHARE = 107;
	private static final int STORAGE_PERMISSION_FOR_SAVE_AS = 108;
	private static final int STORAGE_PERMISSION_FOR_GALLERY = 109;
	/**
	 * Codes shared with subclasses: PHOTO_UPDATED is handled in onDialogAction, while
	 * COVER_IMAGE_REQUEST_CODE and THIS_DAY_REQUEST_CODE are handled in onActivityResult.
	 */
	protected static final int PHOTO_UPDATED = 110;
	protected static final int COVER_IMAGE_REQUEST_CODE = 2010;
	protected static final int THIS_DAY_REQUEST_CODE = -100;

	/**
	 * Menu ids for the favourite toggle that onPrepareActionMode adds in code; only one of the two
	 * is added at a time, chosen by allFavourites.
	 */
	private static final int MENU_REMOVE_FAVOURITE = 18;
	private static final int MENU_ADD_FAVOURITE = 19;
	/**
	 * Target request code of GroupDeleteDialog, routed back through onDeleteDialogResult.
	 */
	private static final int REQUEST_DELETE_ELEMENTS = 101;
	private static final int STATUS_UPDATED_FROM_SHARE_DIALOG = 105;
	/**
	 * Target request code of the progress dialog; onCuttingLoaderCancelled uses it to cancel the
	 * collage ViewModel.
	 */
	private static final int DIALOG_PROGRESS = 54321;
	/**
	 * Request code of the confirm dialog from showPermissionDeniedDialog; a RESULT_OK for it opens
	 * the app settings.
	 */
	private static final int REQUEST_ALLOW_SAVING = 60241;

	protected SwipeRefreshLayout refreshLayout;
	protected RecyclerView recyclerView;
	protected FastScroller fastScroller;
	protected PatternLayoutManager layoutManager;
	/**
	 * Root adapter; the child adapters are registered in it by name, and it also supplies the span
	 * size lookup.
	 */
	protected SectionCompositeAdapter adapter;
	/**
	 * setupViews must assign this, or onViewCreated throws before registering it.
	 */
	protected HeaderItemAdapter<T> headerAdapter;
	protected MediaGroupPageAdapter groupAdapter;
	protected SpinnerAdapter spinnerAdapter;
	protected UnLinkBottomAdapter unlinkAdapter;
	protected ThisDayAdapter thisDayAdapter;

	private OpenCollageViewModel collageViewModel;

	/**
	 * 0 gives the counted multi-select menu, 1 a counted title with no menu, and 2 a fixed
	 * avatar-change title with selection mode 2; read by every action-mode callback.
	 */
	protected int actionModeType;

	protected boolean pendingReload = false;
	protected boolean isLoadingMore = false;
	protected boolean isSelectable = false;

	/**
	 * Called several times in onViewCreated (layout manager, span lookup, item decoration), so it
	 * must return the same value on each call.
	 */
	protected abstract int getSpanCount();

	protected abstract void setupViews();

	/**
	 * onSelectionToggled passes the toggled adapter position as the first argument and an
	 * action-mode flag (or true) as the second.
	 */
	protected abstract void refreshItems(int contentLoadType, boolean isFirstTime);

	/**
	 * Called from onDialogAction with the current selection, before the action mode is finished.
	 */
	protected abstract void onItemsSelected(List<CloudFile> files, List<Integer> selectedPositions);

	protected abstract void onPhotosUpdated();

	/**
	 * Pull-to-refresh and the refresh menu item also call this, both with (false, 0).
	 */
	protected abstract void onLoadResult(boolean isRefreshResult, int countItems);

	protected abstract void setCoverPicture(String remotePath);

	/**
	 * Invoked from menu_remove_from_list; the action mode is left open afterwards.
	 */
	protected abstract void removeFromList();

	/**
	 * Called after the action-mode flags are written and before the group adapter saves its own
	 * state.
	 */
	protected abstract void saveExtraState(Bundle outState);

	/**
	 * The -1 defaults are passed straight to the SectionCompositeAdapter and MediaGroupPageAdapter
	 * constructors.
	 */
	protected int getAdapterStyle() {
		return -1;
	}

	protected int getExtraAdapterType() {
		return -1;
	}

	/**
	 * Runs after the header adapter is registered and receives the root adapter, so subclasses can
	 * add more children after the header.
	 */
	protected void onHeaderAttached(CompositeAdapter v) {
	}


	/**
	 * Builds the list in a fixed order: layout and scroll listeners first, then the unlink,
	 * spinner and group adapters, then the subclass hook, and finally the header adapter.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshLayout = view.findViewById(R.id.swipeRefresh);
		recyclerView = view.findViewById(R.id.contentList);
		fastScroller = view.findViewById(R.id.fastScroller);

		//init base settings
		adapter = new SectionCompositeAdapter(getContext(), getAdapterStyle());
		adapter.setEnabled(false);
		layoutManager = new PatternLayoutManager(getContext(), getSpanCount());
		layoutManager.a(adapter.getSpanSizeLookup(getSpanCount()));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new GalleryItemDecoration(getSpanCount(), getResources().getDimensionPixelOffset(R.dimen.face_photo_margin_grid_item)));
		// The status bar colour is re-evaluated on every scroll delta and again when scrolling
		// settles, so it matches whether the list is at its top.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					updateStatusBarForScroll();
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				updateStatusBarForScroll();
			}
		});
		recyclerView.setAdapter(adapter);
		unlinkAdapter = new UnLinkBottomAdapter(this);
		unlinkAdapter.setVisible(false);

		adapter.addAdapter("UnLinkBottomAdapter",
				unlinkAdapter, true);

		// Shown inside the list instead of the pull indicator when requestRefresh is given load
		// type 1.
		spinnerAdapter = new SpinnerAdapter();
		spinnerAdapter.setStyle(2);
		adapter.addAdapter("SpinnerAdapter", spinnerAdapter, true);

		groupAdapter = new MediaGroupPageAdapter(this, getExtraAdapterType());
		// Stable ids let DefaultItemAnimator match group items across the full rebinds done by
		// notifyDataSetChanged.
		groupAdapter.setHasStableIds(true);
		adapter.addAdapter("MediaGroupPageAdapter", groupAdapter, false);

		setupViews();

		// The header adapter is created only in setupViews, so it has to be checked and registered
		// after that call.
		if (headerAdapter == null) {
			throw new IllegalStateException("headerItemAdapter is null");
		}
		adapter.addAdapter("FaceAdapter", headerAdapter, true);

		onHeaderAttached(this.adapter);

		fastScroller.setRecyclerView(recyclerView);
		fastScroller.setSortTypeInformer(null);

		hideProgressDialog();

		// The refresh indicator's end position is pushed below the toolbar and status bar heights.
		refreshLayout.setProgressViewOffset(false, refreshLayout.getProgressViewStartOffset(),
				DimenUtils.getToolbarHeight(getContext()) + DimenUtils.getStatusBarHeight(getContext()));

		// Pull-to-refresh goes through the same onLoadResult(false, 0) path as the refresh menu
		// item.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				onLoadResult(false, 0);
			}
		});

		// The status bar height is counted twice: for example, a 56 toolbar and a 24 status bar
		// give a top offset of 104.
		fastScroller.setTopOffset(DimenUtils.getToolbarHeight(getContext()) + DimenUtils.getStatusBarHeight(getContext()) * 2);
	}

	/**
	 * Returns true only for the three storage codes, after super has seen every result; any other
	 * code returns false.
	 */
	@Override
	public boolean onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case STORAGE_PERMISSION_FOR_SHARE: {
				onStoragePermissionResult(permissions, grantResults, FileDownloadBase.OpenMode.SHARE); // share
				return true;
			}

			case STORAGE_PERMISSION_FOR_SAVE_AS: {
				onStoragePermissionResult(permissions, grantResults, FileDownloadBase.OpenMode.SAVE_AS); // save
				return true;
			}

			case STORAGE_PERMISSION_FOR_GALLERY: {
				onStoragePermissionResult(permissions, grantResults, FileDownloadBase.OpenMode.SAVE_TO_GALLERY); // save to gallery
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onDialogAction(int dialogId, Bundle extras) {
		switch (dialogId) {
			case STATUS_UPDATED_FROM_SHARE_DIALOG: {
				onItemsSelected(getSelectedFiles(), groupAdapter.getSelection().getSelectedPositionList());
				finishActionMode();
				break;
			}
			case PHOTO_UPDATED: {
				onPhotosUpdated();
				break;
			}
		}

		return false;
	}

	@Override
	public boolean onDialogButton(int dialogId, Bundle extras) {
		return DialogDispatcher.dispatchButton(this, dialogId, extras);
	}

	@Override
	public boolean onPreShow(int dialogId, Bundle extras) {
		return false;
	}

	@Override
	public boolean onDialogCancel(int dialogId, Bundle extras, String tag) {
		return false;
	}

	/**
	 * Type 2 uses selection mode 2 and every other type uses 3; the title is set as soon as the
	 * mode is created.
	 */
	@SuppressLint("SwitchIntDef")
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		applyDarkStatusBar();
		if (actionModeType != 2) {
			groupAdapter.setSelectionMode(3);
		} else {
			groupAdapter.setSelectionMode(2);
		}
		updateActionModeTitle(mode);
		return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return handleMenuItem(item.getItemId());
	}

	/**
	 * Clearing actionMode lets startActionMode open a new mode; the selection mode returns to 1
	 * and the translucent status bar comes back.
	 */
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		actionMode = null;
		groupAdapter.setSelectionMode(1);
		applyLightStatusBar();
	}

	/**
	 * The menu is cleared and rebuilt on each invalidate, which updateActionModeTitle triggers.
	 * Only type 0 with a selection gets items. With 1 selected, change-picture is shown; with 5 it
	 * is hidden and collage stays; with 12 both are hidden.
	 */
	@SuppressLint("SwitchIntDef")
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		menu.clear();
		if (actionModeType == 0) {
			int count = groupAdapter.getSelection().getSelectedCount();
			if (count > 0) {
				mode.getMenuInflater().inflate(R.menu.attraction_menu_action_mode, menu);

				// The favourite toggle is added only when the group has a non-empty file list, at
				// order 500 and always shown as an action.
				if (groupAdapter.getGroupHolder().getGroup() != null &&
						groupAdapter.getGroupHolder().getGroup().getCloudFiles() != null &&
						!groupAdapter.getGroupHolder().getGroup().getCloudFiles().isEmpty()) {
					boolean state_favourite = allFavourites();
					menu.add(Menu.NONE, (state_favourite ? MENU_REMOVE_FAVOURITE : MENU_ADD_FAVOURITE), 500,
							(state_favourite ? R.string.menu_remove_favourite : R.string.menu_add_to_favourite))
							.setIcon((state_favourite ? R.drawable.ic_fav_toolbar_remove : R.drawable.ic_fav_toolbar))
							.setEnabled(true)
							.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				}

				if (count > 1) {
					menu.findItem(R.id.menu_change_picture).setVisible(false);
					if (count > 9) {
						menu.findItem(R.id.menu_create_collage).setVisible(false);
					}
				} else {
					menu.findItem(R.id.menu_change_picture).setVisible(true);
				}
			}
		}
		return true;
	}

	/**
	 * State 2 outside action mode preselects the position and opens a type 0 mode; inside action
	 * mode it goes to refreshItems with true. State 1 forwards with the adapter's current
	 * action-mode flag.
	 */
	@SuppressLint("SwitchIntDef")
	@Override
	public void onSelectionToggled(int state, int position) {
		switch (state) {
			case 1: {
				refreshItems(position, groupAdapter.isActionMode());
				break;
			}
			case 2: {
				if (!groupAdapter.isActionMode()) {
					// Selecting first means updateActionModeTitle sees a count of 1 when the mode
					// is created, so it shows "1" instead of finishing the mode.
					groupAdapter.getSelection().select(position);
					startActionMode(0);
				} else {
					refreshItems(position, true);
				}
				break;
			}
		}
	}

	/**
	 * Forwards the delete result to onActivityResult with null data; that method's switch has no
	 * case for this code, so the result only reaches super there.
	 */
	@Override
	public boolean onDeleteDialogResult(int requestCode, int resultCode, Bundle extras) {
		switch (requestCode) {
			case REQUEST_DELETE_ELEMENTS: {
				onActivityResult(requestCode, resultCode, null);
				return true;
			}

			default: {
				return false;
			}
		}
	}

	@Override
	public boolean onCuttingLoaderCancelled(int taskId, int progress, Bundle bundle) {
		switch (taskId) {
			case DIALOG_PROGRESS: {
				collageViewModel.cancel();
				return true;
			}

			default: {
				return false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this the fragment would not receive onOptionsItemSelected for its menu items.
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Opens a type 0 mode with an empty selection; see startActionMode for why the mode
			// stays open.
			case R.id.menu_select_photo: {
				startActionMode(0);
				return true;
			}
			case R.id.menu_refresh: {
				onLoadResult(false, 0);
				return true;
			}
			case R.id.menu_create_collage: {
				startCollageAction();
				return true;
			}
		}

		return false;
	}

	/**
	 * Uses the whole group with no preselected files, tagged "menu_action".
	 */
	protected void startCollageAction() {
		startMenuAction("menu_action");
	}

	/**
	 * Does nothing without a group. Lists.reverse passes the file list in reverse order.
	 */
	protected void startMenuAction(String action) {
		if (groupAdapter.getGroupHolder().getGroup() == null) {
			return;
		}
		startCollage(Lists.reverse(groupAdapter.getGroupHolder().getGroup().getCloudFiles()), null, action, getCollageSource());
	}

	/**
	 * Ignored while either indicator is already showing. Load type 1 disables pull and shows the
	 * in-list spinner. Other types post to the view's queue, so the pull indicator is turned on
	 * after pending layout work.
	 */
	protected void requestRefresh(int loadType) {
		if (refreshLayout.isRefreshing() || spinnerAdapter.isVisible()) {
			return;
		}

		if (loadType == 1) {
			refreshLayout.setEnabled(false);
			spinnerAdapter.setVisible(true);
		} else {
			refreshLayout.post(new Runnable() {
				@Override
				public void run() {
					refreshLayout.setEnabled(true);
					refreshLayout.setRefreshing(true);
				}
			});
		}
	}

	/**
	 * Resets both indicators, whichever one requestRefresh used.
	 */
	protected void stopRefreshing() {
		refreshLayout.setRefreshing(false);
		refreshLayout.setEnabled(true);
		spinnerAdapter.setVisible(false);
	}

	/**
	 * The first argument is the message resource, the second the action label and the last the
	 * Snackbar duration; nothing is shown once the view is gone.
	 */
	protected void showSnackbar(int taskInfoVisible, int name, View.OnClickListener onClick, int duration) {
		if (getView() == null) {
			return;
		}

		Snackbar snackbar = Snackbar.make(getView(), taskInfoVisible, duration);
		SnackbarHelper.styleSnackbar(snackbar);

		// The action label is used only with a listener, so showMessage's -1 label is never
		// resolved.
		if (onClick != null) {
			snackbar.setAction(name, onClick);
		}

		snackbar.show();
	}

	protected void hideProgressDialog() {
		final ProgressFragmentDialog f = (ProgressFragmentDialog) getChildFragmentManager().findFragmentByTag("ProgressFragmentDialog");
	}

	/**
	 * The error area gets its background only when shown; it needs a view with id errorArea in the
	 * layout.
	 */
	protected void setErrorVisible(boolean visible) {
		if (getView() == null) {
			return;
		}

		final View errorArea = getView().findViewById(R.id.errorArea);
		if (!visible) {
			errorArea.setVisibility(View.GONE);
		} else {
			errorArea.setBackgroundResource(R.color.stats_primary_color);
			errorArea.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Action mode needs an opaque status bar, so the translucent flag is cleared before the dark
	 * colour is set; this applies only on API 21+ while attached.
	 */
	private void applyDarkStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.action_bar_bg_dark));
		}
	}

	private void applyLightStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.gallery_bg_54));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// THIS_DAY_REQUEST_CODE ends the action mode for any result code. REQUEST_ALLOW_SAVING
		// opens settings only on RESULT_OK.
		switch (requestCode) {
			case COVER_IMAGE_REQUEST_CODE: {
				handlePickResult(resultCode, data);
				break;
			}
			case THIS_DAY_REQUEST_CODE: {
				finishActionMode();
				break;
			}
			case REQUEST_ALLOW_SAVING: {
				if (resultCode == Activity.RESULT_OK) {
					PermissionUtils.openAppSettings(getContext());
				}
				break;
			}
		}
	}

	/**
	 * A cancel or missing data ends the mode. On RESULT_OK, a missing "b0010" extra defaults to
	 * 2011 and also ends it. Other extra values or result codes leave the mode open.
	 */
	private void handlePickResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED || data == null) {
			finishActionMode();
			return;
		}

		int actionResult = data.getIntExtra("b0010", 2011);
		if (resultCode == Activity.RESULT_OK) {
			if (actionResult == 2011) {
				finishActionMode();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Written in order: action-mode flag and type, then subclass extras, then the adapter's
		// selection state.
		outState.putBoolean("EXTRA_ACTION_MODE", groupAdapter.isActionMode());
		outState.putInt("EXTRA_ACTION_MODE_TYPE", actionModeType);

		saveExtraState(outState);

		groupAdapter.saveState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		OpenCollageViewModel.Factory factory = new OpenCollageViewModel.Factory();
		// Scoped to this fragment through ViewModelProvider, so the ViewModel and a pending
		// collage survive configuration changes.
		collageViewModel = new ViewModelProvider(this, factory).get(OpenCollageViewModel.class);

		observeCollage();
	}

	public void observeCollage() {
		// Bound to the view lifecycle, so the observer goes away with the view; it must run after
		// the view exists. A null result shows an error. Otherwise the data is stored in
		// CollageDataStore and only its id is passed to CollageActivity.
		collageViewModel.getCollageData().observe(getViewLifecycleOwner(), new Observer<CollageData>() {
			@Override
			public void onChanged(CollageData itemCollage) {
				showProgress(false);
				if (itemCollage == null) {
					showMessage(R.string.login_activity_other_error, -1);
					return;
				}

				int collageId = CollageDataStore.getInstance().put(itemCollage);


				CollageActivity.start(getContext(), collageId, getAnalyticsSource());
			}
		});
	}

	/**
	 * Looks up the dialog by tag in the parent fragment manager. Since && binds tighter than ||, a
	 * new dialog is shown when none exists, or when the existing one is being removed and is not
	 * visible. Hiding dismisses it if found.
	 */
	public void showProgress(boolean e) {
		String message = "1720 jjj showCuttingLoader " + String.valueOf(e);
		if (getFragmentManager() != null) {
			ProgressFragmentDialog d = (ProgressFragmentDialog) getFragmentManager().findFragmentByTag("ProgressFragmentDialog");
			if (e) {
				if (d == null || d.isRemoving() && !d.isVisible()) {
					if (getFragmentManager() != null) {
						d = ProgressFragmentDialog.newInstance(getString(R.string.please_wait));
						// Targeting DIALOG_PROGRESS routes a cancel to onCuttingLoaderCancelled,
						// which stops the ViewModel work.
						d.setTargetFragment(this, DIALOG_PROGRESS);
						d.show(getFragmentManager(), "ProgressFragmentDialog");
					}
				}
			} else {
				if (d == null) return;
				d.dismiss();
			}
		}
	}

	/**
	 * Null files do nothing. The progress dialog is shown before the request, and the collage
	 * observer hides it when the result arrives.
	 */
	public void startCollage(Object files, List<CloudFile> selectedFiles, String action, String source) {
		if (files == null) {
			return;
		}
		showProgress(true);
		collageViewModel.openCollage(files, selectedFiles, action, source);
	}

	/**
	 * The whole reversed group is passed together with the validated selection, which requires a
	 * group to be loaded.
	 */
	protected void openCollage(String action) {
		List<CloudFile> files = getSelectedFiles();
		if (checkCollageSize(files)) {
			startCollage(Lists.reverse(groupAdapter.getGroupHolder().getGroup().getCloudFiles()), files, action, getCollageSource());
		}
	}

	/**
	 * Favourites, change-picture and collage end the action mode here. Copy, delete, remove and
	 * the storage actions leave it open. Id 20 is consumed with no action.
	 */
	private boolean handleMenuItem(int itemId) {
		switch (itemId) {
			case MENU_REMOVE_FAVOURITE: {
				removeFromFavourites();
				finishActionMode();
				return true;
			}
			case MENU_ADD_FAVOURITE: {
				addToFavourites();
				finishActionMode();
				return true;
			}
			case 20: {
				return true;
			}
			case R.id.menu_change_picture: {
				// Uses the first selected file; the menu shows this item only when exactly one
				// file is selected.
				setCoverPicture(getSelectedFiles().get(0).getFullPath());
				finishActionMode();
				return true;
			}
			case R.id.menu_copy: {
				shareFiles(getSelectedFiles());
				return true;
			}
			case R.id.menu_create_collage: {
				openCollage("multiselect_action");
				finishActionMode();
				return true;
			}
			case R.id.menu_delete: {
				deleteFiles(getSelectedFiles());
				return true;
			}
			case R.id.menu_remove_from_list: {
				removeFromList();
				return true;
			}
			case R.id.menu_save_as: {
				openWithPermission(STORAGE_PERMISSION_FOR_SAVE_AS, FileDownloadBase.OpenMode.SAVE_AS);
				return true;
			}
			case R.id.menu_save_to_gallery: {
				openWithPermission(STORAGE_PERMISSION_FOR_GALLERY, FileDownloadBase.OpenMode.SAVE_TO_GALLERY);
				return true;
			}
			case R.id.menu_share: {
				openWithPermission(STORAGE_PERMISSION_FOR_SHARE, FileDownloadBase.OpenMode.SHARE);
				return true;
			}
		}

		return false;
	}

	protected List<CloudFile> getSelectedFiles() {
		// Files are re-read from the adapter at each call. Positions with no MediaItem are
		// skipped, and each file is wrapped with tag 1 and its adapter position.
		int[] positions = groupAdapter.getSelection().getSelectedPositions();
		List<CloudFile> list = new ArrayList<>();
		for (int position : positions) {
			MediaItem item = groupAdapter.getMediaItem(position);
			if (item != null) {
				CloudFile cloudFile = CloudFileWPosition.create(item.getCloudFile(), 1, position);
				list.add(cloudFile);
			}
		}
		return list;
	}

	/**
	 * первый запрос на разрешение
	 */
	private void openWithPermission(int requestCode, final FileDownloadBase.OpenMode mode) {
		// Shows the open dialog at once when storage permissions are already granted; otherwise
		// the request code brings the result back through onPermissionsResult.
		runWithStoragePermission(requestCode, new Runnable() {
			@Override
			public void run() {
				showFileOpenDialog(getSelectedFiles(), mode);
			}
		});
	}

	private void onStoragePermissionResult(String[] permissions, int[] grantResults, FileDownloadBase.OpenMode mode) {
		// The grant results must all equal PERMISSION_GRANTED (0); the selection is re-read when
		// the result arrives.
		if (PermissionUtils.allZero(grantResults)) {
			showFileOpenDialog(getSelectedFiles(), mode);
		} else {
			showPermissionDeniedDialog();
		}
	}

	protected void showPermissionDeniedDialog() {
		// A positive answer returns REQUEST_ALLOW_SAVING, which onActivityResult turns into
		// opening the app settings.
		AlertDialogFactory.INSTANCE.showConfirmDialog(this,
				R.string.save_permission_off_dialog_title,
				R.string.save_permission_off_dialog_body,
				R.string.save_permission_off_dialog_positive_btn,
				R.string.save_permission_off_dialog_cancel_btn,
				REQUEST_ALLOW_SAVING,
				null);
	}

	private void showFileOpenDialog(List<CloudFile> files, FileDownloadBase.OpenMode mode) {
		FileOpenHelper.showOpenDialog(getChildFragmentManager(), null, files, null, mode, R.style.CloudUIKitAlertDialogThemeDark);
	}

	private void shareFiles(List<CloudFile> files) {
		// The raw ArrayList cast relies on the list being an ArrayList, as getSelectedFiles
		// returns.
		CopyFolderHelper.startCopyForFiles(getActivity(), (ArrayList) files, false);
	}

	private void deleteFiles(List<CloudFile> files) {
		GroupDeleteDialog dialog = GroupDeleteDialog.newFilesInstance((ArrayList) files, R.style.CloudUIKitAlertDialogThemeDark);
		// Targeting REQUEST_DELETE_ELEMENTS lets onDeleteDialogResult pick up the dialog's
		// outcome.
		dialog.setTargetFragment(this, REQUEST_DELETE_ELEMENTS);
		GroupDeleteDialog.showDialog(getFragmentManager(), dialog);
	}

	@Override
	public boolean allFavourites() {
		for (CloudFile file : groupAdapter.getSelectedCloudFiles()) {
			// bit 4 of the attributes marks a favourite file
			if ((file.attributes & 4) == 0) {
				return false;
			}
		}
		return true;
	}

	public void addToFavourites() {
		markFavourites(wrapWithPositions(groupAdapter.getSelectedCloudFiles()));
	}

	public void removeFromFavourites() {
		unmarkFavourites(wrapWithPositions(groupAdapter.getSelectedCloudFiles()));
	}

	/**
	 * Pairs files and positions by index, tagging each with 0. Positions [3, 7] with files [a, b]
	 * give (a, 3) and (b, 7). The files list must have at least as many entries as there are
	 * positions, in the same order.
	 */
	private List<CloudFile> wrapWithPositions(List<CloudFile> files) {
		int[] positions = groupAdapter.getSelection().getSelectedPositions();
		final List<CloudFile> result = new ArrayList<>();
		for (int i = 0; i < positions.length; i++) {
			CloudFile item = files.get(i);
			CloudFile value = new CloudFileWPosition(item, 0, positions[i]);
			result.add(value);

		}
		return result;
	}

	/**
	 * Each element must be a CloudFileWPosition, or the cast throws.
	 */
	public void deselectAll(List<CloudFile> items) {
		for (int i = 0; i < items.size(); i++) {
			deselectItem(((CloudFileWPosition) items.get(i)).position);
		}
	}

	public void selectAll(List<CloudFile> items) {
		for (int i = 0; i < items.size(); i++) {
			selectItem(((CloudFileWPosition) items.get(i)).position);
		}
	}

	/**
	 * Throws if nothing is selected, since it reads the first element.
	 */
	protected void changePicture() {
		setCoverPicture(groupAdapter.getSelectedCloudFiles().get(0).getFullPath());
	}

	/**
	 * Null passes. An empty list is rejected, and 10 or more files are rejected with the "up to
	 * nine" message, so only 1 to 9 files are accepted.
	 */
	public boolean checkCollageSize(List<CloudFile> files) {
		if (files != null) {
			if (files.size() > 9) {
				showMessage(R.string.choose_up_to_nine_photos, -1);
				return false;
			} else if (files.size() < 1) {
				showMessage(R.string.collage_creating_less_than_two, -1);
				return false;
			}
		}
		return true;
	}

	protected void setSelectedPositions(List<Integer> selectedPositions) {
		// Null or empty lists are ignored; otherwise the adapter is fully rebound.
		if (selectedPositions != null && !selectedPositions.isEmpty()) {
			groupAdapter.getGroupHolder().setSelectedPositions(selectedPositions);
			groupAdapter.notifyDataSetChanged();
		}
	}

	protected boolean isActionModeActive() {
		return actionMode != null;
	}

	public void refreshActionModeTitle() {
		updateActionModeTitle(actionMode);
	}

	/**
	 * Ignored while a mode is active. The type is set first because onCreateActionMode reads it.
	 */
	protected void startActionMode(int modeType) {
		if (actionMode != null) {
			return;
		}

		actionModeType = modeType;
		if (getActivity() != null) {
			// actionMode is assigned only after startSupportActionMode returns, so a
			// finishActionMode call made during creation returns early and an empty selection
			// still opens the mode.
			actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
		}
	}

	public void finishActionMode() {
		if (actionMode == null) {
			return;
		}
		// finish() leads to onDestroyActionMode, which clears this field.
		actionMode.finish();
	}

	/**
	 * Non-null from startActionMode until onDestroyActionMode; isActionModeActive and
	 * finishActionMode rely on that.
	 */
	private ActionMode actionMode;

	public void selectItem(int position) {
		// Only the changed position is redrawn, not the whole list.
		groupAdapter.selectItem(position);
		groupAdapter.notifyItemChanged(position);
	}

	public void deselectItem(int position) {
		groupAdapter.deselectItem(position);
		groupAdapter.notifyItemChanged(position);
	}

	/**
	 * Types 0 and 1 show the selection count and invalidate, which makes onPrepareActionMode
	 * rebuild the menu; a count of 0 ends the mode. Type 2 shows a fixed title. Other types change
	 * nothing.
	 */
	public void updateActionModeTitle(ActionMode mode) {
		if (mode == null) {
			return;
		}

		switch (actionModeType) {
			case 0:
			case 1: {
				if (groupAdapter.getSelection().getSelectedCount() > 0) {
					mode.setTitle(String.valueOf(groupAdapter.getSelection().getSelectedCount()));
				} else {
					finishActionMode();
				}
				mode.invalidate();
				break;
			}
			case 2: {
				mode.setTitle(getString(R.string.face_avatar_change));
				break;
			}
		}
	}

	public void showMessage(int taskInfoVisible, int name) {
		// The second parameter is passed as the Snackbar duration, so -1 means LENGTH_SHORT.
		showSnackbar(taskInfoVisible, -1, null, name);
	}

	/**
	 * Both read and write storage must be granted for the runnable to run right away; otherwise
	 * both are requested under the given code.
	 */
	private void runWithStoragePermission(int requestCode, Runnable f) {
		if (PermissionUtils.getDeniedPermissions(getContext(),
				new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).isEmpty()) {
			f.run();
		} else {
			PermissionUtils.requestPermissions(requestCode, this,
					new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
		}
	}

	private void updateStatusBarForScroll() {
		final FragmentActivity activity = getActivity();
		if (!(activity instanceof ActionBarColorHost)) {
			return;
		}

		// A list that can still scroll up is away from its top and gets the semi-opaque colour; at
		// the top the bar is transparent. Hosts that do not implement ActionBarColorHost are
		// skipped.
		if (ViewCompat.canScrollVertically(recyclerView, -1)) {
			((ActionBarColorHost) activity).setActionBarColor(R.color.gallery_bg_54);
		} else {
			((ActionBarColorHost) activity).setActionBarColor(android.R.color.transparent);
		}
	}
}
