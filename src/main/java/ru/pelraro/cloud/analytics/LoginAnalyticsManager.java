/*
 * Reports one-time onboarding and first-login events as radar events and remembers in
 * SharedPreferences which of them were delivered, so later calls skip an event once it has
 * succeeded. init must run before getInstance, which otherwise throws. Each send is a
 * Single<RequestUri> from Analytics; subscribeRadarEvent routes its result to onRadarEvent, which
 * marks the event as sent by its order number or, on failure, stores it in RadarEventsRepository
 * and schedules RadarSchedulerWorker. retrySendingFailedEvents later resends stored events younger
 * than a day, and cancelRetrySending can stop that loop from another thread.
 */
package ru.pelraro.cloud.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.analytics.radar.RadarEventsRepository;
import ru.pelraro.cloud.analytics.radar.RadarEventsStorage;
import ru.pelraro.cloud.data.dbs.radar.RadarEvent;
import ru.pelraro.cloud.service.radar.RadarSchedulerWorker;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class LoginAnalyticsManager {

    private Context context;
    private RadarEventsStorage radarEventStore;

    /**
     * When this stored flag is true at construction, the per-event flags below are not loaded and
     * keep their default false.
     */
    private static final String PREF_020 = "PREF_020"; // analyticsFinished
    /**
     * PREF_021 through PREF_027 persist the seven "was sent" flags in the same order as the
     * boolean fields below, each written by its setter.
     */
    private static final String PREF_021 = "PREF_021";
    private static final String PREF_022 = "PREF_022";
    private static final String PREF_023 = "PREF_023";
    private static final String PREF_024 = "PREF_024";
    private static final String PREF_025 = "PREF_025";
    private static final String PREF_026 = "PREF_026";
    private static final String PREF_027 = "PREF_027";

    private SharedPreferences preferences;

    private final Analytics analytics = Analytics.getInstance();
    /**
     * Holds only the application context, taken in the constructor, so the static singleton does
     * not keep the Context passed to init.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoginAnalyticsManager instance;

    private boolean analyticsFinished;
    private boolean autoSyncOnBoardingActionWasSent;
    private boolean skipAutoSyncOnBoardingActionWasSent;
    private boolean pinCodeOnBoardingActionWasSent;
    private boolean securityOnBoardingResultWasSent;
    private boolean tutorialShowedFirstTimeWasSent;
    private boolean loginSuccessFirstTimeWasSent;
    private boolean registrationSuccessFirstTimeWasSent;

    /**
     * Volatile because cancelRetrySending may run on a different thread from the retry loop; the
     * loop clears it after honouring it so the next retry starts normally.
     */
    private volatile boolean cancelRetry = false;

    public void cancelRetrySending() {
        this.cancelRetry = true;
    }

    /**
     * Sent with order 10; its flag is set only when the send succeeds, so a failed send leaves it
     * false and a later call sends again besides the queued retry.
     */
    public void tutorialShowedFirstTime() {
        if (!tutorialShowedFirstTimeWasSent) {
            CloudLoggerForJ.cLogT("xxx", () -> {
                return "1825 LoginAnalyticsManager tutorialShowedFirstTime";
            });
            subscribeRadarEvent(10, analytics.trackTutorialFirstTime());
        } else {
            CloudLoggerForJ.cLogT("xxx", () -> {
                return "1825 LoginAnalyticsManager tutorialShowedFirstTime was sent";
            });
        }
    }

    /**
     * Like the tutorial event but with order 11, passing the authorization type name through to
     * the tracked event.
     */
    public void loginSuccessFirstTime(final String authType) {
        if (!loginSuccessFirstTimeWasSent) {
            CloudLoggerForJ.cLogT("xxx", () -> {
                return "1825 LoginAnalyticsManager loginSuccessFirstTime";
            });
            subscribeRadarEvent(11, Analytics.getInstance().trackLoginFirstTime(authType));
        } else {
            CloudLoggerForJ.cLogT("xxx", () -> {
                return "1825 LoginAnalyticsManager loginSuccessFirstTime was sent";
            });
        }
    }


    public void retrySendingFailedEvents() {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager retrySendingFailedEvents";
        });
        // Taken once before loading so every stored event is aged against the same instant.
        long now = System.currentTimeMillis();
        List<RadarEvent> radarEventList = radarEventStore.loadEvents();
        List<RadarEvent> list = new ArrayList<>(radarEventList.size());

        // A cancel requested before this point skips the whole pass without saving anything, and
        // resets the flag.
        if (cancelRetry) {
            cancelRetry = false;
            return;
        }

        for (RadarEvent event : radarEventList) {
            // 1000*60*60*24 = 86,400,000 ms fits in an int; an event stored 25 hours ago is not
            // resent but is still kept in the list below. The stored count is reused as the order,
            // so a resent event that succeeds sets its flag and one that fails again is queued
            // anew with a fresh timestamp.
            if (now - event.getTimestamp() < 1000 * 60 * 60 * 24) { //1 день
                Single<RequestUri> single = Analytics.
                        getInstance().sendRadarSingle(event.getTitle(), event.getDescription());
                subscribeRadarEvent(event.getCount(), single);
            }
            // Every visited event, sent or not, goes into the list that is saved; after a mid-loop
            // cancel the events not yet visited are left out of it.
            list.add(event);
            if (cancelRetry) {
                cancelRetry = false;
                break;
            }
        }

        radarEventStore.saveEvents(list);
    }

    private void setAutoSyncOnBoardingActionWasSent(boolean complete) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager setAutoSyncOnBoardingActionWasSent " + complete;
        });
        this.autoSyncOnBoardingActionWasSent = complete;
        // apply writes to disk asynchronously; the in-memory field is set first so checks in this
        // process see the new value at once.
        preferences.edit().putBoolean(PREF_021, complete).apply();
    }

    private void setSkipAutoSyncOnBoardingActionWasSent(boolean complete) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager setSkipAutoSyncOnBoardingActionWasSent " + complete;
        });
        this.skipAutoSyncOnBoardingActionWasSent = complete;
        preferences.edit().putBoolean(PREF_022, complete).apply();
    }

    private void setPinCodeOnBoardingActionWasSent(boolean complete) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager setPinCodeOnBoardingActionWasSent " + complete;
        });
        this.pinCodeOnBoardingActionWasSent = complete;
        preferences.edit().putBoolean(PREF_023, complete).apply();
    }

    private void setSecurityOnBoardingResultWasSent(boolean complete) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager setSecurityOnBoardingResultWasSent " + complete;
        });
        this.securityOnBoardingResultWasSent = complete;
        preferences.edit().putBoolean(PREF_024, complete).apply();
    }

    private void setTutorialShowedFirstTimeWasSent(boolean complete) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager setTutorialShowedFirstTimeWasSent " + complete;
        });
        this.tutorialShowedFirstTimeWasSent = complete;
        preferences.edit().putBoolean(PREF_025, complete).apply();
    }

    private void setLoginSuccessFirstTimeWasSent(boolean complete) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager setLoginSuccessFirstTimeWasSent " + complete;
        });
        this.loginSuccessFirstTimeWasSent = complete;
        preferences.edit().putBoolean(PREF_026, complete).apply();
    }

    private void setRegistrationSuccessFirstTimeWasSent(boolean complete) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager setRegistrationSuccessFirstTimeWasSent " + complete;
        });
        this.registrationSuccessFirstTimeWasSent = complete;
        preferences.edit().putBoolean(PREF_027, complete).apply();
    }

    /**
     * Throws instead of creating the instance, so init must have run earlier in the process.
     */
    public static LoginAnalyticsManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("LoginAnalyticsManager was not initialized!");
        }
    }

    /**
     * A call after the instance exists does nothing, so the first Context passed is the one kept.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (LoginAnalyticsManager.class) {
                instance = new LoginAnalyticsManager(context);
            }
        }
    }

    private LoginAnalyticsManager(Context context) {
        this.context = context.getApplicationContext();
        this.radarEventStore = new RadarEventsRepository();
        this.preferences = this.context.getSharedPreferences("FirstLoginPreferences", Context.MODE_PRIVATE);

        boolean isFinished = preferences.getBoolean(PREF_020, false);
        if (!isFinished) {

            analyticsFinished = false;

            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                return "1825 LoginAnalyticsManager start listening";
            });

            autoSyncOnBoardingActionWasSent = preferences.getBoolean(PREF_021, false);
            skipAutoSyncOnBoardingActionWasSent = preferences.getBoolean(PREF_022, false);
            pinCodeOnBoardingActionWasSent = preferences.getBoolean(PREF_023, false);
            securityOnBoardingResultWasSent = preferences.getBoolean(PREF_024, false);
            tutorialShowedFirstTimeWasSent = preferences.getBoolean(PREF_025, false);
            loginSuccessFirstTimeWasSent = preferences.getBoolean(PREF_026, false);
            registrationSuccessFirstTimeWasSent = preferences.getBoolean(PREF_027, false);
        } else {
            analyticsFinished = true;
        }
    }

    // A plain request means the event was sent; a request with a body is queued for a retry
    private void onRadarEvent(int order, RequestUri requestUri) throws Exception {
        // Any other RequestUri subtype is ignored, so the event is neither marked sent nor queued.
        if (requestUri instanceof RequestUri.PlainRequestUri) {
            onRadarEventSuccess2(order, requestUri.getUri());
        } else if (requestUri instanceof RequestUri.BodyRequestUri) {
            onRadarEventFail2(order, requestUri.getUri(), ((RequestUri.BodyRequestUri) requestUri).getBody());
        }
    }

    /**
     * Subscribes with only a success consumer; the checked Exception on onRadarEvent is allowed
     * because the RxJava consumer may throw.
     */
    private void subscribeRadarEvent(int order, Single<RequestUri> single) {
        single.subscribe(v -> this.onRadarEvent(order, v));
    }

    private void onRadarEventSuccess2(int order, String eventUri) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager onRadarEventSuccess()";
        });
        // Orders 6 to 12 map to the seven flags in PREF_021 to PREF_027 order, and an unknown
        // order is ignored; for example 11 sets the login flag and writes PREF_026 as true.
        switch (order) {
            case 6:
                setAutoSyncOnBoardingActionWasSent(true);
                break;
            case 7:
                setSkipAutoSyncOnBoardingActionWasSent(true);
                break;
            case 8:
                setPinCodeOnBoardingActionWasSent(true);
                break;
            case 9:
                setSecurityOnBoardingResultWasSent(true);
                break;
            case 10:
                setTutorialShowedFirstTimeWasSent(true);
                break;
            case 11:
                setLoginSuccessFirstTimeWasSent(true);
                break;
            case 12:
                setRegistrationSuccessFirstTimeWasSent(true);
                break;
        }
    }

    private void onRadarEventFail2(int order, String eventUri, String body) {
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "1825 LoginAnalyticsManager onRadarEventFail()";
        });
        // The request URI becomes the stored title and the body the description, which
        // retrySendingFailedEvents later passes back to sendRadarSingle.
        String title = eventUri;
        String description = body;

        //Add to radar queue
        radarEventStore.addEvent(0, order, title, description, System.currentTimeMillis());
        // Scheduling follows the store so the failed event is already queued when the worker is
        // enqueued.
        RadarSchedulerWorker.enqueue(context);
    }
}
