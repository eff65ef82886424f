/*
 * Base for fragments that work on the AccountData passed to their activity as the "account_data"
 * Intent extra, read in onCreate. When attached, it casts the host activity to
 * ConfirmationActivityInterface and RegChooserResultReceiver, so a host must implement both or a
 * ClassCastException is thrown. Both references are cleared on detach. The progress helpers also
 * cast the host, this time to ProgressActivityInterface.
 */
package ru.pelraro.registration.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import resources.StringRes;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.registration.RegFlowAnalytics;

public abstract class BaseAccountDataFragment extends Fragment {
	protected AccountData mAccountData;
	private ConfirmationActivityInterface mConfirmReceiver;
	private RegChooserResultReceiver mRegChooserResultReceiver;

	protected AccountData getAccountData() {
		return mAccountData;
	}

	public ConfirmationActivityInterface getConfirmationReceiver() {
		return mConfirmReceiver;
	}

	public RegChooserResultReceiver getRegChooserResultReceiver() {
		return mRegChooserResultReceiver;
	}

	/**
	 * After detach the receiver is null and the call does nothing; otherwise it is forwarded with
	 * the DEFAULT authenticator type as a string.
	 */
	protected void onAccountRegistered(SignupConfirmDelegate.RegistrationResult result,
									   AccountData data, RegFlowAnalytics regFlowType) {
		ConfirmationActivityInterface receiver = getConfirmationReceiver();
		if (receiver != null) {
			receiver.onAccountRegistered(result, data, Authenticator.Type.DEFAULT.toString(), regFlowType);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mConfirmReceiver = (ConfirmationActivityInterface) activity;
		mRegChooserResultReceiver = (RegChooserResultReceiver) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			// If the Intent has no such extra, mAccountData is null.
			mAccountData = (AccountData) intent.getSerializableExtra("account_data");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// From here on both getters return null, which callers such as onAccountRegistered must
		// allow for.
		mConfirmReceiver = null;
		mRegChooserResultReceiver = null;
	}

	protected void startProgress() {
		// The host activity must implement ProgressActivityInterface for this cast to succeed.
		ProgressActivityInterface activity = (ProgressActivityInterface) getActivity();
		activity.showProgress(getString(StringRes.progress_message));
	}

	protected void stopProgress() {
		ProgressActivityInterface activity = (ProgressActivityInterface) getActivity();
		activity.dismissProgress();
	}
}
