/*
 * Shows a bottom sheet on the albums map with a row of visited countries, a percent-visited label
 * and bar, and a share button. Country data and share results come from the activity-scoped
 * AlbumsTransitViewModel. The sheet's mode and visible height go back to it as a ShareScreenState
 * after each resting state or slide. The mode survives recreation through the saved bundle and is
 * reapplied in setupBottomSheet, choosing a hidden, expanded or collapsed sheet; collapsing also
 * swaps in list-style rows. Tapping a country opens it in GeoAlbumActivity, and Share asks the
 * view model for a stream to send.
 */
package ru.pelraro.cloud.ui.album.share_map;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import listeners.ClickAction;
import app.webview.callback.ViewerLoadingListener;
import app.share2.ShareUtils;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.albums.ui.WorldMapDialogFragment;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.NavigationAnalytics;
import ru.pelraro.cloud.models.geo.VisitedCountry;
import ru.pelraro.cloud.models.geo.VisitedCountryContainer;
import ru.pelraro.cloud.models.geo.share.ShareScreenState;
import ru.pelraro.cloud.presentation.albums_map.AlbumsTransitViewModel;
import ru.pelraro.cloud.ui.album.behavior.LockableBottomSheetBehavior;
import ru.pelraro.cloud.ui.albumgeo.GeoAlbumActivity;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener;
import ru.pelraro.cloud.ui.widget.SnackbarHelper;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class MapShareFragment extends MapShareFragmentBase implements OnItemMovedListener {

    private RecyclerView recyclerView;
    /**
     * Replaced by showListSheet with a list-layout adapter; onItemMoved, onShareClicked and the
     * country observer all use whichever adapter is current.
     */
    private CountryAdapter adapter;
    /**
     * Set through MapShareFragment_MembersInjector when onAttach runs inject, before onViewCreated
     * builds the first adapter.
     */
    @Inject ThumbBind thumbBind;

    private LockableBottomSheetBehavior sheetBehavior;
    private View shareButton;
    private TextView percentText;
    private ProgressBar progressBar;

    /**
     * Built lazily from the extra_new_countries argument and lower-cased, so the lookup in
     * onItemMoved matches codes of any case.
     */
    private Set<String> newCountries;

    /**
     * Created or restored in onCreate, so it is non-null from then on; its mode holds a
     * BottomSheetBehavior state and its selected index holds the sheet's visible height in pixels.
     */
    private ShareScreenState screenState;
    /**
     * Taken from the activity's ViewModelProvider in onActivityCreated, so every fragment of that
     * activity asking for this class gets the same instance.
     */
    private AlbumsTransitViewModel transitViewModel;

    /**
     * The country count goes to analytics only when the adapter holds a list. The share uses the
     * view model's latest country data, and its result comes back through getShareUriData in
     * observeViewModel.
     */
    private void onShareClicked() {
        // analytics
        Analytics.trackGeoAlbumShare(getSource());
        if (adapter.getItems() != null) {
            NavigationAnalytics.INSTANCE.shareMap(adapter.getItems().size());
        }

        // share
        transitViewModel.shareVisitedCountry(transitViewModel.getCountryData().getValue());
    }

    /**
     * Built once and cached; it stays empty when the argument is missing or null. Example:
     * arguments {"FR", "De"} give {"fr", "de"}.
     */
    private Set<String> getNewCountries() {
        if (newCountries == null) {
            newCountries = new HashSet<>();
            Bundle args = getArguments();
            if (args != null && args.containsKey("extra_new_countries")) {
                String[] array = args.getStringArray("extra_new_countries");
                if (array != null) {
                    newCountries.clear();
                    for (String newCountry : array) {
                        newCountries.add(newCountry.toLowerCase());
                    }
                }
            }
        }

        return newCountries;
    }

    /**
     * Installs the sheet callback and then applies the stored mode, so a recreated fragment
     * reopens hidden, expanded or collapsed as it was saved. It needs screenState from onCreate
     * and the list views from onViewCreated, because applyState may swap the adapter.
     */
    private void setupBottomSheet(@NonNull View view, @Nullable Bundle savedInstanceState) {
        sheetBehavior = (LockableBottomSheetBehavior) BottomSheetBehavior.from(view);

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Moving states are skipped here because onSlide already reports the position
                // while the sheet moves; only the resting state is recorded.
                if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING) {
                    return;
                }

                updateSheetLayout();
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                updateSheetLayout();
            }
        });

        applyState(screenState);
    }

    private String getTransitDescription() {
        return "[MapShareFragment] transitionY: " + screenState.getSelectedIndex();
    }

    private void updateSheetLayout() {
        // The sheet callbacks and the posted runnable can run when the view is gone or before the
        // behavior exists, so both are checked first.
        if (getView() == null) {
            return;
        }
        if (sheetBehavior == null) {
            return;
        }

        int state = sheetBehavior.getState();

        if (state != BottomSheetBehavior.STATE_DRAGGING && state != BottomSheetBehavior.STATE_SETTLING) {
            screenState.setMode(sheetBehavior.getState());
            // Hideable only while already hidden, so from expanded or collapsed a drag cannot push
            // the sheet out of sight.
            sheetBehavior.setHideable(state == BottomSheetBehavior.STATE_HIDDEN);
        }

        Rect rect = new Rect();
        getView().getLocalVisibleRect(rect);
        // Visible height measured up from the parent's bottom: a 2000 px parent with the sheet's
        // top at 1400 gives 600, stored as the selected index.
        int parentHeight = ((View) getView().getParent()).getHeight();
        screenState.setSelectedIndex(parentHeight - getView().getTop());
        transitViewModel.postShareState(screenState);

        // Only non-default modes post a bottom offset, carrying the visible height as its third
        // argument.
        if (!screenState.isDefaultMode()) {
            CloudLoggerForJ.cLogT(getClass().getName(), this::getTransitDescription);
            transitViewModel.postBottomOffset(new AlbumsTransitViewModel.BottomOffset(2, 0, screenState.getSelectedIndex()));
        }
    }

    /**
     * The loading indicator is driven only when the hosting activity implements
     * ViewerLoadingListener; otherwise the call does nothing.
     */
    private void setActivityLoading(boolean isLoading) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ViewerLoadingListener) {
            ((ViewerLoadingListener) activity).setLoading(isLoading);
        }
    }

    /**
     * Skipped when the view is gone, since a Snackbar needs a view to anchor to.
     */
    private void showSnackbar(@StringRes int string) {
        if (getView() == null) {
            return;
        }

        Snackbar message = Snackbar.make(getView(), string, Snackbar.LENGTH_LONG);
        SnackbarHelper.styleSnackbar(message).show();
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop with the view and are registered
     * again on each onActivityCreated.
     */
    private void observeViewModel() {
        transitViewModel.getCountryData().observe(getViewLifecycleOwner(), visitedCountryContainer -> {
            if (visitedCountryContainer == null) {
                return;
            }

            // Inside a WorldMapDialogFragment, data arriving while the sheet is still in default
            // mode opens it expanded.
            if (getParentFragment() instanceof WorldMapDialogFragment) {
                if (screenState.isDefaultMode()) {
                    expandSheet();
                }
            }

            // Items go into the current adapter, then the label and bar are refreshed from the
            // same container.
            adapter.setItems(visitedCountryContainer.getVisitedCountries(), true);
            onCountriesUpdated(visitedCountryContainer);
        });

        transitViewModel.getShareUriData().observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }

            // A loading result turns the activity indicator on. Any finished result turns it off,
            // after sending the stream on success or showing an error snackbar on error.
            if (result.isLoading()) {
                setActivityLoading(true);
            } else {
                if (result.isSuccess()) {
                    ShareUtils.sendStream(getContext(), result.getData(), null, null);
                }

                if (result.isError()) {
                    showSnackbar(2132085318);
                }

                setActivityLoading(false);
            }
        });
    }

    /**
     * Example: 15 of 200 countries gives 7.5, shown as "7.5%" with the bar at 7 because the int
     * cast truncates; a total of 0 gives "0%" and an empty bar.
     */
    private void onCountriesUpdated(@NonNull VisitedCountryContainer data) {
        PercentUtils.PercentResult percentResult = PercentUtils.formatPercent(data.getVisitedCountries().size(), data.getTotalCountCountries());

        percentText.setText(getResources().getString(2132082913, percentResult.text + "%"));

        progressBar.setMax(100);
        progressBar.setProgress((int) percentResult.value);
    }

    /**
     * Expanded and collapsed modes open their matching sheets; every other mode value hides the
     * sheet.
     */
    private void applyState(@NonNull ShareScreenState screenState) {
        switch (screenState.getMode()) {
            case BottomSheetBehavior.STATE_EXPANDED:
                expandSheet();
                break;

            case BottomSheetBehavior.STATE_COLLAPSED:
                showListSheet();
                break;

            default:
                collapseSheet();
                break;
        }
    }

    public int getPeekHeight() {
        return getResources().getDimensionPixelOffset(2131165284);
    }

    /**
     * Hideable is turned on before STATE_HIDDEN is requested, because BottomSheetBehavior does not
     * hide a sheet that is not hideable.
     */
    public void collapseSheet() {
        screenState.setMode(BottomSheetBehavior.STATE_HIDDEN);
        sheetBehavior.setHideable(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void setSheetLocked(boolean locked) {
        sheetBehavior.setLocked(locked);
    }

    /**
     * Keeps the current adapter; only showListSheet swaps in list rows.
     */
    public void expandSheet() {
        screenState.setMode(BottomSheetBehavior.STATE_EXPANDED);
        sheetBehavior.setPeekHeight(getPeekHeight());
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Swaps in a new adapter with list rows and collapses the sheet to the peek height.
     */
    public void showListSheet() {
        adapter = new CountryAdapter(thumbBind, this, false);
        recyclerView.setAdapter(adapter);

        screenState.setMode(BottomSheetBehavior.STATE_COLLAPSED);
        sheetBehavior.setPeekHeight(getPeekHeight());
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stops here because the view model used below is scoped to the activity.
        if (getActivity() == null) {
            throw new UnsupportedOperationException("[AlbumsMap] No Activity");
        }

        if (getView() != null) {
            setupBottomSheet(getView(), savedInstanceState);
        }

        transitViewModel = (new ViewModelProvider(getActivity())).get(AlbumsTransitViewModel.class);
        getView().post(new Runnable() {
            @Override
            public void run() {
                updateSheetLayout();
            }
        });
        observeViewModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the returned screen sets EXTRA_CHANGE_DATA_FLAG to true, the view model is asked to
        // post a loading state.
        if (data != null) {
            boolean updated = data.getBooleanExtra("EXTRA_CHANGE_DATA_FLAG", false);

            if (updated) {
                transitViewModel.postLoading();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved state brings back the sheet mode and visible height; a missing bundle or a null
        // stored value falls back to a new ShareScreenState.
        if (savedInstanceState != null) {
            screenState = (ShareScreenState) savedInstanceState.getSerializable("EXTRA_STATE");
        }

        if (screenState == null) {
            screenState = new ShareScreenState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(2131624010, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key that onCreate reads back.
        outState.putSerializable("EXTRA_STATE", screenState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts with a horizontal list using the grid row adapter; showListSheet may replace that
        // adapter later.
        recyclerView = view.findViewById(R.id.regionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CountryAdapter(thumbBind, this, true);
        recyclerView.setAdapter(adapter);

        shareButton = view.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                onShareClicked();
            }
        });

        percentText = view.findViewById(R.id.percent);
        progressBar = view.findViewById(R.id.progress);
    }

    @Override
    public void onItemMoved(int flags, int position) {
        switch (flags) {
            case 1:
                VisitedCountryContainer data = transitViewModel.getCountryData().getValue();
                VisitedCountry country = adapter.getItem(position);

                GeoAlbumActivity.openCountry(this, country, data, "flag");

                if (getNewCountries().contains(country.getCode().toLowerCase())) {
                    Analytics.trackGeoAlbumNewCountry();
                }
                break;
        }
    }
}
