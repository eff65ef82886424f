/*
 * Gates access behind a four-digit PIN or, when biometrics are available and enabled, a biometric
 * prompt. Each key press appends a digit to enteredPin and fills one of four dot views. After the
 * fourth digit, checkPin compares the entry with the PIN stored in CloudSettings. Success resets
 * the persisted attempt counter, records the unlock time and finishes with RESULT_OK. A failure
 * plays a shake animation that blocks input until it ends, and reaching three persisted failures
 * locks the app and logs out. The launching intent's action decides back navigation, success
 * forwarding and routing after logout.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.LoginAnalytics;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.base.BaseActivity2;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.DialogFactory;
import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogListener;
import accesscontrol.AccessControlAnalytics;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.PinLockManager;
import navigation.NavigationHelper;
import ru.pelraro.cloud.feature.protectionandsecurity.biometric.BiometricPromptHelper;

public class PinCodeCheckerActivity extends BaseActivity2<Object> implements DialogListener {
    /**
     * Used in two roles: as an intent action (see isExternalLaunch and onLoggedOut) and as the
     * extra key holding the intent to forward after unlock.
     */
    private static final String INTENTNAME_STAGE1INTENT = "A0002";
    private static final String INTENT_NEW_PIN = "a0002";
    private static final String INTENT_STAGE1 = "A0001";
    private static final String INTENT_STAGE2 = "b0000";
    /**
     * Saved-state key for fingerprintPending, so recreating the activity (for example on rotation)
     * does not show the automatic prompt again.
     */
    private static final String KEY_FINGERPRINT_PENDING = "A0004";

    private BiometricPromptHelper fingerprintManager;
    private ImageView deleteButton;
    private TextView errorMessage;
    /**
     * Seeded from CloudSettings in onCreate and written back on each failure, so the count
     * survives restarts of the screen.
     */
    private int failedAttempts = 0;
    /**
     * Starts true so the biometric prompt opens automatically once; startFingerprintAuth clears it
     * after that first automatic start.
     */
    private boolean fingerprintPending = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PinLockManager pinLockManager;
    /**
     * Counts filled dots separately from enteredPin. It is kept in the range 0..4 by addDot,
     * removeDot and resetDots. After a wrong PIN, enteredPin is cleared at once but the dots reset
     * only when the shake animation ends.
     */
    private int enteredDigits = 0;
    private String enteredPin = "";
    private final List<ImageView> dotViews = new ArrayList<>();
    private final List<Button> keyButtons = new ArrayList<>();
    private BiometricPromptHelper.AuthCallback fingerprintCallback = new BiometricPromptHelper.AuthCallback() {
        @Override
        public void onSuccess() {
            AccessControlAnalytics.sendPinCodeUnlockSuccess("fingerprint");
            finishWithSuccess();
        }

        @Override
        public void onFailure() {
            if (CloudSettings.getInstance().isFailureReportEnabled()) {
                CloudServiceHelper.takeRoguePhoto("fingerprint");
                CloudSettings.getInstance().reportFailedUnlock(PinCodeCheckerActivity.this);
            }
            enteredPin = "";
            showWrongPinError();
        }

        @Override
        public void onCancel() {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_code_layout);

        if (savedInstanceState != null) {
            // Restores whether the automatic prompt is still due. If the key is absent from a
            // non-null bundle, the default false suppresses the prompt.
            fingerprintPending = savedInstanceState.getBoolean(KEY_FINGERPRINT_PENDING, false);
        }

        fingerprintManager = new BiometricPromptHelper(this, fingerprintCallback);

        // Loaded before any input, so a count left over from an earlier session carries into this
        // one.
        failedAttempts = CloudSettings.getInstance().getPinAttempts();

        ((TextView) findViewById(R.id.action)).setText(R.string.settings_pin_edit_type_password);

        errorMessage = findViewById(R.id.code_incorrect_message);
        collectDotViews();
        setupToolbar();
        setupHomeButton();

        pinLockManager = new PinLockManager(this);

        deleteButton = findViewById(R.id.deletebutton);
        View.OnClickListener pinOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Ignores presses once four digits are held, including during the 100 ms wait
                // before checkPin runs.
                if (enteredPin.length() == 4) {
                    return;
                }

                switch (v.getId()) {
                    case R.id.pin_0:
                        enteredPin += "0";
                        break;
                    case R.id.pin_1:
                        enteredPin += "1";
                        break;
                    case R.id.pin_2:
                        enteredPin += "2";
                        break;
                    case R.id.pin_3:
                        enteredPin += "3";
                        break;
                    case R.id.pin_4:
                        enteredPin += "4";
                        break;
                    case R.id.pin_5:
                        enteredPin += "5";
                        break;
                    case R.id.pin_6:
                        enteredPin += "6";
                        break;
                    case R.id.pin_7:
                        enteredPin += "7";
                        break;
                    case R.id.pin_8:
                        enteredPin += "8";
                        break;
                    case R.id.pin_9:
                        enteredPin += "9";
                        break;
                }
                errorMessage.setVisibility(View.INVISIBLE);
                addDot();

                // The short delay lets the fourth dot draw before the check and any shake
                // animation start.
                if (enteredPin.length() == 4) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkPin();
                        }
                    }, 100);
                }
            }
        };

        deleteButton = findViewById(R.id.deletebutton);
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores deletes on an empty entry, so substring never gets a negative end index.
                if (enteredPin.length() > 0) {
                    enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
                    removeDot();
                }

            }
        });


        keyButtons.add(findViewById(R.id.pin_0));
        keyButtons.add(findViewById(R.id.pin_1));
        keyButtons.add(findViewById(R.id.pin_2));
        keyButtons.add(findViewById(R.id.pin_3));
        keyButtons.add(findViewById(R.id.pin_4));
        keyButtons.add(findViewById(R.id.pin_5));
        keyButtons.add(findViewById(R.id.pin_6));
        keyButtons.add(findViewById(R.id.pin_7));
        keyButtons.add(findViewById(R.id.pin_8));
        keyButtons.add(findViewById(R.id.pin_9));

        // All ten digit buttons share one listener that picks the digit by view id.
        for (Button pinBtn : keyButtons) {
            pinBtn.setOnClickListener(pinOnClickListener);
        }

        View forgotPinBtn = findViewById(R.id.forgot_pin);
        forgotPinBtn.setVisibility(View.VISIBLE);
        forgotPinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPinDialog();
            }
        });

        ImageView fingerprintButton = findViewById(R.id.fingerprint_btn);
        // isFingerprintAvailable needs both biometric support and the setting. When the device
        // lacks support but the setting is on, the setting is switched off here.
        if (!isFingerprintAvailable()) {
            fingerprintButton.setVisibility(View.GONE);
            if (CloudSettings.getInstance().isFingerprintEnabled()) {
                CloudSettings.getInstance().setFingerprintEnabled(false);
            }
        } else {
            fingerprintButton.setVisibility(View.VISIBLE);
            fingerprintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fingerprintManager.authenticate();
                }
            });
            // Posted rather than called directly, so the prompt starts after onCreate returns;
            // onDestroy drops it if it has not run yet.
            handler.post(this::startFingerprintAuth);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a still-queued automatic biometric start so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void addDot() {
        // Bounds the index: with four dots, enteredDigits 3 fills dot4 and becomes 4, and a
        // further call does nothing.
        if (enteredDigits + 1 <= 4) {
            dotViews.get(enteredDigits).setImageDrawable(getResources().getDrawable(R.drawable.pin_dot_full_new));
            enteredDigits++;
        }
    }

    private void resetDots() {
        enteredDigits = 0;
        for (ImageView dotView : dotViews) {
            dotView.setImageDrawable(getResources().getDrawable(R.drawable.pin_dot_empty_new));
        }
    }

    private void removeDot() {
        if (enteredDigits - 1 >= 0) {
            dotViews.get(enteredDigits - 1).setImageDrawable(getResources().getDrawable(R.drawable.pin_dot_empty_new));
            enteredDigits--;
        }
    }

    private void showForgotPinDialog() {
        // Request code 1234 is what onPositiveButtonClick matches to treat the confirmation as a
        // forgotten-PIN reset.
        DialogFactory.create(getResources().getBoolean(R.bool.is_light_theme), false).show(this, R.string.pin_forgot_dialog_title, R.string.pin_forgot_dialog_message, 1234, null);
    }

    private boolean isFingerprintAvailable() {
        return BiometricPromptHelper.isBiometricAvailable(this) && CloudSettings.getInstance().isFingerprintEnabled();
    }

    private void incrementFailedAttempts() {
        // Persisted right away, so closing the screen cannot reset the count.
        failedAttempts++;
        CloudSettings.getInstance().setPinAttempts(failedAttempts);
    }

    @Override
    public void onBackPressed() {
        // Runs before either branch, whichever way the screen was launched.
        NavigationHelper.handleBack(this);

        // Opened to guard another screen: go back; otherwise leave to the home screen
        if (isExternalLaunch()) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        } else {
            // Starting the home screen sends the app to the background instead of closing the lock
            // screen, so the protected content stays hidden.
            Intent launcher = new Intent(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_HOME);
            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launcher);
        }
    }

    private void collectDotViews() {
        dotViews.add((ImageView) findViewById(R.id.dot1));
        dotViews.add((ImageView) findViewById(R.id.dot2));
        dotViews.add((ImageView) findViewById(R.id.dot3));
        dotViews.add((ImageView) findViewById(R.id.dot4));
    }

    private boolean shouldShowFingerprint() {
        return fingerprintPending && isFingerprintAvailable();
    }

    private boolean isExternalLaunch() {
        Intent intent = getIntent();
        boolean result = false;
        if (intent != null) {
            String action = intent.getAction();
            // Either launch action counts as guarding another screen, so back returns to the
            // caller with RESULT_CANCELED.
            if (INTENT_STAGE1.equals(action) || INTENTNAME_STAGE1INTENT.equals(action)) {
                result = true;
            }
        }
        return result;
    }

    private void checkPin() {
        String storedPin = CloudSettings.getInstance().getPinCode();
        // A null stored PIN takes the failure branch for every entry.
        if (storedPin != null && storedPin.equals(enteredPin)) {
            AccessControlAnalytics.sendPinCodeUnlockSuccess("pin_code");
            finishWithSuccess();
        } else {
            // When failure reports are enabled, the failure analytics event is not sent from here;
            // only the report path runs.
            if (CloudSettings.getInstance().isFailureReportEnabled()) {
                CloudServiceHelper.takeRoguePhoto("pin_code");
                CloudSettings.getInstance().reportFailedUnlock(PinCodeCheckerActivity.this);
            } else {
                AccessControlAnalytics.sendPinCodeUnlockFailure("pin_code", "no");
            }
            // The entry is cleared before the animation, so the next press starts a fresh PIN once
            // input is re-enabled.
            enteredPin = "";
            incrementFailedAttempts();
            showWrongPinError();

            // Too many wrong attempts: lock and sign out
            if (failedAttempts >= 3) {
                CloudSettings.getInstance().resetPinAttempts();
                pinLockManager.setLocked(true);
                Bundle params = new Bundle();
                params.putBoolean("TOKEN_REVOKE", true);
                LoginAnalytics.logLogoutFromScreen("pincode");
                CloudServiceHelper.logoutWithPayload(params);
            }
        }
    }

    private void finishWithSuccess() {
        CloudSettings.getInstance().resetPinAttempts();
        // elapsedRealtime is monotonic time since boot, including sleep, so changes to the wall
        // clock do not affect it.
        CloudSettings.getInstance().setLastUnlockTime(SystemClock.elapsedRealtime());
        Intent intent = getIntent();
        // Only the INTENT_STAGE1 action forwards to a stored intent. Launches with the other
        // action rely on the RESULT_OK returned to the caller.
        if (intent != null && INTENT_STAGE1.equals(intent.getAction())) {
            Intent returnIntent = intent.getParcelableExtra(INTENTNAME_STAGE1INTENT);
            if (returnIntent != null) {
                startActivity(returnIntent);
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    private void setInputEnabled(boolean enabled) {
        // Buttons stay visible but ignore clicks while disabled.
        for (Button pinBtn : keyButtons) {
            pinBtn.setClickable(enabled);
        }
        deleteButton.setClickable(enabled);
    }

    private void showWrongPinError() {
        // Input stays disabled until the shake ends; onAnimationEnd then restores clicks and
        // empties the dots. This blocks digits from being typed over the error state.
        setInputEnabled(false);
        errorMessage.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_horizontal_transition);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setInputEnabled(true);
                resetDots();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The same Animation instance, with its one listener, is started on every dot and on the
        // error text.
        for (ImageView dot : dotViews) {
            dot.setImageDrawable(getResources().getDrawable(R.drawable.pin_dot_error_new));
            dot.startAnimation(shake);
        }
        errorMessage.startAnimation(shake);
    }

    private void startFingerprintAuth() {
        if (shouldShowFingerprint()) {
            fingerprintManager.authenticate();
            // Cleared only after an automatic start. The fingerprint button still calls
            // authenticate directly.
            fingerprintPending = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether the automatic prompt is still due, for use in onCreate.
        outState.putBoolean(KEY_FINGERPRINT_PENDING, fingerprintPending);
    }

    @Override
    public boolean onTextEntered(int requestCode, Bundle args, String tag) {
        return false;
    }

    @Override
    public boolean onListItemSelected(int requestCode, int resultCode, Bundle args) {
        return false;
    }

    @Override
    public boolean onPositiveButtonClick(int requestCode, Bundle args) {
        // A confirmed forgotten-PIN dialog resets attempts, locks, and logs out. Unlike the
        // lockout path, the payload also carries the account name and the b0004 flag.
        if (requestCode == 1234) {
            CloudSettings.getInstance().resetPinAttempts();
            pinLockManager.setLocked(true);
            Bundle params = new Bundle();
            params.putString("b0002", CloudSettings.getInstance().getAccountName());
            params.putBoolean("TOKEN_REVOKE", true);
            params.putBoolean("b0004", true);
            LoginAnalytics.logLogoutFromScreen("pincode");
            CloudServiceHelper.logoutWithPayload(params);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDialogDismissed(int requestCode, Bundle args) {
        return false;
    }

    @Override
    public void onLoggedOut(Bundle args) {
        // Routes by launch action after logout. INTENT_STAGE1 opens the auth activity with the
        // INTENT_NEW_PIN action and passes the forwarded intent on under INTENT_STAGE2.
        // INTENTNAME_STAGE1INTENT returns RESULT_FIRST_USER, so the caller can tell logout apart
        // from RESULT_OK and RESULT_CANCELED. Any other action falls through to the base class.
        CloudSettings.getInstance().resetPinAttempts();
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (INTENT_STAGE1.equals(action)) {
                Intent nextIntent = intent.getParcelableExtra(INTENTNAME_STAGE1INTENT);
                Intent internalIntent = new Intent(PinCodeCheckerActivity.this, AuthHelper.getAuthActivityClass());
                internalIntent.setAction(INTENT_NEW_PIN);
                internalIntent.putExtra(INTENT_STAGE2, nextIntent);
                // CLEAR_TOP removes activities above an existing auth activity instance in the
                // task, instead of stacking a new screen over them.
                internalIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(internalIntent);
                finish();
                return;
            }
            if (INTENTNAME_STAGE1INTENT.equals(action)) {
                setResult(RESULT_FIRST_USER);
                finish();
                return;
            }
        }
        super.onLoggedOut(args);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow follows the same rules as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNegativeButtonClick(int requestCode, Bundle args) {
        // Negative clicks, including on the forgotten-PIN dialog, go to the shared dispatcher
        // rather than being handled here.
        return DialogDispatcher.dispatchNegative(this, requestCode, args);
    }

}
