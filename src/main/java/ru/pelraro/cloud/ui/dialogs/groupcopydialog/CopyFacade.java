/*
 * Drives a copy flow for one fragment. onCopyStarted asks the host to pick a destination, and the
 * choice arrives through handleActivityResult or onFragmentResult. A progress dialog is then shown
 * and updated until onCopyDone, onCopyError or onCopyFailure dismisses it. Each step is also
 * reported to a CopyCallback, which does nothing until setCallback replaces it. The dialog is
 * found again by its tag once the fragment is started after recreation, and the destination is
 * kept through saveState and restoreState.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import analytics.AnalyticsTracker;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseFragment5;
import ru.pelraro.cloud.ui.dialogs.DialogFactory;
import ru.pelraro.cloud.utils.ActivityResultUtils;
import ru.pelraro.cloud.utils.ReportProblemUtils;

public class CopyFacade {
    private BaseFragment5                       fragment;
    /**
     * Set after the first tag lookup, so the dialog reference is restored only once per facade.
     */
    private boolean                             dialogRestored;
    private CopyDialog                          dialog;
    private CopyCallback                        callback;
    private String                              destination;

    public CopyFacade(BaseFragment5 fragment) {
        this.fragment = fragment;
        callback = new CopyFacade.CopyCallback() {
            @Override
            public void onStarted() {}
            @Override
            public void onCancelled() {}
            @Override
            public void onError(Exception e) {}
            @Override
            public void onSuccess() {}
            @Override
            public void onDestinationSelected(String destination) {}
            @Override
            public void onSaveInstanceState(Bundle outState) {}
            @Override
            public void onRestoreState(Bundle state) {}
        };
        // Fires on every lifecycle event, but the child fragment manager is searched only once the
        // fragment is at least started.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    restoreDialog();
                }
            }
        });
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new CopyDialog();
            int theme = DialogFactory.getDialogTheme(fragment.requireContext());
            dialog.setStyle(AppCompatDialogFragment.STYLE_NORMAL, theme);
            // showNow adds the dialog at once, under the same tag that restoreDialog looks up.
            dialog.showNow(fragment.getChildFragmentManager(), "CopyDialog");
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The reference is cleared even when no dialog was shown, so the next showDialog creates a
        // fresh one.
        dialog = null;
    }

    private void restoreDialog() {
        if (dialogRestored) return;
        dialog = (CopyDialog) fragment.getChildFragmentManager().findFragmentByTag("CopyDialog");
        dialogRestored = true;
    }

    public void onCopyDone(int successfulCopied, int totalSelected) {
        dismissDialog();
        callback.onSuccess();

        // The toast follows totalSelected: one file gets the singular text, two or more the
        // plural.
        Toast.makeText(fragment.getContext(),totalSelected > 1 ?  R.string.toast_files_copied : R.string.toast_file_copied, Toast.LENGTH_SHORT).show();
    }

    public void onCopyError(Throwable th) {
        dismissDialog();
        // A Throwable that is not an Exception is wrapped in one before it is shown.
        ActivityResultUtils.showError(fragment, th instanceof Exception ? (Exception) th : new Exception(th));
    }

    public void onCopyFailure(Throwable th) {
        dismissDialog();
        // The throwable must be an Exception here, because it is cast rather than wrapped as in
        // onCopyError.
        ActivityResultUtils.showFailure(fragment, (Exception) th);
    }

    public void onCopyStarted(boolean needCopyConfirmation) {
        callback.onStarted();
        ActivityResultUtils.selectDestination(fragment, needCopyConfirmation);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // For this request, any result other than cancel counts as success.
        if (requestCode == 1015) {
            if (resultCode == Activity.RESULT_CANCELED) {
                dismissDialog();
                callback.onCancelled();
            } else {
                dismissDialog();
                callback.onSuccess();
            }
            return true;
        }

        if (ActivityResultUtils.isSelectDestinationRequest(requestCode)) {
            // Only RESULT_OK stores the destination and opens the progress dialog; other result
            // codes are still consumed by returning true.
            if (resultCode == -1) {
                destination = ActivityResultUtils.getDestination(data);
                callback.onDestinationSelected(destination);
                showDialog();
            }
            return true;
        }

        if (requestCode == 1254) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancelled();
            } else if (resultCode == Activity.RESULT_OK) {
                // The error travels as a serializable extra under this key; other result codes are
                // consumed without a callback.
                Exception ex = (Exception) data.getExtras().getSerializable("b0006");
                callback.onError(ex);
            }
            return true;
        }

        return false;
    }

    public boolean onFragmentResult(Fragment fragment, int requestCode, Bundle bundle) {
        // Fragment results are replayed through handleActivityResult as RESULT_OK, with the bundle
        // as the intent's extras. For 1254 the bundle must hold the exception, since getExtras
        // returns null when an intent has no extras.
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (handleActivityResult(requestCode, Activity.RESULT_OK, intent)) {
            return true;
        }
        // 1255 is only logged as an analytics event, using the context of the fragment passed in
        // rather than the field.
        if (requestCode != 1255) {
            return false;
        }
        AnalyticsTracker.INSTANCE.track(fragment.getContext(), "none", "deeplink_no_space");
        return true;
    }

    public boolean handleErrorReport(Fragment fragment, int requestCode, Bundle bundle, String result) {
        // Only a 1254 result whose value matches report_error, in any case, sends a report; it
        // carries the exception stored under the same key that handleActivityResult reads.
        if (requestCode == 1254 && result.equalsIgnoreCase("report_error")) {
            Exception ex = (Exception) bundle.getSerializable("b0006");
            ReportProblemUtils.sendReport(
                    fragment.requireActivity(),
                    fragment.getString(R.string.ge_report_subject),
                    "DeepLinkSaveToCloud",
                    ex);
            return true;
        }
        return false;
    }

    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }
        // The callback may add its own entries to the same bundle after the destination is stored.
        outState.putString("EXTRA_DEST_PARAM", destination);
        callback.onSaveInstanceState(outState);
    }

    public void restoreState(Bundle inState) {
        if (inState == null) {
            return;
        }
        destination = inState.getString("EXTRA_DEST_PARAM");
        callback.onRestoreState(inState);
    }

    public void setCallback(CopyCallback callback) {
        this.callback = callback;
    }

    public void updateDialogProgress(int processed, int total) {
        // Progress that arrives before the dialog exists or after it is dismissed is dropped; an
        // update also switches the dialog out of prepare mode.
        if (dialog == null) return;
        dialog.setPrepareMode(false);
        dialog.updateProgress(processed, total);
    }

    public interface CopyCallback {
        void onStarted();
        void onCancelled();
        void onError(Exception e);
        void onSuccess();
        void onDestinationSelected(String destination);
        void onSaveInstanceState(Bundle outState);
        void onRestoreState(Bundle state);
    }
}
