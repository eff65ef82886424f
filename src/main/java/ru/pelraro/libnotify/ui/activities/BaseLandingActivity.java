package ru.pelraro.libnotify.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ru.pelraro.notify.core.api.CoreApi;

/**
 * Base of the notification landing screens: the ids of the notification and activity the screen
 * was opened for, and the listener that receives the landing data requested for them.
 */
public abstract class BaseLandingActivity extends AppCompatActivity {

    protected String notificationId;
    protected String activityId;

    /**
     * Receives the reply to the landing data request; the screen reads nothing from it.
     */
    protected final CoreApi.MessageHandler landingDataListener = new CoreApi.MessageHandler() {
        @Override
        public void handleMessage(Context context, Message message) {
        }
    };

    /**
     * Closes the landing screen it was made for.
     */
    public static class CloseClickListener implements View.OnClickListener {
        private final Activity activity;

        public CloseClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.finish();
        }
    }
}
