package ru.pelraro.auth;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ru.pelraro.resources.R;

/**
 * Activity with the layout's toolbar as its action bar. The toolbar's back arrow goes first to
 * the visible fragment that handles navigation, then closes the activity.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {

    /** A fragment that may handle the toolbar's back arrow itself. */
    public interface NavigationListener {
        /** Returns true when the fragment handled the back navigation. */
        boolean onNavigateBack();
    }

    public void initActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onToolbarBackClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onToolbarBackClicked() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment instanceof NavigationListener
                    && ((NavigationListener) fragment).onNavigateBack()) {
                return;
            }
        }
        finish();
    }
}
