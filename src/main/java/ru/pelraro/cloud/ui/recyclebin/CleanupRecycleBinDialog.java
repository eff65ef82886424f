/*
 * Asks the user to confirm a recycle bin cleanup and shows a non-cancelable progress dialog while
 * it runs. On first show, onActivityCreated opens a child confirmation dialog tagged 1; its action
 * records that cleanup started and calls CloudServiceHelper.clearCopyState. Failures arrive
 * through onFailure, which opens a child dialog tagged 3 for no network or 2 for other errors. The
 * tag routing in onDialogAction, onDialogResultUnhandled and onDialogCallback then decides whether
 * to dismiss, clear copy state again or send an error report. The cleanupStarted flag survives
 * recreation through saved state, so the confirmation is not asked twice.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.NavigationAnalytics;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.reportsender.ReportSender;

public class CleanupRecycleBinDialog
        extends BasePresenterDialogFragment<Presenter>
        implements DialogResultListener, RecycleBinErrorView {

    /**
     * True once the user confirmed; saved under b001 and read back in onCreateDialog, which runs
     * before onActivityCreated checks it.
     */
    private boolean cleanupStarted = false;

    /**
     * Sets the flag before clearing copy state, so a recreation from this point on skips the
     * confirmation dialog.
     */
    private void startCleanup() {
        cleanupStarted = true;
        CloudServiceHelper.clearCopyState();
    }

    /**
     * Creates the dialog with no arguments and shows it under the tag cleanupRecycleBin.
     */
    public static void show(FragmentManager manager) {
        BasePresenterDialogFragment.createFragment(CleanupRecycleBinDialog.class,
                null)
                .show(manager, "cleanupRecycleBin");
    }

    @Override
    public boolean onDialogResult(int requestCode, int resultCode, Bundle data) {
        return false;
    }

    @Override
    public boolean onDialogResultUnhandled(int tag, Bundle data) {
        // Tags 1 (confirmation) and 2 (error report) arrive here through onDialogCancel; both
        // close this progress dialog, which cannot be cancelled any other way by the user.
        switch (tag) {
            case 1:
            case 2:
                this.dismiss();
                return true;
            default:
                return false;
        }
    }

    /**
     * Lets callers of RecycleBinErrorView close the dialog.
     */
    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onFailure(Exception ex) {
        // No-network errors get a plain OK dialog tagged 3, whose action dismisses this dialog;
        // the text is the cleanup error and the no-connection notice on separate lines.
        if(ex instanceof NoNetworkException) {
            String msg = getString(R.string.recycle_bin_clean_up_network_error) + "\n"
                    + getString(R.string.internet_connection_not_available);
            GeneralDialogs.create(getResources().getBoolean(R.bool.is_tablet), false)
                    .showOkDialogForManager(getChildFragmentManager(),
                            getString(R.string.recycle_bin_error_title), msg, 3);
        } else {
            // Other errors join their two strings with HTML break tags and open a report dialog
            // tagged 2; the exception travels in that dialog's Bundle under b002 so
            // onDialogCallback can attach it to the report.
            String msg = getString(R.string.recycle_bin_clean_up_error) + "<BR/><BR/>"
                    + getString(R.string.error_caused_by);

            Bundle data = new Bundle();
            data.putSerializable("b002", ex);

            GeneralDialogs.create(getResources().getBoolean(R.bool.is_tablet), false)
                    .createTwoButtonDialogManagerCancelable(
                            getChildFragmentManager(),
                            getString(R.string.recycle_bin_error_title),
                            msg,
                            getString(R.string.report_error),
                            getString(R.string.cancel),
                            2,
                            data,
                            true
                    );
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Skipped when cleanupStarted was restored as true, so a recreated dialog does not ask for
        // confirmation again.
        if (!cleanupStarted) {
            GeneralDialogs.DISMISSABLE
                    .showTwoButtonDialog(getChildFragmentManager(),
                            getString(R.string.recycle_bin_clean_up_dialog_title),
                            getString(R.string.recycle_bin_clean_up_dialog_text),
                            getString(R.string.recycle_bin_clean_up_button_text),
                            getString(R.string.cancel),
                            1,
                            null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialogApi.AlertDialogBuilder b = createBuilderWithTheme();
        // The flag is restored here rather than in onActivityCreated because the check there needs
        // it already set.
        if (savedInstanceState != null) {
            cleanupStarted = savedInstanceState.getBoolean("b001");
        }
        LayoutInflater themedInflater = LayoutInflater.from(new ContextThemeWrapper(getActivity(),
                R.style.AlertDialogAppTheme_Main_Light));
        View embeddedView = themedInflater.inflate(R.layout.dialog_recycle_bin_cleanup_progress, null);
        b.setEmbeddedView(embeddedView);
        // Not cancelable: the dialog closes only through close, tags 1 and 2 in
        // onDialogResultUnhandled, and tag 3 in onDialogAction.
        setCancelable(false);
        return b.create().getDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("b001", cleanupStarted);
    }

    @Override
    public boolean onDialogPositive(int tag, Bundle data) {
        // Positive buttons share the tag routing of onDialogAction.
        return onDialogAction(tag, data);
    }

    @Override
    public boolean onDialogCancel(int tag, Bundle data) {
        // Cancel buttons share the dismissal routing of onDialogResultUnhandled.
        return onDialogResultUnhandled(tag, data);
    }

    @Override
    public boolean onDialogAction(int tag, Bundle data) {
        switch (tag) {
            // Tag 1, the confirmation: log the click, then start cleanup.
            case 1:
                NavigationAnalytics.INSTANCE.clickBucket("clear");
                startCleanup();
                return true;

            // Tag 2's action clears copy state again and leaves this dialog open.
            case 2:
                CloudServiceHelper.clearCopyState();
                return true;

            // Tag 3, the OK button of the network error dialog, closes this dialog.
            case 3:
                this.dismiss();
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onDialogCallback(int tag, Bundle data, String btn) {
        switch (tag) {
            case 2:
                // Only the report_error button, compared ignoring case, sends a report with the
                // exception stored under b002; any other button on tag 2 still counts as handled.
                if ("report_error".equalsIgnoreCase(btn)) {
                    String msg = this.getString(R.string.recycle_bin_clean_up_error);
                    Exception ex = (Exception) data.getSerializable("b002");

                    ReportSender.sendExceptionReport(
                            this.getContext(),
                            this.getString(R.string.exception_report_title),
                            msg,
                            ex);
                }
                return true;
        }
        return false;
    }
}
