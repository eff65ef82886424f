/*
 * Runs the mail-account sign-up form: it sets up a domain spinner, a birthday picker, a password
 * field with show/hide and local validation, and a gender radio group, on top of the shared form
 * handling of AbstractRegistrationFragment. Pressing next starts a progress indicator and runs
 * CheckEmailCmd on a background executor; its main-thread result either marks the email as already
 * taken or launches the confirmation activity with request code 211. That activity's result sets
 * mRegistrationFinished, can finish the host activity, or replaces mCurAction for the next launch.
 * Gender-error and birthday-chosen flags build up across attempts and are sent to analytics with
 * each confirmation launch, and typing a name can auto-select the gender.
 */
package ru.pelraro.registration.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;

import res.ArrayRes;
import res.DrawableRes;
import res.IdRes;
import res.StringRes;

import ru.pelraro.auth.AnalyticsFactory;
import ru.pelraro.auth.AnalyticsTracker;
import ru.pelraro.auth.AuthIntents;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.ExecutorSelectors;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.registration.request.CheckEmailCmd;
import ru.pelraro.registration.request.GetAltEmailByNameCmd;
import ru.pelraro.registration.validator.GenderValidator;
import ru.pelraro.registration.validator.PasswordValidator;
import ru.pelraro.uikit.dialog.DatePickerDialog;
import ru.pelraro.uikit.view.FontEditText;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.ValidationContextFactory;
import ru.pelraro.widget.DateEditor;
import ru.pelraro.widget.RegCheckRadioGroup;
import ru.pelraro.widget.RegistrationFieldView;

@LogConfig(logLevel = Level.V, logTag = "RegistrationMailRuFragment")
public class RegistrationMailRuFragment extends AbstractRegistrationFragment implements ValueChecker.CheckResultListener {

    private Spinner mDomains;
    private DateEditor mBirthDay;
    private RegCheckRadioGroup mGender;
    /**
     * Upper bound for the birthday, reset in onCreateView to one year before now; used both as the
     * picker's max date and to reject later dates in onDateSet.
     */
    private GregorianCalendar mMaxDate = new GregorianCalendar();
    private RegistrationFieldView mViewPassword;
    private EditText mPassword;
    private RegistrationFieldView mViewGender;
    private DomainsAdapter mDomainAdapter;
    /**
     * Sent as the "confirmation_action" extra; starts as "confirmation_code_action" in
     * onCreateView and is replaced by the value a cancelled confirmation returns.
     */
    private String mCurAction;
    /**
     * Only ever set to true here, never cleared, so analytics report whether any attempt in this
     * fragment's life had a gender error.
     */
    private boolean mHasGenderErrors = false;
    /**
     * Set only when the user accepts a valid date in the dialog; the default date put in by
     * onCreateView does not count.
     */
    private boolean mBirthDayWasChosen = false;
    protected boolean mRegistrationFinished = false;


    /**
     * A tracker is obtained from the factory on every call rather than kept in a field.
     */
    private AnalyticsTracker getAnalytics() {
        return AnalyticsFactory.create(getContext());
    }


