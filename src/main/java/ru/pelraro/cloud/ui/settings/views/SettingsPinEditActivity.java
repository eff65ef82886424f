/*
 * Runs a four-digit PIN keypad whose behaviour is chosen by the intent action, one of V0001
 * through V0007. Digit taps append to enteredPin and fill dots. Once four digits are in,
 * processEnteredPin is posted after 100 ms and moves a step counter on, compares against a stored
 * or passed-in PIN, stores or returns the new PIN, or counts a failure. Action, step and the
 * first-entry PIN survive recreation through the saved-instance bundle, but the typed digits do
 * not. Wrong entries play a shake animation that blocks input until it ends, and a third straight
 * failed check logs the user out through the view model.
 */
package ru.pelraro.cloud.ui.settings.views;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.LoginAnalytics;
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo;
import ru.pelraro.cloud.base.ActivityViewContract;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.LoadingOverlay;
import ru.pelraro.cloud.utils.Preferences;

public class SettingsPinEditActivity extends SettingsPinEditBaseActivity implements ActivityViewContract {
    @Inject
    DirsProvider dirsProvider;

    /**
     * Taken from the intent action, or from saved state on recreation. It selects the branch that
     * processEnteredPin runs.
     */
    private String action;
    /**
     * Holds the digits typed so far, at most four. It is cleared after each processed entry and is
     * not saved across recreation.
     */
    private String enteredPin = "";
    private TextView titleView, subtitleView, errorView;
    /**
     * Position in a multi-entry flow: 0 to 1 for V0001/V0005 and 0 to 2 for V0002/V0007. The other
     * actions ignore it.
     */
    private int step = 0;
    /**
     * Holds the first of two entries that must match; the next complete entry is compared with it.
     */
    private String previousPin;

    /**
     * Comes from the B0003 intent extra when present. Otherwise it is loaded from Preferences at
     * the first check.
     */
    private String expectedPin;

    private ImageView backspaceButton;
    private final List<ImageView> pinDotViews = new ArrayList<>();
    private final List<Button> digitButtons = new ArrayList<>();
    private LoadingOverlay lockHelper;

    private SettingsPinEditActivityViewModel viewModel;

    /**
     * Counts the dots drawn full and tracks enteredPin's length through fillNextDot and
     * emptyLastDot; resetDots sets it back to 0.
     */
    private int filledDotCount = 0;

    private void fillNextDot() {
        // Capped at four, so an extra call does nothing instead of indexing past pinDotViews.
        if (filledDotCount + 1 <= 4) {
            pinDotViews.get(filledDotCount).setImageDrawable(getResources().getDrawable(R.drawable.setting_pin_dot_full));
            filledDotCount++;
        }
    }

    private void resetDots() {
        filledDotCount = 0;
        for (ImageView dot : pinDotViews) {
            dot.setImageDrawable(getResources().getDrawable(R.drawable.setting_pin_dot_empty));
        }

    }

    private void emptyLastDot() {
        // With no dots filled the index is -1, and nothing changes.
        int lastDotIndex = filledDotCount - 1;
        if (lastDotIndex >= 0) {
            pinDotViews.get(lastDotIndex).setImageDrawable(getResources().getDrawable(R.drawable.setting_pin_dot_empty));
            filledDotCount--;
        }
    }

    private void hideSubtitle() {
        subtitleView.setVisibility(View.GONE);
    }

    private void collectDotViews() {
        // List order is fill order, because fillNextDot and emptyLastDot index by filledDotCount.
        pinDotViews.add(this.<ImageView>findViewById(R.id.pin1));
        pinDotViews.add(this.<ImageView>findViewById(R.id.pin2));
        pinDotViews.add(this.<ImageView>findViewById(R.id.pin3));
        pinDotViews.add(this.<ImageView>findViewById(R.id.pin4));
    }

