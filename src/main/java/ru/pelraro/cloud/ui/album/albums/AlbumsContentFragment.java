/*
 * Shows the user's albums as a grid, fed by an AlbumsViewModel that belongs to the parent
 * fragment. onViewCreated builds the RecyclerView, the two adapters and the error block, then
 * onActivityCreated hooks height updates to the bottom sheet or to layout changes, finds the
 * no-network view, gets the view model and starts observing it. Each album result is routed to
 * showAlbums, showEmptyAlbums or applyAlbumsResult, which switch between the list, the empty-state
 * holder, the error block and the no-network banner through updateErrorState. The fragment also
 * handles dialog answers, promo actions, error-report links and the search menu item.
 */
package ru.pelraro.cloud.ui.album.albums;

import featureflags.FeatureFlags;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;
import java.util.NoSuchElementException;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.SearchAnalytics;
import ru.pelraro.cloud.base.BaseFragment3;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.presentation.album.AlbumNavigator;
import ru.pelraro.cloud.presentation.album.AlbumsScreenInfo;
import ru.pelraro.cloud.presentation.album.AlbumsViewModel;
import ru.pelraro.cloud.promo.items.PromoListener;
import ru.pelraro.cloud.promo.items.freespace.FreeSpacePromo;
import ru.pelraro.cloud.service.notifications.NotificationHelper;
import ru.pelraro.cloud.ui.album.behavior.MultiListenerBottomSheetBehavior;
import ru.pelraro.cloud.ui.dialogs.DialogFactory;
import ru.pelraro.cloud.ui.dialogs.DialogHelper;
import ru.pelraro.cloud.ui.dialogs.DialogListener;
import ru.pelraro.cloud.ui.search.SearchActivity;
import ru.pelraro.cloud.ui.search.torlevan.ISearchable;
import ru.pelraro.cloud.ui.search.torlevan.TorleVanActivity;
import ru.pelraro.cloud.ui.settings.views.SettingsActivity;
import ru.pelraro.cloud.ui.tabbar.TabBarHost;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ItemActionListener;
import ru.pelraro.cloud.ui.views.materialui.AlbumsGridAdapter;
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.ErrorReportDialogs;
import ru.pelraro.cloud.utils.MenuUtils;
import ru.pelraro.cloud.utils.ReportProblemUtils;
import ru.pelraro.cloud.utils.ViewUtils;

import storage.StorageCleaner;
import tracking.AnalyticsTracker;
import decorations.ItemSpacingDecoration;
import collections.ListUtils;
import promo.PromoKeys;
import events.OpenEvent;
import clicks.ClickListener;
import results.AsyncResult;

import vk.search.torlevan.cloud.ui.OpenedFrom;

/**
 * Implements the listener interfaces so it receives album clicks from AlbumListAdapter, promo
 * actions, dialog answers and error-report link clicks, and sets up the search menu.
 */
