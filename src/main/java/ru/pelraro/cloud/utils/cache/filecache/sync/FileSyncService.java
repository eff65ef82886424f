/*
 * Android service that hands the system the binder of a sync adapter. A single CloudSyncAdapter is
 * kept in static fields and shared by every instance of the service; onCreate creates it lazily,
 * and onBind relies on onCreate having run first.
 */
package ru.pelraro.cloud.utils.cache.filecache.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.sync.CloudSyncAdapter;

public class FileSyncService extends Service {

    private static final Object lock = new Object();
    private static CloudSyncAdapter syncAdapter = null;

    /**
     * Get the Binder Interface to perform a remote sync from the SyncAdapter
     *
     * @return The binder interface from CloudSyncAdapter
     */
    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The class-wide lock keeps concurrent onCreate calls from building two adapters, because
        // the check and the assignment happen together.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new CloudSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
