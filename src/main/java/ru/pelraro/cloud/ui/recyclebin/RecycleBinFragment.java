package ru.pelraro.cloud.ui.recyclebin;

import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;

import app.cleanup3.CleanupRouter;
import emptystate.StateViewHelper;
import app.hilt.entry.ServiceLocator;
import recyclebin.compose.GarreRelBannerBinder;
import app.quota.TrashCleanQuotaProvider;
import app.synolio.ui.DialogHelper;
import app.qualeza.QualeZaConfigProvider;
import app.snackbar2.TextSnackbars;
import trashsettings.ClearTrashFeatureConfig;
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.webview.data.models.UtmParams;
import ru.pelraro.cloud.feature.dialogx.cleartrash.ClearTrashDialogFragment;
import ru.pelraro.cloud.feature.qualeza.presentation.SafeInfo;
import ru.pelraro.cloud.feature.qualeza.presentation.QualeZaContract;
import ru.pelraro.cloud.feature.qualeza.presentation.QualeZaEffect;
import ru.pelraro.cloud.feature.qualeza.presentation.QualeZaState;
import ru.pelraro.cloud.feature.qualeza.presentation.QualeZaViewModel;
import ru.pelraro.cloud.feature.qualeza.presentation.QualeZaViewModelDelegate;
import ru.pelraro.cloud.models.recyclerbin.DeletedItem;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.RunnableQueryHandler;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.base.PlaceholderViewHolder;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper;
import ru.pelraro.cloud.ui.views.CloudBaseApplication;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.ui.views.SubfolderManipulationActivity;
import ru.pelraro.cloud.ui.views.ToolbarHost;
import ru.pelraro.cloud.ui.views.materialui.GridSectionRecycleViewAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SimpleArrayAdapter;
import ru.pelraro.cloud.ui.views.materialui.coordinatorayout.MyScrollingViewBehavior;
import ru.pelraro.cloud.ui.widget.FastScroller;
import ru.pelraro.cloud.ui.widget.ItemMenuBinder;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.universalpromo.ui.MountPointAdapter;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.ViewUtils;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.synolio.runtime.ui.MountPointView;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.core.utils.ValueUtils;
import team.vk.cloud.garrerel.api.GarreRelFeatureApi;
import team.vk.cloud.garrerel.ui.analytics.GarreRelAnalytics;
import team.vk.cloud.qualeza.data.QualeZaRemoteConfig;
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Acts as the loader callback for loader id 1, the adapter's item listener, the pull-to-refresh
 * listener, the page-load listener and the receiver of several dialog results, so most of its
 * fields are shared between these callbacks.
 */
