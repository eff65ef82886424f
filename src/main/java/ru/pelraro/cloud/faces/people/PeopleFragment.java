/*
 * Shows the signed-in user's recognised faces as a grid, with paging, text search, multi-selection
 * and dialog-confirmed actions: merge, hide, rename, and add to or remove from favourites. The
 * presenter loads faces or search results and calls back here (onFacesRefreshed,
 * onMoreFacesLoaded, onSearchResults, onLoadError). Those callbacks push lists into PeopleAdapter
 * and switch between the grid, the empty area, the error area and the loading views. User actions
 * open confirmation dialogs tagged with request codes, and onDialogPositiveClick turns each code
 * into a presenter call. A progress dialog stays up until a success or failure callback dismisses
 * it. The mode and state ints, searchText and a Handler used to debounce typing are shared by the
 * search, refresh and paging paths, and they must be restored in onActivityCreated before
 * onViewStateRestored reads them.
 */
package ru.pelraro.cloud.faces.people;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import generated.cloud.app.databinding.FragmentPeopleBinding;
import generated.cloud.app.utils.keyboard.KeyboardHelper;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Set;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.SearchAnalytics;
import ru.pelraro.cloud.base.PresenterBackControlFragment;
import ru.pelraro.cloud.faces.FaceDetailActivity;
import ru.pelraro.cloud.faces.FaceDetailFragment;
import ru.pelraro.cloud.faces.flows.FaceFlows;
import ru.pelraro.cloud.models.faces.Face;
import ru.pelraro.cloud.net.exceptions.GroupCopyException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.album.AlbumNavigator;
import ru.pelraro.cloud.service.ServiceHelper;
import ru.pelraro.cloud.ui.dialogs.AlertDialogFactory;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.ProgressFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.RenameFaceDialog;
import ru.pelraro.cloud.ui.views.SelectionListener;
import ru.pelraro.cloud.ui.views.recycler.decorations.GridSpacingItemDecoration;
import ru.pelraro.cloud.ui.views.recycler.listeners.SearchResultListener;
import ru.pelraro.cloud.ui.widget.EmptyAreaCallback;
import ru.pelraro.cloud.ui.widget.PeopleEmptyAreaView;
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;
import ru.pelraro.cloud.utils.AccountUtils;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.ErrorReporter;
import ru.pelraro.cloud.utils.KeyboardUtils;
import ru.pelraro.cloud.utils.ViewFocusUtils;

/**
 * One object serves as the view, the adapter's item, selection and search listener, the
 * swipe-refresh, search-view and menu-expand listener, and the dialog result listener, so
 * PeopleAdapter receives `this` in several roles.
 */
