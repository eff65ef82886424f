/*
 * Activity presenter that subscribes to service events and delivers logout to the view, holding it
 * back while the presenter is paused. A held logout is replayed in onStop2, which
 * PresenterActivity calls from onStart.
 */
package ru.pelraro.cloud.base;

import android.os.Bundle;

import ru.pelraro.cloud.service.events.BundleEvent;
import ru.pelraro.cloud.ui.base.BasePresenter;

public class ServiceEventsActivityPresenter<V extends ActivityViewContract> extends BasePresenter<V> implements ActivityPresenterContract<V> {

    private boolean hasPendingLogout = false;
    /**
     * Only the latest bundle is kept, so a second logout while paused overwrites the first.
     */
    private Bundle pendingBundle;

    ServiceListenerActivityPresenterEvents serviceEvents = new ServiceListenerActivityPresenterEvents(this);


    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceEvents.unsubscribeEvents();
    }

    @Override
    public void connectToView(V view) {
        super.connectToView(view);
        serviceEvents.unsubscribeEvents();
        serviceEvents.subscribeEvents();
    }

    public void onLogoutEvent(BundleEvent event) {
        if (!isPaused()) {
            view.processLogoutCompleted(event.bundle);
        } else {
            hasPendingLogout = true;
            pendingBundle = event.bundle;
        }

    }

    @Override
    public void onStop2() {
        super.onStop2();

        if (hasPendingLogout){
            // The flag is cleared before delivery, so a held logout is replayed only once.
            hasPendingLogout = false;
            view.processLogoutCompleted(pendingBundle);
            pendingBundle = null;
        }
    }
}
