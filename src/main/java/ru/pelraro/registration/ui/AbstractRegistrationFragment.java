/*
 * Drives the name, surname and email part of a registration form, checking input locally, showing
 * server errors and offering alternative email addresses. Local checks run through Checkable views
 * fitted with ValueChecker objects, and their messages come back through onValueValidationError
 * into one shared ErrorContainer. Focusing the email field starts an asynchronous request for
 * suggestions, and the reply fills an autocomplete dropdown. Next validates the fields and checks
 * the network, then hands off to the subclass's processNextButtonClicked. Results from the
 * confirmation screen come back through onActivityResult and either finish the host activity or
 * restore the data and show the returned errors.
 */
package ru.pelraro.registration.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qd.DrawableRes;
import qd.IdRes;
import qd.LayoutRes;
import qd.LicenseLinks;
import qd.StringRes;

import ru.pelraro.auth.AnalyticsFactory;
import ru.pelraro.auth.AnalyticsTracker;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.ExecutorSelectors;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.network.NetworkCommandStatus;
import ru.pelraro.registration.request.CheckEmailCmd;
import ru.pelraro.registration.request.GetAltEmailByNameCmd;
import ru.pelraro.registration.validator.EmailValidator;
import app.validation2.NameValidator;
import ru.pelraro.registration.validator.SurnameValidator;
import ru.pelraro.uikit.dialog.MailDialog;
import ru.pelraro.util.log.Log;
import ru.pelraro.utils.LinkUtils;
import ru.pelraro.utils.NetworkUtils;
import ru.pelraro.utils.ValidationContext;
import ru.pelraro.utils.ValidationContextFactory;
import ru.pelraro.widget.ErrorContainer;
import ru.pelraro.widget.LinkMovementMethodFactory;
import ru.pelraro.widget.RegistrationFieldView;

/**
 * As a ValueChecker.CheckResultListener, this fragment receives every validator message through
 * onValueValidationError and adds it to the error container.
 */
public abstract class AbstractRegistrationFragment extends Fragment implements ValueChecker.CheckResultListener {
	private static final Log LOG = Log.getLog(AbstractRegistrationFragment.class);

	/**
	 * onActivityResult reacts only to results that carry this request code.
	 */
	public static final int REQUEST_CONFIRM = 211;

	/**
	 * Bundle key under which the current AccountData survives recreation of the fragment.
	 */
	private static final String EXTRA_ACCOUNT_DATA = "extra_account_data";

	/**
	 * ERRORS_LIST and ACCOUNT_DATA are the extras read back from a cancelled confirmation result;
	 * ACCOUNT_DATA is also the key putExtrasInConfirmationIntent writes.
	 */
	public static final String ERRORS_LIST = "errors_list";
	public static final String CONFIRMATION_ACTION = "confirmation_action";
	public static final String ACCOUNT_DATA = "account_data";
	/**
	 * Passed as the field name when formatting errors for the "login" and "email" keys.
	 */
	public static final String E_MAIL = "e-mail";
	/**
	 * Set by reportWeakPassError and sent with every Next click to analytics.
	 */
	protected boolean mIsWeakPassError;

	/**
	 * Largest number of suggestions listed before a "show more" row is added: with 5 alternatives
	 * the dropdown shows 3 addresses plus that row, 4 rows in all.
	 */
	private static final int SHOW_EMAILS = 3;

	private EditText mFirstNameEditText;
	private EditText mSecondNameEditText;
	private AutoCompleteTextView mEmailTextView;
	private ErrorContainer mErrors;
	private MailDialog mRequestDialog;
	private ScrollView mScrollView;
	private CheckBox mUserAgreementCheckBox;
	private Button mNextButton;
	private RegistrationFieldView mFirstNameRegView;
	private RegistrationFieldView mSecondNameRegView;
	private RegistrationFieldView mEmailRegView;
	private AccountData mAccountData;

	/**
	 * These point at the same view objects as the text fields, seen through the Checkable
	 * interface so checkValue can run their validators.
	 */
	private Checkable mFirstNameCheck;
	private Checkable mSecondNameCheck;
	private Checkable mEmailCheck;