    /**
     * Called once per complete four-digit entry. Every handled outcome either clears enteredPin,
     * finishes the activity, or both. An unrecognised action throws only here, after four digits
     * are in.
     */
    private void processEnteredPin() {
        // V0001/V0005: the new PIN is entered twice. On a match, V0005 returns it in the B0003
        // result extra, while V0001 passes it to updatePinCode and zeroes the attempt counter only
        // if that call returns true.
        if ("V0001".equalsIgnoreCase(action) || "V0005".equalsIgnoreCase(action)) {
            if (step == 0) {
                step = 1;
                previousPin = enteredPin;
                enteredPin = "";
                titleView.setText(R.string.setting_pin_repeat_title);
                resetDots();
            } else if (step == 1) {
                if (enteredPin.equals(previousPin)) {
                    Intent intent = null;
                    if ("V0005".equalsIgnoreCase(action)) {
                        intent = new Intent();
                        intent.putExtra("B0003", enteredPin);
                    } else {
                        if (SessionInfo.getInstance(requireContext()).updatePinCode(enteredPin, true)) {
                            Preferences.getInstance().setPinAttempts(0);
                        }
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                } else {
                    // A mismatch restarts from the first entry rather than asking for the repeat
                    // again; the dots clear when the shake ends.
                    step = 0;
                    enteredPin = "";
                    titleView.setText(R.string.setting_pin_enter_title);
                    errorView.setVisibility(View.INVISIBLE);
                    showErrorAndShake();
                }
            }
        } else if ("V0003".equalsIgnoreCase(action)  || "V0006".equalsIgnoreCase(action)) {
            // V0003/V0006: the counter is raised before comparing and zeroed only on success. It
            // is read back from Preferences each time, not held here, so it counts consecutive
            // failures.
            int attempts = Preferences.getInstance().getPinAttempts();
            Preferences.getInstance().setPinAttempts(attempts + 1);

            if (TextUtils.isEmpty(expectedPin)) {
                expectedPin = Preferences.getInstance().getPinCode();
            }

            if (enteredPin.equals(expectedPin)) {
                // On success, V0003 calls updatePinCode(null, true); if that returns true, it
                // zeroes the counter and saves fingerprint as disabled for the user's email. V0006
                // only zeroes the counter.
                if ("V0003".equalsIgnoreCase(action)) {
                    Preferences preferences = Preferences.getInstance();
                    boolean success = SessionInfo.getInstance(requireContext()).updatePinCode(null, true);
                    if (success) {
                        preferences.setPinAttempts(0);

                        SessionInfo.getInstance(requireContext()).saveFingerprintEnabled(preferences.getUserEmail(), false);
                    }
                } else {
                    Preferences.getInstance().setPinAttempts(0);
                }
                setResult(RESULT_OK);
                finish();
            } else {
                enteredPin = "";
                titleView.setText(R.string.setting_pin_wrong_pin);
                showErrorAndShake();
                // Starting from 0, three wrong entries raise the counter to 1, 2, then 3. Only the
                // third exceeds 2, so only it triggers updatePinCode(null, false), logout through
                // the view model and the loading overlay.
                if (Preferences.getInstance().getPinAttempts() > 2) {
                    SessionInfo.getInstance(requireContext()).updatePinCode(null, false);
                    LoginAnalytics.logLogoutFromScreen("pincode");
                    viewModel.logout();
                    lockHelper.setShown(true);
                }
            }
        } else if ("V0004".equalsIgnoreCase(action)) {
            // V0004 always compares with the PIN re-read from Preferences, not expectedPin.
            // Success finishes with RESULT_FIRST_USER instead of RESULT_OK.
            int attempts = Preferences.getInstance().getPinAttempts();
            Preferences.getInstance().setPinAttempts(attempts + 1);
            if (enteredPin.equals(Preferences.getInstance().getPinCode())) {
                Preferences.getInstance().setPinAttempts(0);
                setResult(RESULT_FIRST_USER);
                finish();
            } else {
                enteredPin = "";
                titleView.setText(R.string.setting_pin_wrong_pin);
                showErrorAndShake();
                if (Preferences.getInstance().getPinAttempts() > 2) {
                    SessionInfo.getInstance(requireContext()).updatePinCode(null, false);
                    LoginAnalytics.logLogoutFromScreen("pincode");
                    viewModel.logout();
                    lockHelper.setShown(true);
                }
            }
        } else if ("V0002".equalsIgnoreCase(action) || "V0007".equals(action)) {
            // V0002/V0007 take three entries: the current PIN at step 0, a new PIN at step 1 and
            // its repeat at step 2.
            if (step == 0) {
                int attempts = Preferences.getInstance().getPinAttempts();
                Preferences.getInstance().setPinAttempts(attempts + 1);
                if (TextUtils.isEmpty(expectedPin)) {
                    expectedPin = Preferences.getInstance().getPinCode();
                }
                if (enteredPin.equals(expectedPin)) {
                    step = 1;
                    enteredPin = "";
                    titleView.setText(R.string.setting_pin_put_title);
                    errorView.setVisibility(View.INVISIBLE);
                    // Zeroing here means the later new-PIN entries never count toward the logout
                    // threshold.
                    Preferences.getInstance().setPinAttempts(0);
                    resetDots();
                } else {
                    enteredPin = "";
                    titleView.setText(R.string.setting_pin_wrong_pin);
                    showErrorAndShake();
                    if (Preferences.getInstance().getPinAttempts() > 2) {
                        SessionInfo.getInstance(requireContext()).updatePinCode(null, false);
                        LoginAnalytics.logLogoutFromScreen("pincode");
                        viewModel.logout();
                        lockHelper.setShown(true);
                    }
                }
            } else if (step == 1) {
                // Any four digits are accepted as the new PIN; no comparison happens at this step.
                previousPin = enteredPin;
                enteredPin = "";
                titleView.setText(R.string.setting_pin_retype);
                errorView.setVisibility(View.INVISIBLE);
                resetDots();
                step = 2;
            } else if (step == 2) {
                if (previousPin.equals(enteredPin)) {
                    Intent intent = null;
                    // Like V0005, V0007 hands the new PIN back in B0003 instead of passing it to
                    // updatePinCode.
                    if ("V0007".equalsIgnoreCase(action)) {
                        intent = new Intent();
                        intent.putExtra("B0003", enteredPin);
                    } else {
                        if (SessionInfo.getInstance(requireContext()).updatePinCode(enteredPin, true)) {
                            Preferences.getInstance().setPinAttempts(0);
                        }
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                } else {
                    // A mismatched repeat returns to step 1 and asks for a new PIN again, not for
                    // the current one.
                    step = 1;
                    enteredPin = "";
                    titleView.setText(R.string.setting_pin_put_title);
                    errorView.setVisibility(View.INVISIBLE);
                    Preferences.getInstance().setPinAttempts(0);
                    showErrorAndShake();
                }
            }
        } else {
            throw new IllegalArgumentException("Unknown action!!!");
        }


    }

    private void setInputEnabled(boolean e) {
        // Only the digit buttons and backspace are toggled; the back control stays usable during
        // the shake.
        for (Button btn : digitButtons) btn.setClickable(e);
        backspaceButton.setClickable(e);
    }

    private void setupBackButton() {
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        }
    }

    private void showErrorAndShake() {
        // Blocks input, paints each dot with the wrong-PIN drawable and plays one shared shake on
        // the dots and the error text. The end callback re-enables input and empties the dots.
        // That is what clears the dots after a failure, since the failure branches only clear
        // enteredPin.
        setInputEnabled(false);
        errorView.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        for (ImageView dot : pinDotViews) {
            dot.setImageDrawable(getResources().getDrawable(R.drawable.setting_pin_dot_wrong));
            dot.startAnimation(animation);
        }
        errorView.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any size other than small or normal counts as a tablet; for example,
        // SCREENLAYOUT_SIZE_LARGE gives isTablet true.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isTablet = screenSize != Configuration.SCREENLAYOUT_SIZE_SMALL && screenSize != Configuration.SCREENLAYOUT_SIZE_NORMAL;

        if (isTablet) {
            // Window features must be requested before content is added, so this comes before
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            lockPortrait();
        }
        super.onCreate(savedInstanceState);
        // Uses the factory returned by
        // SettingsPinEditBaseActivity.getDefaultViewModelProviderFactory.
        viewModel = new ViewModelProvider(this).get(SettingsPinEditActivityViewModel.class);
        setContentView(R.layout.layout_pin_activity);

        setupBackButton();

        lockHelper = new LoadingOverlay(this);

        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        errorView = findViewById(R.id.error);

        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        // The extra is re-read from the intent on every creation, so it needs no saved-state
        // entry.
        if (extras != null) {
            expectedPin = extras.getString("B0003", null);
        }

        collectDotViews();

        action = intent.getAction();

        // Saved state overrides the intent action; these keys match the ones written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            action = savedInstanceState.getString("A00001");
            step = savedInstanceState.getInt("B0001", 0);
            if (savedInstanceState.containsKey("B0002")) {
                previousPin = savedInstanceState.getString("B0002");
            }
        }
        // Fails at start-up when no action is known, instead of at the first complete entry.
        if (action == null) throw new IllegalStateException("Unknown action!");

        // On tablets only V0004 and V0002/V0007 change the initial text, so the other actions keep
        // the layout's defaults. For V0002/V0007 the title follows the restored step.
        if (isTablet) {
            if ("V0004".equalsIgnoreCase(action)) {
                hideSubtitle();
            } else if ("V0002".equalsIgnoreCase(action) || "V0007".equalsIgnoreCase(action)) {
                errorView.setVisibility(View.INVISIBLE);
                switch (step) {
                    case 0:
                        titleView.setText(R.string.setting_pin_put_old_title);
                        break;
                    case 1:
                        titleView.setText(R.string.setting_pin_put_title);
                        break;
                    case 2:
                        titleView.setText(R.string.setting_pin_retype);
                        break;
                }
            }
        } else {
            if ("V0003".equals(action) || "V0006".equals(action)) {
                hideSubtitle();
            } else if ("V0002".equalsIgnoreCase(action) || "V0007".equals(action)) {
                errorView.setVisibility(View.INVISIBLE);
                switch (step) {
                    case 0:
                        titleView.setText(R.string.setting_pin_put_old_title);
                        break;
                    case 1:
                        titleView.setText(R.string.setting_pin_put_title);
                        break;
                    case 2:
                        titleView.setText(R.string.setting_pin_retype);
                        break;
                }
            } else if ("V0001".equalsIgnoreCase(action) || "V0005".equals(action)) {
                subtitleView.setText(getString(R.string.settings_pin_password_restore__clean));
                subtitleView.setVisibility(View.VISIBLE);
            } else if ("V0004".equalsIgnoreCase(action)) {
                hideSubtitle();
            }
        }


        View.OnClickListener pad_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fifth tap is ignored until processEnteredPin clears the entry.
                if (enteredPin.length() == 4) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.pin_button0:
                        enteredPin += "0";
                        break;
                    case R.id.pin_button1:
                        enteredPin += "1";
                        break;
                    case R.id.pin_button2:
                        enteredPin += "2";
                        break;
                    case R.id.pin_button3:
                        enteredPin += "3";
                        break;
                    case R.id.pin_button4:
                        enteredPin += "4";
                        break;
                    case R.id.pin_button5:
                        enteredPin += "5";
                        break;
                    case R.id.pin_button6:
                        enteredPin += "6";
                        break;
                    case R.id.pin_button7:
                        enteredPin += "7";
                        break;
                    case R.id.pin_button8:
                        enteredPin += "8";
                        break;
                    case R.id.pin_button9:
                        enteredPin += "9";
                        break;
                }
                errorView.setVisibility(View.INVISIBLE);
                fillNextDot();
                // Typing again replaces the wrong-PIN title left by a failure with this action's
                // normal prompt.
                if ("V0003".equalsIgnoreCase(action) || "V0004".equalsIgnoreCase(action)) {
                    errorView.setVisibility(View.INVISIBLE);
                    titleView.setText(R.string.setting_pin_enter_title);
                } else if ("V0002".equalsIgnoreCase(action) || "V0007".equals(action)) {
                    if (step == 0) {
                        errorView.setVisibility(View.INVISIBLE);
                        titleView.setText(R.string.setting_pin_put_old_title);
                    }
                }

