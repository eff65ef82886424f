/*
 * Fetches and activates Firebase Remote Config and reports the outcome as a Boolean event.
 * fetchConfig first checks Google Play services and reports false at once if they are unavailable.
 * Otherwise it starts fetchAndActivate, and on completion onFetchCompleted marks the model
 * fetched, may send the elapsed fetch time to analytics, and reports success or failure.
 * FirebaseConfigFactory builds the model for a ViewModelProvider.
 */
package ru.pelraro.cloud.presentation.firebase;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.library.utils.livedata.EventLiveData;
import ru.pelraro.cloud.utils.FireBaseRemoteParamsHelper;

/**
 * ViewModel для Firebase remote config
 */

public class FirebaseRemoteConfigViewModel extends ViewModel {
    /**
     * Observers read this through getFetchResult. It receives false when Play services are missing
     * or the fetch fails, and true when the fetch succeeds.
     */
    private EventLiveData<Boolean> fetchResult = new EventLiveData<>();
    /**
     * Set only when a fetch completes, whether it succeeds or fails; the early return for missing
     * Play services leaves it false.
     */
    private boolean fetched;

    /**
     * Получаем конфиг удаленный
     *
     * @param activity текущая активити
     */
    public void fetchConfig(Activity activity) {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (code != ConnectionResult.SUCCESS) {
            fetchResult.q(false);
            return;
        }
        // Время запроса замеряется только без параметров A/B-тестов
        final long start;
        if (!FireBaseRemoteParamsHelper.hasAbTestParams()) {
            start = System.currentTimeMillis();
        } else {
            // -1 is the sentinel that onFetchCompleted tests with start >= 0 to skip sending the
            // timing.
            start = -1;
        }
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The listener is bound to the activity, so Tasks removes it when that activity stops, and
        // the completion may then never reach this model.
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, task -> onFetchCompleted(firebaseRemoteConfig, start, task));

    }

    private void onFetchCompleted(FirebaseRemoteConfig firebaseRemoteConfig, long start, Task<Boolean> task) {
        fetched = true;
        if (task.isSuccessful()) {
            firebaseRemoteConfig.fetchAndActivate();
            if (start >= 0) {
                // Sends elapsed milliseconds since fetchConfig: a start at 1000 and a finish at
                // 1450 send 450 with the success flag true.
                Analytics.getInstance().sendRemoteConfigFetchTime(System.currentTimeMillis() - start, true);
            }
            fetchResult.q(true);
        } else {
            if (start >= 0) {
                Analytics.getInstance().sendRemoteConfigFetchTime(System.currentTimeMillis() - start, false);
            }
            fetchResult.q(false);
        }
    }

    public EventLiveData<Boolean> getFetchResult() {
        return fetchResult;
    }

    public boolean isFetched() {
        return fetched;
    }

    /**
     * Ignores modelClass and builds a FirebaseRemoteConfigViewModel with no arguments.
     */
    public static class FirebaseConfigFactory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new FirebaseRemoteConfigViewModel();
        }
    }
}