	/**
	 * Cleared on every edit of the email text and set by setEmailExistsError. While it is set,
	 * isAccountDataValid adds the "already exists" message but does not fail because of it.
	 */
	private boolean mIsEmailExist = false;
	/**
	 * These counters and flags only ever grow or turn true here. Subclasses read them through the
	 * protected getters.
	 */
	private int mServerErrorsCount = 0;

	private boolean mHasEmailAlreadyExistsErrors = false;
	private int mNextButtonClicksCount = 0;
	private int mLocalErrorsCount = 0;

	private boolean mHasNameErrors = false;
	private boolean mHasSecondNameErrors = false;

	/**
	 * Full suggested address, including "@", that the user last picked. An empty string means
	 * nothing has been picked yet.
	 */
	private String mLastClickedSuggestedEmail = "";

	protected int getLayoutId() {
		return LayoutRes.registration_new;
	}

	protected abstract String getDomain();

	/**
	 * Clears old messages and field markers, then runs all three checks with no short-circuit, so
	 * every invalid field is marked in a single pass. The result is true only if all three checks
	 * pass.
	 */
	protected boolean isAccountDataValid() {
		hideErrorContainer();
		hideErrorViews();
		boolean dataValid = true;

		if (mFirstNameCheck.checkValue()) {
			mFirstNameRegView.setError(false);
		} else {
			firstNameValidatorFailed();
			dataValid = false;
			mHasNameErrors = true;
		}

		if (mSecondNameCheck.checkValue()) {
			mSecondNameRegView.setError(false);
		} else {
			secondNameValidatorFailed();
			dataValid = false;
			mHasSecondNameErrors = true;
		}

		if (mEmailCheck.checkValue()) {
			mEmailRegView.setError(false);
		} else {
			emailValidatorFailed();
			dataValid = false;
		}

		// This adds a message without setting dataValid to false, so a stale server "exists"
		// result shows up but does not block the return value.
		if (mIsEmailExist) {
			mErrors.addMessage(getString(StringRes.email_already_exists));
		}

		return dataValid;
	}

	protected void setEmailExists(boolean emailIsExist) {
		mIsEmailExist = emailIsExist;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		// Applied only when the layout contains this checkbox. The second state, -state_checked,
		// matches "not checked", so each state gets its own icon.
		CheckBox linkLinkLicence = view.findViewById(IdRes.link_licence_checkbox);
		if(linkLinkLicence!= null) {
			StateListDrawable listDrawable = new StateListDrawable();
			listDrawable.addState(new int[]{android.R.attr.state_checked}
					, getContext().getDrawable(DrawableRes.ic_checked_active));
			listDrawable.addState(new int[]{-android.R.attr.state_checked}
					, getContext().getDrawable(DrawableRes.ic_checked));
			linkLinkLicence.setButtonDrawable(listDrawable);
		}
		// The same view id is looked up as several types. The generic findViewById casts to each
		// target, so the view must be assignable to every one of them or the cast fails at
		// runtime.
		mFirstNameRegView = getFirstNameRegView(view);
		mFirstNameEditText = view.findViewById(IdRes.edit_registration_name);
		mFirstNameCheck = view.findViewById(IdRes.edit_registration_name);
		mSecondNameRegView = getSurNameRegView(view);
		mSecondNameEditText = view.findViewById(IdRes.edit_registration_surname);
		mSecondNameCheck = view.findViewById(IdRes.edit_registration_surname);
		mEmailTextView = view.findViewById(IdRes.edit_email);
		mEmailRegView = view.findViewById(IdRes.edit_email);
		mEmailCheck = view.findViewById(IdRes.edit_email);
		mErrors = view.findViewById(IdRes.errors_container);
		mScrollView = view.findViewById(IdRes.registration_scroll_view);
		mUserAgreementCheckBox = view.findViewById(IdRes.upper_text_checkbox);
		TextView upperTextView = view.findViewById(IdRes.upper_text_view);
		upperTextView.setMovementMethod(LinkMovementMethodFactory.create());
		// The license string resource is a format taking two arguments: the agreement URL and the
		// resolved registration link. fromHtml turns them into link spans, and the movement method
		// set above makes those links clickable.
		upperTextView.setText(Html.fromHtml(getResources().getString(getLicenseTextResId(), getAgreementUrl(), LinkUtils.resolve(getContext(), LicenseLinks.registration_link))));
		mNextButton = view.findViewById(IdRes.next_button);
		initUIListeners();

		// Brings back the account object saved in onSaveInstanceState. getAccountData will
		// overwrite its fields with the current text when it is next called.
		if(savedInstanceState != null) {
			mAccountData = (AccountData) savedInstanceState.getSerializable(EXTRA_ACCOUNT_DATA);
		}
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// getAccountData first refreshes the object from the current field values, so what is
		// saved matches the screen.
		outState.putSerializable(EXTRA_ACCOUNT_DATA, getAccountData());
		super.onSaveInstanceState(outState);
	}