public class AlbumsContentFragment extends BaseFragment3 implements
        ItemActionListener,
        PromoListener,
        DialogListener,
        ErrorReportDialogs.ErrorReportListener,
        ISearchable {
    /**
     * Set only when the fragment's view sits in a CoordinatorLayout, with its behavior cast to
     * MultiListenerBottomSheetBehavior; while null, heights are updated on layout changes instead
     * of on sheet slides.
     */
    private MultiListenerBottomSheetBehavior bottomSheetBehavior;

    /**
     * Empty-state view, shown in place of contentList by setStateVisibility(true).
     */
    private View stateHolder;
    private SimpleErrorAreaView errorBlock;
    /**
     * Taken from the parent fragment's view when it has one, otherwise from this fragment's own
     * layout.
     */
    private View noNetworkView;

    private AlbumsViewModel viewModel;
    private RecyclerView contentList;

    /**
     * Its visibility follows AlbumsScreenInfo.isVisible(), and its layout height can be subtracted
     * in adjustStateHeight.
     */
    private View albumsSplit;

    /**
     * albumsAdapter is the adapter attached to the RecyclerView; albumListAdapter holds the albums
     * and is registered into it, so a position in one can be offset from the other.
     */
    private AlbumsGridAdapter albumsAdapter;
    private AlbumListAdapter albumListAdapter;

    /**
     * Its span count is kept equal to the layout manager's by applyColumnCount.
     */
    private ItemSpacingDecoration itemDecoration;
    private int bottomNavigationHeight;

    /**
     * Sent each time showAlbums runs, so once per delivered non-empty result.
     */
    private OpenEvent openEvent = new OpenEvent("albums_open");

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // requireContext() below throws when the fragment is not attached, so a detached fragment
        // adds no menu items.
        if (!isAdded()) {
            return;
        }
        inflater.inflate(R.menu.albums_menu, menu);
        setupSearchMenu(ISearchable.EnterFragment.ALBUMS_FRAGMENT, requireContext(),
                menu, OpenedFrom.ALBUMS);
    }

    @Override
    public boolean onDialogPositive(int requestCode, Bundle args) {
        switch (requestCode) {
            case 125:
                StorageCleaner.getInstance(getContext()).startCleaning();
                return true;
        }
        return false;
    }

    @Override
    public boolean onDialogNegative(int requestCode, Bundle args) {
        switch (requestCode) {
            case 125:
                StorageCleaner.getInstance(getContext()).cancelCleaning();
                return true;
            case 1252:
                return true;
        }
        return false;
    }

    @Override
    public boolean onDialogInput(int requestCode, Bundle args, String value) {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.albums_content_view_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) {
            throw new NoSuchElementException("No fragment view");
        }
        if (getActivity() == null) {
            throw new NoSuchElementException("No activity");
        }

        // A bottom sheet is only found when the parent is a CoordinatorLayout; any other layout
        // params leave bottomSheetBehavior null.
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) layoutParams;
            bottomSheetBehavior = (MultiListenerBottomSheetBehavior) lp.getBehavior();
        }
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // The visible part of the view changes while the sheet slides, so the state
                    // views are resized on every step.
                    adjustStateHeight();
                }
            });
            // adjust once the view has been laid out
            getView().post(this::adjustStateHeight);
        } else {
            // With no bottom sheet, the height is recomputed after every layout pass instead.
            getView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustStateHeight();
                }
            });
        }


        // состояния отображаются на фрагменте 2 уровня
        if (getParentFragment() != null && getParentFragment().getView() != null) {
            noNetworkView = getParentFragment().getView().findViewById(R.id.no_network);
        }
        // One of the two layouts must contain R.id.no_network, because the next line dereferences
        // the result.
        if (noNetworkView == null) {
            noNetworkView = getView().findViewById(R.id.no_network);
        }
        TextView no_network_text_view = noNetworkView.findViewById(R.id.noNetworkTextView);
        // Html.fromHtml turns the markup in the string resource into styled text.
        no_network_text_view.setText(Html.fromHtml(getText(R.string.no_network_item_dark).toString()));

        // Scoped to the parent fragment, so this fragment needs a parent, and any other fragment
        // asking the same provider shares the same albums and screen info.
        viewModel = new ViewModelProvider(getParentFragment()).get(AlbumsViewModel.class);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        observeViewModel();

        // Loads on first creation; a restored fragment reloads only if the shared view model has
        // no albums yet.
        if (savedInstanceState == null || viewModel.getAlbums().getCurrentValue() == null) {
            viewModel.refresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and subtracted in adjustStateHeight.
        bottomNavigationHeight = getResources().getDimensionPixelOffset(R.dimen.design_bottom_navigation_height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without an activity none of the views below are bound, so the fields stay null.
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof TabBarHost) {
            ((TabBarHost) getActivity()).updateTabs();
        }
        setHasOptionsMenu(true);

        albumsSplit = view.findViewById(R.id.albums_split);

        int cellSpace = getContext().getResources().getDimensionPixelOffset(R.dimen.album_item_space);
        contentList = view.findViewById(R.id.contentList);
        // No item animator, so items change without animation.
        contentList.setItemAnimator(null);
        albumsAdapter = new AlbumsGridAdapter(getContext());
        albumsAdapter.setHasStableIds(false);
        // On first creation viewModel is still null here, so getColumnCount returns 1;
        // applyColumnCount corrects all three span counts once screen info arrives.
        albumsAdapter.setSpanCount(getColumnCount());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getColumnCount());
        // The adapter decides how many columns each item spans.
        layoutManager.setSpanSizeLookup(albumsAdapter.getSpanSizeLookup());
        contentList.setLayoutManager(layoutManager);
        itemDecoration = new ItemSpacingDecoration(getContext(), cellSpace, getColumnCount(), (int) getContext().getResources().getDimension(R.dimen.album_padding_top));
        contentList.addItemDecoration(itemDecoration);

        stateHolder = view.findViewById(R.id.stateHolder);

        errorBlock = view.findViewById(R.id.error_block);
        // Clicks on the panel itself do nothing; only its button retries.
        errorBlock.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View panel) {
            }
        });
        errorBlock.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads through the view model, and the result comes back through the
                // albums observer.
                viewModel.refresh();
            }
        });

        albumListAdapter = new AlbumListAdapter(this);
        // onItemClick assumes albumListAdapter's items come last in albumsAdapter.
        albumsAdapter.registerCallback("AlbumsAdapter", albumListAdapter, false);
        contentList.setAdapter(albumsAdapter);
        setHasOptionsMenu(true);
    }

    private void showStateHolder() {
        setStateVisibility(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Search stays enabled only while both settings allow it and at least one album is loaded;
        // showAlbums invalidates the menu so this runs again when data arrives.
        if (getActivity() == null) {
            return;
        }
        MenuUtils.setItemEnabled(R.id.menu_search, menu, CloudSettings.getInstance().isTorleVanAvailable() && CloudSettings.getInstance().isSearchAllowed() && !albumListAdapter.isEmpty());
    }

    /**
     * Used for state 3. The data is shown first, then updateErrorState with isNoData true hides
     * the list. It is shown again with the banner only for a NoNetworkException when albums are
     * already loaded; any other error keeps the list hidden and shows the error block.
     */
    private void applyAlbumsResult(AsyncResult<List<Album>> res) {
        albumListAdapter.setItems(res.getData(), true);
        resetStateViews();
        updateErrorState(res.getError(), true);
    }

    /**
     * Used for state 2 and for non-empty state 1; it clears every error view and shows the list.
     */
    private void showAlbums(List<Album> res) {
        albumListAdapter.setItems(res, true);
        resetStateViews();
        updateErrorState(null, false);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        openEvent.send();
    }

    /**
     * Hides the error views and the list, then shows the empty-state holder.
     */
    private void showEmptyAlbums() {
        updateErrorState(null, false);
        setListVisible(false);
        showStateHolder();
    }

    /**
     * True shows stateHolder and hides the list; false does the opposite.
     */
    private void setStateVisibility(boolean isError) {
        stateHolder.setVisibility(isError ? View.VISIBLE : View.GONE);
        contentList.setVisibility(isError ? View.GONE : View.VISIBLE);
    }

    private void setLoading(boolean isLoading) {
    }

    private void observeViewModel() {
        // On each screen info change, reapplies the column count, shows or hides the split, and
        // resizes the state views.
        viewModel.getScreenInfo().observe(getViewLifecycleOwner(), new Observer<AlbumsScreenInfo>() {
            @Override
            public void onChanged(AlbumsScreenInfo screenInfo) {
                if (screenInfo == null) {
                    return;
                }
                applyColumnCount();
                ViewUtils.setVisible(albumsSplit, screenInfo.isVisible());
                AlbumsContentFragment.this.adjustStateHeight();
            }
        });

        viewModel.getAlbums().observe(getViewLifecycleOwner(), new Observer<AsyncResult<List<Album>>>() {
            @Override
            public void onChanged(AsyncResult<List<Album>> albumsResult) {
                if (albumsResult == null) {
                    return;
                }
                // State 1 checks for empty data; state 2 always goes to showAlbums, even with
                // empty data; state 3 carries data plus an error.
                switch (albumsResult.getState()) {
                    case 1:
                        if (ListUtils.isEmpty(albumsResult.getData())) {
                            showEmptyAlbums();
                        } else {
                            showAlbums(albumsResult.getData());
                        }
                        break;
                    case 2:
                        showAlbums(albumsResult.getData());
                        break;
                    case 3:
                        applyAlbumsResult(albumsResult);
                        break;
                    default:
                        new StringBuilder().append("[Albums content] Unsupported state: ")
                                .append(albumsResult.getState()).append(", data isEmpty = ")
                                .append(albumsResult.getData() != null);
                }
            }
        });
    }

    private void adjustStateHeight() {
        // Without a view there is nothing to measure, for example after onDestroyView.
        View view = getView();
        if (view == null) {
            return;
        }
        // Example: a visible height of 1600 minus a 168 px bar gives 1432; with the split
        // subtracted at 100 px, 1332; if the view is 3000 tall, half is 1500, so 1500 is used.
        Rect r = new Rect();
        view.getLocalVisibleRect(r);
        int height = r.height() - bottomNavigationHeight;
        // The split's height is removed only when the split exists and hasAlbumsSplit() is false.
        if (albumsSplit != null && !hasAlbumsSplit()) {
            height -= albumsSplit.getLayoutParams().height;
        }
        // Never shorter than half the view, so the state views stay readable when little of the
        // sheet is visible.
        if (height < view.getHeight() / 2) {
            height = view.getHeight() / 2;
        }
        ViewUtils.setHeight(errorBlock, height);
        ViewUtils.setHeight(stateHolder, height);
    }

    private void resetStateViews() {
        setLoading(false);
        setStateVisibility(false);
    }

    private void updateNoNetworkView(Exception error, boolean isNoData) {
        // With data present the banner is always hidden.
        if (!isNoData) {
            noNetworkView.setVisibility(View.GONE);
            return;
        }
        // Cached albums plus no network: show the banner and a toast, and keep the list visible
        // under them.
        if (error instanceof NoNetworkException && !albumListAdapter.isEmpty()) {
            noNetworkView.setVisibility(View.VISIBLE);
            Toast.makeText(getContext(), R.string.folder_update_fail_toast, Toast.LENGTH_SHORT).show();
            setListVisible(true);
        } else {
            noNetworkView.setVisibility(View.GONE);
        }
    }

    private void setListVisible(boolean visible) {
        contentList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateErrorState(Exception error, boolean isNoData) {
        // The list is hidden first so that updateNoNetworkView can show it again in the
        // cached-albums case.
        setListVisible(!isNoData);
        updateNoNetworkView(error, isNoData);
        updateErrorBlock(error, isNoData);
    }

    private void updateErrorBlock(Exception error, boolean isNoData) {
        if (!isNoData) {
            errorBlock.setVisibility(View.GONE);
            return;
        }
        // Matches the banner case above, so the banner and the error block are never shown
        // together.
        if (!albumListAdapter.isEmpty() && error instanceof NoNetworkException) {
            errorBlock.setVisibility(View.GONE);
            return;
        } else {
            errorBlock.setVisibility(View.VISIBLE);
        }
        String link = AlbumsContentFragment.this.getString(R.string.ge_report_problem_two_lines);
        Bundle args = new Bundle();
        // The exception is stored under "b002", the key onSpannableClicked reads when a report is
        // requested.
        args.putSerializable("b002", error);
        // The support text with the report link is hidden for network errors and shown for all
        // others.
        ViewUtils.setVisible(errorBlock.getSupportText(), !(error instanceof NoNetworkException));
        ErrorReportDialogs.showErrorReport(getContext(), errorBlock.getSupportText(), link, this, args);
    }

    @Override
    public void onItemClick(int itemType, int pos) {
        // Type 1 is an album. Positions count every albumsAdapter item, so items placed before the
        // albums are subtracted; for example, 5 total and 3 albums gives an offset of 2, so
        // position 3 maps to album 1.
        switch (itemType) {
            case 1:
                pos = pos - (albumsAdapter.getItemCount() - albumListAdapter.getItemCount());
                openAlbum(albumListAdapter.getItem(pos));
                break;
        }
    }

    @Override
    public boolean onItemAction(int itemType, int pos, Bundle args) {
        return false;
    }

    private void openAlbum(Album album) {
        // A null album, for example from a position outside the list, opens nothing.
        if (album == null) {
            return;
        }
        AlbumNavigator.openAlbum(getContext(), album, "albums_screen");
    }

    public int getColumnCount() {
        // Falls back to 1 column until the view model exists and has screen info.
        return viewModel == null || viewModel.getScreenInfo().getValue() == null ? 1 : viewModel.getScreenInfo().getValue().getColumnCount();
    }

    /**
     * The adapter, the decoration and the layout manager must agree on the count, or spans and
     * spacing would mismatch.
     */
    public void applyColumnCount() {
        albumsAdapter.setSpanCount(getColumnCount());
        itemDecoration.setSpanCount(getColumnCount());
        ((GridLayoutManager) contentList.getLayoutManager()).setSpanCount(getColumnCount());
    }

    @Override
    public boolean onDialogResult(int requestCode, Bundle args) {
        // Delegates to DialogHelper, which receives this fragment and the request code.
        return DialogHelper.handleDialogResult(this, requestCode, args);
    }

    @Override
    public void onPromoAction(int id, int appearCount, Bundle extras) {
        switch (id) {
            // Promo 14 is shown only when hosted by MainActivity.
            case 14:
                if (getActivity() instanceof MainActivity) {
                    AlbumNavigator.showPromo(getContext(), PromoKeys.build(64, AlbumNavigator.getPromoPayload(getContext(), 64)));

                }
                break;
            case 7:
                ((MainActivity) getActivity()).showPromo(FreeSpacePromo.PROMO_FREE_SPACE);
                break;
            case 2:
                AnalyticsTracker.tracker.trackEvent(this, getAnalyticsSource(), "Infoblock");
                break;
            case 8:
                ((MainActivity) getActivity()).showPromo(FreeSpacePromo.BANNER_FREE_SPACE);
                break;
            case 12:
                // Cancels notification 0x04, then opens settings.
                NotificationHelper.cancelNotification(getContext(), 0x04);
                SettingsActivity.launchSettings(getContext());
                break;
            case 10:
                StorageCleaner.getInstance(getContext()).startCleaning();
                break;
            case 11:
                // Ends cleaning, then shows the freed and total bytes in a dialog with request
                // code 125, whose answer comes back to onDialogPositive or onDialogNegative.
                // Missing extras read as 0.
                StorageCleaner.getInstance(getContext()).finishCleaning();
                long releasedBytesTL = extras.getLong("BUNDLE_RELEASED_BYTES");
                long totalBytesTL = extras.getLong("BUNDLE_TOTAL_BYTES");
                DialogFactory.showStorageDialog(getContext(), getChildFragmentManager(), releasedBytesTL, totalBytesTL, 125);
                break;
        }
    }

    @Override
    public void onSpannableClicked(View widget, String action, Bundle extras) {
        new StringBuilder().append("onSpannableClicked ").append(action);
        // The action is compared case-insensitively; the exception comes from key "b002", as set
        // in updateErrorBlock.
        if ("report_error".equals(action.toLowerCase())) {
            Exception error = (Exception) extras.getSerializable("b002");
            ReportProblemUtils.sendReport(AlbumsContentFragment.this.getContext(),
                    AlbumsContentFragment.this.getString(R.string.ge_report_subject),
                    "", error);
        }
    }

    public void setupSearchMenu(EnterFragment screen, Context context, Menu menu, @Nullable OpenedFrom openedFrom) {
        // The menu must already contain R.id.menu_search, which albums_menu is inflated to provide
        // before this call.
        MenuItem menu_search = menu.findItem(R.id.menu_search);
        menu_search.setOnMenuItemClickListener(item -> onSearchClicked(context, openedFrom, item));
    }

    private static boolean onSearchClicked(Context context, OpenedFrom openedFrom, MenuItem item) {
        // The feature flag picks the search screen; only the plain search path records an
        // analytics event, and returning true consumes the click.
        if (FeatureFlags.isTorleVanEnabled()) {
            TorleVanActivity.start(context, openedFrom);
        } else {
            SearchActivity.start(context, "albums");
            SearchAnalytics.trackSearchOpened("albums_screen");
        }
        return true;
    }
}
