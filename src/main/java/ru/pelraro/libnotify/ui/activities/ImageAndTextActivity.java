/*
 * Sets up a landing screen from an intent that must carry non-empty notification_id and
 * activity_id extras; if the intent is null or either id is missing, it logs an error and
 * finishes. With valid ids it posts a NOTIFY_MANAGER_REQUEST_DATA bus message holding the
 * notification id and the inherited landingDataListener. It then looks up the close button, image,
 * title, text, content frame and three action buttons, and wires the close button. Only
 * closeButton, contentFrame and actionButtons are kept in fields; the other views stay local to
 * onCreate.
 */
package ru.pelraro.libnotify.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import res.Id;
import res.Layout;

import ru.pelraro.notify.core.api.CoreApi;
import ru.pelraro.notify.core.utils.DebugUtils;
import ru.pelraro.notify.core.utils.NotifyLog;
import ru.pelraro.notify.core.utils.components.BusMessageType;
import ru.pelraro.notify.core.utils.components.MessageBusUtils;
import ru.pelraro.notify.core.utils.HashUtils;

public class ImageAndTextActivity extends BaseLandingActivity {

    private AppCompatImageButton closeButton;
    private FrameLayout contentFrame;
    private Button[] actionButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(Layout.activityImageAndText);
        final Intent intent = getIntent();
        boolean validInput;
        if (intent == null) {
            NotifyLog.error("BaseLandingActivity", new RuntimeException(), "Null intent is not allowed");
            finish();
            validInput = false;
        } else {
            NotifyLog.debug("BaseLandingActivity", "create with %s", HashUtils.bundleToString(intent.getExtras()));
            // The ids go into inherited fields rather than locals, so they outlive this method.
            notificationId = intent.getStringExtra("notification_id");
            activityId = intent.getStringExtra("activity_id");
            // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one are
            // both rejected.
            if (!TextUtils.isEmpty(notificationId) && !TextUtils.isEmpty(activityId)) {
                CoreApi.postMessage(this, MessageBusUtils.createMessage(BusMessageType.NOTIFY_MANAGER_REQUEST_DATA, notificationId, landingDataListener));
                validInput = true;
            } else {
                NotifyLog.error("BaseLandingActivity", new RuntimeException(),
                        "Empty notificationId or activityId are not allowed");
                // finish() does not stop this method from running, so validInput carries the
                // outcome to the early return below.
                finish();
                validInput = false;
            }
        }
        if (!validInput) {
            // Returning here keeps the view lookups and listener wiring from running on an
            // activity that is already finishing.
            return;
        }

        final Handler handler = new Handler();
        closeButton = (AppCompatImageButton) findViewById(Id.closeButton);
        final ImageView imageView = (ImageView) findViewById(Id.landingImage);
        contentFrame = (FrameLayout) findViewById(Id.contentFrame);
        final TextView landingTitleTopView = (TextView) findViewById(Id.landingTitle);
        // The array has three slots, one for each of the actionButton1 to actionButton3 ids.
        actionButtons = new Button[3];
        actionButtons[0] = (Button) findViewById(Id.actionButton1);
        actionButtons[1] = (Button) findViewById(Id.actionButton2);
        actionButtons[2] = (Button) findViewById(Id.actionButton3);
        final TextView landingText = (TextView) findViewById(Id.landingText);
        final TextView landingTitleBottomView = (TextView) findViewById(Id.landingTitle);
        final ImageButton closeButtonAlias = closeButton;
        if (TextUtils.isEmpty(notificationId) || TextUtils.isEmpty(activityId)) {
            DebugUtils.safeThrow("BaseLandingActivity", new RuntimeException(),
                    "Call and check result onCreateInternal before call base method ");
        }

        // Close clicks are handled by the base class's CloseClickListener, which is handed this
        // activity.
        closeButton.setOnClickListener(new BaseLandingActivity.CloseClickListener(this));
        // The borderless ripple is resolved from the current theme only on API 23 (M) and above,
        // so older versions keep the background set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final TypedValue outValue = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
            closeButton.setBackgroundResource(outValue.resourceId);
        }
    }
}
