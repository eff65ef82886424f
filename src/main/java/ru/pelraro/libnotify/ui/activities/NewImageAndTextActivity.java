/*
 * Sets up a landing screen in the same way as the plain image-and-text screen, but with a layout
 * whose image slot is a NotifyImageView. A null intent or an empty notification_id or activity_id
 * logs an error and finishes the activity. Valid ids are stored in inherited fields and sent in a
 * NOTIFY_MANAGER_REQUEST_DATA bus message with landingDataListener. After that the views are
 * looked up and the close button is wired.
 */
package ru.pelraro.libnotify.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import res.Id;
import res.Layout;

import ru.pelraro.libnotify.ui.views.NotifyImageView;
import ru.pelraro.notify.core.api.CoreApi;
import ru.pelraro.notify.core.utils.DebugUtils;
import ru.pelraro.notify.core.utils.NotifyLog;
import ru.pelraro.notify.core.utils.components.BusMessageType;
import ru.pelraro.notify.core.utils.components.MessageBusUtils;
import ru.pelraro.notify.core.utils.HashUtils;

public class NewImageAndTextActivity extends BaseLandingActivity {

    private AppCompatImageButton closeButton;
    private FrameLayout contentFrame;
    private Button[] actionButtons;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls below, and the layout must supply every id
        // they use.
        setContentView(Layout.activityNewImageAndText);
        final Intent intent = getIntent();
        boolean validInput;
        if (intent == null) {
            NotifyLog.error("BaseLandingActivity", new RuntimeException(), "Null intent is not allowed");
            finish();
            validInput = false;
        } else {
            NotifyLog.debug("BaseLandingActivity", "create with %s", HashUtils.bundleToString(intent.getExtras()));
            notificationId = intent.getStringExtra("notification_id");
            activityId = intent.getStringExtra("activity_id");
            // Both ids must be non-null and non-empty before the data request is posted.
            if (!TextUtils.isEmpty(notificationId) && !TextUtils.isEmpty(activityId)) {
                CoreApi.postMessage(this, MessageBusUtils.createMessage(BusMessageType.NOTIFY_MANAGER_REQUEST_DATA, notificationId, landingDataListener));
                validInput = true;
            } else {
                NotifyLog.error("BaseLandingActivity", new RuntimeException(),
                        "Empty notificationId or activityId are not allowed");
                // finish() only schedules the activity to close, so the method keeps running until
                // the return below.
                finish();
                validInput = false;
            }
        }
        if (!validInput) {
            // Skipping setup here means views are never touched when the input was rejected.
            return;
        }

        closeButton = (AppCompatImageButton) findViewById(Id.closeButton);
        // This cast needs the landingImage view in this layout to be a NotifyImageView, or it
        // throws ClassCastException.
        final NotifyImageView imageView = (NotifyImageView) findViewById(Id.landingImage);
        contentFrame = (FrameLayout) findViewById(Id.contentFrame);
        final TextView landingTitleTopView = (TextView) findViewById(Id.landingTitle);
        // The array has three fixed slots for actionButton1 to actionButton3.
        actionButtons = new Button[3];
        actionButtons[0] = (Button) findViewById(Id.actionButton1);
        actionButtons[1] = (Button) findViewById(Id.actionButton2);
        actionButtons[2] =  (Button) findViewById(Id.actionButton3);
        final TextView landingText = (TextView) findViewById(Id.landingText);
        final TextView landingTitleBottomView = (TextView) findViewById(Id.landingTitle);
        final ImageButton closeButtonAlias = closeButton;
        if (TextUtils.isEmpty(notificationId) || TextUtils.isEmpty(activityId)) {
            DebugUtils.safeThrow("BaseLandingActivity", new RuntimeException(),
                    "Call and check result onCreateInternal before call base method ");
        }

        // The base class's CloseClickListener receives this activity and handles taps on the close
        // button.
        closeButton.setOnClickListener(new BaseLandingActivity.CloseClickListener(this));
        // On API 23 and above the theme's borderless selectable background replaces the close
        // button's background; resolveAttribute resolves references, so resourceId points at a
        // real drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            closeButton.setBackgroundResource(outValue.resourceId);
        }
    }

}
