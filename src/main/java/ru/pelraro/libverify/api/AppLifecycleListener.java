/*
 * Turns UI lifecycle callbacks into timestamped app events. On resume or background it logs the
 * move, then posts a foreground or background event to the injected dispatcher, stamped with the
 * injected clock's current time.
 */
package ru.pelraro.libverify.api;

import dispatch.EventDispatcher;
import logging.Logger;
import ru.pelraro.libverify.events.AppEvent;
import ru.pelraro.libverify.events.AppEventType;
import app.ui.common.LifecycleListener;
import time.Clock;

final class AppLifecycleListener implements LifecycleListener {
    final EventDispatcher dispatcher;
    final Clock clock;

    AppLifecycleListener(EventDispatcher dispatcher, Clock clock) {
        this.dispatcher = dispatcher;
        this.clock = clock;
    }

    @Override
    public final void onResume() {
        Logger.log("VerificationApi", "lifecycleObserver: foreground");
        // The time is read when the callback runs and is boxed as a Long event payload.
        this.dispatcher.post(AppEvent.create(AppEventType.APP_MOVE_TO_FOREGROUND, Long.valueOf(this.clock.now())));
    }

    @Override
    public final void onBackground() {
        Logger.log("VerificationApi", "lifecycleObserver: background");
        this.dispatcher.post(AppEvent.create(AppEventType.APP_MOVE_TO_BACKGROUND, Long.valueOf(this.clock.now())));
    }
}
