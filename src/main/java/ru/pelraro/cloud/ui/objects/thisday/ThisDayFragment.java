/*
 * Shows one "this day" album. onCreate reads the day item, content type and source from the
 * arguments. onActivityCreated then builds ThisDayViewModel, draws the header, hands the view
 * model's result sources to handler lambdas and starts a load unless a restored result already
 * exists. handleResult pushes each completed result into groupAdapter, switches the collage
 * adapter's mode when there is more than one group, and closes the screen once no files remain.
 * Adding and removing files goes through the view model, and each change is offered back as an
 * undo snackbar.
 */
package ru.pelraro.cloud.ui.objects.thisday;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.AlbumAnalytics;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.collage.utils.CollageProvider;
import ru.pelraro.cloud.faces.data.api.ApiResult;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import ru.pelraro.cloud.imageviewer.ImageViewerDataContainer;
import ru.pelraro.cloud.models.actions.MessageAction;
import ru.pelraro.cloud.models.actions.UndoAction;
import ru.pelraro.cloud.models.actions.base.Action;
import ru.pelraro.cloud.models.albums.thisday.ThisDayResult;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.thisday.ThisDayItem;
import ru.pelraro.cloud.presentation.objects.thisday.ThisDayViewModel;
import ru.pelraro.cloud.ui.objects.base.BaseHeaderFragment;
import ru.pelraro.cloud.ui.objects.thisday.collage.CreateCollageAdapter;
import ru.pelraro.cloud.ui.objects.thisday.holders.ThisDayHeaderModel;
import ru.pelraro.cloud.ui.objects.thisday.suggest.SuggestAdapter;
import ru.pelraro.cloud.ui.onboarding.thisday.ThisDayOnBoardingActivity;
import ru.pelraro.cloud.ui.views.adapters.CompositeAdapter;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.StringUtils;

public class ThisDayFragment extends BaseHeaderFragment<ThisDayHeaderModel> implements CollageProvider {

    /**
     * Read in onCreate from EXTRA_THIS_DAY_INFO; its id keys every call to viewModel.load.
     */
    private ThisDayItem dayItem;
    private ThisDayHeaderModel headerModel;
    private ThisDayViewModel viewModel;
    /**
     * Defaults to "day_in_history"; it feeds the header title, the load request and the
     * shown-analytics event.
     */
    private String contentType;
    private String source;
    /**
     * -1 when contentType is "day_with_year", otherwise 3; returned as the extra adapter type
     * passed to setLayout.
     */
    private int contentLayoutType;

    @NonNull
    protected SuggestAdapter suggestAdapter;

    /**
     * Makes onThisDayShown fire at most once; it is saved in saveExtraState and restored in
     * onActivityCreated, so recreating the fragment does not resend it.
     */
    private boolean sendAnalytics;

    @Override
    protected void setupViews() {
        headerAdapter = new ThisDayHeaderAdapter(this, this);
    }

    /**
     * Rebuilds headerModel from the item and content type; nothing happens if setupViews has not
     * yet created headerAdapter.
     */
    private void updateHeader(ThisDayItem thisDayItem) {
        if (headerAdapter != null) {
            headerModel = new ThisDayHeaderModel(thisDayItem, contentType);
            headerAdapter.setHeader(headerModel);
            headerAdapter.notifyDataSetChanged();
        }
    }

