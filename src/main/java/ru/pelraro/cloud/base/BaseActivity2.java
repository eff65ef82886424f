package ru.pelraro.cloud.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.ui.base.MvpView;
import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.base.PresenterInjector;

/**
 * Activity linked to the presenter registered for it in PresenterInjector, with the toolbar
 * helpers of the plain screens and the logout step that opens the sign-in screen.
 */
public abstract class BaseActivity2<P> extends BaseActivity implements MvpView<P> {

    private static final String PRESENTER_HANDLE_KEY = BaseActivity2.class.getName() + "b001";

    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets back the presenter saved under its handle.
        long presenterHandle = savedInstanceState != null ? savedInstanceState.getLong(PRESENTER_HANDLE_KEY, -1) : -1;
        PresenterInjector.getInstance().linkViewToPresenter(presenterHandle, this);
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter instanceof Presenter) {
            outState.putLong(PRESENTER_HANDLE_KEY, ((Presenter<?>) presenter).getInterval());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recreation keeps the presenter; it is destroyed only when the activity really finishes.
        if (isFinishing() && presenter instanceof Presenter) {
            PresenterInjector.getInstance().destroyPresenter((Presenter<?>) presenter);
            presenter = null;
        }
    }

    /** Uses the layout's toolbar as the action bar. */
    protected void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /** Shows the up button on the action bar. */
    protected void setupHomeButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * After a logout the sign-in screen is opened as the only screen of the task, with the login
     * parameters it was given.
     */
    public void onLoggedOut(Bundle args) {
        if (isFinishing()) return;
        Intent intent = new Intent(this, AuthHelper.getAuthActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (args != null) {
            intent.putExtra("b0005", args);
        }
        startActivity(intent);
        finish();
    }
}
