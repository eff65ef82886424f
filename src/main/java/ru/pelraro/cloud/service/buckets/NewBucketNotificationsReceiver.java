/*
 * Handles the actions of the new-bucket notification. Both recognised actions pass the bucket ids
 * and names from the extras to CloudServiceHelper.deleteObjects, and they differ only in the
 * removeFromBase flag. Whatever the action, the notification named in the extras is then cancelled
 * and a camera-upload sync starts with false.
 */
package ru.pelraro.cloud.service.buckets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.notifications.NotificationHelper;

public class NewBucketNotificationsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        List<Long> bucketsIds = (List<Long>)intent.getSerializableExtra("ru.pelraro.cloud.EXTRA_BUCKETS_IDS");
        ArrayList<String> bucketsNames = intent.getStringArrayListExtra("ru.pelraro.cloud.EXTRA_BUCKETS_NAMES");
        boolean removeFromBase;
        // The add action sends true for removeFromBase and the close action sends false. Any other
        // action skips deleteObjects but still cancels the notification and starts the sync.
        switch (action) {
            case "ru.pelraro.cloud.service.notifications.ACTION_ADD_AUTO_UPLOADED_BUCKET":
                removeFromBase = true;
                CloudServiceHelper.deleteObjects(bucketsIds, bucketsNames, removeFromBase);
                break;
            case "ru.pelraro.cloud.service.notifications.CLOSE":
                removeFromBase = false;
                CloudServiceHelper.deleteObjects(bucketsIds, bucketsNames, removeFromBase);
                break;
        }

        // An intent without a notification id cancels id 0.
        NotificationHelper.cancelNotification(context, intent.getIntExtra("ru.pelraro.cloud.EXTRA_NOTIFICATION_ID", 0));

        CloudServiceHelper.startCameraUploadSync(false);
    }

}