public class RecycleBinFragment extends InjectableFragment<RecycleBinFragmentPresenter> implements LoaderManager.LoaderCallbacks<Cursor>,
        RecycleBinItemView, SwipeRefreshLayout.OnRefreshListener,
        DialogResultListener, RecycleBinLoadListener, DialogHelper.ResultListener {
    /**
     * Id of the only item that onPrepareActionMode adds to the action mode menu;
     * onActionItemClicked starts the restore flow when this id is clicked.
     */
    private static final int OPTIONS_MENU_CLEAR_TRASH = 1;

    private ViewGroup container;
    /**
     * Compose empty state, bound in onCreateView only when the new empty state flag is on; its
     * visibility is also read as the sign that the empty state is showing.
     */
    private ComposeView emptyComposeView;
    /**
     * Hosts the cleanup banner shown in the empty state; showEmptyState toggles it with
     * isQualeZaAvailable.
     */
    private ComposeView qualeZaComposeView;
    private View emptyView;

    /**
     * Standalone safe info block used while the empty state is showing; when the list has content,
     * the same data lives in a MountPointAdapter header item instead.
     */
    private MountPointView safeInfoMountPoint;

    /**
     * Non-null once the banner has been added to the header, which stops addGarreRelBanner from
     * adding it a second time.
     */
    private GarreRelBannerItem garreRelBanner;
    /**
     * Set after the first banner analytics event from showEmptyState, so repeated empty states
     * report it only once.
     */
    private boolean analyticsSent;

    @Inject FilesThumbLoader thumbLoader;

    @Inject Provider<RemoteParams> remoteParamsProvider;

    @Inject ThemeProvider themeProvider;

    @Inject QualeZaAnalytics qualeZaAnalytics;

    @Inject AuthorizedWebViewFeature authorizedWebViewFeature;

    @Inject Billing billing;

    @Inject GarreRelFeatureApi garreRelApi;

    @Inject CleanupRouter trashRouter;

    /**
     * The delegate, view model and config are assigned only in initQualeZa, and only when the safe
     * storage flag is enabled.
     */
    private QualeZaViewModelDelegate qualeZaDelegate;

    private QualeZaViewModel qualeZaViewModel;

    private QualeZaRemoteConfig qualeZaConfig;

    /**
     * Created in onCreate so that it exists before the adapter's selection calls in
     * performItemAction pass it along.
     */
    private AsyncQueryHandler queryHandler;

    private View progressView;
    private View contentView;
    private View secondaryView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecycleBinAdapter listAdapter;
    private SimpleArrayAdapter headerAdapter;
    private SimpleArrayAdapter footerAdapter;

    private PlaceholderViewHolder placeholderController;

    /**
     * -1 means no selection session. Otherwise it holds the System.currentTimeMillis value taken
     * when the action mode started, and it is passed to the adapter, the loader query and the
     * restore dialog.
     */
    protected long selectedItemId = -1;
    protected ActionMode actionMode;
    protected boolean actionModeFlag;

    /**
     * Id to pass to requestPage for the next page, taken from onDataLoaded; paging also needs
     * hasMorePages to be true and this to be non-null.
     */
    private UInteger64 nextPageId;
    private boolean hasMorePages = true;
    /**
     * True while a page request from the scroll listener is in flight; onDataLoaded and onFailure
     * clear it.
     */
    private boolean loadingNextPage = false;

    /**
     * True between onLoadFinished and onLoaderReset; updateSelectionCount hides the counter while
     * it is false.
     */
    private boolean cursorLoaded;

    /**
     * While true, requestPage does nothing; it is set when the restore dialog opens and cleared by
     * onRestoreDialogResult for request code 100.
     */
    protected boolean restoreRequested;

    /**
     * Passed as a lambda to the logger so the header count is read only when the message is built.
     */
    private String headerLogMessage() {
        return "addHeader: headerAdapter count=" + headerAdapter.getItemCount();
    }

    private String headerPreparedLogMessage() {
        return "Header prepared. Items count = " + headerAdapter.getItemCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initQualeZa and onCreateView, since item selection later hands this handler
        // to the adapter.
        queryHandler = new RunnableQueryHandler(getActivity().getContentResolver());
        // Runs in onCreate so that qualeZaViewModel and qualeZaConfig already exist when
        // onCreateView calls addQualeZaHeader and reads them.
        initQualeZa();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreateView start");
        View root = inflater.inflate(2131624794, container, false);
        this.container = root.findViewById(2131428103);
        emptyComposeView = root.findViewById(2131428076);
        qualeZaComposeView = root.findViewById(2131430371);
        emptyView = root.findViewById(2131428644);
        setupMountPoint(root);
        setupCleanupBanner();
        // Without the flag the Compose view is left unbound, and showEmptyState falls back to the
        // placeholder message.
        if (remoteParamsProvider.get().isNewEmptyStateEnabled()) {
            StateViewHelper.bindEmptyState(
                    emptyComposeView,
                    themeProvider,
                    2131231506,
                    2132084404,
                    2132084403,
                    (44)
            );
        }
        // Restores the selection session and paging position. "b0011" is written only when more
        // pages remained and a next id existed; otherwise Bundle.getBoolean returns false, so
        // paging stays off and nextPageId stays null after recreation.
        if (savedInstanceState != null) {
            selectedItemId = savedInstanceState.getLong("b00001");
            hasMorePages = savedInstanceState.getBoolean("b0011");
            if (hasMorePages) {
                nextPageId = new UInteger64(savedInstanceState.getLong("b0010"));
            }
            restoreRequested = savedInstanceState.getBoolean("b0012");
        }

        // The progress placeholder shows until onActivityCreated hides it for a restored
        // selection, or until a load result or the loader replaces it.
        placeholderController = new PlaceholderViewHolder(root, false);
        placeholderController.showProgress();

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(2132087094);
        }
        setHasOptionsMenu(true);

        RecyclerView recyclerView = root.findViewById(2131430369);
        progressView = root.findViewById(2131430696);
        contentView = root.findViewById(2131429399);
        secondaryView = root.findViewById(2131429398);
        // Sections are added in the order Footer, List, Header, with section headers turned off,
        // so no section title row is shown.
        GridSectionRecycleViewAdapter layout = new GridSectionRecycleViewAdapter(getContext());
        layout.setHeadersEnabled(false);

        // Starts without a cursor; onLoadFinished supplies it through swapCursor.
        listAdapter = new RecycleBinAdapter(getContext(), null, thumbLoader);
        headerAdapter = new SimpleArrayAdapter();
        // headerAdapter must exist before this call, because addQualeZaHeader adds its items to
        // it.
        addQualeZaHeader();
        footerAdapter = new SimpleArrayAdapter();
        layout.addSection("Footer", footerAdapter, false);
        layout.addSection("List", listAdapter, false);
        layout.addSection("Header", headerAdapter, false);
        layout.setHeaderLayout(2131624317);
        listAdapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(layout);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Requests the next page once the list is scrolled close to its end
            private void handleScroll(RecyclerView recyclerView) {
                int currentOffset = recyclerView.computeVerticalScrollOffset();
                // Example: range 3000 px and height 1000 px give contentHeight 2000 and maxOffset
                // 1900, so an offset of 1900 or more, the last 100 px of travel, asks for the next
                // page.
                int bottomPadding = 100;
                int contentHeight = recyclerView.computeVerticalScrollRange() - recyclerView.getHeight();
                int maxOffset = contentHeight - bottomPadding;
                if (currentOffset >= maxOffset) {
                    CloudLoggerForJ.cLogT(RecycleBinFragment.class.getName(), () -> "Recycle bin need to upload next page");
                    // loadingNextPage blocks repeat requests while scroll events keep firing.
                    // onDataLoaded or onFailure clears it, so a request that never
                    // answers leaves paging blocked.
                    if (!loadingNextPage && !restoreRequested && hasMorePages && nextPageId != null) {
                        loadingNextPage = true;
                        requestPage(nextPageId);
                    }
                }
                // Pull-to-refresh is allowed only at the very top, where the offset is 0; any
                // scrolled position turns it off so the list can scroll upward without starting a
                // refresh.
                swipeRefreshLayout.setEnabled(currentOffset > 0 ? false : true);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                handleScroll(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                handleScroll(recyclerView);
            }
        });

        FastScroller scroller = root.findViewById(2131428871);
        scroller.setRecyclerView(recyclerView);
        // The first scroll listener reads this field when a scroll event arrives, not when the
        // listener is registered, so assigning it here still takes effect.
        swipeRefreshLayout = root.findViewById(2131430373);
        swipeRefreshLayout.setColorSchemeResources(2131100394);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Keeps the toolbar, bottom bar and coordinator scrolling in step with the list. idle
        // makes the first state change of a gesture recompute once; settling to SCROLL_STATE_IDLE
        // recomputes again and re-arms it, and every onScrolled also recomputes.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean idle = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (idle) {
                    idle = false;
                    updateScrollState(recyclerView);
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateScrollState(recyclerView);
                    idle = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollState(recyclerView);
            }

        });
        return root;
    }

    private void initQualeZa() {
        // When safe storage is disabled, qualeZaConfig and qualeZaViewModel stay null.
        // handleSafeOperation and handleSafeEvent are bound only in the enabled case, and the code
        // they reach uses both without null checks.
        if (!remoteParamsProvider.get().isQualeZaEnabled()) {
            return;
        }
        qualeZaConfig = QualeZaConfigProvider.provideConfig(
                requireContext().getApplicationContext(),
                qualeZaAnalytics
        );
        qualeZaDelegate = new QualeZaViewModelDelegate();
        qualeZaViewModel = new ViewModelProvider(this)
                .get(QualeZaViewModel.class);
        qualeZaDelegate.subscribe(
                getLifecycle(),
                qualeZaViewModel,
                this::handleSafeOperation,
                this::handleSafeEvent
        );
    }

    /**
     * Three zones. If all content fits in the height minus the action bar, the end state is
     * forced. At or beyond the bottom, coordinator scrolling is turned on and the bars are shown.
     * More than 64 dp above the bottom, the end flag and coordinator scrolling are turned off.
     * Example: range 3000, height 1000 and 64 dp equal to 128 px give bottomThreshold 2000 and
     * collapseThreshold 1872, so an offset of 1900 changes nothing.
     */
    private void updateScrollState(RecyclerView recyclerView) {
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        int scrollRange = recyclerView.computeVerticalScrollRange();
        int visibleHeight = recyclerView.getHeight();
        int bottomThreshold = scrollRange - visibleHeight;
        int toolbarHeight = ViewUtils.getActionBarHeight(getContext());
        // The cast needs the host activity to implement ToolbarHost.
        ToolbarHost activity = (ToolbarHost) getActivity();
        if (scrollRange <= visibleHeight - toolbarHeight) {
            activity.setScrolledToEnd(true);
            activity.expandToolbar();
            activity.showBottomBar();
            return;
        }
        if (scrollOffset >= bottomThreshold) {
            setScrollingBehaviorEnabled(true);
            activity.setScrolledToEnd(true);
            activity.expandToolbar();
            activity.showBottomBar();
            return;
        }
        int collapseThreshold = bottomThreshold - ViewUtils.dpToPx(recyclerView.getContext(), 64);
        if (scrollOffset < collapseThreshold) {
            activity.setScrolledToEnd(false);
            setScrollingBehaviorEnabled(false);
        }
    }

    /**
     * Checks the remote banner flag and the cleanup router; both the header banner and the
     * empty-state banner use this check.
     */
    private boolean isQualeZaAvailable() {
        return remoteParamsProvider.get().isGarreRelBannerEnabled() && trashRouter.isAvailable();
    }

    private void addQualeZaHeader() {
        // The hint from qualeZaConfig is read only when the view model is non-null, and
        // initQualeZa assigns the config in that same case.
        boolean safeInfoVisible = qualeZaViewModel != null && qualeZaViewModel.isSafeInfoblockVisible();
        RecycleBinFooterAdapter freeButton = new RecycleBinFooterAdapter(getContext(), this::onFreeSpaceButtonClick, safeInfoVisible ? qualeZaConfig.getFreeSpaceHint() : null);
        headerAdapter.addItem(freeButton);
        addGarreRelBanner();
        // A full refresh is used because one or two items may have been added just before.
        headerAdapter.notifyDataSetChanged();
        CloudLoggerForJ.cLogT(RecycleBinFragment.class.getName(), this::headerPreparedLogMessage);
    }

    private void addGarreRelBanner() {
        // Guards against a second banner if the header is built again while the fragment instance
        // lives.
        if (garreRelBanner != null) {
            return;
        }
        if (!isQualeZaAvailable()) {
            CloudLoggerForJ.cLogT(RecycleBinFragment.class.getName(), () -> "addHeader: native cleanup banner hidden by checks");
            return;
        }
        garreRelBanner = new GarreRelBannerItem(
                themeProvider,
                findTariffId(),
                this::openTrashScreen
        );
        headerAdapter.addItem(garreRelBanner);
        // The analytics flag reports whether findTariffId found a value, the same check
        // openTrashScreen uses to pick its source.
        GarreRelAnalytics.onBannerShown(findTariffId() != null);
        CloudLoggerForJ.cLogT(RecycleBinFragment.class.getName(), this::headerLogMessage);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no restored selection, the first page is requested (id -1). A restored selection
        // only hides the placeholder, because requestPage would reject id -1 while a selection
        // exists.
        if (selectedItemId == -1) {
            requestPage(new UInteger64(-1));
        } else {
            placeholderController.hideAll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // initLoader reuses an existing loader with id 1 if there is one, so the cursor survives a
        // stop and start without a new query.
        getLoaderManager().initLoader(1, null, this);
    }

    protected boolean isActionModeActive() {
        return actionMode != null;
    }

    /**
     * Does nothing outside action mode. Unselecting the last selected item closes the mode instead
     * of leaving it with zero items. In every other case the change goes to the adapter through
     * queryHandler, and invalidate makes onPrepareActionMode refresh the counter.
     */
    protected void performItemAction(boolean unselect, UInteger64 objectId, int position) {
        if (!isActionModeActive())
            return;
        long selectedCount = listAdapter.countSelected();

        // Unselecting the last selected item closes the action mode
        if (selectedCount == 1 && unselect) {
            actionMode.finish();
        } else {
            getActivity().getContentResolver();
            if (unselect) {
                listAdapter.setObjectUnselected(queryHandler, objectId.longValue(), position);
            }
            else {
                listAdapter.setObjectSelected(queryHandler, objectId.longValue(), selectedItemId, position);
            }
            actionMode.invalidate();
        }
    }

    /**
     * Opens a new selection session when none is active, then applies this item's change in the
     * same call.
     */
    @Override
    public void onItemsAction(boolean unselect, UInteger64 objectId, int position) {
        if (isActionModeInactive()) {
            selectedItemId = System.currentTimeMillis();
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
        }
        performItemAction(unselect, objectId, position);
    }

    @Override
    public void onItemsRestored(boolean unselect, UInteger64 objectId, int position, String name, String revision) {
        performItemAction(unselect, objectId, position);
    }

    /**
     * Unlike onItemsAction, this only opens the session when none is active and returns without
     * applying the change for this item.
     */
    @Override
    public void onItemsSelected(boolean unselect, UInteger64 objectId, int position, String name, String revision) {
        if (isActionModeInactive()) {
            selectedItemId = System.currentTimeMillis();
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
            return;
        }
        performItemAction(unselect, objectId, position);
    }

    protected boolean isActionModeInactive() {
        return actionMode == null;
    }

    @Override
    public void showItemContextMenu(
            View anchor,
            DeletedItem.Type type,
            final UInteger64 id,
            String name,
            String revision,
            long modificationTime,
            final String path,
            Date deletedTime,
            final int fileType,
            Date uploadTime,
            final byte[] sha1
    ) {
        // Builds a two-item popup: id 1 goes through the over-quota check and then
        // SingleRestoreDialog, and id 2 opens the properties screen with request code 2.
        MenuBuilder menu = new MenuBuilder(getActivity());

        MenuItem miHideMenu = menu.add(0, 1, 0, 2132085678);
        miHideMenu.setEnabled(true);

        // The properties title depends on whether the item is a file or a folder.
        MenuItem miObjectProperties = menu.add(0, 2, 0, (type == DeletedItem.Type.FILE ? 2132085659 : 2132085660));
        miObjectProperties.setEnabled(true);
        // A file or folder snapshot is built from the row values, so the restore dialog and the
        // properties screen receive an object of the matching type.
        final CloudFileSystemObject object;
        if (type == DeletedItem.Type.FILE) {
            object = new CloudFile(
                    fileType,
                    revision,
                    uploadTime,
                    null,
                    new UInteger64(modificationTime),
                    sha1);
        } else {
            object = new CloudFolder(
                    fileType,
                    revision,
                    name,
                    uploadTime,
                    null
            );
        }

        ItemMenuBinder.show(anchor, menu, new ItemMenuBinder.ItemClickListener() {
            @Override
            public void onItemSelected(long itemId) {
                switch ((int) itemId) {
                    case 1: {
                        // openOverQuotaIfNeeded returning true stops the action here; the restore
                        // dialog opens only when it returns false, and only while the fragment is
                        // attached.
                        if (getContext() != null && !OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(getContext(), "trash_restore")) {
                            SingleRestoreDialog.show(getFragmentManager(), name, revision, id, object);
                        }
                        break;

                    }
                    case 2:
                        RecycleBinObjectProperties.start(
                                RecycleBinFragment.this,
                                type,
                                revision,
                                modificationTime,
                                name,
                                path,
                                id,
                                deletedTime,
                                object,
                                2);
                        break;
                }
            }
        });
    }

    /**
     * This and the next two dialog hooks return false in every case.
     */
    @Override
    public boolean onDialogCallback(int requestCode, Bundle data, String action) {
        return false;
    }

    @Override
    public boolean onDialogOptionSelected(int optionId, Bundle args) {
        return false;
    }

    private void onFreeSpaceButtonClick(View view) {
        onFreeSpaceClicked();
    }

    @Override
    public boolean onDialogAction(int requestCode, Bundle data) {
        return false;
    }

    /**
     * Request code 100 belongs to RestoreProgressDialog, which onActionItemClicked opens; its
     * result lifts the block that restoreRequested puts on page requests.
     */
    @Override
    public boolean onRestoreDialogResult(int requestCode, int resultCode, Bundle data) {
        if (requestCode == 100) {
            restoreRequested = false;
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
        // Request code 2 comes from RecycleBinObjectProperties.start; result code 2 sends the user
        // to billing. The cast needs the host to be MainActivity.
        if (requestCode == 2 && resultCode == 2) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.openBilling("RecyclerBinNoSpace");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only loader id 1 is built here; any other id gets null.
        if (id != 1)
            return null;

        Uri.Builder builder = CloudFilesTreeProvider.REC_CONTENT_URI.buildUpon();
        // Sends the session timestamp as "p0001" only while a selection exists, so the provider
        // can report selection for that session; -1 leaves the URI bare.
        if (selectedItemId > 0L) {
            builder.appendQueryParameter("p0001", String.valueOf(selectedItemId));
        }
        return new CursorLoader(getActivity(), builder.build(),
                null, null, null, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreateOptionsMenu start");
        // Clears every item in the options menu given to this fragment; list actions appear only
        // in the action mode.
        menu.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("b00001", this.selectedItemId);
        // The next id and the has-more flag are saved only when paging can continue, which matches
        // the restore logic in onCreateView.
        if (hasMorePages && nextPageId != null) {
            outState.putLong("b0010", nextPageId.longValue());
            outState.putBoolean("b0011", hasMorePages);
        }
        outState.putBoolean("b0012", restoreRequested);
    }

    @Override
    public void onDataLoaded(boolean hasMorePages, UInteger64 nextPageId, long size) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "RequestRecyclerListPartTask onResponseSuccess");
        // The footer is rebuilt on every response, so at most one loading item is ever present.
        footerAdapter.clearItems();
        if (size > 0L) {
            placeholderController.hideAll();
            contentView.setVisibility(View.VISIBLE);
            this.hasMorePages = hasMorePages;
            if (hasMorePages) {
                footerAdapter.addItem(new LoadingFooterItem());
                this.nextPageId = nextPageId;
            }
        } else {
            showEmptyState();
            finishActionMode();
        }

        footerAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        // Clearing this flag allows the scroll listener to request again; it happens whether the
        // page was empty or not.
        loadingNextPage = false;

        CloudLoggerForJ.cLogT(getClass().getName(), () -> " Hide swipe to refresh");
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Exception e) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "RequestRecyclerListPartTask onResponseFail");
        placeholderController.showTitleAndIcon(2132084957, 2131232557);
        emptyComposeView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingNextPage = false;
        CloudLoggerForJ.cLogT(getClass().getName(), () -> " Hide swipe to refresh");
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh reloads the first page; the spinner is hidden when that page arrives
     * (onDataLoaded) or fails (onFailure).
     */
    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    /**
     * Id -1 stands for the first page in requestPage and onActivityCreated.
     */
    public void loadFirstPage() {
        requestPage(new UInteger64(-1));
    }

    /**
     * Returns without doing anything for a first-page request during a selection session, or for
     * any request while a restore is pending. Otherwise it passes afterId and 100 to
     * CloudServiceHelper.updateThumbSize.
     */
    protected void requestPage(UInteger64 afterId) {
        if (selectedItemId != -1 && afterId.equals(new UInteger64(-1))) {
            return;
        }
        if (restoreRequested) {
            return;
        }
        CloudServiceHelper.updateThumbSize(afterId, 100);
    }

    /**
     * Sets cursorLoaded for any result of loader 1. A null cursor, or a result while both the
     * progress and empty views are showing, is applied only while a restore is pending. An empty
     * cursor closes the action mode and shows the empty state, and any other cursor shows the
     * list.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() != 1)
            return;
        cursorLoaded = true;
        if ((progressView.getVisibility() == View.VISIBLE
                && emptyComposeView.getVisibility() == View.VISIBLE)
                || data == null) {
            if (restoreRequested) {
                progressView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                listAdapter.swapCursor(data);
            }
        } else if (data.getCount() == 0) {
            if (actionMode != null)
                actionMode.finish();
            showEmptyState();
        } else {
            progressView.setVisibility(View.GONE);
            emptyComposeView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            listAdapter.swapCursor(data);
            // After recreation selectedItemId can survive while actionMode is null, so the mode is
            // restarted once rows are present.
            if (isActionModeInactive() && selectedItemId != -1) {
                actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(new ActionModeCallback());
            }
            // Refreshes the selection counter, because a new cursor can change countSelected.
            if (actionMode != null) {
                actionMode.invalidate();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Makes updateSelectionCount hide the counter until the next cursor arrives.
        cursorLoaded = false;
    }

    /**
     * Clears the adapter's selection before finishing the mode, since onDestroyActionMode runs
     * only when a mode exists.
     */
    private void finishActionMode() {
        listAdapter.clearSelection();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    private void onFreeSpaceClicked() {
        // When the safe info block is visible, the button opens the safe dialog with type
        // FREE_SPACE; otherwise it opens the clear-trash dialog.
        if (qualeZaViewModel != null && qualeZaViewModel.isSafeInfoblockVisible()) {
            HashMap<String, String> payload = new HashMap<>();
            payload.put("type", "FREE_SPACE");
            DialogHelper.show(
                    getChildFragmentManager(),
                    "SafeMainDialog",
                    payload
            );
        } else {
            showClearTrashDialog();
        }
    }

    private void openTrashScreen() {
        // The source becomes "trash_with_info" when findTariffId returns a value and "trash"
        // otherwise.
        trashRouter.openCleanup(requireActivity(), findTariffId() != null ? "trash_with_info" : "trash");
    }

    /**
     * Copies the link's query parameters into billing parameters. Uri.getQueryParameter returns
     * null for an absent key, so missing UTM or tariff values are passed as null. Example:
     * "?source=x&tariffId=t" gives openSource "x", tariffId "t" and four null UTM values. A
     * missing "source" falls back to the UNKNOWN analytics value.
     */
    private void openBillingLink(String link) {
        Uri uri = Uri.parse(link);
        String source = uri.getQueryParameter("utm_source");
        String medium = uri.getQueryParameter("utm_medium");
        String campaign = uri.getQueryParameter("utm_campaign");
        String term = uri.getQueryParameter("utm_term");
        UtmParams utmParams = new UtmParams(
                source,
                medium,
                campaign,
                term
        );
        String openSource = uri.getQueryParameter("source");
        if (openSource == null) {
            openSource = Billing.OpenSource.UNKNOWN.getAnalyticsValue();
        }
        billing.openBilling(
                requireContext(),
                openSource,
                new Billing.Params(
                        uri.getQueryParameter("tariffId"),
                        utmParams,
                        null,
                        null,
                        uri.getQueryParameter("action_name"),
                        uri.getQueryParameter("custom_query"),
                        uri.getQueryParameter("min_tariff"),
                        null,
                        null,
                        null
                )
        );
    }

    private void openSafeHelp() {
        authorizedWebViewFeature.openStandard(
                requireContext(),
                "https://help.service.example/cloud_web/size/safe/",
                AuthorizedWebViewFeature.Source.Other,
                null
        );
    }

    /**
     * Only a CoordinatorLayout parent whose behavior is MyScrollingViewBehavior is affected; any
     * other layout leaves this as a no-op.
     */
    private void setScrollingBehaviorEnabled(boolean enabled) {
        ViewGroup.LayoutParams lp = ((View) container.getParent()).getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) lp).getBehavior();
            if (behavior instanceof MyScrollingViewBehavior) {
                ((MyScrollingViewBehavior) behavior).setScrollEnabled(enabled);
            }
        }
    }

    private int findSafeInfoBlockPosition() {
        // View type 67 marks MountPointAdapter entries. The cast below relies on that mapping.
        int count = headerAdapter.getItemCount();
        if (count <= 0) {
            return -1;
        }
        // Returns the first header position that holds a MountPointAdapter with promo id
        // "SafeInfoblock", or -1 when there is none.
        for (int position = 0; position < count; position++) {
            if (headerAdapter.getItemViewType(position) != 67) {
                continue;
            }
            MountPointAdapter element = (MountPointAdapter) headerAdapter.getItem(position);
            if ("SafeInfoblock".equals(element.getPromoId())) {
                return position;
            }
        }
        return -1;
    }

    /**
     * Always refreshes the standalone block's size text, but makes it visible only while the
     * Compose empty state is showing, because a non-empty list shows the header copy instead.
     */
    private void showSafeInfoBlock(SafeInfo info) {
        safeInfoMountPoint.setMountPointProperties(
                "SafeInfoblock",
                java.util.Collections.singletonMap("files_in_safe_length", FileUtils.bytesToString(requireActivity(), info.getSize())),
                false
        );
        if (emptyComposeView.getVisibility() == View.VISIBLE) {
            safeInfoMountPoint.setVisibility(View.VISIBLE);
        }
    }

    private void updateSafeInfoLength(SafeInfo info, MountPointAdapter property) {
        property.setProperties(java.util.Collections.singletonMap("files_in_safe_length", FileUtils.bytesToString(requireActivity(), info.getSize())));
    }

    /**
     * Keeps the standalone block and the header item in step with the latest SafeInfo. If the data
     * is ready and the block should be visible, it updates the existing header item in place or
     * inserts one. Otherwise it hides the standalone block and removes the header item.
     */
    private void updateSafeInfoBlock(SafeInfo info) {
        if (!qualeZaConfig.isEnabled()) {
            return;
        }
        int position = findSafeInfoBlockPosition();
        if (info.isReadyForShow() && qualeZaViewModel.isSafeInfoblockVisible()) {
            showSafeInfoBlock(info);
            if (position > -1) {
                updateSafeInfoLength(info, (MountPointAdapter) headerAdapter.getItem(position));
                headerAdapter.notifyItemChanged(position);
            } else {
                MountPointAdapter property = new MountPointAdapter(
                        "SafeInfoblock",
                        this::onSafeInfoAction
                );
                updateSafeInfoLength(info, property);
                // addItem returns the index of the new item, which notifyItemInserted needs for an
                // animated insert.
                int newPosition = headerAdapter.addItem(property);
                headerAdapter.notifyItemInserted(newPosition);
            }
            return;
        }

        safeInfoMountPoint.setVisibility(View.GONE);
        if (position > -1) {
            // The item is removed before notifyItemRemoved so the adapter's count already matches
            // when the RecyclerView asks for it.
            headerAdapter.removeItemAt(position);
            headerAdapter.notifyItemRemoved(position);
        }
    }

    private void setupMountPoint(View root) {
        safeInfoMountPoint = root.findViewById(2131429313);
        // Actions from the standalone block go straight to the view model, the same as actions
        // from the header item.
        safeInfoMountPoint.setOnResult(this::onMountPointResult);
    }

    private void setupCleanupBanner() {
        // The banner content is bound once when the view is built; showEmptyState only switches
        // its visibility.
        GarreRelBannerBinder.bind(
                qualeZaComposeView,
                themeProvider,
                findTariffId(),
                this::openTrashScreen
        );
    }

    @Override
    public void onMountResult(String input) {
        qualeZaViewModel.onAction(input);
    }

    private void showSafeMessage(String title) {
        TextSnackbars.makeInfo(container, title, -1)
                .show();
    }

    private Unit onMountPointResult(String action) {
        qualeZaViewModel.onAction(action);
        return Unit.INSTANCE;
    }

    private Unit onSafeInfoAction(String action) {
        qualeZaViewModel.onAction(action);
        return Unit.INSTANCE;
    }

    /**
     * Called by the delegate for each new state; it always returns true.
     */
    private Boolean handleSafeOperation(QualeZaState state) {
        handleSafeOperationResult(state);
        return true;
    }

    /**
     * Called by the delegate for each one-off effect; it always returns true.
     */
    private Boolean handleSafeEvent(QualeZaEffect event) {
        dispatchQualeZaEvent(event);
        return true;
    }

    private void handleTrashSafeSize(long safeSize) {
        showSafeDescriptionFromTrash(safeSize);
    }

    /**
     * The safe info block is updated for every state; a snackbar is added only for the save,
     * restore and clear-safe operations, and any other operation shows none.
     */
    private void handleSafeOperationResult(QualeZaState state) {
        updateSafeInfoBlock(state.getSafeInfo());
        if (state.getOperation() == QualeZaContract.QualeZaOperation.SAVE_TO_SAFE) {
            showSafeMessage(
                    qualeZaConfig.getSaveSuccessText()
            );
        } else if (state.getOperation() == QualeZaContract.QualeZaOperation.RESTORE_FROM_SAFE) {
            showSafeMessage(
                    qualeZaConfig.getRestoreSuccessText()
            );
        } else if (state.getOperation() == QualeZaContract.QualeZaOperation.CLEAR_SAFE) {
            showSafeMessage(
                    qualeZaConfig.getClearSafeText()
            );
        }
    }

    /**
     * Maps each effect to one UI action, and effects not listed here are ignored. A finished save
     * reloads the first page, triggers the trash quota updater and shows the description splash
     * with the saved size. The unknown-save and not-over-quota errors share one dialog.
     */
    private void dispatchQualeZaEvent(QualeZaEffect event) {
        if(event instanceof QualeZaEffect.ShowSaveFinished) {
            loadFirstPage();
            resolveQualeZaFeature();
            handleTrashSafeSize(((QualeZaEffect.ShowSaveFinished) event).getSize());
        } else if (event instanceof QualeZaEffect.ShowUnknownSaveToSafeError || event instanceof QualeZaEffect.ShowNotOverQuotaError) {
            showSaveToSafeUnknownError();
        } else if (event instanceof QualeZaEffect.ShowSafeSizeError) {
            showSaveToSafeSizeError();
        } else if (event instanceof QualeZaEffect.ShowRestoreFinished) {
            // The restore-finished effect shows an actionable snackbar with the restore-finished
            // text.
            showSafeErrorSnackbar();
        } else if (event instanceof QualeZaEffect.ShowRestoreNoSpaceError) {
            showRestoreNotEnoughSpaceError();
        } else if (event instanceof QualeZaEffect.ShowUnknownRestoreError) {
            showRestoreUnknownError();
        } else if (event instanceof QualeZaEffect.ShowActionsDialog) {
            showSafeActionsDialog();
        } else if (event instanceof QualeZaEffect.ShowDescriptionSafeSplash) {
            showSafeDescriptionFromActions();
        } else if (event instanceof QualeZaEffect.OpenSafeHelp) {
            openSafeHelp();
        } else if (event instanceof QualeZaEffect.ShowByteSplash) {
            showSafeByteSplash();
        } else if (event instanceof QualeZaEffect.ShowClearSafeDialog) {
            showClearSafeDialog();
        } else if (event instanceof QualeZaEffect.ShowClearFinished) {
            showSafeSnackbarWithAction();
        } else if (event instanceof QualeZaEffect.ClearSafeError) {
            showSafeSnackbar();
        } else if (event instanceof QualeZaEffect.OpenBilling) {
            openBillingLink(((QualeZaEffect.OpenBilling) event).getLink());
        }
    }

    private void showSafeErrorSnackbar() {
        TextSnackbars.makeActionable(container, qualeZaConfig.getRestoreFinishedText(), null, null,
                0).show();
    }

    /**
     * Finds TrashCleanQuotaProvider through the service locator on the application context and
     * triggers its quota updater, so quota data is fetched again after files move into the safe.
     */
    private void resolveQualeZaFeature() {
        ServiceLocator.get(
                        CloudBaseApplication.appContext,
                        TrashCleanQuotaProvider.class
                )
                .getQuotaUpdater()
                .trigger();
    }

    /**
     * Each error dialog below uses the "SafeErrorDialog" tag, and the "type" entry in its payload
     * selects which error is shown.
     */
    private void showSaveToSafeUnknownError() {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("type", "SAVE_TO_SAFE_UNKNOWN_ERROR");
        DialogHelper.show(
                getChildFragmentManager(),
                "SafeErrorDialog",
                payload
        );
    }

    private void showSaveToSafeSizeError() {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("type", "SAVE_TO_SAFE_SIZE_ERROR");
        DialogHelper.show(
                getChildFragmentManager(),
                "SafeErrorDialog",
                payload
        );
    }

    private void showRestoreNotEnoughSpaceError() {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("type", "RESTORE_NOT_ENOUGH_SPACE_ERROR");
        DialogHelper.show(
                getChildFragmentManager(),
                "SafeErrorDialog",
                payload
        );
    }

    private void showRestoreUnknownError() {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("type", "RESTORE_UNKNOWN_ERROR");
        DialogHelper.show(
                getChildFragmentManager(),
                "SafeErrorDialog",
                payload
        );
    }

    /**
     * The actions and byte splash dialogs are shown with an empty payload.
     */
    private void showSafeActionsDialog() {
        HashMap<String, String> payload = new HashMap<>();
        DialogHelper.show(
                getChildFragmentManager(),
                "SafeActionsDialog",
                payload
        );
    }

    private void showSafeDescriptionFromActions() {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("type", "FROM_ACTIONS");
        payload.put("files_in_safe_length", "");
        DialogHelper.show(
                getChildFragmentManager(),
                "SafeDescriptionSplash",
                payload
        );
        // Shows the standalone block again with the view model's current data after the splash
        // opens.
        showSafeInfoBlock(qualeZaViewModel.getCurrentSafeInfo());
    }

    /**
     * Formats the saved size for the splash text, shows the block, and then resets the mount point
     * session.
     */
    private void showSafeDescriptionFromTrash(long safeSize) {
        String length = MenuHelper.INSTANCE.formatFileSize(requireActivity(), safeSize);
        HashMap<String, String> payload = new HashMap<>();
        payload.put("type", "FROM_TRASH");
        payload.put("files_in_safe_length", length);
        DialogHelper.show(
                getChildFragmentManager(),
                "SafeDescriptionSplash",
                payload
        );
        showSafeInfoBlock(qualeZaViewModel.getCurrentSafeInfo());
        safeInfoMountPoint.invalidateSession();
    }

    private void showSafeByteSplash() {
        HashMap<String, String> payload = new HashMap<>();
        DialogHelper.show(
                getChildFragmentManager(),
                "SafeByteSplash",
                payload
        );
    }

    private void showClearSafeDialog() {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("type", "CLEAR_SAFE");
        DialogHelper.show(
                getChildFragmentManager(),
                "SafeMainDialog",
                payload
        );
    }

    private void showSafeSnackbarWithAction() {
        TextSnackbars.makeActionable(container, qualeZaConfig.getClearFinishedText(), null, null,
                -1).show();
    }

    private void showSafeSnackbar() {
        TextSnackbars.makeError(container, qualeZaConfig.getClearErrorText(), -1).show();
    }

    private void showEmptyState() {
        // The new empty state hides the placeholders and the list, and then decides each optional
        // element: the safe block needs stored files and a visible infoblock, and the banner needs
        // isQualeZaAvailable.
        if (remoteParamsProvider.get().isNewEmptyStateEnabled()) {
            placeholderController.hideAll();
            emptyComposeView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            if (qualeZaViewModel != null
                    && qualeZaViewModel.hasStoredFiles()
                    && qualeZaViewModel.isSafeInfoblockVisible()) {
                showSafeInfoBlock(qualeZaViewModel.getCurrentSafeInfo());
            } else {
                safeInfoMountPoint.setVisibility(View.GONE);
            }
            boolean available = isQualeZaAvailable();
            qualeZaComposeView.setVisibility(available ? View.VISIBLE : View.GONE);
            // The banner analytics event is reported only once per fragment
            if (available && !analyticsSent) {
                GarreRelAnalytics.onBannerShown(findTariffId() != null);
                analyticsSent = true;
            }
            return;
        }
        // Older empty state: the placeholder shows a message while contentView is left visible.
        placeholderController.showMessage(
                2132086401,
                2132086402,
                2131232465
        );
        contentView.setVisibility(View.VISIBLE);
        progressView.setOnClickListener(view -> {
        });
    }

    private void showClearTrashDialog() {
        // The remote clear-trash config picks between the newer dialog and
        // CleanupRecycleBinDialog; both are shown on the parent fragment manager.
        if (ClearTrashFeatureConfig.from(remoteParamsProvider.get()).isNewDialogEnabled()) {
            ClearTrashDialogFragment.show5(getParentFragmentManager());
        } else {
            CleanupRecycleBinDialog.show(getParentFragmentManager());
        }
    }

    /**
     * Combines the cleanup info from the banner API with the remote threshold through
     * ValueUtils.select. A non-null result changes the banner binding, the analytics flag and the
     * cleanup source.
     */
    private Long findTariffId() {
        return ValueUtils.select(
                garreRelApi.getCleanupInfo(),
                remoteParamsProvider.get().getGarreRelThreshold()
        );
    }

    /**
     * Holds the selection counter view for one action mode; it is created in onCreateActionMode
     * and recreated for each new mode.
     */
    private final class ActionModeCallback implements ActionMode.Callback {

        private TextView selectionCountView;

        public ActionModeCallback() {
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The counter is refreshed before the menu is rebuilt, so each invalidate from
            // performItemAction or onLoadFinished updates both.
            updateSelectionCount();
            menu.clear();
            MenuItem miRemove = menu.add(0, OPTIONS_MENU_CLEAR_TRASH, 0, 2132085678);
            miRemove.setIcon(2131232854)
                    .setEnabled(true)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            long selCount = listAdapter.countSelected();
            if (selCount > 0L) {
                CloudLoggerForJ.cLogT(ActionModeCallback.class.getName(), () -> "FileListFragment " + selCount + " items where edited! ");
            }
            // With nothing selected the click is consumed and the mode stays open.
            if (selCount == 0L)
                return true;
            switch (item.getItemId()) {
                case OPTIONS_MENU_CLEAR_TRASH: {
                    // The restore flag is raised after the quota check, so page requests stay
                    // blocked only while the restore dialog is shown.
                    if (getContext() == null || OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(getContext(), "trash_restore")) {
                        // When the quota screen opens, or the fragment is detached, the mode stays
                        // open and no restore starts.
                        return true;
                    }
                    restoreRequested = true;
                    RestoreProgressDialog.show(
                            RecycleBinFragment.this,
                            selectedItemId,
                            100
                    );
                    break;
                }
            }
            // Selection is cleared and the mode is closed as soon as the restore dialog is opened.
            finishActionMode();
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Pull-to-refresh stays off for the whole session; onDestroyActionMode turns it back
            // on.
            swipeRefreshLayout.setEnabled(false);
            // The host must be a SubfolderManipulationActivity; the casts here and in
            // onDestroyActionMode fail for any other activity.
            SubfolderManipulationActivity activity = (SubfolderManipulationActivity) getActivity();
            activity.setActionModeStarted(true);
            activity.setToolbarVisible(false);
            activity.setSelectionMode(true);
            actionModeFlag = false;

            // The adapter and the loader both use this session id, so selection state can be
            // matched to this session.
            listAdapter.setSelectedItemId(selectedItemId);

            // Remote switch decides whether the loader restart is postponed
            if (RemoteParams.getInstance().getRecycleBinLoaderDelay().equalsIgnoreCase("ON")) {
                new
                        Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        getLoaderManager().restartLoader(
                                                1,
                                                null,
                                                RecycleBinFragment.this
                                        );
                                    }
                                },
                                100
                        );
            }
            else {
                getLoaderManager().restartLoader(1, null, RecycleBinFragment.this);
            }

            LayoutInflater inflater = LayoutInflater.from(activity);
            View nav = inflater.inflate(2131623967, null);
            selectionCountView = nav.findViewById(2131430526);
            selectionCountView.setVisibility(View.INVISIBLE);
            mode.setCustomView(nav);
            // The counter stays hidden until a cursor has loaded.
            updateSelectionCount();
            return true;
        }


        @Override
        public void onDestroyActionMode(ActionMode mode) {
            swipeRefreshLayout.setEnabled(true);
            ((SubfolderManipulationActivity) getActivity()).setActionModeStarted(false);
            getActivity().getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ((SubfolderManipulationActivity) getActivity()).setToolbarVisible(true);
            ((SubfolderManipulationActivity) getActivity()).resetStatusBar();
            actionModeFlag = false;
            selectedItemId = -1L;
            actionMode = null;
            // The options menu is invalidated only while attached, since the mode can be destroyed
            // during teardown.
            if (isAdded()) {
                getActivity().invalidateOptionsMenu();
            }
            listAdapter.clearSelection();
            listAdapter.setSelectAllMode(false);

        }


        /**
         * Shows the selected count only after a cursor has loaded and at least one item is
         * selected; when none is selected, the text is still set but the view is hidden.
         */
        public void updateSelectionCount() {
            if (cursorLoaded) {
                long selected = listAdapter.countSelected();
                if (selected < 1) {
                    selectionCountView.setVisibility(View.INVISIBLE);
                } else {
                    selectionCountView.setVisibility(View.VISIBLE);
                }
                selectionCountView.setText(String.valueOf(selected));

            } else {
                selectionCountView.setVisibility(View.INVISIBLE);
            }
        }

    }
}