public class PeopleFragment extends
		PresenterBackControlFragment<PeoplePresenter>
		implements PeopleView, PeopleItemListener,
		SwipeRefreshLayout.OnRefreshListener, DialogResultListener,
		SearchResultListener, SelectionListener, SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener,
		EmptyAreaCallback {

	/**
	 * Saved-state keys: list size, selection and scroll position are read back in
	 * onViewStateRestored, while mode, state, search text and focus are read in restoreState.
	 */
	private final static String BUNDLE_PEOPLE_LIST_SIZE = "BUNDLE_PEOPLE_LIST_SIZE";
	private final static String BUNDLE_SELECTED_ITEMS = "BUNDLE_SELECTED_ITEMS";
	private final static String BUNDLE_SELECTED_FAVOURITES_ITEMS = "BUNDLE_SELECTED_FAVOURITES_ITEMS";
	private final static String BUNDLE_FIRST_VISIBLE_ITEM_POSITION = "BUNDLE_FIRST_VISIBLE_ITEM_POSITION";
	private final static String BUNDLE_MODE = "BUNDLE_MODE";
	private final static String BUNDLE_STATE = "BUNDLE_STATE";
	/**
	 * Read from the fragment arguments passed to newInstance, not from saved state.
	 */
	private final static String BUNDLE_OPEN_SOURCE = "BUNDLE_OPEN_SOURCE";
	private final static String EXTRA_SEARCH_TEXT_KEY = "EXTRA_SEARCH_TEXT_KEY";
    private final static String EXTRA_SEARCH_VIEW_FOCUS_KEY = "EXTRA_SEARCH_VIEW_FOCUS_KEY";

	/**
	 * Every dialog reports its button clicks with one of these codes, and the positive and
	 * negative handlers switch on them; each AGAIN code comes from a retry dialog and runs the
	 * same action as its first-time code.
	 */
	private static final int DIALOG_REQUEST_START_MERGING = 200;
	private static final int DIALOG_REQUEST_START_MERGING_AGAIN = 201;
	private static final int DIALOG_REQUEST_START_CHANGE_TITLE = 202;
	private static final int DIALOG_REQUEST_CHANGE_TITLE_AGAIN = 203;
	private static final int DIALOG_REQUEST_HIDE_FACES = 206;
	private static final int DIALOG_REQUEST_HIDE_FACES_AGAIN = 207;
	private static final int DIALOG_REQUEST_ADD_FACES_TO_FAVOURITES = 301;
	private static final int DIALOG_REQUEST_ADD_FACES_TO_FAVOURITES_AGAIN = 302;
	private static final int DIALOG_REQUEST_REMOVE_FACES_FROM_FAVOURITES = 303;
	private static final int DIALOG_REQUEST_REMOVE_FACES_FROM_FAVOURITES_AGAIN = 304;
	/**
	 * Negative reloads the faces, positive hides the adapter's error footer, and report sends an
	 * error report built from BUNDLE_EXCEPTION.
	 */
	private static final int DIALOG_FACE_NETWORK_ERROR = 123;

	/**
	 * Matched in handleActivityResult to pick up the face returned by the details screen.
	 */
	private static final int ACTIVITY_REQUEST_START_FACE_DETAILS = 111;

    /**
     * Carry the face id and title through the rename retry dialog so that its positive button can
     * reopen the rename dialog with the same values.
     */
    private static final String BUNDLE_CHANGE_TITLE_FACE_ID = "BUNDLE_CHANGE_TITLE_FACE_ID";
    private static final String BUNDLE_CHANGE_TITLE_FACE_TITLE = "BUNDLE_CHANGE_TITLE_FACE_TITLE";
    private static final String BUNDLE_EXCEPTION = "BUNDLE_EXCEPTION";

	/**
	 * Milliseconds; each keystroke within this window cancels the search scheduled by the previous
	 * one.
	 */
	private static final int SEARCH_DEBOUNCE_TIME = 500;

	private FragmentPeopleBinding binding;
	private View loadingView;
	private View noNetworkView;
	private PeopleEmptyAreaView emptyAreaView;
	private SimpleErrorAreaView errorAreaView;
	/**
	 * Kept so that a second showProgressDialog call does not stack dialogs; it is found again by
	 * tag after recreation.
	 */
	private ProgressFragmentDialog progressDialog;

	// 0 - faces list, 1 - search
	private int mode;
	// search request state: 4 - search or forced refresh, 5 - next search page, 6 - submitted search
	private int state;
	/**
	 * Created in onActivityCreated and used only to post and cancel SearchRunnable.
	 */
	private Handler handler;
	private Runnable searchRunnable;

	/**
	 * Starts true; restoreState replaces it with the saved focus, defaulting to false, and
	 * onCreateOptionsMenu clears the search focus when it is false.
	 */
	private boolean searchViewFocus;
	/**
	 * Ensures the "search opened" analytics event is logged once per expand; it is reset on
	 * collapse.
	 */
	private boolean isSearchExpandSent;

	private String searchText;
	/**
	 * Read once in onActivityCreated and passed with every search request.
	 */
	private String userLogin;

	private boolean isWideLayout;
	private boolean isLandscape;
	/**
	 * Blocks further taps from starting a second details activity; only handleActivityResult
	 * clears it, and only when the result carries a face.
	 */
	private boolean isItemOpening;
	/**
	 * Mirrors the favourites mode given to the adapter; it is set by setFavouritesMode,
	 * onFavouritesUpdated and onViewStateRestored.
	 */
	private boolean isAllSelected;
	/**
	 * When true, the next search collapse skips reloading the faces list, and the flag is cleared.
	 */
	private boolean skipCollapseReload;

	/**
	 * Created at the end of onViewCreated, after the recycler has its layout manager;
	 * onViewStateRestored uses it to restore the scroll position.
	 */
	private ScrollPositionHelper scrollHelper;

	/**
	 * Non-null only between startActionMode and finishActionMode; isActionModeActive tests
	 * actionMode.
	 */
	private PeopleActionModeCallback actionModeCallback;
	private ActionMode actionMode;
	/**
	 * Created once and reused when the view is recreated, so the loaded list survives a view
	 * rebuild.
	 */
	private PeopleAdapter peopleAdapter;

    private MenuItem searchMenuItem;
	private SearchView searchView;
	private Menu optionsMenu;

	/**
	 * State 0 matches none of the search states 4, 5 and 6, so a fresh fragment restores as a
	 * faces list.
	 */
	public PeopleFragment() {
		mode = 0;
		state = 0;
		isItemOpening = false;
		isAllSelected = false;
		skipCollapseReload = false;
		searchViewFocus = true;
		isSearchExpandSent = false;
	}

	/**
	 * The arguments bundle supplies BUNDLE_OPEN_SOURCE for getSource.
	 */
	public static PeopleFragment newInstance(Bundle bundle) {
		PeopleFragment peopleFragment = new PeopleFragment();
		peopleFragment.setArguments(bundle);
		return peopleFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu never runs and the search item and searchView are
		// never built.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflates with attachToRoot false, because the fragment manager attaches the returned
		// root view itself.
		binding = FragmentPeopleBinding.inflate(inflater, container, false);
		return binding.d();
	}

	private void setupRecyclerView() {
		if (peopleAdapter == null) {
			peopleAdapter = new PeopleAdapter(getContext(), this,
					this, this, true, this);
		}
		binding.recyclerView.setAdapter(peopleAdapter);
		final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getSpanCount());
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(final int position) {
				// Faces take one column and every other row type spans the whole width; with a
				// span of 3, a face is a third of a row while a header fills all 3 columns.
				if (peopleAdapter.isFaceItem(position)) {
					return 1;
				} else {
					return getSpanCount();
				}
			}
		});
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The spacing decoration is given the same span count as the layout manager so that column
		// gaps line up.
		final int horizontalSpace = getResources().getDimensionPixelOffset(R.dimen.people_item_space_horizontal);
		final int verticalSpace = getResources().getDimensionPixelOffset(R.dimen.people_item_space_vertical);
		binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(horizontalSpace, verticalSpace,
				getSpanCount()));
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Read before setupRecyclerView, because getSpanCount depends on both flags.
		isWideLayout = DeviceUtils.isWideLayout(getContext());
		isLandscape = DeviceUtils.isLandscape(getContext());

		emptyAreaView = (PeopleEmptyAreaView) binding.emptyArea;
		emptyAreaView.setCallback(this);

		errorAreaView = (SimpleErrorAreaView) binding.errorArea;
		// The error area shows only its text and icon here.
		errorAreaView.getButton().setVisibility(View.GONE);

		loadingView = binding.searchLoading;

		noNetworkView = binding.noNetworkBar;
		// Starts with no error, no-network or progress views; later presenter callbacks decide
		// what to show.
		hideNoNetworkViews();
		hideLoading();
		getActivity().setTitle(R.string.people_activity_toolbar_title_starred);

		setupRecyclerView();

		binding.swipeRefreshLayout.setOnRefreshListener(this);

		// Picks up a progress dialog that survived recreation, so a later presenter callback can
		// still dismiss it.
		restoreProgressDialog();

		scrollHelper = new ScrollPositionHelper(binding.recyclerView);
	}

	/**
	 * Picks one of three restores: search results when a search state and text were saved, the
	 * faces list with its scroll position and selection, or a full reload when neither cached list
	 * is available.
	 */
	@Override
	public void onViewStateRestored(final Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			final int peopleListSize = savedInstanceState.getInt(BUNDLE_PEOPLE_LIST_SIZE);

			if (peopleAdapter == null) {
				setupRecyclerView();
			}

			// For example, state 6 with text "an" and cached results shows those results in search
			// mode; state 0 falls through to the faces branch.
			if (presenter.getSearchResults() != null &&
					presenter.getState() != null &&
					(state == 4
							|| state == 5
							|| state == 6) && !TextUtils.isEmpty(searchText)) {
				peopleAdapter.setFaces(presenter.getSearchResults());
				peopleAdapter.setSearchResultsMode(true);
			} else if (presenter.getFaces() != null && presenter.getState() != null) {
				peopleAdapter.setFaces(presenter.getFaces());

				final int firstVisibleItemPosition = savedInstanceState.getInt(BUNDLE_FIRST_VISIBLE_ITEM_POSITION);
				// Only positive positions are restored: 0 is already the top, and -1 (nothing
				// fully visible) must not be scrolled to.
				if (firstVisibleItemPosition > 0)
					scrollHelper.scrollToPosition(firstVisibleItemPosition);

				final int[] mSelectedItems = savedInstanceState.getIntArray(BUNDLE_SELECTED_ITEMS);
				final int[] mDeselectedFavouritesItems = savedInstanceState.getIntArray(BUNDLE_SELECTED_FAVOURITES_ITEMS);
				// Selected positions are saved only while action mode is active, so a non-null
				// array means selection mode must be re-entered.
				if (mSelectedItems != null) {
					peopleAdapter.enterSelectionMode();
					peopleAdapter.restoreSelection(mSelectedItems, mDeselectedFavouritesItems);
				}
				// Favourites mode comes from the presenter state, not from the bundle.
				isAllSelected = presenter.getState().isFavouritesMode();
				peopleAdapter.setFavouritesMode(isAllSelected);
			} else if (peopleAdapter.getFaces() == null || peopleAdapter.getFaces().size() != peopleListSize) {
				showLoading();
				presenter.reset();
				presenter.refreshFaces();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (actionMode != null)
			actionMode.a();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs before onViewStateRestored, so mode, state and searchText are
		// back in place before that method checks them.
		userLogin = AccountUtils.getLogin(getContext());
		handler = new Handler();
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// List keys are written only when the adapter holds a list, while mode, state, text and
		// focus are always written; the cast holds because setupRecyclerView installs a
		// GridLayoutManager.
		if (peopleAdapter.getFaces() != null) {
			outState.putInt(BUNDLE_PEOPLE_LIST_SIZE, peopleAdapter.getFaces().size());
			if (isActionModeActive()) {
				outState.putIntArray(BUNDLE_SELECTED_ITEMS, peopleAdapter.getSelectedPositions());
				outState.putIntArray(BUNDLE_SELECTED_FAVOURITES_ITEMS, peopleAdapter.getSelectedFavouritesPositions());
			}
			outState.putInt(BUNDLE_FIRST_VISIBLE_ITEM_POSITION, ((GridLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
		}
		outState.putInt(BUNDLE_MODE, mode);
		outState.putInt(BUNDLE_STATE, state);
		outState.putString(EXTRA_SEARCH_TEXT_KEY, searchText);
        outState.putBoolean(EXTRA_SEARCH_VIEW_FOCUS_KEY, ViewFocusUtils.isSearchFocused(getActivity()));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host activity must implement PeopleHost; a requested refresh takes priority, then a
		// first load when no list exists, and otherwise the existing list or the empty state is
		// shown again.
		if (((PeopleHost) getActivity()).isRefreshRequired()) {
			presenter.refreshFaces();
		} else if (peopleAdapter.getFaces() == null) {
			presenter.loadFaces();
		} else if (peopleAdapter.getFaces().size() > 0) {
			showRecyclerView();
		} else {
			showEmptyState();
		}
	}

	/**
	 * Columns: landscape gives 6 on a wide layout and 5 otherwise; portrait gives 5 on a wide
	 * layout and 3 otherwise.
	 */
	public int getSpanCount() {
		return isLandscape ?
				(isWideLayout ? 6 : 5) :
				(isWideLayout ? 5 : 3);
	}

	@Override
	public void onHideFacesConfirmed() {
		startHideFacesFlow();
		dismissProgressDialog();
	}

	@Override
	public void handleActivityResult(int requestCode, int dialogCode, Intent data) {
		super.handleActivityResult(requestCode, dialogCode, data);
		// The details screen returns the possibly edited face as EXTRA_FACE; the adapter replaces
		// it in place, the presenter is told, and taps are unblocked.
		if (requestCode == ACTIVITY_REQUEST_START_FACE_DETAILS && data != null) {
			Face face = (Face) data.getSerializableExtra("EXTRA_FACE");
			if (face != null && peopleAdapter != null && peopleAdapter.getFaces() != null) {
				peopleAdapter.updateFace(face);
				presenter.onFaceChanged();
				isItemOpening = false;
			}
		}
	}

	@Override
	public boolean onDialogNegativeClick(int requestCode, Bundle dialogParams) {
		// A cancel on the network error retries loading; cancels on the other listed dialogs are
		// consumed with no action, and unknown codes return false.
		switch (requestCode) {
			case DIALOG_FACE_NETWORK_ERROR:
				presenter.loadFaces();
				return true;
			case DIALOG_REQUEST_START_MERGING:
			case DIALOG_REQUEST_START_MERGING_AGAIN:
			case DIALOG_REQUEST_START_CHANGE_TITLE:
			case DIALOG_REQUEST_CHANGE_TITLE_AGAIN:
			case DIALOG_REQUEST_HIDE_FACES:
			case DIALOG_REQUEST_HIDE_FACES_AGAIN:
			case DIALOG_REQUEST_ADD_FACES_TO_FAVOURITES_AGAIN:
			case DIALOG_REQUEST_REMOVE_FACES_FROM_FAVOURITES:
			case DIALOG_REQUEST_REMOVE_FACES_FROM_FAVOURITES_AGAIN:
				return true;
		}
		return false;
	}

	@Override
	public boolean onDialogReportClick(int requestCode, Bundle dialogParams, String exceptionClassName) {
		// Builds the report text from the exception's toString and stack trace; a
		// GroupCopyException also adds its inner exception, and with no exception in the params
		// the message stays null.
		if (DIALOG_FACE_NETWORK_ERROR == requestCode) {
			String errorMessage = null;
			Exception exception = (Exception) dialogParams.getSerializable(BUNDLE_EXCEPTION);
			if (exception != null) {
				errorMessage = "\n\n" + exception.toString() + "\n\n";
				if (exception instanceof GroupCopyException) {
					GroupCopyException groupCopyException = (GroupCopyException) exception;
					errorMessage += "\n\n" + groupCopyException.toString() + "\n\n";
					try {
						// An encoding failure while formatting a trace drops only that piece, so
						// the report is still sent with the rest.
						errorMessage += "\n" + ErrorReporter.stackTraceToString(groupCopyException) + "\n\n";
					} catch (UnsupportedEncodingException ignored) {
					}

					if (groupCopyException.innerException != null) {
						try {
							errorMessage += "\n\n" + groupCopyException.innerException.toString() + "\n\n";
							errorMessage += "\n" + ErrorReporter.stackTraceToString(groupCopyException.innerException) + "\n\n";
						} catch (UnsupportedEncodingException ignored) {
						}
					}
				} else {
					try {
						errorMessage += "\n" + ErrorReporter.stackTraceToString(exception) + "\n\n";
					} catch (UnsupportedEncodingException ignored) {
					}
				}
			}
			// The report is sent before analytics, and any analytics exception is caught so the
			// click is still reported as handled.
			ErrorReporter.sendReport(getActivity(), getString(R.string.people_report_subject), "PeopleFragment", errorMessage);
			try {
				Analytics.getInstance().logEvent("PeopleFragmentCrash", "Network crash on people fragment", errorMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	@Override
	public Set<String> getSelectedIds() {
		// Selection and list queries delegate to the adapter, which owns the selection state.
		return peopleAdapter.getSelectedIds();
	}

	@Override
	public SparseBooleanArray getSelectedItems() {
		return peopleAdapter.getSelectedItems();
	}


	@Override
	public List<Face> getFaces() {
		return peopleAdapter.getFaces();
	}

	@Override
	public int getItemCount() {
		return peopleAdapter.getFacesCount();
	}

	public int getSelectedCount() {
		return peopleAdapter.getSelectedCount();
	}

	public boolean hasSelectableFaces() {
		// True when at least one selected face is not a favourite: 3 selected with 1 favourite
		// gives 3 > 1, true; 2 selected that are both favourites gives false; nothing selected
		// gives false.
		return (peopleAdapter.getSelectedFavouritesCount() == 0 && peopleAdapter.getSelectedCount() > 0) || (peopleAdapter.getSelectedFavouritesCount() > 0 && peopleAdapter.getSelectedCount() > peopleAdapter.getSelectedFavouritesCount());
	}

	@Override
	public String getSource() {
		// Returns null when the arguments have no source entry.
		return getArguments().getString(BUNDLE_OPEN_SOURCE);
	}

	@Override
	public void setFavouritesMode(final boolean isAll) {
		isAllSelected = isAll;
		// Invalidating rebuilds the options menu so that it reflects the new mode.
		getActivity().invalidateOptionsMenu();
		if (peopleAdapter != null) {
			peopleAdapter.setFavouritesMode(isAll);
		}
	}

	public void startMergeFlow() {
		FaceFlows.startMergeFlow(this);
	}

	public void startAddToStarredFlow() {
        FaceFlows.startAddToStarredFlow(this);
	}

	public void finishActionMode() {
		// Selection is exited in the adapter first; both references are then cleared so that
		// isActionModeActive returns false.
		if (peopleAdapter.isSelectionMode()) {
			peopleAdapter.exitSelectionMode();
		}
		if (isActionModeActive()) {
			actionMode.a();
			actionMode = null;
			actionModeCallback = null;
		}
	}

	@Override
	public void onActionModeFinished() {
		finishActionMode();
	}

	private void showMergeRetryDialog() {
		// The params are empty, because a retry re-reads the current selection in mergeFaces.
		final Bundle params = new Bundle();
		final FragmentManager fragmentManager = getChildFragmentManager();
		AlertDialogFactory.INSTANCE.showDialog(fragmentManager,
				getString(R.string.people_dialog_merge_retry_title),
				getString(R.string.people_dialog_merge_retry_message),
				getString(R.string.people_dialog_merge_retry),
				getString(android.R.string.cancel),
				DIALOG_REQUEST_START_MERGING_AGAIN, params, false);
	}

	private void showChangeTitleRetryDialog(String faceId, String faceTitle) {
		final Bundle params = new Bundle();
		params.putString(BUNDLE_CHANGE_TITLE_FACE_ID, faceId);
		params.putString(BUNDLE_CHANGE_TITLE_FACE_TITLE, faceTitle);
		final FragmentManager fragmentManager = getChildFragmentManager();
		AlertDialogFactory.INSTANCE.showDialog(fragmentManager,
				getString(R.string.people_dialog_change_title_retry_title),
				getString(R.string.people_dialog_change_title_retry_message),
				getString(R.string.people_dialog_merge_retry),
				getString(android.R.string.cancel),
				DIALOG_REQUEST_CHANGE_TITLE_AGAIN, params, false);
	}

	@Override
	public void onRenameFaceFailed(String faceId, String faceTitle) {
		showChangeTitleRetryDialog(faceId, faceTitle);
	}

	@Override
	public boolean onDialogPositiveClick(int requestCode, Bundle dialogParams) {
		switch (requestCode) {
			case DIALOG_REQUEST_START_MERGING:
			case DIALOG_REQUEST_START_MERGING_AGAIN:
				mergeFaces();
				return true;
			case DIALOG_REQUEST_CHANGE_TITLE_AGAIN:
				if (dialogParams != null) {
					// Reopens the rename dialog with the id and title stored by
					// showChangeTitleRetryDialog.
					showRenameDialog(dialogParams.getString(BUNDLE_CHANGE_TITLE_FACE_ID), dialogParams.getString(BUNDLE_CHANGE_TITLE_FACE_TITLE));
				}
				return true;
			case DIALOG_REQUEST_HIDE_FACES:
			case DIALOG_REQUEST_HIDE_FACES_AGAIN:
				hideSelectedFaces();
				return true;
			case DIALOG_REQUEST_START_CHANGE_TITLE:
				if (dialogParams != null) {
					ServiceHelper.renameFace(dialogParams.getString(BUNDLE_CHANGE_TITLE_FACE_ID),
							dialogParams.getString(BUNDLE_CHANGE_TITLE_FACE_TITLE));
				}
				return true;

			case DIALOG_REQUEST_ADD_FACES_TO_FAVOURITES:
			case DIALOG_REQUEST_ADD_FACES_TO_FAVOURITES_AGAIN:
				addToStarred();
				return true;

			case DIALOG_REQUEST_REMOVE_FACES_FROM_FAVOURITES:
			case DIALOG_REQUEST_REMOVE_FACES_FROM_FAVOURITES_AGAIN:
				removeFromStarred();
				return true;
            case DIALOG_FACE_NETWORK_ERROR:
                // Positive on the network error dialog only hides the adapter's error footer.
                peopleAdapter.setErrorFooterVisible(false);
                return true;

			default:
				return false;
		}
	}

	@Override
	public boolean onDialogNeutralClick(int requestCode, Bundle dialogParams) {
		// Neutral clicks are handled entirely by DialogDispatcher.
		return DialogDispatcher.onNeutralClick(this, requestCode, dialogParams);
	}

	@Override
	public boolean onDialogItemSelected(int requestCode, int dialogButton, Bundle dialogParams) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		this.searchText = query;
		if (query != null && !query.isEmpty()) {
			if (query.length() >= 2) {
				handler.removeCallbacks(searchRunnable);
				searchRunnable = new SearchRunnable(query);
				handler.postDelayed(searchRunnable, SEARCH_DEBOUNCE_TIME);
				return true;
			}
			return false;
		}
		presenter.cancelSearch();
		handler.removeCallbacks(searchRunnable);
		showFaces();
		peopleAdapter.setSearchResultsMode(false);
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (query != null && !query.isEmpty()) {
			if (query.length() >= 2) {
				handler.removeCallbacks(searchRunnable);
				presenter.cancelSearch();
				requestFacesSearchDelayed(6, query);
				setLoadingState(true);
				if (searchView != null) {
					KeyboardUtils.hideKeyboard(searchView);
					searchView.clearFocus();
				}
				return true;
			} else {
				return false;
			}
		}
		presenter.cancelSearch();
		handler.removeCallbacks(searchRunnable);
		showFaces();
		return true;
	}

	@Override
	public void onFacesChanged() {
		peopleAdapter.refreshItems();
	}

	@Override
	public void onLoadMore() {
		switch (mode) {
			case 0:
				if (presenter.canLoadMoreFaces()) {
					presenter.loadFaces();
				} else {
					return;
				}
				break;

			case 1:
				if (presenter.canLoadMoreSearchResults()) {
					requestFacesSearch(5, null);
				} else {
					return;
				}
				break;

			default:
				return;
		}
		peopleAdapter.setLoadingMore(true);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Cleared before inflating because invalidateOptionsMenu calls this again; the action
		// group is shown only when faces are loaded.
		menu.clear();
		inflater.inflate(R.menu.people_menu, menu);
		optionsMenu = menu;

		if (peopleAdapter == null || peopleAdapter.getFaces() == null || peopleAdapter.getFaces().isEmpty()) {
			menu.setGroupVisible(R.id.people_menu_group, false);
		} else {
			menu.setGroupVisible(R.id.people_menu_group, true);
		}

        searchMenuItem = menu.findItem(R.id.action_search);
		searchMenuItem.setOnActionExpandListener(this);

		searchView = (SearchView) searchMenuItem.getActionView();
		searchView.setQueryHint(getString(R.string.search_faces_hint));
		searchView.setMaxWidth(Integer.MAX_VALUE);
        ViewFocusUtils.setupSearchView(searchView);

		// Re-expanding calls onMenuItemActionExpand through the listener set above; the query
		// listener is attached only afterwards, so restoring the query does not reach
		// onQueryTextChange or onQueryTextSubmit.
		if (mode == 1 && searchText != null) {
            searchMenuItem.expandActionView();
            searchView.setQuery(searchText, true);
            if (!searchViewFocus) {
                searchView.clearFocus();
            }
			if (peopleAdapter.getFaces() == null || peopleAdapter.getFaces().isEmpty()) {
				showSearchNotFound();
			}
		}

		searchView.setOnQueryTextListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_refresh:
				// The spinner is started by hand because onRefresh is called directly here, not by
				// a swipe.
				binding.swipeRefreshLayout.setRefreshing(true);
				onRefresh();
				return true;
			case R.id.menu_choose:
				if (!isActionModeActive()) {
					// Only enables selection in the adapter; the action mode itself starts from
					// onSelectionRequested or startSelectActionMode.
					peopleAdapter.setSelectionEnabled(true);
				}
				return true;
			default:
				return false;
		}
	}

	/**
	 * Both request helpers record the state first, so onSearchResults knows which indicator to
	 * stop; the parameters shadow the fields of the same names.
	 */
	private void requestFacesSearch(int state, String searchText) {
		this.state = state;
		presenter.searchFaces(searchText, userLogin);
	}

	private void requestFacesSearchDelayed(int state, String searchText) {
		this.state = state;
		presenter.submitSearch(searchText, userLogin);
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_search:
				mode = 1;
                if (optionsMenu != null) {
                    optionsMenu.setGroupVisible(R.id.people_menu_group, false);
                }
				peopleAdapter.setHeaderVisible(false);
				if (!isSearchExpandSent) {
					SearchAnalytics.logSearchOpened("faces_screen");
					isSearchExpandSent = true;
				}
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		mode = 0;
		presenter.cancelSearch();
		handler.removeCallbacks(searchRunnable);
		if (!skipCollapseReload) {
			showFaces();
		} else {
			skipCollapseReload = false;
		}

		KeyboardHelper.hideKeyboard(this);
		peopleAdapter.setErrorFooterVisible(false);
		peopleAdapter.setHeaderVisible(true);
		peopleAdapter.setSearchResultsMode(false);
		isSearchExpandSent = false;
		return true;
	}

	@Override
	public void onRefresh() {
		switch (mode) {
			case 0:
				presenter.refreshFaces();
				break;

			case 1:
				if (!TextUtils.isEmpty(searchText) && searchText.length() >= 2) {
					requestFacesSearchDelayed(4, searchText);
				} else {
					binding.swipeRefreshLayout.setRefreshing(false);
				}
				break;
		}
	}

	@Override
	public void onHideKeyboard() {
		if (isActionModeActive()) {
			actionMode.i();
		}
	}

	@Override
	public void onShowAllClick() {
        searchMenuItem.collapseActionView();
	}

	@Override
	public void onHideFacesFailed() {
		showHideFacesRetryDialog();
		dismissProgressDialog();
	}

	@Override
	public void onMergeFacesFailed() {
		showMergeRetryDialog();
		dismissProgressDialog();
	}

	@Override
	public void onFaceClick(int faceMode, int position) {
		final Face face = peopleAdapter.getItem(position);
		if (!isItemOpening) {
			if (mode == 1) {
				SearchAnalytics.logResultClick("faces",
						"face",
						TextUtils.isEmpty(searchText) ? 0 : searchText.length(),
						position + 1);
			}

			final Intent intent = FaceDetailActivity.createIntent(getContext(), face);
			intent.putExtra("EXTRA_SOURCE", FaceDetailFragment.SOURCE.FACES_SCREEN.toString());
			startActivityForResult(intent, ACTIVITY_REQUEST_START_FACE_DETAILS);
			isItemOpening = true;
		}
	}

	public void addToStarred() {
		// The progress dialog opens after the request is sent and is closed by a later presenter
		// callback that calls dismissProgressDialog.
		final List<String> selectedFacesIds = peopleAdapter.getSelectedFaceIds(false);
		presenter.addToStarred(selectedFacesIds);
		showProgressDialog(R.string.people_dialog_add_to_starred_progress);
	}

	public void removeFromStarred() {
		final List<String> selectedFacesIds = peopleAdapter.getSelectedFaceIds(false);
		presenter.removeFromStarred(selectedFacesIds);
		showProgressDialog(R.string.people_dialog_remove_from_starred_progress);
	}

	private void mergeFaces() {
		// On success the presenter calls onFacesMerged, which offers a rename; on failure it calls
		// onMergeFacesFailed, which offers a retry.
		final String primaryFaceId = peopleAdapter.getPrimaryFaceId();
		final List<String> facesToBeMergedIds = peopleAdapter.getSelectedFaceIds(true);

		presenter.mergeFaces(primaryFaceId, facesToBeMergedIds);
		showProgressDialog(R.string.people_dialog_merge_progress);
	}

	@Override
	public void showLoading() {
		binding.progressBar.setVisibility(View.VISIBLE);
		binding.swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void hideLoading() {
		binding.progressBar.setVisibility(View.GONE);
		binding.swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void hideNoNetworkViews() {
		errorAreaView.setVisibility(View.GONE);
		noNetworkView.setVisibility(View.GONE);
	}

	@Override
	public void showEmptyState() {
		// Invalidating the menu lets onCreateOptionsMenu hide the action group for an empty list,
		// and hideEmptyArea removes the grid.
		emptyAreaView.getText().setText(R.string.album_people_empty);
		emptyAreaView.getIcon().setImageResource(AlbumNavigator.getAlbumIcon(4));
		emptyAreaView.setVisibility(View.VISIBLE);
		getActivity().invalidateOptionsMenu();
		hideEmptyArea();
	}

	@Override
	public void hideEmptyAreaView() {
		emptyAreaView.setVisibility(View.GONE);
	}

	@Override
	public void onSearchResults(List<Face> faces) {
		switch (state) {
			case 4:
				binding.swipeRefreshLayout.setRefreshing(false);
				break;
			case 6:
				setLoadingState(false);
				break;
		}
		if (faces != null) {
			if (faces.isEmpty()) {
				showSearchNotFound();
			} else {
				showRecyclerView();
			}
			peopleAdapter.updateFaces(faces);
			peopleAdapter.setLoadingMore(false);
		} else {
			showSearchNotFound();
		}
		loadingView.setVisibility(View.GONE);
		peopleAdapter.setSearchResultsMode(true);
	}

	private void setLoadingState(final boolean isLoading) {
		// Swipe refresh is disabled while loading so that a second request cannot start
		// mid-search.
		loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		binding.recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		errorAreaView.setVisibility(View.GONE);
		binding.swipeRefreshLayout.setEnabled(!isLoading);
	}

	@Override
	public void onFacesRefreshed(List<Face> faces) {
		if (faces != null) {
			peopleAdapter.updateFaces(faces);
			binding.swipeRefreshLayout.setRefreshing(false);
			peopleAdapter.setLoadingMore(false);
			showRecyclerView();
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public void onMoreFacesLoaded(List<Face> faces) {
		if (faces != null) {
			peopleAdapter.addFaces(faces);
			peopleAdapter.setLoadingMore(false);
			showRecyclerView();
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public void onFavouritesUpdated(List<Face> faces) {
		peopleAdapter.setFavouritesMode(true);
		isAllSelected = true;

		peopleAdapter.setFaces(faces);

		peopleAdapter.exitSelectionMode();
		getActivity().invalidateOptionsMenu();

		if (faces.isEmpty()) showEmptyState();

		dismissProgressDialog();
	}

	@Override
	public void onFacesUpdated(List<Face> faces) {
		peopleAdapter.setFaces(faces);

		peopleAdapter.exitSelectionMode();
		getActivity().invalidateOptionsMenu();

		if (faces.isEmpty()) showEmptyState();

		dismissProgressDialog();
	}

	@Override
	public void onFacesHidden(List<Face> peopleList) {
		((PeopleHost) getActivity()).onFacesChanged();

		peopleAdapter.exitSelectionMode();

		dismissProgressDialog();
	}

	@Override
	public void onFacesMerged(Face face, List<Face> facesList) {
		peopleAdapter.setFaces(facesList);

		peopleAdapter.exitSelectionMode();

		dismissProgressDialog();

		showRenameDialog(face.getFaceId(), face.getName());
	}

	private void showRenameDialog(String faceId, String faceTitle) {
		// Shown on the activity's fragment manager, with this fragment as target and
		// START_CHANGE_TITLE as the request code.
		RenameFaceDialog dialog = RenameFaceDialog.newInstance(faceId, faceTitle, R.style.CloudUIKitAlertDialogThemeDark);
		dialog.setTargetFragment(PeopleFragment.this, DIALOG_REQUEST_START_CHANGE_TITLE);
		RenameFaceDialog.showDialog(getActivity().getSupportFragmentManager(), dialog);
	}

	public void showMergeConfirmDialog() {
		final Bundle params = new Bundle();
		final FragmentManager fragmentManager = getChildFragmentManager();
		AlertDialogFactory.INSTANCE.showDialog(fragmentManager,
				getString(R.string.people_dialog_merge_title),
				getString(R.string.people_dialog_merge_message),
				getString(R.string.people_dialog_merge_positive),
				getString(android.R.string.cancel),
				DIALOG_REQUEST_START_MERGING, params, false);
	}

	public void showHideFacesDialog() {
		final Bundle params = new Bundle();
		final FragmentManager fragmentManager = getChildFragmentManager();
		AlertDialogFactory.INSTANCE.showDialog(fragmentManager,
				getString(R.string.people_dialog_hide_faces_title),
				getString(R.string.people_dialog_hide_faces_message),
				getString(R.string.people_dialog_hide_faces_positive),
				getString(android.R.string.cancel),
				DIALOG_REQUEST_HIDE_FACES, params, false);
	}

	public void hideSelectedFaces() {
		final List<String> selectedFacesIds = peopleAdapter.getSelectedFaceIds(false);
		presenter.hideFaces(selectedFacesIds);
		showProgressDialog(R.string.people_dialog_hide_faces_progress);
	}

    @Override
    public void onStarredChangeFailed() {
        FaceFlows.retryStarredFlow(this);
        dismissProgressDialog();
    }

	public void showSearchNotFound() {
		emptyAreaView.getText().setText(R.string.search_faces_not_found);
		emptyAreaView.getIcon().setImageResource(R.drawable.ic_people_fragment_empty);
		emptyAreaView.getShowAllTextView().setVisibility(View.VISIBLE);
		emptyAreaView.getShowAllTextView().setText(R.string.search_faces_not_found_show_all_capitalized);
		emptyAreaView.setVisibility(View.VISIBLE);
		hideEmptyArea();
	}

	@Override
	public void onLoadError(Exception e) {
		hideLoading();
		if (e instanceof NoNetworkException) {
			if (peopleAdapter.getItemCount() > 0) {
				noNetworkView.setVisibility(View.VISIBLE);
				((TextView) noNetworkView.findViewById(R.id.noNetworkTextView)).setText(Html.fromHtml(getString(R.string.no_network_item)));
			} else {
				errorAreaView.getText().setText(R.string.people_fragment_no_network_full_screen);
				errorAreaView.getIcon().setImageResource(R.drawable.ic_folder_err);
				errorAreaView.setVisibility(View.VISIBLE);
			}
		} else {
			errorAreaView.getText().setText(R.string.people_fragment_error);
			errorAreaView.getIcon().setImageResource(R.drawable.ic_folder_err);
			errorAreaView.setVisibility(View.VISIBLE);
			binding.recyclerView.setVisibility(View.GONE);
		}
	}

	private void showFaces() {
		// Uses the presenter's cached list; when that list is null, the views stay as they are.
		final List<Face> faces = presenter.getFaces();
		if (faces != null) {
			peopleAdapter.setFaces(faces);
			if (faces.isEmpty()) {
				showEmptyState();
			} else {
				showRecyclerView();
			}
		}
	}

	private void startHideFacesFlow() {
        FaceFlows.startHideFacesFlow(this);
	}

	// actionmode

	private void startSelectionMode() {
		startActionMode(false);
	}

	@Override
	public void onSelectionRequested() {
		startSelectionMode();
	}

	@Override
	public void startSelectActionMode() {
		startActionMode(true);
	}

	private void startActionMode(boolean isSelectAction) {
		// The host must be a PeopleActivity; the flag tells the new callback whether the mode came
		// from the select action.
		if (peopleAdapter == null) return;
		if (!peopleAdapter.isSelectionMode())
			peopleAdapter.enterSelectionMode();

		final PeopleActivity activity = (PeopleActivity) getActivity();
		actionMode = activity.startSupportActionMode(
				actionModeCallback = new PeopleActionModeCallback(activity, this, isSelectAction));
		activity.invalidateOptionsMenu();

		if (isActionModeActive()) {
			actionMode.i();
		}
	}

	private boolean isActionModeActive() {
		return actionMode != null;
	}

	// utility

	private void showProgressDialog(int message) {
		// Skips showing while a dialog exists and is not being removed; the tag must match the one
		// used in restoreProgressDialog.
		if (progressDialog != null && !progressDialog.isRemoving()) return;
		progressDialog = ProgressFragmentDialog.newInstance(getString(message));
		progressDialog.show(getChildFragmentManager(), "ProgressFragmentDialog");
	}

	private void restoreProgressDialog() {
		progressDialog =
				(ProgressFragmentDialog) getChildFragmentManager().b
						("ProgressFragmentDialog");
	}

	private void dismissProgressDialog() {
		// Does nothing when no dialog is tracked.
		if (progressDialog == null) return;

		progressDialog.dismiss();
		progressDialog = null;
	}

	/**
	 * Missing keys fall back to the faces list, no search state, no text and no focus.
	 */
	private void restoreState(final Bundle bundle) {
		mode = bundle.getInt(BUNDLE_MODE, 0);
		state = bundle.getInt(BUNDLE_STATE, 0);
		searchText = bundle.getString(EXTRA_SEARCH_TEXT_KEY, null);
        searchViewFocus = bundle.getBoolean(EXTRA_SEARCH_VIEW_FOCUS_KEY, false);
	}

	/**
	 * Leaves the loading view and the no-network bar as they are.
	 */
	private void showRecyclerView() {
		binding.recyclerView.setVisibility(View.VISIBLE);
		binding.emptyArea.setVisibility(View.GONE);
		binding.errorArea.setVisibility(View.GONE);
	}

	private void showHideFacesRetryDialog() {
		final FragmentManager fragmentManager = getChildFragmentManager();
		AlertDialogFactory.INSTANCE.showDialog(fragmentManager,
				getString(R.string.people_dialog_hide_faces_retry_title),
				getString(R.string.people_dialog_hide_faces_retry_message),
				getString(R.string.people_dialog_hide_faces_retry),
				getString(android.R.string.cancel),
				DIALOG_REQUEST_HIDE_FACES_AGAIN, new Bundle(), false);
	}

	/**
	 * Hides only the grid, leaving the empty or not-found area as the only content.
	 */
	private void hideEmptyArea() {
		binding.recyclerView.setVisibility(View.GONE);
	}

	/**
	 * Captures the query when it is scheduled and runs it with state 4 once the debounce delay
	 * passes.
	 */
	private class SearchRunnable implements Runnable {

		private String searchText;

		SearchRunnable(String searchText) {
			this.searchText = searchText;
		}

		@Override
		public void run() {
			requestFacesSearch(4, searchText);
		}
	}
}