    public static ThisDayFragment newInstance(Bundle bundle) {
        ThisDayFragment fragment = new ThisDayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called with the file count after each loaded result and with the content count after every
     * selection change, so emptying the album closes the hosting activity.
     */
    private void handleMenuItem(int size) {
        // nothing left to show in the album
        if (size == 0 && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Passes a handler lambda to a(...) on each of the four view model sources: album result,
     * suggestions, actions and selected positions.
     */
    protected void applyDarkStatusBar() {
        viewModel.getAlbumResult().a(this, tasksResult -> {
            if (tasksResult == null) {
                return;
            }

            if (!tasksResult.isCompleted()) {
                return;
            }
            // Layout style and extra type are pushed to the view model before the result reaches
            // the adapter.
            viewModel.setLayout(getAdapterStyle(), getExtraAdapterType());
            handleResult(tasksResult);
        });

        viewModel.getSuggestResult().a(this, tasksResult -> {

            if (tasksResult == null) {
                return;
            }

            if (!tasksResult.isCompleted()) {
                return;
            }

            // Missing data or an empty suggestion list leaves suggestAdapter holding whatever it
            // had before.
            if (tasksResult.getData() == null || tasksResult.getData().getSuggests().isEmpty()) {
                return;
            }

            // The whole suggestion result becomes the adapter's single item.
            suggestAdapter.setItems(Collections.singletonList(tasksResult.getData()), true);
        });

        viewModel.getActions().a(this, this::handleAction);

        // After each selection update the content count is checked, which may finish the activity;
        // isLoadingMore is set only for a non-null list.
        viewModel.getSelectedPositions().a(this, list -> {
            setSelectedPositions(list);
            applyLightStatusBar();
            if (list != null) {
                isLoadingMore = true;
            }
        });
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onSelectionToggled(int type, int position) {
        // Type 10 is the album footer's collage button; every other type goes to the base class.
        switch (type) {
            case 10:
                createCollage("album_footer_button");
                break;
            default:
                super.onSelectionToggled(type, position);
                break;
        }
    }

    private void applyLightStatusBar() {
        handleMenuItem(groupAdapter.getContent().getCount());
    }

    @Nullable
    @Override
    public String getCollageSignature() {
        // Signature is the first-row string plus the formatted header title; a null title leaves
        // just the first row.
        String base = getString(R.string.collage_sign_first_row);
        String title = new ThisDayHeaderModel(dayItem, contentType).getTitle(getContext());
        String renderedTitle = (title != null) ? StringUtils.format(title) : "";

        return base + renderedTitle;
    }

    @Override
    protected void onPhotosUpdated() {

    }

    /**
     * Without a dialog, opens the image viewer at the adapter's file position, falling back to the
     * raw position when getFilePosition returns -1 (position 4 → -1 → opens at 4). The file list
     * is reversed before it is handed over.
     */
    @Override
    protected void refreshItems(int position, boolean showDialog) {
        if (!showDialog) {
            int newPosition = groupAdapter.getFilePosition(position);
            if (newPosition == -1) {
                newPosition = position;
            }

            List<CloudFile> reversedList = Lists.reverse(groupAdapter.getContent().getFiles().getCloudFiles());
            ImageViewerDataContainer dataContainer = new ImageViewerDataContainer(reversedList);

            // Request code 106 is not handled in onActivityResult, so it only reaches the base
            // implementation.
            ImageViewerActivity.openForResult(this, 106, newPosition, dataContainer);
        } else {
            refreshActionModeTitle();
        }
    }

    @Override
    protected int getAdapterStyle() {
        // Grid mode gives 21 on a large screen and 12 otherwise; list mode gives 6. A null context
        // counts as not large.
        boolean isThisDayRecyclerViewStyle = AppSettings.getInstance().isThisDayGridMode();
        boolean state = getContext() != null && DeviceUtils.isLargeScreen(getContext());
        return isThisDayRecyclerViewStyle ? (state ? 21 : 12) : 6;
    }

    @Override
    protected int getExtraAdapterType() {
        return contentLayoutType;
    }

    @Override
    protected void onItemsSelected(List<CloudFile> files, List<Integer> positions) {

    }

    @Override
    protected int getSpanCount() {
        // Landscape tablet 7 columns, landscape phone 5, portrait 3.
        return isLandscape() ? (isTablet() ? 7 : 5) : 3;
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        outState.putBoolean("EXTRA_SEND_ANALYTICS", sendAnalytics);
    }

    /**
     * Undo actions apply the change to the selection immediately. The snackbar button then calls
     * the opposite album method, and that method adjusts both the view model and the selection
     * again.
     */
    protected void handleAction(@Nullable Action action) {
        if (action == null) {
            return;
        }

        if (action instanceof MessageAction) {
            MessageAction showMessage = (MessageAction) action;
            showMessage(showMessage.getMessage(), showMessage.getDuration());
        } else if (action instanceof UndoAction) {
            UndoAction undoAction = (UndoAction) action;
            if (undoAction.isRemoved()) {
                deselectAll(undoAction.getFiles());
            } else {
                selectAll(undoAction.getFiles());
            }

            showSnackbar(undoAction.getMessage(), undoAction.getActionText(), v -> {
                if (undoAction.isRemoved()) {
                    addToAlbum(undoAction.getFiles());
                } else {
                    removeFromAlbum(undoAction.getFiles());
                }
            }, undoAction.getDuration());
        }
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public boolean b(d.a.o.b mode, Menu menu) {
        boolean result = super.b(mode, menu);
        switch (actionModeType) {
            case 0:
                if (groupAdapter.getSelection().getCount() > 0) {
                    menu.findItem(R.id.menu_remove_from_list).setVisible(false);
                    menu.findItem(R.id.menu_change_picture).setVisible(false);
                }
                break;
        }
        return result;
    }

    @Override
    protected void removeFromList() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only this_day_menu is inflated; the base menu is not.
        inflater.inflate(R.menu.this_day_menu, menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.object_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Without a context it returns early, so the view model, header and load all stay unset.
        super.onActivityCreated(savedInstanceState);
        if (getContext() == null) {
            return;
        }

        viewModel = ViewModelProviders.of(this, new ThisDayViewModel.Factory(
                core.app.data.injection.Injection.provideThisDayRepository(),
                core.app.data.injection.Injection.provideObjectsRepository())).get(ThisDayViewModel.class);

        // The header is built before onboarding starts, because headerModel is passed to
        // startIfNeeded below.
        updateHeader(dayItem);
        applyDarkStatusBar();

        // Restores the analytics flag and adapter state, and restarts action mode with its saved
        // type (default 0) if it was active.
        if (savedInstanceState != null) {
            sendAnalytics = savedInstanceState.getBoolean("EXTRA_SEND_ANALYTICS", false);
            groupAdapter.restoreState(savedInstanceState);
            boolean actionModeState = savedInstanceState.getBoolean("EXTRA_ACTION_MODE", false);
            int actionModeType = savedInstanceState.getInt("EXTRA_ACTION_MODE_TYPE", 0);
            if (actionModeState) {
                startActionMode(actionModeType);
            }
        }

        // Loads on a fresh start, or after restore when a() on the album result returns null; the
        // arguments are false and error code 1.
        if (savedInstanceState == null || viewModel.getAlbumResult().a() == null) {
            onLoadResult(false, 1);
        }

        if (getActivity() != null) {
            ThisDayOnBoardingActivity.startIfNeeded(getActivity(), headerModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 with RESULT_OK closes action mode and reloads. -100 closes action mode whatever the
        // result code. Other codes are left to the base class.
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    finishActionMode();
                    viewModel.reload();
                }
                break;
            case -100:
                finishActionMode();
                break;
        }
    }

    @Override
    protected void onHeaderAttached(@NonNull CompositeAdapter snackWrapper) {
        super.onHeaderAttached(snackWrapper);
        // The collage adapter is registered before the suggestion adapter; both are keyed by name
        // in the composite adapter.
        thisDayAdapter = new CreateCollageAdapter(this);
        snackWrapper.addAdapter("CreateCollageAdapter", thisDayAdapter, true);
        suggestAdapter = new SuggestAdapter(this);
        snackWrapper.addAdapter("SuggestAdapter", suggestAdapter, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dayItem = (ThisDayItem) getArguments().getSerializable("EXTRA_THIS_DAY_INFO");
            contentType = getArguments().getString("EXTRA_THIS_DAY_CONTENT_TYPE", "day_in_history");
            // Only the exact value "day_with_year" selects -1; the default "day_in_history" gives
            // 3.
            contentLayoutType = contentType.equals("day_with_year") ? -1 : 3;
            source = getArguments().getString("EXTRA_SOURCE");
        }
    }

    @Override
    protected void setCoverPicture(String str) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCollageCreated() {
        // Marks the hosting activity's result as OK with an empty intent but does not finish it.
        if (getActivity() != null) {
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void createCollage(@NonNull String buttonCategory) {
        // With files already selected the collage opens directly; otherwise the button category
        // goes to startMenuAction.
        if (getSelectedFiles().size() > 0) {
            openCollage(buttonCategory);
        } else {
            startMenuAction(buttonCategory);
        }
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "this_day_screen";
    }

    @Override
    protected void onLoadResult(boolean isSuccess, int errorCode) {
        // Hides the error view and starts the refresh indicator with errorCode before asking the
        // view model to load this day's id and content type.
        setErrorVisible(false);
        requestRefresh(errorCode);
        viewModel.load(dayItem.getId(), contentType, isSuccess);
    }

    /**
     * Null or error results stop the refresh and show the error view. Null data stops the refresh
     * and changes nothing else. Otherwise the adapter is filled with mode 2 and the current
     * action-mode flag.
     */
    protected void handleResult(ApiResult<ThisDayResult> result) {
        if (result == null || result.isError()) {
            resetRefresh();
            setErrorVisible(true);
            return;
        }
        resetRefresh();

        ThisDayResult thisDayResult = result.getData();
        if (thisDayResult == null) {
            return;
        }

        groupAdapter.setResult(thisDayResult, 2, isActionModeActive());
        groupAdapter.notifyDataSetChanged();
        // Only results with more than one group switch the collage adapter to mode 1; results with
        // fewer groups leave its mode as it was.
        if (thisDayResult.getGroupCount() > 1) {
            thisDayAdapter.setMode(1);
            thisDayAdapter.notifyDataSetChanged();
        }

        handleMenuItem(thisDayResult.getFileCount());

        if (!sendAnalytics) {
            sendAnalytics = true;
            // Reports the total from the first successful result of this fragment's saved state.
            Analytics.getInstance().onThisDayShown(contentType, source, result.getData().getTotal());
        }
    }

    @Override
    public void addToAlbum(List<CloudFile> items) {
        // The view model changes first, then the selection is marked, then the add is logged under
        // the this-day album source.
        viewModel.addFiles(items);
        selectAll(items);
        AlbumAnalytics.onFilesAdded("SOURCE_THIS_DAY_ALBUM");
    }

    @Override
    public void removeFromAlbum(List<CloudFile> items) {
        viewModel.removeFiles(items);
        deselectAll(items);
        AlbumAnalytics.onFilesRemoved("SOURCE_THIS_DAY_ALBUM");
    }
}
