/*
 * Shows gallery statistics in tabbed pages and shares the current page as an image. onCreate wires
 * the toolbar, the pager with its adapter, the error area's refresh button and the five share
 * buttons, then asks the view model to refresh and watches its stats LiveData. handleState
 * switches between the loading, error and content areas and, on success, passes the per-year
 * models to the pager. A share click reads the StatShareModel of the visible page, records the
 * share type in pendingShareType and hands the model to the presenter. The presenter later calls
 * back into shareImage, which passes that type to ShareUtils.
 */
package ru.pelraro.cloud.ui.stats;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import permissions.CalendarPermissionGate;
import permissions.ContactsPermissionGate;
import permissions.LocationPermissionGate;
import permissions.PhotoPermissionGate;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.databinding.StatsMainActivityBinding;
import ru.pelraro.cloud.ui.dialogs.ProgressFragmentDialog;
import ru.pelraro.cloud.utils.Resource;
import app.share2.ShareUtils;

public class StatsActivity extends StatsBaseActivity<StatsPresenter> implements StatsView, ShareUtils.ShareCallback {
    private StatsMainActivityBinding binding;
    private StatsActivityViewModel viewModel;
    private StatsPagerAdapter pagerAdapter;
    private ProgressFragmentDialog progressDialog;
    /**
     * Set by shareItem before presenter.share and read back in shareImage, so the two calls must
     * run in that order.
     */
    private int pendingShareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(StatsActivityViewModel.class);
        binding = StatsMainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle(getString(R.string.left_menu_stats));
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pagerAdapter = new StatsPagerAdapter(getSupportFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        final View errorArea = binding.errorArea.getRoot();
        // The same horizontal padding goes on both sides of the error area, and its top and bottom
        // padding stay as they are.
        final int padding = getResources().getDimensionPixelOffset(R.dimen.mask_drawable_height);
        errorArea.setBackgroundResource(R.color.white_error_back);
        errorArea.setPadding(padding, errorArea.getPaddingTop(), padding, errorArea.getPaddingBottom());
        binding.errorArea.errorText.setText(getString(R.string.gallery_stats_error_msg));
        binding.errorArea.refreshButton.setVisibility(View.VISIBLE);
        // Refresh lets the user retry after an error; results come back through the stats observer
        // set up at the end of onCreate.
        binding.errorArea.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.refresh();
            }
        });
        binding.tabs.setupWithViewPager(binding.pager);
        binding.statsBottomPanel.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 needs no permission and shares straight away; each other button checks
                // its own permission gate first.
                shareItem(0);
            }
        });
        binding.statsBottomPanel.photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, the click logs analytics, requests the
                // permission and returns without sharing, so the user must tap again once access
                // is granted.
                if (!PhotoPermissionGate.getInstance().isGranted(StatsActivity.this)) {
                    Analytics.getInstance().trackShareType(1, true);
                    PhotoPermissionGate.getInstance().request(StatsActivity.this);
                    return;
                }
                shareItem(1);
            }
        });
        binding.statsBottomPanel.locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LocationPermissionGate.getInstance().isGranted(StatsActivity.this)) {
                    Analytics.getInstance().trackShareType(4, true);
                    LocationPermissionGate.getInstance().request(StatsActivity.this);
                    return;
                }
                shareItem(4);
            }
        });
        binding.statsBottomPanel.contactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ContactsPermissionGate.getInstance().isGranted(StatsActivity.this)) {
                    Analytics.getInstance().trackShareType(3, true);
                    ContactsPermissionGate.getInstance().request(StatsActivity.this);
                    return;
                }
                shareItem(3);
            }
        });
        binding.statsBottomPanel.calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CalendarPermissionGate.getInstance().isGranted(StatsActivity.this)) {
                    Analytics.getInstance().trackShareType(2, true);
                    CalendarPermissionGate.getInstance().request(StatsActivity.this);
                    return;
                }
                shareItem(2);
            }
        });
        // The refresh starts before the observer is attached; observing with this as owner
        // delivers the latest state once the activity is at least started.
        viewModel.refresh();
        viewModel.getStats().observe(this, this::handleState);
    }

    private void showSnackbar(View view, int messageRes) {
        Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show();
    }

    private StatShareModel getCurrentShareModel() {
        int index = binding.pager.getCurrentItem();
        // Returns null when the pager has no current item or the adapter is empty.
        if (index != -1 && binding.pager.getAdapter().getCount() != 0) {
            // The adapter may not have built the fragment for this page yet, in which case there
            // is nothing to share; every page is treated as a StatsFragment.
            Fragment fragment = pagerAdapter.getInstantiatedFragment(binding.pager.getId(), index);
            if (fragment == null) {
                return null;
            } else {
                StatsFragment statsFragment = (StatsFragment) fragment;
                return statsFragment.getShareModel();
            }
        } else {
            return null;
        }
    }

    private void shareItem(int shareType) {
        StatShareModel shareModel = getCurrentShareModel();
        if (shareModel == null) {
            return;
        }
        // Nothing is stored and no share starts when there is no share model, so a click before
        // the pages load does nothing.
        pendingShareType = shareType;
        presenter.share(shareModel);
    }

    private void handleState(Resource<GalleryStat> statsState) {
        // setLoadingVisible controls the error area and setErrorVisible controls the progress
        // area, so Success hides both, Failure shows only the error area, and Loading shows only
        // the progress area.
        if (statsState instanceof Resource.Success) {
            setLoadingVisible(false);
            setErrorVisible(false);
            GalleryStat stats = ((Resource.Success<GalleryStat>) statsState).getData();
            addStatModel(stats.getYears(), (int) stats.getTotalPhoto(), (int) stats.getTotalVideo());
        } else if (statsState instanceof Resource.Failure) {
            setLoadingVisible(true);
            setErrorVisible(false);
        } else if (statsState instanceof Resource.Loading) {
            setErrorVisible(true);
            setLoadingVisible(false);
        }
    }

    @Override
    public void showError() {
        showSnackbar(binding.getRoot(), R.string.cant_read_image);
    }

    @Override
    public void showProgress(boolean show) {
        if (!show) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } else {
            // A new dialog is shown when none exists or the old one is no longer visible; a call
            // while a dialog is showing changes nothing.
            if (progressDialog == null || !progressDialog.isVisible()) {
                progressDialog = ProgressFragmentDialog.newInstance(getString(R.string.upload_file_progressbar_text));
                progressDialog.show(getSupportFragmentManager(), "progressDialog");
            }
        }
    }

    @Override
    public void onAppMissing() {
        showSnackbar(binding.getRoot(), R.string.cant_read_image);
    }

    @Override
    public void shareImage(Uri uri, Bitmap bitmap) {
        ShareUtils.shareToTarget(pendingShareType, uri, bitmap, this, this);
    }

    @Override
    public void onFinished() {

    }

    public void addStatModel(List<StatModel> stats, int photoCount, int videoCount) {
        // The total entry takes photoCount as its count and videoCount as its total.
        StatModel totalStat = new StatModel(getString(R.string.stats_total), photoCount, videoCount);
        // Both branches do the same thing: any non-empty list gives the total entry the first
        // entry's original name as its display name; an empty list keeps the stats_total label.
        if (stats.size() > 1) {
            totalStat.setDisplayName(stats.get(0).getOriginalName());
        } else if (stats.size() == 1) {
            totalStat.setDisplayName(stats.get(0).getOriginalName());
        }
        totalStat.setSelected(true);
        // Appends to the list passed in rather than to a copy, so the total entry is the last
        // page; with two years, for example, the adapter receives three models.
        stats.add(totalStat);
        pagerAdapter.setStats(stats);
    }

    @Override
    public void setErrorVisible(boolean visible) {
        binding.progressArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLoadingVisible(boolean visible) {
        // Shows or hides the error area's root view.
        binding.errorArea.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
