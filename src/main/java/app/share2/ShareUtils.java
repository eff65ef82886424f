/*
 * Sends content to other apps through ACTION_SEND intents. shareToTarget maps a number from 0 to 4
 * to one of five helpers and checks that its app is installed. It then logs the share type and
 * sends the Uri straight to that app's package, reporting through ShareCallback. shareFile and
 * shareFileWithText turn a File into a content Uri and pass it to sendStream, which lets the user
 * pick the app in a chooser.
 */
package app.share2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;

import androidx.fragment.app.FragmentActivity;

import sharetarget.ButtonMetrics;
import sharetarget.CalendarPermissionGate;
import sharetarget.ContactsPermissionGate;
import sharetarget.LocationPermissionGate;
import sharetarget.PhotoPermissionGate;

import java.io.File;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.data.providers.CloudFileProvider;

public class ShareUtils {
    public static void shareToTarget(int target, Uri uri, Bitmap bitmap, FragmentActivity activity, ShareCallback callback) {
        // A target outside 0 to 4 matches no case, so nothing is sent and no callback runs.
        switch (target){
            case 0:
                // A missing app ends the call through onAppMissing before any analytics or intent,
                // so onFinished is not called.
                if(!ButtonMetrics.getInstance().isInstalled(activity)){
                    callback.onAppMissing();
                    return;
                }
                // The logged share type equals the target number; for example, target 2 logs type
                // 2. Each case passes false as the second argument.
                Analytics.getInstance().trackShareType(0, false);
                sendToPackage(activity, ButtonMetrics.getInstance().getPackageName(), uri);
                // onFinished runs once startActivity returns and does not wait for the other app.
                callback.onFinished();
                break;
            case 1:
                if(!PhotoPermissionGate.getInstance().isInstalled(activity)){
                    callback.onAppMissing();
                    return;
                }
                Analytics.getInstance().trackShareType(1, false);
                sendToPackage(activity, PhotoPermissionGate.getInstance().getPackageName(), uri);
                // Like the other targets, this case calls onFinished once sent.
                callback.onFinished();
                break;
            case 2:
                if(!CalendarPermissionGate.getInstance().isInstalled(activity)){
                    callback.onAppMissing();
                    return;
                }
                Analytics.getInstance().trackShareType(2, false);
                sendToPackage(activity, CalendarPermissionGate.getInstance().getPackageName(), uri);
                callback.onFinished();
                break;
            case 3:
                if(!ContactsPermissionGate.getInstance().isInstalled(activity)){
                    callback.onAppMissing();
                    return;
                }
                Analytics.getInstance().trackShareType(3, false);
                sendToPackage(activity, ContactsPermissionGate.getInstance().getPackageName(), uri);
                callback.onFinished();
                break;
            case 4:
                if(!LocationPermissionGate.getInstance().isInstalled(activity)){
                    callback.onAppMissing();
                    return;
                }
                Analytics.getInstance().trackShareType(4, false);
                sendToPackage(activity, LocationPermissionGate.getInstance().getPackageName(), uri);
                callback.onFinished();
                break;
        }
    }

    /**
     * Exactly one method is called per handled target.
     */
    public interface ShareCallback{
        public void onAppMissing();
        public void onFinished();
    }

    public static void sendStream(Context context, Uri data, String title, String message) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // The MIME type is whatever the content resolver reports for this Uri.
        shareIntent.setType(context.getContentResolver().getType(data));
        if (title != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (message != null) {
            // The message is parsed as HTML, so its tags become styled text.
            shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, data);
        // A null chooser title leaves the system's default heading.
        context.startActivity(Intent.createChooser(shareIntent, null));
    }

    public static void shareFile(Context context, File file) {
        // Shares with no subject or text, so only the stream extra is set.
        shareFileWithText(context, file, null, null);
    }

    public static void shareFileWithText(Context context, File file, String title, String message) {
        // Turns the File into a content Uri under a fixed provider authority before sending.
        sendStream(context, CloudFileProvider.getFileUri(context, "ru.pelraro.cloud.file.provider", file), title, message);
    }

    // Sends the stream directly to the given app, without a chooser
    private static void sendToPackage(Context context, String packageName, Uri data) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // setPackage limits delivery to one app; if it has no matching activity, startActivity
        // throws ActivityNotFoundException.
        shareIntent.setPackage(packageName);
        shareIntent.setType(context.getContentResolver().getType(data));
        shareIntent.putExtra(Intent.EXTRA_STREAM, data);

        context.startActivity(shareIntent);
    }
}
