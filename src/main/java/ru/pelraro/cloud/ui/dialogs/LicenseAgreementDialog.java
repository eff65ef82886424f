/*
 * License agreement prompt whose builder is set non-cancelable and whose touch-outside cancel is
 * turned off. Agree stores acceptance in AppSettings and reports onPositive. Decline stores
 * refusal, logs it and reports onCancelled. A tappable phrase in the body opens the license text
 * in a browser and sets licenceOpened. That flag survives recreation through saved state and is
 * cleared, with a text-closed event, on dismiss or cancel. Analytics events mark showing, opening,
 * accepting and declining.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.events.LicenseAnalytics;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.utils.ActionSnackbar;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.BrowserUtils;

public class LicenseAgreementDialog extends BaseFragmentDialog {
    /**
     * Saved-state key for licenceOpened.
     */
    static private final String EXTRA_OPEN_LICENCE = "EXTRA_OPEN_LICENCE";
    /**
     * True between opening the license text and the next dismiss or cancel of the dialog.
     */
    private boolean licenceOpened;
    public static void show(FragmentManager fm, int requestCode) {
        showForResult(fm, requestCode, null);
    }

    public static void showForResult(FragmentManager fm, int requestCode, Fragment target) {
        Bundle args = new Bundle();
        // arg05 holds the request code, boxed as an Integer and stored as a Serializable.
        args.putSerializable("arg05", requestCode);

        LicenseAgreementDialog fragment = new LicenseAgreementDialog();
        fragment.setArguments(args);

        // A target is set only when one is given. show() passes null, so no target fragment is set
        // in that case.
        if(target != null) {
            fragment.setTargetFragment(target, requestCode);
        }

        fragment.show(fm, "LicenseAgreementDialog");
        // Logged when show is requested. show only commits a fragment transaction, so the dialog
        // may not be attached yet at this point.
        LicenseAnalytics.Companion.onShown();
    }

    /**
     * Looks only at the tag, so any fragment added under the LicenseAgreementDialog tag counts as
     * showing.
     */
    public static boolean isShowing(FragmentManager fm) {
        Fragment fragment = fm.findFragmentByTag("LicenseAgreementDialog");
        return fragment != null;
    }

    private void setClickableText(TextView textView, String text, final ActionSnackbar.ActionListener listener) {
        // Posted to the view's queue, so makeClickable runs on a later main-thread pass, after
        // onCreateDialog has returned.
        textView.post(() -> ActionSnackbar.makeClickable(getActivity(), textView, text, listener));
    }

    @Override
    protected boolean isResultSuppressed() {
        return true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel closes any open license-text tracking and is also logged as a decline.
        super.onCancel(dialog);
        getResultDataOrEmpty();
        getDataOrEmpty();
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        // On first creation, only the screen event is logged. On recreation, licenceOpened is
        // restored instead, so the screen event is not logged again for the same dialog.
        if(saved != null) {
            licenceOpened = saved.getBoolean(EXTRA_OPEN_LICENCE, false);
        } else {
            Analytics.logEvent("auth_licence_screen");
        }
    }

    /**
     * Only logs a licence-declined event; the decline listener and onCancel both call it.
     */
    private void getDataOrEmpty() {
        Analytics.licenceDeclined();
    }

    /**
     * Logs the text-closed event at most once per opening. The flag is cleared first, so a later
     * dismiss or cancel does not log it again.
     */
    private void getResultDataOrEmpty() {
        if(licenceOpened) {
            licenceOpened = false;
            Analytics.licenceTextClosed();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(getActivity(), R.style.CloudUIKitAlertDialogTheme));
        View v = inflater.inflate(R.layout.licence_agreement_dialog, null);

        final TextView legacyText = (TextView) v.findViewById(R.id.legacyText);

        setClickableText(legacyText, getString(R.string.license_agreement_show), new ActionSnackbar.ActionListener() {
            @Override
            public void onAction(View v, String message, Bundle extra) {
                // A tap can arrive after the fragment is detached. getContext() is then null and
                // the tap is ignored.
                if((LicenseAgreementDialog.this.getContext() == null)) {
                    // dialog is already detached
                } else {
                    Analytics.licenceTextOpened();
                    licenceOpened = true;
                    BrowserUtils.openUrl(LicenseAgreementDialog.this.getContext(), "https://terms.example/LA/mobile");
                }
            }
        });

        // Uses the plain builder, unlike the themed one in the other dialogs. Only the body view
        // is inflated through the alert theme.
        CloudAlertDialog.AlertBuilder builder = createAlertBuilder();
        builder.setView(v);
        builder.setTitleRes(R.string.license_agreement);

        builder.setPositiveButton(R.string.license_agreement_agree, agreeListener);
        builder.setNegativeButton(R.string.license_agreement_decline, declineListener);
        // Together with setCanceledOnTouchOutside(false) below, this keeps the dialog open until
        // Agree or Decline is pressed.
        builder.setCancelable(false);
 
        CloudAlertDialog licenseDialog = builder.create();
        Dialog dialog = licenseDialog.getDialog();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Field initializers run during construction, so both listeners already exist when
     * onCreateDialog attaches them.
     */
    final private DialogInterface.OnClickListener agreeListener = new DialogInterface.OnClickListener() {
        public void onClick(@SuppressWarnings("UnusedParameters") DialogInterface dialog, @SuppressWarnings("UnusedParameters") int id) {
            LicenseAnalytics.Companion.onAccepted();
            Analytics.logEvent("auth_licence_apply");
            // Acceptance is stored before onPositive, so it is already set when the result is
            // handled.
            AppSettings.getInstance().setLicenseAccepted(true);
            onPositive();
        }
    };

    final private DialogInterface.OnClickListener declineListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, @SuppressWarnings("UnusedParameters") int id) {
            LicenseAnalytics.Companion.onDeclined();
            getDataOrEmpty();
            // Refusal is stored as false, replacing any earlier acceptance.
            AppSettings.getInstance().setLicenseAccepted(false);
            onCancelled();
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        getResultDataOrEmpty();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps licenceOpened across recreation; onCreate reads it back.
        outState.putBoolean(EXTRA_OPEN_LICENCE, licenceOpened);
    }
}