	protected int getLicenseTextResId() {
		return StringRes.registration_upper_text;
	}

	/**
	 * Creates the AccountData on first use and afterwards updates the same instance in place.
	 * Every caller therefore gets one shared object that reflects the fields at the moment of the
	 * call.
	 */
	public AccountData getAccountData() {
		if (mAccountData == null) {
			mAccountData = new AccountData(getUserName(), getSurName(), getBirthday(), getSex(),
					getLogin(), getDomain(), getPassword());
		} else {
			mAccountData.setAccountData(getUserName(), getSurName(), getBirthday(), getSex(),
					getLogin(), getDomain(), getPassword());
		}

		return mAccountData;

	}

	/**
	 * These three return null by default. Subclasses whose forms have sex, birthday or password
	 * fields override them.
	 */
	protected AccountData.Sex getSex() {
		return null;
	}

	protected Calendar getBirthday() {
		return null;
	}

	protected String getPassword() {
		return null;
	}

	/**
	 * Only the local part typed in the email field, lowercased with the default locale. The domain
	 * comes separately from getDomain.
	 */
	protected final String getLogin() {
		return mEmailTextView.getText().toString().toLowerCase();
	}

	protected abstract void processNextButtonClicked();

	/**
	 * Writes under ACCOUNT_DATA, the same key onActivityResult reads when the confirmation screen
	 * is cancelled.
	 */
	protected void putExtrasInConfirmationIntent(Intent intent) {
		intent.putExtra(ACCOUNT_DATA, getAccountData());
	}

	@Override
	public void onValueValidationError(String error) {
		addError(error);
	}

	protected void addError(String error) {
		mErrors.addMessage(error);
	}

	/**
	 * Builds the command from a freshly refreshed AccountData. It is protected so subclasses can
	 * substitute their own command.
	 */
	protected CheckEmailCmd<CheckEmailCmd.Params> getCheckEmailCmd(){
		CheckEmailCmd.Params params = new CheckEmailCmd.Params(getAccountData());
		return new CheckEmailCmd<>(getActivity(), params);
	}

	/**
	 * Same pattern for the name-based suggestion command. The second Params argument is passed as
	 * null here.
	 */
	protected GetAltEmailByNameCmd<GetAltEmailByNameCmd.Params> getGetAltEmailByNameCmd(){
		GetAltEmailByNameCmd.Params params = new GetAltEmailByNameCmd.Params(getAccountData(), null);
		return new GetAltEmailByNameCmd<>(getActivity(), params);
	}

	private String getUserName() {
		return mFirstNameEditText.getText().toString();
	}

	private String getSurName() {
		return mSecondNameEditText.getText().toString();
	}

	protected TextView getFirstName() {
		return mFirstNameEditText;
	}

	protected TextView getSecondName() {
		return mSecondNameEditText;
	}

	protected TextView getLoginView() {
		return mEmailTextView;
	}

	/**
	 * Gaining focus on a name field clears that field's error marker and all messages.
	 * initUIListeners calls this last, so an override runs after the default listeners are in
	 * place.
	 */
	protected void initFocusListeners() {
		ErrorViewHolder firstNamefocusChangeListener = new ErrorViewHolder(mFirstNameRegView);
		ErrorViewHolder secondNamefocusChangeListener = new ErrorViewHolder(mSecondNameRegView);

		mFirstNameEditText.setOnFocusChangeListener(firstNamefocusChangeListener);
		mSecondNameEditText.setOnFocusChangeListener(secondNamefocusChangeListener);
	}

