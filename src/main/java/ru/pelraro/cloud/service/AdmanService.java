/*
 * Decides whether ads should load and records when they last loaded, using a timestamp kept in the
 * default shared preferences. shouldLoad and saveLoadTime share the "key_last_load_time" key.
 */
package ru.pelraro.cloud.service;

import android.preference.PreferenceManager;

import java.util.Date;

import ru.pelraro.adman.BaseAdmanService;
import ru.pelraro.adman.params.AdmanParams;
import ru.pelraro.cloud.ui.views.CloudApplication;

public class AdmanService extends BaseAdmanService {

    @Override
    protected AdmanParams getAdmanParams() {
        return ((CloudApplication) getApplicationContext()).getAdmanParams();
    }

    @Override
    protected boolean shouldLoad() {
        // A missing key reads as 0, so on a first run the elapsed time is huge and loading is
        // allowed.
        long lastLoadTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("key_last_load_time", 0L);

        // Loads only once more than 3,600,000 ms (one hour) have passed since the saved time.
        return (new Date().getTime() - lastLoadTime) > (60 * 60 * 1000);
    }

    @Override
    protected void saveLoadTime() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("key_last_load_time", (new Date()).getTime()).commit();
    }

    @Override
    protected String getSlotId() {
        return "YOUR_ADMAN_SLOT_ID";
    }
}
