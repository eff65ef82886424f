/*
 * Base activity that binds itself to a presenter through PresenterInjector and keeps that
 * presenter across recreation. onCreate waits for app initialization and links using a handle
 * restored from the saved state. onSaveInstanceState stores the presenter's handle, and onDestroy
 * destroys the presenter only when the activity is finishing. Lifecycle callbacks are relayed to
 * the presenter, and logout or relogin replaces the whole task with the authentication activity.
 */
package ru.pelraro.cloud.base;

import android.content.Intent;
import android.os.Bundle;

import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.library.extensions.activity.ExtensionsActivityKt;
import ru.pelraro.cloud.ui.base.PresenterInjector;
import ru.pelraro.cloud.ui.views.AppInitHelper;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public abstract class PresenterActivity<P extends ActivityPresenterContract> extends BaseActivity implements ActivityViewContract<P>{

    /**
     * Bundle key for the presenter handle. Prefixing it with the class name keeps it apart from
     * keys that subclasses write.
     */
    public static final String PRESENTER_HANDLE_KEY = PresenterActivity.class.getName() + "b001";
    protected P presenter;
    /**
     * Ensures onPresenterReady runs only for the first presenter set on this instance.
     */
    private boolean presenterInitialized;

    private String getSaveStateLog() {
        // The upper 32 bits of the handle are logged as the injector hash; for a handle of
        // 0x0000000500000007 the shift gives 5.
        return "PresenterInjector: save handle " + presenter.getInterval() + " originalInjectorHash = " + (int) (presenter.getInterval() >> 32L);
    }

    private String getReloginLog() {
        return "AuthStart processActionRelogin" + " loginParameters" + getClass().getSimpleName().toString();
    }

    protected void processActionRelogin() {
        ExtensionsActivityKt.stopLockTaskIfActive(this);
        cLogT(getClass().getName(), () -> "AuthStart processActionRelogin" );
        startAuthActivity(null);
    }


    protected void startAuthActivity(Bundle loginParameters) {
        cLogT(getClass().getName(), this::getReloginLog);
        // An activity that is already finishing does not start the auth screen again.
        if (isFinishing()) return;
        Intent intent = new Intent(this, AuthHelper.getAuthActivityClass());
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the auth screen
        // is left alone and back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The extra is added only for non-null parameters; processActionRelogin passes null, so a
        // relogin carries no extra.
        if (loginParameters != null) {
            intent.putExtra("b0005", loginParameters);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void processLogoutCompleted(Bundle loginParameters) {
        ExtensionsActivityKt.stopLockTaskIfActive(this);

        cLogT(getClass().getName(), () -> "AuthStart processLogoutCompleted");
        startAuthActivity(loginParameters);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Waits for app initialization before the presenter is linked.
        AppInitHelper.waitForAppInit();

        // -1 stands for "no saved handle". It remains when there is no saved state or the key is
        // absent, and the injector receives it unchanged.
        long presenterHandle = -1;
        if (savedInstanceState != null) {
            long restoredHandle = savedInstanceState.getLong(PRESENTER_HANDLE_KEY, -1);
            if (restoredHandle != -1) {
                cLogT(getClass().getName(), () -> "PresenterInjector: restored handle = " + restoredHandle + " originalInjectorHash = " + (int) (restoredHandle >> 32L));
            }
            presenterHandle = restoredHandle;
        }
        // onStart, onStop, onPause, onResume and onSaveInstanceState use presenter without null
        // checks, so it must be set by the time those callbacks run.
        PresenterInjector.getInstance().linkViewToPresenter(presenterHandle, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a configuration change the presenter survives, and the handle saved in
        // onSaveInstanceState lets the recreated activity link back to it.
        if (isFinishing()) {
            PresenterInjector.getInstance().destroyPresenter(presenter);
            presenter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.activate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putLong(PRESENTER_HANDLE_KEY, presenter.getInterval());
        cLogT(getClass().getName(), this::getSaveStateLog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.resumeUpdate();
        presenter.onStop2();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isChangingConfigurations tells the presenter whether this stop is part of a recreation.
        presenter.pauseUpdate(isChangingConfigurations());
        presenter.onStart2();
    }

    @Override
    public final void setPresenter(P presenter) {
        this.presenter = presenter;
        if (!presenterInitialized){
            // Later calls, such as after re-linking, only replace the reference.
            onPresenterReady(presenter);
            presenterInitialized = true;
        }
    }

    public void onPresenterReady(P presenter) {}
}
