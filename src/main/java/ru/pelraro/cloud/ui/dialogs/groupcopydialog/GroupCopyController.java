/*
 * Drives a group copy for a PermissionsRequestFragment host. It routes activity results, boot
 * results and deep-link errors by request code to a GroupCopyCallback, and shows, updates and
 * dismisses a GroupCopyProgressDialog kept in the host's child fragment manager under the tag
 * "CopyDialog". A lifecycle observer reconnects to a dialog the fragment manager restored, once
 * the host reaches STARTED. The chosen destination survives recreation only if the host calls
 * saveState and restoreState. Until setCallback is called, every callback call does nothing.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.PermissionsRequestFragment;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.utils.CopyFolderHelper;
import ru.pelraro.cloud.utils.reportsender.ReportSender;

public class GroupCopyController {

    private GroupCopyProgressDialog copyDialog;
    private PermissionsRequestFragment host;
    private GroupCopyCallback callback;
    private String destination;
    /**
     * Set by startCopy; the next showDialog call consumes it and shows nothing. For example,
     * startCopy followed by a destination result shows no dialog, and a second destination result
     * does.
     */
    private boolean suppressDialog = false;
    /**
     * Makes the tag lookup happen once per controller, however many lifecycle events arrive.
     */
    private boolean dialogLookedUp;

    private static void onHostStarted(final GroupCopyController controller) {
        controller.findDialog();
    }

    public GroupCopyController(PermissionsRequestFragment host) {
        this.host = host;
        // Placeholder whose methods are all the interface defaults, so calls made before
        // setCallback have no effect.
        callback = new GroupCopyCallback() {
        };

        host.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // The observer sees every event, so this runs on each event while the host is at
                // least STARTED; findDialog ignores all but the first call.
                if (source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    onHostStarted(GroupCopyController.this);
                }
            }
        });
    }

    private void showDialog() {
        // The else branch also clears the suppress flag when a dialog already exists, so that flag
        // never carries past one call.
        if (copyDialog == null && !suppressDialog) {
            copyDialog = new GroupCopyProgressDialog();
            // The theme set here is what the dialog later reads through getTheme.
            copyDialog.setStyle(DialogFragment.STYLE_NORMAL, GeneralDialogs.getThemeId(host.requireContext()));
            copyDialog.show(host.getChildFragmentManager(), "CopyDialog");
        } else {
            suppressDialog = false;
        }
    }

    private void dismissDialog() {
        if (copyDialog != null) {
            copyDialog.dismiss();
        }
        // Cleared even when it was already null, so the next showDialog builds a fresh dialog.
        copyDialog = null;
    }

    private void findDialog() {
        if (dialogLookedUp) {
            return;
        }
        // Null when no fragment has the tag, so showDialog will create one; a fragment with that
        // tag must be a GroupCopyProgressDialog or the cast fails.
        copyDialog = (GroupCopyProgressDialog) host.getChildFragmentManager().findFragmentByTag("CopyDialog");
        dialogLookedUp = true;
    }

    public void onCopyComplete(int current, int count) {
        dismissDialog();
        callback.onCopyCancelled();
        Toast.makeText(host.getContext(), R.string.copy_complete, Toast.LENGTH_SHORT).show();
    }

    public void onNetworkError(Throwable ex) {
        dismissDialog();
        // ex must be an Exception; a different Throwable fails the cast.
        CopyFolderHelper.showCopyError(host, (Exception) ex);
    }

    public void onCopyError(Throwable ex) {
        dismissDialog();
        CopyFolderHelper.showCopyErrorMessage(host, (Exception) ex);
    }

    public void onLoadingChanged(boolean loading) {
        callback.onDialogShown();
        CopyFolderHelper.startCopyFromFragment(host, loading);
    }

    public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 1015 is the default code the progress dialog sends with RESULT_CANCELED from its Cancel
        // button; that result reaches onCopySuccess and any other result reaches onCopyCancelled,
        // after the dialog is dismissed in both cases.
        if (requestCode == 1015) {
            if (resultCode == Activity.RESULT_CANCELED) {
                dismissDialog();
                callback.onCopySuccess();
            } else {
                dismissDialog();
                callback.onCopyCancelled();
            }
            return true;
        }

        if (CopyFolderHelper.isCopyRequest(requestCode)) {
            if (resultCode == Activity.RESULT_OK) {
                // Stored so saveState can persist it; the dialog is then shown unless startCopy
                // suppressed it.
                destination = CopyFolderHelper.getFolderFromIntent(data);
                callback.onDestinationSelected(destination);
                showDialog();
            }
            // The result is consumed even when it is not RESULT_OK, so a cancelled folder pick
            // does nothing further.
            return true;
        }

        if (requestCode == 1254) {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCopySuccess();
                return true;
            } else if (resultCode == Activity.RESULT_OK) {
                // data must be non-null here; when it carries no extras the exception passed on is
                // null.
                Exception ex = (Exception) data.getSerializableExtra("b0006");
                callback.onCopyFailed(ex);
            }
            // Result codes other than OK and CANCELED are consumed without a callback.
            return true;

        }
        return false;
    }

    public boolean handleBootResult(Context ctx, BillingBoot billingBoot, int requestCode, Bundle data) {
        // Rebuilds the Bundle as Intent extras so handleActivityResult can read it, always as
        // RESULT_OK. For example, code 1254 with "b0006" in the bundle reaches onCopyFailed with
        // that exception, and a null bundle gives an empty Intent, so onCopyFailed receives null.
        final Intent dummyData = new Intent();
        if (data != null) {
            dummyData.putExtras(data);
        }

        if (handleActivityResult(requestCode, Activity.RESULT_OK, dummyData)) {
            return true;
        }

        if (requestCode == 1255) {
            // Reached only for codes that handleActivityResult did not take.
            billingBoot.openBilling(ctx, "none", "deeplink_no_space");
            return true;
        }

        return false;
    }

    public boolean handleDeepLinkError(Fragment fragment, int errorCode, Bundle params, String errorMessage) {
        // The code is checked first, so errorMessage and params are used only for 1254, and they
        // must be non-null then.
        if (errorCode == 1254 && errorMessage.equalsIgnoreCase("report_error")) {
            // May be null if the bundle has no such entry; it is passed on to the report as is.
            final Exception ex = (Exception) params.getSerializable("b0006");
            ReportSender.sendExceptionReport(fragment.requireActivity(), fragment.getString(R.string.report_error), "DeepLinkSaveToCloud", ex);
            return true;
        }
        return false;
    }

    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }
        // The callback gets the same bundle, so its keys must not clash with "EXTRA_DEST_PARAM".
        outState.putString("EXTRA_DEST_PARAM", destination);
        callback.onSaveInstanceState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Overwrites the destination with null if the key is absent.
        destination = savedInstanceState.getString("EXTRA_DEST_PARAM");
        callback.onRestore(savedInstanceState);
    }

    public void setCallback(GroupCopyCallback callback) {
        this.callback = callback;
    }

    public void updateCopyProgress(int progress, int count) {
        // Updates that arrive while no dialog is held are dropped.
        if (copyDialog == null) {
            return;
        }
        // The first update switches the dialog from the preparing view to the counted view.
        copyDialog.setPreparing(false);
        copyDialog.updateProgress(progress, count);
    }

    public void startCopy(Fragment fragment) {
        // The flag is set before the hint is shown, so the dialog stays hidden when the
        // destination result returns.
        suppressDialog = true;
        CopyFolderHelper.showCopyHint(fragment);
    }

    /**
     * Every method has an empty default, so an implementation overrides only the events it needs.
     */
    public interface GroupCopyCallback {

        default void onRestore(Bundle savedInstanceState) {
        }

        default void onCopySuccess() {
        }

        default void onDestinationSelected(String destination) {
        }

        default void onCopyCancelled() {
        }

        default void onDialogShown() {
        }

        default void onCopyFailed(Exception ex) {
        }

        default void onSaveInstanceState(Bundle outState) {
        }
    }
}