	protected ErrorContainer getErrors() {
		return mErrors;
	}

	/**
	 * Resets the container and field markers, then converts each error in order. The container is
	 * shown only when the list is non-empty.
	 */
	public void showResErrors(final List<ErrorValue> errors) {
		hideErrorContainer();
		hideErrorViews();

		for (int i = 0; i < errors.size(); i++) {
			processError(errors.get(i));
		}

		if (!errors.isEmpty()) {
			showErrors();
		}
	}

	/**
	 * Branches are tried in order, and the account-limit case is checked before the key-based
	 * ones. For example, key "name.first" with INVALID yields "<invalid text> <first name title>
	 * <invalid ending>". A "domain" error only marks the email field and adds no text. Every error
	 * is tracked in analytics, whichever branch ran.
	 */
	protected void processError(final ErrorValue errorValue) {
		if (errorValue.getErr().equals(ErrorStatus.REACHED_ACCOUNTS) && errorValue.getKey().equals("auth_token")) {
			addError(getString(StringRes.auth_token_account_limit_reached));
		} else if (errorValue.getKey().equals("login") || errorValue.getKey().equals("email")) {
			addError(getErrorMessage(E_MAIL, errorValue));
			mEmailRegView.setError(true);
		} else if (errorValue.getKey().equals("domain")) {
			mEmailRegView.setError(true);
		} else if (errorValue.getKey().equals("name.first")) {
			addError(getErrorMessage(mFirstNameRegView.getTitleText(), errorValue));
			mFirstNameRegView.setError(true);
		} else if (errorValue.getKey().equals("name.last")) {
			addError(getErrorMessage(mSecondNameRegView.getTitleText(), errorValue));
			mSecondNameRegView.setError(true);
		} else if (errorValue.getKey().equals("password")) {
			processPasswordError(errorValue);

		} else if (errorValue.getErr() == ErrorStatus.REQUIRED && TextUtils.equals(errorValue.getKey(), "phones")) {
			addError(getString(StringRes.phone_required));

		} else {
			addError(getString(errorValue.getErr().getErrorMsg()));
		}

		getAnalytics().trackError(errorValue.toString(), "Registration");
	}

	/**
	 * Empty hook, so password errors add no message unless a subclass overrides it.
	 */
	protected void processPasswordError(final ErrorValue errorValue) {

	}

	/**
	 * Passing an empty Rect asks the scroll view to bring the error container itself into view.
	 */
	protected void showErrors() {
		mErrors.show();
		mScrollView.requestChildRectangleOnScreen((View) mErrors, new Rect(), false);
	}

	protected void hideErrorViews() {
		mFirstNameRegView.setError(false);
		mSecondNameRegView.setError(false);
		mEmailRegView.setError(false);
	}

	/**
	 * RESULT_OK passes the returned data up to the host activity and closes it. A cancel that
	 * carries data restores the account and shows its errors. A cancel with null data, and any
	 * other result code, does nothing.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == REQUEST_CONFIRM) {
			if (resultCode == Activity.RESULT_OK) {
				getActivity().setResult(Activity.RESULT_OK, data);
				getActivity().finish();
			} else if (resultCode == Activity.RESULT_CANCELED && data != null) {
				mAccountData = (AccountData) data.getSerializableExtra(ACCOUNT_DATA);
				final ArrayList<ErrorValue> errors = (ArrayList<ErrorValue>) data.getSerializableExtra(ERRORS_LIST);
				if (errors != null) {
					showResErrors(errors);
					reportWeakPassError(errors);
				}
			}
		}
	}

	/**
	 * Stops at the first WEAK password error, so the flag is set and analytics is told only once.
	 * If no such error is found, the flag is cleared.
	 */
	private void reportWeakPassError(final List<ErrorValue> errors) {
		for (ErrorValue errorValue : errors) {
			if (errorValue.getErr().equals(ErrorStatus.WEAK) && errorValue.getKey().equals("password")) {
				mIsWeakPassError = true;
				getAnalytics().trackWeakPassError(getExtraFrom());
				return;
			}
		}
		mIsWeakPassError = false;
	}