                if (enteredPin.length() == 4) {
                    // The 100 ms delay lets the fourth dot appear before processEnteredPin runs,
                    // which may reset the dots or finish the activity.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            processEnteredPin();
                        }
                    }, 100L);
                }
            }
        };

        digitButtons.add((Button) findViewById(R.id.pin_button0));
        digitButtons.add((Button) findViewById(R.id.pin_button1));
        digitButtons.add((Button) findViewById(R.id.pin_button2));
        digitButtons.add((Button) findViewById(R.id.pin_button3));
        digitButtons.add((Button) findViewById(R.id.pin_button4));
        digitButtons.add((Button) findViewById(R.id.pin_button5));
        digitButtons.add((Button) findViewById(R.id.pin_button6));
        digitButtons.add((Button) findViewById(R.id.pin_button7));
        digitButtons.add((Button) findViewById(R.id.pin_button8));
        digitButtons.add((Button) findViewById(R.id.pin_button9));


        for (Button a : digitButtons)
            a.setOnClickListener(pad_listener);

        backspaceButton = (ImageView) findViewById(R.id.pin_button_backspace);

        backspaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On an empty entry, backspace does nothing.
                if (enteredPin.length() > 0) {
                    enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
                    emptyLastDot();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar home cancels the screen; other items return false without calling the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // With step and previousPin, these keys let onCreate resume a multi-entry flow.
        // previousPin is written only when non-empty, and the current partial entry restarts
        // empty.
        state.putString("A00001", action);
        state.putInt("B0001", step);
        // save previous password for second attempt
        if (previousPin != null && previousPin.length() > 0) {
            state.putString("B0002", previousPin);
        }
    }
}
