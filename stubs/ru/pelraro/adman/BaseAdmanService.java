// Stand-in for the Adman ad SDK (ru.pelraro.adman): the service that would load ads for a slot. No ad server is
// reached, so a start only records the load time when one is due and ends; no ads are loaded or shown.
package ru.pelraro.adman;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseAdmanService extends Service {
    // The SDK's getParams() hook is named getAdmanParams() here: on API 31+ getParams() clashes with Context.getParams().
    protected abstract ru.pelraro.adman.params.AdmanParams getAdmanParams();


    protected abstract boolean shouldLoad();

    protected abstract void saveLoadTime();

    protected abstract String getSlotId();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (shouldLoad()) {
            saveLoadTime();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