	/**
	 * Returns null when the launching intent has no extras or no "extra_registration_from" entry.
	 */
	@Keep
	private String getExtraFrom() {
		String from = null;
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("extra_registration_from")) {
				from = extras.getString("extra_registration_from");
			}
		}
		return from;
	}

	/**
	 * Only INVALID gets the field name and the closing phrase appended; for any other status the
	 * prefix is ignored and only the status message is returned.
	 */
	protected String getErrorMessage(final String prefix, final ErrorValue errorValue) {
		StringBuffer sb = new StringBuffer();
		sb.append(getString(errorValue.getErr().getErrorMsg()));
		if (errorValue.getErr() == ErrorStatus.INVALID) {
			sb.append(" ");
			sb.append(prefix);
			sb.append(" ");
			sb.append(getString(ErrorStatus.INVALID_END.getErrorMsg()));
		}
		return sb.toString();
	}


	/**
	 * Any edit clears the "exists" flag and the email marker, so a server result for an earlier
	 * address does not stick to a new one.
	 */
	private TextWatcher mEmailWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			setEmailExists(false);
			hideErrorContainer();
			mEmailRegView.setError(false);
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Shared by both name fields. It clears the messages but leaves the field error markers as
	 * they are.
	 */
	private TextWatcher mNamesWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			hideErrorContainer();
		}

		@Override
		public void afterTextChanged(final Editable s) {
		}
	};

	private View.OnClickListener mOnClickNext = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onNextButtonClicked();
		}
	};

	/**
	 * Every click is counted, even when the agreement is unchecked. In that case the view scrolls
	 * to the bottom, where the agreement checkbox is, instead of submitting.
	 */
	protected void onNextButtonClicked() {
		mNextButtonClicksCount++;
		if (mUserAgreementCheckBox.isChecked()) {
			startRegConfirmActivity();
		} else {
			mScrollView.scrollTo(0, mScrollView.getBottom());
		}
		getAnalytics().trackNextButtonClicked(mIsWeakPassError);
	}

	/**
	 * The Next button is enabled only while the agreement is checked; before the first toggle, its
	 * state comes from the layout.
	 */
	private CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mNextButton.setEnabled(isChecked);
			getAnalytics().trackAgreementChecked(isChecked);
		}
	};

	protected String getAgreementUrl() {
		return getString(StringRes.agreement_url);
	}

	protected void hideErrorContainer() {
		mErrors.clear();
	}

	protected int getServerErrorsCount() {
		return mServerErrorsCount;
	}

	protected void incServerErrorsCount() {
		mServerErrorsCount++;
	}

	protected boolean hasEmailAlreadyExistsErrors() {
		return mHasEmailAlreadyExistsErrors;
	}

	protected int getNextButtonClicksCount() {
		return mNextButtonClicksCount;
	}

	protected int getLocalErrorsCount() {
		return mLocalErrorsCount;
	}

	protected boolean hasNameErrors() {
		return mHasNameErrors;
	}

	protected boolean hasSecondNameErrors() {
		return mHasSecondNameErrors;
	}

	/**
	 * Becomes true once any suggestion is picked and is never reset here.
	 */
	protected boolean isSuggestedEmailClicked() {
		return !TextUtils.isEmpty(mLastClickedSuggestedEmail);
	}

	/**
	 * Rebuilds "login@domain" and compares it with the last picked suggestion. For example,
	 * picking "ivan@d" and leaving "ivan" in the field matches only if getDomain returns "d".
	 * Because getLogin lowercases, a suggestion containing capitals never matches.
	 */
	protected boolean isSuggestedEmailUsed() {
		final String emailToVerify = getLogin() + "@" + getDomain();
		return emailToVerify.equals(mLastClickedSuggestedEmail);
	}

	/**
	 * Lists the keys that have their own field branches in processError; the auth token and phones
	 * cases are not among them.
	 */
	public static boolean canProcessError(ErrorValue errorValue) {
		return errorValue.getKey().equals("login") ||
				errorValue.getKey().equals("email") ||
				errorValue.getKey().equals("domain") ||
				errorValue.getKey().equals("name.first") ||
				errorValue.getKey().equals("name.last") ||
				errorValue.getKey().equals("password");
	}

	/**
	 * Each of these three marks its field as invalid and logs a named local-validation failure.
	 */
	private void secondNameValidatorFailed() {
		mSecondNameRegView.setError(true);
		getAnalytics().trackError("second_name_local_validator_failed", "Registration");
	}

	private void firstNameValidatorFailed() {
		mFirstNameRegView.setError(true);
		getAnalytics().trackError("first_name_local_validator_failed", "Registration");
	}

	private void emailValidatorFailed() {
		mEmailRegView.setError(true);
		getAnalytics().trackError("email_local_validator_failed", "Registration");
	}

	/**
	 * Adds the message, sets the flag that isAccountDataValid checks, shows the container right
	 * away, and counts the event as a server error.
	 */
	protected void setEmailExistsError(String msgError) {
		mErrors.addMessage(msgError);
		setEmailExists(true);
		mErrors.show();
		mEmailRegView.setError(true);
		mServerErrorsCount++;
		mHasEmailAlreadyExistsErrors = true;

		getAnalytics().trackError("email_already_exists", "Registration");
	}

	protected RegistrationFieldView getFirstNameRegView(View view) {
		return view.findViewById(IdRes.edit_reg_layout_name);
	}

	protected RegistrationFieldView getSurNameRegView(View view) {
		return view.findViewById(IdRes.edit_reg_layout_surname);
	}

	/**
	 * Connects each field to its watcher and to a ValueChecker that reports back to this fragment.
	 * Both name fields share one watcher instance. The email focus listener is what triggers
	 * suggestion requests.
	 */
	private void initUIListeners() {
		ValidationContext context = ValidationContextFactory.create(getActivity());
		mFirstNameEditText.addTextChangedListener(mNamesWatcher);
		mFirstNameCheck.setValueChecker(new ValueChecker<>(new NameValidator(context), this));
		mSecondNameEditText.addTextChangedListener(mNamesWatcher);
		mSecondNameCheck.setValueChecker(new ValueChecker<>(new SurnameValidator(context), this));
		mEmailTextView.addTextChangedListener(mEmailWatcher);
		mEmailTextView.setOnFocusChangeListener(mFocusEmailChange);
		mEmailCheck.setValueChecker(new ValueChecker<>(new EmailValidator(context), this));
		mUserAgreementCheckBox.setOnCheckedChangeListener(mCheckListener);
		mNextButton.setOnClickListener(mOnClickNext);
		initFocusListeners();
	}

	/**
	 * If the email is invalid or empty, suggestions are fetched from the names. Otherwise the
	 * typed address is checked and alternatives are fetched.
	 */
	protected void getEmailSuggests() {
		if(!mEmailCheck.checkValue() || getLogin().equals("")) {
			requestEmailSuggestsByName();

		} else {
			requestAlternativeEmails();

		}

	}

	/**
	 * Needs a valid email and both names to be non-empty. It replaces mAccountData with a new
	 * object and runs the command in the background. The completion is observed on the main
	 * thread.
	 */
	private void requestAlternativeEmails() {
		hideErrorContainer();
		if(!mEmailCheck.checkValue()){
			return;
		}
		if(mFirstNameEditText.getText().toString().equals("") ||mSecondNameEditText.getText().toString().equals("") ){
			return;
		}

		mAccountData = new AccountData(getUserName(), getSurName(), getBirthday(), getSex(),
				getLogin(), getDomain(), getPassword());
		final CheckEmailCmd cmd = getCheckEmailCmd();
		cmd.execute(ExecutorSelectors.defaultSelector()).observe(Schedulers.mainThread(), new CompleteObserver() {
			@Override
			public void onComplete() {
				// The callback can arrive after the fragment is detached or the activity is
				// closing, so both are checked before touching views.
				if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
					CommandStatus status = (CommandStatus) cmd.getResult();
					if (status instanceof CommandStatus.OK) {
						// The OK payload must be a GetAltEmailByNameCmd.Result. The error is set
						// only when the server's email and domain equal the current input, but
						// alternatives are offered whenever the address exists.
						GetAltEmailByNameCmd.Result result = (GetAltEmailByNameCmd.Result) status.getData();
						if(result.isEmailExist()) {
							if(result.getEmail().equals(getLogin()) && getDomain().equals(result.getDomain())){
								setEmailExistsError(getString(StringRes.email_already_exists));
							}
							setEmailSuggestions(result.getAlternatives());
						}

					} else if (status instanceof CommandStatus.ERROR) {
						if (status.getData() != null) {
							@SuppressWarnings("unchecked")
							List<ErrorValue> errors = (List<ErrorValue>) status.getData();
							showErrorExistEmail(errors);
						}
					}
				}
			}
		});
	}

	/**
	 * Suggestions are dropped if focus has already left the email field or the list is empty.
	 */
	protected void setEmailSuggestions(List<String> alternatives) {
		if(mEmailTextView.isFocused() && !alternatives.isEmpty()){
			showAltEmails(alternatives);
		}
	}

	/**
	 * Matches the "e-mail" key. Each matching entry calls setEmailExistsError, so duplicate
	 * entries add duplicate messages and raise the server error count more than once.
	 */
	private void showErrorExistEmail(List<ErrorValue> errors) {
		for(ErrorValue err: errors) {
			if(err.getKey().equals("e-mail")) {
				setEmailExistsError(getString(StringRes.email_exists_server_error));
			}
		}
	}

	/**
	 * Needs both names to be non-empty. This callback checks only isAdded, and BAD_REQUEST errors
	 * are shown only when some login has been typed.
	 */
	private void requestEmailSuggestsByName() {
		hideErrorContainer();
		String firstName = mFirstNameEditText.getText().toString();
		String lastName = mSecondNameEditText.getText().toString();

		if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName))
			return;

		mAccountData = new AccountData(getUserName(), getSurName(), getBirthday(), getSex(),
				getLogin(), getDomain(), getPassword());
		final GetAltEmailByNameCmd cmd = getGetAltEmailByNameCmd();
		cmd.execute(ExecutorSelectors.defaultSelector()).observe(Schedulers.mainThread(), new CompleteObserver() {
			@Override
			public void onComplete() {
				if (isAdded()) {
					final CommandStatus<?> response = (CommandStatus<?>) cmd.getResult();
					if (response instanceof CommandStatus.OK) {
						final GetAltEmailByNameCmd.Result result = (GetAltEmailByNameCmd.Result) response.getData();
						setEmailSuggestions(result.getAlternatives());
					} else if (response instanceof NetworkCommandStatus.BAD_REQUEST) {
						@SuppressWarnings("unchecked")
						List<ErrorValue> errors = (List<ErrorValue>) response.getData();
						if(!getLogin().equals("")) {
							showErrorExistEmail(errors);
						}
					}
				}
			}
		});
	}

	/**
	 * Reuses one dialog across calls and only updates its message before showing it.
	 */
	protected void startProgress() {
		if (mRequestDialog == null) {
			mRequestDialog = new MailDialog(getActivity());
		}
		mRequestDialog.setMessage(getResources().getString(StringRes.registration_progress));
		mRequestDialog.setCancelable(true);
		mRequestDialog.show();
	}

	/**
	 * Does nothing if startProgress was never called.
	 */
	protected void stopProgress() {
		if (mRequestDialog != null) {
			mRequestDialog.dismiss();
		}
	}

	/**
	 * Local validation comes before the network check. On success the container is cleared again,
	 * which also removes any "already exists" message isAccountDataValid added. On failure, the
	 * local error count rises and the messages are shown.
	 */
	private void startRegConfirmActivity() {
		if (isAccountDataValid()) {
			hideErrorContainer();
			final boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
			if (isNetworkAvailable) {
				processNextButtonClicked();
			} else {
				Toast.makeText(getActivity(), StringRes.registration_network_not_available, Toast.LENGTH_SHORT).show();
			}
		} else {
			mLocalErrorsCount++;
			showErrors();
		}
	}

	/**
	 * Asks the factory for a tracker on every call, using the current context.
	 */
	private AnalyticsTracker getAnalytics() {
		return AnalyticsFactory.create(getContext());
	}

	/**
	 * Suggestions are requested only when the field is enabled, but the marker and messages are
	 * cleared on any focus gain.
	 */
	private View.OnFocusChangeListener mFocusEmailChange = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus && v.isEnabled()) {
				getEmailSuggests();
			}
			if(hasFocus) {
				mEmailRegView.setError(false);
				hideErrorContainer();
			}
		}
	};

	/**
	 * Focus listener tied to one field view: on focus gain it clears that view's marker and all
	 * messages.
	 */
	private class ErrorViewHolder implements View.OnFocusChangeListener {
		private final RegistrationFieldView mErrorView;

		public ErrorViewHolder(RegistrationFieldView errorView) {
			mErrorView = errorView;
		}

		protected RegistrationFieldView getErrorView() {
			return mErrorView;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				getErrorView().setError(false);
				hideErrorContainer();
			}
		}

	}

	/**
	 * Fills in the email field with the text of the clicked row.
	 */
	private class EmailsSuggestClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			onEmailSuggestClicked(adapterView.getAdapter().getItem(position).toString());
		}

	}

	/**
	 * Keeps only the part before the first "@" in the field and puts the cursor at its end. For
	 * example, "ivan.petrov@d" leaves "ivan.petrov" in the field and stores the full string. The
	 * setText call fires mEmailWatcher, which clears the "exists" flag.
	 */
	protected void onEmailSuggestClicked(String login) {
		String[] data = login.split("@");
		mEmailTextView.setText(data[0]);
		mEmailTextView.setSelection(data[0].length());
		mLastClickedSuggestedEmail = login;
	}

	/**
	 * Longer lists are cut to SHOW_EMAILS entries in a new list, so adding the "more" row leaves
	 * the caller's list unchanged. The full list goes to the show-more listener.
	 */
	private void showAltEmails(List<String> emails) {
		List<String> content = emails;
		if (emails.size() > SHOW_EMAILS) {
			content = new ArrayList<String>(emails.subList(0, SHOW_EMAILS));
			content.add(getActivity().getString(StringRes.show_more_emails));
			mEmailTextView.setOnItemClickListener(new EmailsSuggestShowMoreListener(emails));

		} else {
			mEmailTextView.setOnItemClickListener(new EmailsSuggestClickListener());
		}
		ArrayAdapter<String> adapter = createSuggestsAdapter(content);
		mEmailTextView.setAdapter(adapter);
		mEmailTextView.showDropDown();
	}

	private class EmailsSuggestShowMoreListener implements AdapterView.OnItemClickListener {

		private final List<String> mAllEmails;

		private EmailsSuggestShowMoreListener(List<String> allEmails) {
			mAllEmails = allEmails;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			// The "more" row is always appended last, so it sits at count minus one.
			if (position == adapterView.getAdapter().getCount()-1) { //last item (more ...)
				onShowMoreClicked(mAllEmails);
			} else {
				onEmailSuggestClicked(adapterView.getAdapter().getItem(position).toString());
			}
		}
	}

	/**
	 * Clears the typed text, then swaps in the full list with the plain click listener.
	 * showDropDown is posted so it runs after the current item click has been handled, because
	 * AutoCompleteTextView dismisses its dropdown when an item is picked.
	 */
	private void onShowMoreClicked(List<String> allEmails) {
		ArrayAdapter<String> adapter = createSuggestsAdapter(allEmails);
		mEmailTextView.setText("");
		mEmailTextView.setAdapter(adapter);
		mEmailTextView.setOnItemClickListener(new EmailsSuggestClickListener());
		mEmailTextView.getHandler().post(new Runnable() {
			@Override
			public void run() {
				mEmailTextView.showDropDown();
			}
		});
	}

	/**
	 * Uses the platform spinner dropdown row layout, with text1 as the text view that shows each
	 * address.
	 */
	private ArrayAdapter<String> createSuggestsAdapter(List<String> list){
		return new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1,
				list);
	}

}
