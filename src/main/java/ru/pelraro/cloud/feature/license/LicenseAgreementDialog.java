/*
 * Shows the licence agreement dialog, stores the user's choice in Preferences and reports it to
 * analytics and the auth event aggregator. The message text gets an HTML link, attached after a
 * post. The link opens the agreement in a browser and sets licencePending. That flag survives
 * recreation through the saved state. It is cleared on cancel or dismiss, which logs a return
 * event once per open. The static show methods do not show this dialog; they start
 * LicenceAgreementGdprActivity.
 */
package ru.pelraro.cloud.feature.license;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator;
import ru.pelraro.cloud.feature.license.data.datasource.GdprData;
import ru.pelraro.cloud.utils.BrowserLauncher;
import ru.pelraro.cloud.utils.HtmlLinkUtils;
import ru.pelraro.cloud.utils.Preferences;

/**
 * Диалог с текстом лицензионного соглашения.
 */
public class LicenseAgreementDialog extends LicenseAgreementDialogBase {

	private static final String EXTRA_OPEN_LICENCE = "EXTRA_OPEN_LICENCE";

	@Inject AuthEventAggregator authEventAggregator;

	/**
	 * True from a link click until the next cancel or dismiss; restored from saved state under
	 * EXTRA_OPEN_LICENCE.
	 */
	private boolean licencePending;

	private final DialogInterface.OnClickListener yesClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			authEventAggregator.onEventLicenseAgreementYes();
			Analytics.trackAuthEvent("auth_licence_apply");
			// The accepted flag is stored before notifyConfirmed runs, so the stored value is
			// already set when listeners are told.
			Preferences.getInstance().setLicenceAccepted(true);
			notifyConfirmed();
		}
	};

	private final DialogInterface.OnClickListener noClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			authEventAggregator.onEventLicenseAgreementNo();
			sendDismissAnalytics();
			// Rejection stores false explicitly rather than leaving any earlier value in place.
			Preferences.getInstance().setLicenceAccepted(false);
			notifyCancelled();
		}
	};

	private void applyTextLink(TextView textView, String message, HtmlLinkUtils.LinkClickListener listener) {
		HtmlLinkUtils.setHtmlText(getActivity(), textView, message, listener);
	}

	private void sendDismissAnalytics() {
		Analytics.trackLicenceReject();
	}

	private void clearPendingLicence() {
		// Checking and resetting the flag together means trackLicenceReturn fires once, even when
		// both onCancel and onDismiss call this.
		if (licencePending) {
			licencePending = false;
			Analytics.trackLicenceReturn();
		}
	}

	public static void showFromActivity(FragmentManager fragmentManager, int who, Activity activity, GdprData gdprData) {
		LicenseAgreementDialog.openGdprActivity(fragmentManager, who, activity, gdprData);
	}

	public static void showFromFragment(FragmentManager fragmentManager, int who, Fragment fragment, AuthEventAggregator authEventAggregator, GdprData gdprData) {
		// Unlike showFromActivity, this also passes the aggregator on to the GDPR activity's
		// fragment-based start.
		LicenceAgreementGdprActivity.Companion.startFromFragment(fragment, who, authEventAggregator, gdprData);
	}

	private static void openGdprActivity(FragmentManager fragmentManager, int who, Activity activity, GdprData gdprData) {
		LicenceAgreementGdprActivity.Companion.start(activity, who, gdprData);
	}

	// применяем ссылку отложенно, через post
	private void applyTextLinkDeferred(final TextView textView, final String message, final HtmlLinkUtils.LinkClickListener listener) {
		textView.post(() -> applyTextLink(textView, message, listener));
	}

	@Override
	protected boolean skipDismissResult() {
		return true;
	}


	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		clearPendingLicence();
		sendDismissAnalytics();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// A recreated dialog restores the pending flag and skips the screen event, so that
			// event is tracked only on the first show.
			licencePending = savedInstanceState.getBoolean(EXTRA_OPEN_LICENCE, false);
		} else {
			Analytics.trackAuthEvent("auth_licence_screen");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), 2132149424);
		View v = LayoutInflater.from(ctw).inflate(2131624453, null);

		TextView infoTextView = (TextView) v.findViewById(R.id.tv_dialog_message);
		applyTextLinkDeferred(
			infoTextView,
			getString(2132085290),
			new HtmlLinkUtils.LinkClickListener() {
				@Override
				public void onLinkClick(View view, String uri, Bundle params) {
					// The link can fire after the fragment is detached; in that case nothing is
					// tracked or opened.
					if (getContext() == null) {
						return;
					}
					Analytics.trackLicenceOpen();
					licencePending = true;
					BrowserLauncher.openUrl(getContext(), "https://help.example/legal/terms/cloud/LA", false);
				}
			}
		);

		Dialog dialog = createBuilder()
				.setView(v)
				.setTitleResource(2132085285)
				.setPositiveButtonResource(2132085286, yesClickListener)
				.setNegativeButtonResource(2132085287, noClickListener)
				.setCancelable2(false)
				.create().getDialog();

		// Touches outside the dialog window do not close it.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
		clearPendingLicence();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(EXTRA_OPEN_LICENCE, licencePending);
	}
}