    @Override
    public void onValueValidationError(String error) {
        // ValueChecker reports local validator failures here, and they join the shared error list.
        addError(error);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout; every lookup below expects the result to contain these
        // ids.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mCurAction = "confirmation_code_action";
        mDomains = (Spinner) v.findViewById(IdRes.DOMAINS);
        final String[] domains = getResources().getStringArray(ArrayRes.DOMAINS);
        mDomainAdapter = new DomainsAdapter(getActivity(), android.R.layout.simple_spinner_item, android.R.id.text1, domains);
        mDomainAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDomains.setAdapter(mDomainAdapter);
        mDomains.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is told the chosen position on each selection; onNothingSelected
                // leaves the last position in place.
                mDomainAdapter.setSelectedItemPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mBirthDay = (DateEditor) v.findViewById(IdRes.BIRTHDAY);
        // Rolling YEAR by -1 moves the calendar back one year from now without touching other
        // fields, so the default birthday and the picker's upper limit both sit one year in the
        // past. The calendar is recreated first, so a recreated view starts again from now.
        mMaxDate = new GregorianCalendar();
        mMaxDate.roll(GregorianCalendar.YEAR, -1);
        // The birthday click handler and default date are wired only when the layout has this
        // view.
        if (null != mBirthDay) {
            mBirthDay.setOnClickListener(mOnBirthdayClick);
            mBirthDay.setDate(mMaxDate);
        }

        // The show-password box is optional; when present, its listener switches the password
        // field between masked and plain text.
        final CompoundButton showPassword = (CheckBox) v.findViewById(IdRes.SHOW_PASSWORD);
        if (null != showPassword) {
            showPassword.setOnCheckedChangeListener(showPasswordListener);
        }

        mViewPassword = (RegistrationFieldView) v.findViewById(IdRes.PASSWORD_VIEW);
        mPassword = (EditText) v.findViewById(IdRes.PASSWORD);
        mPassword.setOnFocusChangeListener(mPasswordFocusListener);
        mPassword.addTextChangedListener(mPasswordWatcher);
        mPassword.setOnEditorActionListener(mOnEditorActionListener);
        // The login is read once here, when the view is created, and handed to the password
        // validator.
        PasswordValidator passwordValidator = new PasswordValidator(ValidationContextFactory.create(getActivity()));
        passwordValidator.setLogin(getLogin());
        ((Checkable<CharSequence>) mPassword).setValueChecker(new ValueChecker<CharSequence>(passwordValidator, this));

        // Enter on the NEXT view moves focus instead of being handled by the view itself.
        v.findViewById(IdRes.NEXT).setOnKeyListener(mOnNextKeyListener);
        ((EditText) v.findViewById(IdRes.NAME)).addTextChangedListener(mNameWatcher);

        mViewGender = (RegistrationFieldView) v.findViewById(IdRes.GENDER_VIEW);
        mGender = (RegCheckRadioGroup) v.findViewById(IdRes.GENDER);
        // Gender validation failures go to onValueValidationError, the same as password failures.
        mGender.setValueChecker(new ValueChecker<Integer>(new GenderValidator(), this));
        mGender.setOnCheckedChangeListener(mGenderChangeListener);
        RadioButton rb = (RadioButton) v.findViewById(IdRes.MAN);
        rb.setButtonDrawable(getContext().getDrawable(DrawableRes.MAN_BUTTON));
        rb = (RadioButton) v.findViewById(IdRes.WOMAN);
        rb.setButtonDrawable(getContext().getDrawable(DrawableRes.WOMAN_BUTTON));

        return v;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 211 is the request code used by startConfirmationActivity.
        if (requestCode == 211) {
            // result code 2 means the confirmation screen asked to leave registration
            mRegistrationFinished = resultCode == Activity.RESULT_OK || resultCode == 2;
            // The code is passed up to the host activity, which then closes, ending the whole
            // registration screen.
            if (resultCode == 2) {
                getActivity().setResult(resultCode);
                getActivity().finish();
            }
        }
        // The parent sees the result only after mRegistrationFinished has been updated.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 211) {
            // Only a cancelled confirmation that returns data can change the action used for the
            // next launch.
            if (resultCode == Activity.RESULT_CANCELED && intent != null) {
                mCurAction = intent.getStringExtra("confirmation_action");
            }
        }
    }

    @Override
    protected void hideErrorViews() {
        super.hideErrorViews();
        // Besides the parent's error views, the password field's error mark is cleared.
        mViewPassword.setError(false);
    }


    @Override
    protected Calendar getBirthday() {
        // Returns mMaxDate's date unless setBirthday or the picker changed it.
        return mBirthDay.getDate();
    }


    @Override
    protected String getPassword() {
        return mPassword.getText().toString();
    }


    @Override
    protected String getDomain() {
        // domain items start with "@", which is stripped here
        final String domain = (String) mDomainAdapter.getItem(mDomains.getSelectedItemPosition());
        // Example: a selected item "@example.org" gives "example.org".
        return domain.substring(1, domain.length());
    }


    @Override
    protected AccountData.Sex getSex() {
        // Returns null when neither button is checked.
        if (mGender.getCheckedRadioButtonId() == IdRes.MAN) {
            return AccountData.Sex.MAN;
        }
        if (mGender.getCheckedRadioButtonId() == IdRes.WOMAN) {
            return AccountData.Sex.WOMAN;
        }
        return null;
    }

    @Override
    protected boolean isAccountDataValid() {
        // Gender and password are checked even when the parent already failed, so every field's
        // error mark is refreshed in one pass.
        boolean result = super.isAccountDataValid();
        if (mGender.checkValue()) {
            mViewGender.setError(false);
        } else {
            mViewGender.setError(true);
            mHasGenderErrors = true;
            result = false;
        }
        // A local password failure only marks the view and tracks analytics here; any message
        // comes through onValueValidationError.
        if (!((Checkable<CharSequence>) mPassword).checkValue()) {
            result = false;
            passwordValidatorFailed();
        } else {
            mViewPassword.setError(false);
        }
        return result;
    }


    @Override
    protected void hideErrorContainer() {
        // Only delegates to the parent.
        super.hideErrorContainer();
    }


    /**
     * The progress shown by processNextButtonClicked is stopped only when the command completes
     * while the fragment is attached.
     */
    protected void startCreatingAccount() {
        CheckEmailCmd.Params params = new CheckEmailCmd.Params(getAccountData());
        final CheckEmailCmd cmd = new CheckEmailCmd(getActivity(), params);
        cmd.execute(ExecutorSelectors.defaultSelector())
                .observe(Schedulers.mainThread(), new CompleteObserver<CommandStatus<?>>() {
                    @Override
                    public void onComplete() {
                        // A detached fragment returns before touching views or progress.
                        if (!isAdded()) {
                            return;
                        }
                        stopProgress();
                        CommandStatus result = (CommandStatus) cmd.getResult();
                        // Any non-OK status falls through to confirmation, so only an OK result
                        // whose data reports the email as existing blocks the user.
                        if (!(result instanceof CommandStatus.OK) ||
                                !((GetAltEmailByNameCmd.Result) result.getData()).isEmailExist()) {

                            startConfirmationActivity();
                        } else {
                            setEmailExistsError(getString(StringRes.EMAIL_EXISTS_ERROR));
                        }
                    }
                });
    }

    protected void startConfirmationActivity() {
        // Setting the package limits the implicit action to this app's own activities.
        Intent confirmation = new Intent(getString(StringRes.ACTION_CONFIRM))
                .setPackage(getActivity().getPackageName())
                .putExtra("confirmation_action", mCurAction);
        Intent intent = getActivity().getIntent();
        // The authenticator response and proxy restore parameters from the host intent are
        // forwarded so the confirmation screen can complete them.
        AuthIntents.copyAuthenticatorResponse(confirmation, intent.getExtras(), "accountAuthenticatorResponse");
        AuthIntents.copyProxyAuthRestoreParams(confirmation, intent.getExtras(), "proxy_auth_restore_params");
        // The parent adds the remaining confirmation extras.
        putExtrasInConfirmationIntent(confirmation);
        startActivityForResult(confirmation, 211);
        // One analytics event with all the accumulated counters and flags is sent per launch.
        getAnalytics().trackRegistrationAttempt(getLocalErrorsCount(),
                getServerErrorsCount(),
                getNextButtonClicksCount(),
                hasEmailAlreadyExistsErrors(),
                hasNameErrors(),
                hasSecondNameErrors(),
                hasGenderErrors(),
                isSuggestedEmailClicked(),
                isSuggestedEmailUsed(),
                isBirthDayChosen());
    }


    private boolean hasGenderErrors() {
        return mHasGenderErrors;
    }


    private boolean isBirthDayChosen() {
        return mBirthDayWasChosen;
    }


    @Override
    protected void processNextButtonClicked() {
        // Progress is shown before the asynchronous check starts; onComplete stops it.
        startProgress();
        startCreatingAccount();
        getAnalytics().trackNextButtonClick();
    }

    @Override
    protected void processPasswordError(final ErrorValue error) {
        // Remote password errors get a message built from the field title, unlike local failures.
        addError(getErrorMessage(mViewPassword.getTitleText(), error));
        mViewPassword.setError(true);
        getAnalytics().trackValidationFailure("password_remote_validator_failed", "Registration");
    }


    private void passwordValidatorFailed() {
        mViewPassword.setError(true);
        getAnalytics().trackValidationFailure("password_local_validator_failed", "Registration");
    }


    @Override
    protected void onEmailSuggestClicked(final String suggestedEmail) {
        super.onEmailSuggestClicked(suggestedEmail);
        final String[] email = suggestedEmail.split("@");
        setDomain("@" + email[1]);
        // After a suggestion is applied, focus moves on to the password.
        if (mPassword != null) {
            mPassword.requestFocus();
        }
    }


    protected void setBirthday(Calendar date) {
        // A fresh calendar keeps the current time of day; only year, month and day are copied from
        // the input.
        final GregorianCalendar cal = new GregorianCalendar();
        cal.set(Calendar.YEAR, date.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, date.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH));
        mBirthDay.setDate(cal);
    }


    protected void setSex(AccountData.Sex gender) {
        // Null or any other value leaves the current selection unchanged.
        if (gender == AccountData.Sex.MAN) {
            ((RadioButton) mGender.findViewById(IdRes.MAN)).setChecked(true);
        } else if (gender == AccountData.Sex.WOMAN) {
            ((RadioButton) mGender.findViewById(IdRes.WOMAN)).setChecked(true);
        }
    }


    protected void setDomain(String domain) {
        // The loop does not stop at a match, so the last matching index wins; with no match the
        // selection stays as it was.
        for (int i = 0; i < mDomainAdapter.getCount(); i++) {
            if (domain.equals(mDomainAdapter.getItem(i))) {
                mDomains.setSelection(i);
            }
        }
    }

    protected void showDatePickerDialog(int year, int month, int day) {
        // Month is zero-based, as in Calendar.
        final DatePickerDialog dp = new DatePickerDialog(getActivity(), mDialogListener, year, month, day);
        // The picker cannot scroll past mMaxDate, and onDateSet checks the bound again.
        dp.getDatePicker().setMaxDate(mMaxDate.getTimeInMillis());
        // The dialog itself handles both buttons.
        dp.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getString(android.R.string.ok), dp);
        dp.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getString(android.R.string.cancel), dp);
        dp.show();
    }

    private View.OnClickListener mOnBirthdayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens at the date currently shown.
            final Calendar date = mBirthDay.getDate();
            showDatePickerDialog(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
    };

    DatePickerDialog.OnDateSetListener mDialogListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The new calendar is at midnight while mMaxDate carries the current time of day, so
            // the boundary day is accepted: at 15:00 now, the same date last year at 00:00 is
            // before the limit.
            GregorianCalendar selectedCal = new GregorianCalendar(year, month, day);
            if (selectedCal.before(mMaxDate)) {
                mBirthDay.setDate(selectedCal);
                mBirthDayWasChosen = true;
            } else {
                // A rejected date leaves the editor and mBirthDayWasChosen unchanged.
                final Toast toast = Toast.makeText(getActivity(), StringRes.DATE_ERROR, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    };


    private CompoundButton.OnCheckedChangeListener showPasswordListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The field is looked up again through getView on every toggle.
            FontEditText password = (FontEditText) getView().findViewById(IdRes.PASSWORD);
            // The cursor position is saved and restored around the switch; a null transformation
            // shows plain text.
            int selPos = password.getSelectionStart();
            TransformationMethod method = isChecked ? null : new PasswordTransformationMethod();
            password.setTransformationMethod(method);
            password.setSelection(selPos);
            password.refreshTypeface();
            getAnalytics().trackPasswordVisibility(isChecked);
        }
    };

    private View.OnFocusChangeListener mPasswordFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean focused) {
            // Focusing the password fetches email suggestions and clears visible errors.
            if (focused) {
                getEmailSuggests();
                hideErrorContainer();
                mViewPassword.setError(false);
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener mGenderChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any gender choice clears the gender error mark and the error container.
            mViewGender.setError(false);
            hideErrorContainer();
        }
    };


    View.OnKeyListener mOnNextKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
            // An Enter press is consumed even when no next view is set, so it never reaches the
            // default handling; key-up events are passed on.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                final View nextButton;
                final int nextViewId = v.getNextFocusDownId();
                if (nextViewId != View.NO_ID) {
                    nextButton = getView().findViewById(nextViewId);
                    if (nextButton != null) {
                        // The focus change is posted to run after the current key event has been
                        // handled.
                        nextButton.post(new Runnable() {
                            @Override
                            public void run() {
                                nextButton.requestFocus();
                            }
                        });
                    }
                }
                return true;
            }
            return false;
        }
    };


    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
            // Done, Next or an unspecified action from the password keyboard submits the form, the
            // same as the next button.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                onNextButtonClicked();
                return true;
            }
            return false;
        }
    };


    private TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit of the password hides the error container.
            hideErrorContainer();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    private TextWatcher mNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change of the name text re-runs gender detection.
            setSexByName(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    private void setSexByName(String name) {
        // Names shorter than two characters are ignored, and a match only sets a gender, never
        // clears one.
        if (name.length() >= 2) {
            final String[] male = getResources().getStringArray(ArrayRes.MALE_NAMES);
            final String[] female = getResources().getStringArray(ArrayRes.FEMALE_NAMES);
            // The male list is checked first, so a name found in both lists selects MAN.
            if (containsName(male, name)) {
                ((RadioButton) mGender.findViewById(IdRes.MAN)).setChecked(true);
            } else if (containsName(female, name)) {
                ((RadioButton) mGender.findViewById(IdRes.WOMAN)).setChecked(true);
            }
        }
    }


    private boolean containsName(String[] list, String name) {
        // Exact, case-insensitive match using the default locale: "Anna" matches an "anna" entry
        // but not "Annabel".
        final String lowerName = name.toLowerCase();
        for (String item : list) {
            item = item.toLowerCase();
            if (item.equals(lowerName)) {
                return true;
            }
        }
        return false;
    }


}
