/*
 * Hosts the unfreeze screen. The static helpers build the launch Intent from the caller's extras
 * plus the EXTRA_CHECK_FROST flag. On a fresh start, onCreate passes those same extras to a new
 * DefrostFragment as its arguments, and the fragment reads the flag from them.
 */
package ru.pelraro.cloud.ui.defrost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;

public class DefrostActivity extends DefrostBaseActivity {

    /**
     * Copies the caller's extras first and then writes EXTRA_CHECK_FROST, so the flag overrides
     * any key of that name in bundle; a null bundle yields only the flag.
     */
    public static Intent createIntent(Context context, boolean checkFrostOnStart, Bundle bundle) {
        Bundle resultBundle = new Bundle();
        if (bundle != null) {
            resultBundle.putAll(bundle);
        }
        resultBundle.putBoolean("EXTRA_CHECK_FROST", checkFrostOnStart);

        Intent intent = new Intent(context, DefrostActivity.class);
        intent.putExtras(resultBundle);
        return intent;
    }

    public static void start(Context context, boolean checkFrostOnStart, Bundle bundle) {
        context.startActivity(createIntent(context, checkFrostOnStart, bundle));
    }

    public static void restart(Activity activity, boolean checkFrostOnStart, Bundle bundle) {
        start(activity, checkFrostOnStart, bundle);
        // The new instance is started first; finishAffinity then closes this activity and those
        // below it that share its affinity.
        activity.finishAffinity();
    }

    @Override
    protected boolean isFrozenCheckEnabled() {
        // Turns the frozen check off for this screen.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131624265);
        // On recreation the fragment manager restores the fragment itself, so adding another one
        // here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }

        Fragment fragment = new DefrostFragment();
        fragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment, fragment)
                .commit();
    }
}
