/*
 * Host activity for the last registration steps. It owns one progress dialog that it shows,
 * updates and dismisses through ProgressActivityInterface, and it turns a finished registration
 * into the account Bundle passed to BaseAuthActivity.onAuthSucceeded. The dialog is created in
 * onCreate, so the showProgress and updateProgress methods work only after that. The dialog is
 * dismissed when the activity stops and when the account is added.
 */
package ru.pelraro.registration.ui;

import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import resources.StringRes;

import ru.pelraro.auth.AnalyticsFactory;
import ru.pelraro.auth.BaseAuthActivity;
import ru.pelraro.registration.RegFlowAnalytics;
import ru.pelraro.registration.Statistic;
import ru.pelraro.uikit.dialog.MailDialog;
import ru.pelraro.widget.ProgressDialog;

public abstract class BaseRegistrationConfirmActivity extends BaseAuthActivity
		implements ProgressActivityInterface, ConfirmationActivityInterface {
	private ProgressDialog mProgressDialog;

	@Override
	public void dismissProgress() {
		MailDialog pd = mProgressDialog;
		// The null and isShowing checks let this run at any time, even before onCreate or twice in
		// a row.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	@Keep
	protected String getIsRestore() {
		return "false";
	}

	@Keep
	protected String getRestoreType() {
		return "NotRestore";
	}

	@Keep
	protected String hasActiveAccounts() {
		return "NotRestore";
	}

	@Override
	public void onAccountAdded() {
		dismissProgress();
		super.onAccountAdded();
	}

	@Override
	public void onAccountRegistered(SignupConfirmDelegate.RegistrationResult result,
									AccountData accountData, String accountType, RegFlowAnalytics regFlowType) {
		// The registration flag is saved in the default shared preferences before the account
		// Bundle is built.
		Statistic.setRegistrationFlag(PreferenceManager.getDefaultSharedPreferences(this), true);
		// The Bundle joins the cookie and OAuth tokens from the result with the credentials and
		// profile fields from accountData; the account name is the full address from getEmail.
		Bundle data = new Bundle();
		data.putString(AccountManager.KEY_AUTHTOKEN, result.getCookie());
		data.putString("ru.pelraro.oauth2.refresh", result.getRefreshToken());
		data.putString("ru.pelraro.oauth2.access", result.getAccessToken());
		data.putString(AccountManager.KEY_ACCOUNT_NAME, accountData.getEmail());
		data.putString(AccountManager.KEY_PASSWORD, accountData.getPassword());
		data.putString("mailru_accountType", accountType);
		data.putString("account_key_first_name", accountData.getUserName());
		data.putString("account_key_last_name", accountData.getSurName());
		data.putString("sms_phone", accountData.getPhone());
		data.putBoolean("FROM_REGISTRATION", true);
		onAuthSucceeded(data);
		// The analytics event is logged only after onAuthSucceeded returns.
		AnalyticsFactory.getAnalytics(getApplicationContext()).logRegistrationSucceeded(getRestoreType(), getIsRestore(), hasActiveAccounts(), regFlowType.toString());
	}

	@Override
	protected void onAuthSucceeded(Bundle data) {
		ProgressActivityInterface i = this;
		// The auth progress message is shown before the superclass handles the result.
		i.showProgress(getString(StringRes.auth_progress_message));
		super.onAuthSucceeded(data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProgressDialog = new ProgressDialog(this, getString(StringRes.progress_dialog_title), "");
	}

	@Override
	protected void onStop() {
		dismissProgress();
		super.onStop();
	}

	@Override
	public void showProgress(String msg) {
		// Indeterminate and not cancelable, so the user cannot close it with the back button.
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage(msg);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	public void updateProgress(long progress, long max) {
		// Both long values are narrowed to int before reaching the dialog.
		mProgressDialog.setMax((int) max);
		mProgressDialog.setProgress((int) progress);
	}

	/**
	 * Determinate variant with a title and a positive button; setCancelable is not called here, so
	 * the dialog keeps whatever cancelable setting it last had.
	 */
	public void showProgress(String title, String msg, String okButtonText, DialogInterface.OnClickListener l) {
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(msg);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, okButtonText, l);
		mProgressDialog.show();
	}
}
