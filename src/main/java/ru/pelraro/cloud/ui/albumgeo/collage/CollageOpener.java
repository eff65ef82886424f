/*
 * Opens the collage screen for files picked in a fragment. submitSelection checks the picked list,
 * shows a progress dialog and asks OpenCollageViewModel to build the collage. The LiveData
 * observer registered in the constructor hides the dialog and then either starts CollageActivity
 * or shows a snackbar. The constructor subscribes at once, so it must run while the fragment can
 * own a ViewModel and observe LiveData. Cancelling the progress dialog comes back through request
 * code 54321 to onDialogCancelled, which disposes the view model's running subscription.
 */
package ru.pelraro.cloud.ui.albumgeo.collage;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.collage.utils.CollageState;
import ru.pelraro.cloud.collage.utils.OpenCollageViewModel;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.ui.collage.CollageActivity;
import ru.pelraro.cloud.ui.dialogs.ProgressFragmentDialog;
import ru.pelraro.cloud.ui.widget.SnackbarHelper;
import ru.pelraro.cloud.utils.system.LargeDataKeeper;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CollageOpener {
    private Fragment fragment;

    private OpenCollageViewModel viewModel;
    /**
     * Title given to CollageActivity, read from a string resource; the title passed to
     * submitSelection goes only to the view model.
     */
    private String collageTitle;

    /**
     * Passed unchanged to the view model with each load request.
     */
    private String source;

    public CollageOpener(Fragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
        collageTitle = fragment.getString(R.string.collages);
        viewModel = ViewModelProviders.of(fragment).get(OpenCollageViewModel.class);
        subscribeToOpenCollageView2();
    }

    private void openCollageView2(Object item, List<CloudFile> items, String title) {
        // A null first list means nothing to load, so no loader is shown and no request is made.
        if (item == null) {
            return;
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1720 jjj openCollageView()");
        showCuttingLoader(true);
        viewModel.loadCollageFromFiles(item, items, title, source);
    }

    private void subscribeToOpenCollageView2() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1720 jjj subscribeToOpenCollageView()");
        viewModel.getCollageLiveData().observe(fragment, new Observer<CollageState>() {
            @Override
            public void onChanged(CollageState collageState) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "1720 jjj onChanged()");
                // The loader is hidden for every result, success or failure, before the result is
                // acted on.
                showCuttingLoader(false);
                if (collageState == null) {
                    showMessage(R.string.tip_object, Snackbar.LENGTH_SHORT);
                } else {
                    // The collage state is handed to the activity through a key, not the intent itself
                    int key = LargeDataKeeper.getInstance().storeData(collageState);
                    CollageActivity.start(fragment.getContext(), key, collageTitle);
                }
            }
        });
    }

    /**
     * Only a non-null list is checked: 1 to 9 files pass, while 0 or 10 files show a message and
     * return false; null passes.
     */
    private boolean validateSelection(List<CloudFile> items) {
        if (items != null) {
            if (items.size() > 9) {
                showMessage(R.string.collages_selection_max_images_message, Snackbar.LENGTH_SHORT);
                return false;
            }
            if (items.size() < 1) {
                showMessage(R.string.collages_selection_no_images, Snackbar.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }

    private void showSnackbar(int stringId, int callToActionButtonStringId, View.OnClickListener clickListener, int duration) {
        // Without a view the snackbar has no anchor, so the message is dropped.
        if (fragment.getView() == null) {
            return;
        }

        Snackbar snackbar = Snackbar.make(fragment.getView(), stringId, duration);
        snackbar = SnackbarHelper.styleSnackbar(snackbar);
        if (clickListener != null) {
            snackbar.setAction(callToActionButtonStringId, clickListener);
        }
        snackbar.show();
    }

    private void showMessage(int messageId, int duration) {
        // The -1 action label is never used, because no click listener is passed.
        showSnackbar(messageId, -1, null, duration);
    }

    private void showCuttingLoader(boolean needShow) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1720 jjj showCuttingLoader " + String.valueOf(needShow));
        FragmentManager fm = fragment.getFragmentManager();
        // If the fragment has no manager, the loader is neither shown nor hidden.
        if (fm == null) return;
        ProgressFragmentDialog progressFragmentDialog = (ProgressFragmentDialog) fm.findFragmentByTag("ProgressFragmentDialog");
        if (needShow) {
            // A new dialog is shown only when none exists or the existing one is being removed and
            // is not visible, so repeated calls don't stack dialogs.
            if (progressFragmentDialog == null || (progressFragmentDialog.isRemoving() && !progressFragmentDialog.isVisible())) {
                String message = fragment.getString(R.string.creating_collage_progress_message);
                ProgressFragmentDialog dialog = ProgressFragmentDialog.newInstance(message);
                // The request code lets the dialog report its cancellation to the fragment, and
                // onDialogCancelled matches it.
                dialog.setTargetFragment(fragment, 54321);
                dialog.show(fm, "ProgressFragmentDialog");
            }
        } else {
            if (progressFragmentDialog != null) {
                progressFragmentDialog.getDialog().cancel();
            }
        }
    }

    public void submitSelection(List<CloudFile> leftFiles, List<CloudFile> rightFiles, String collageTitle) {
        // With no right-side files the left list alone is loaded and the 1 to 9 check is skipped;
        // rightFiles must not be null.
        if (rightFiles.isEmpty()) {
            openCollageView2(leftFiles, null, collageTitle);
            return;
        }
        if (!validateSelection(rightFiles)) {
            return;
        }
        openCollageView2(leftFiles, rightFiles, collageTitle);
    }


    public boolean onDialogCancelled(int requestCode, int resultCode, Intent data) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1720 jjj onDialogCancelled " + String.valueOf(requestCode));
        // Only the progress dialog's code is handled; any other code returns false so the caller
        // can handle it.
        if (requestCode == 54321) {
            viewModel.disposeSubscription();
            return true;
        }
        return false;
    }
}
