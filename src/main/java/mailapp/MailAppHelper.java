package mailapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Finds, launches and offers to install the mail app.
 */
public final class MailAppHelper {
    private static final String PACKAGE_NAME = "ru.pelraro.mailapp";
    private static final MailAppHelper INSTANCE = new MailAppHelper();

    private MailAppHelper() {
    }

    public static MailAppHelper getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return PACKAGE_NAME;
    }

    public boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Intent getLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
    }

    /**
     * Opens the store page of the mail app; the link to open after install goes as the referrer.
     */
    public void openInstallPage(Context context, String launchIntentString) {
        String query = "?id=" + PACKAGE_NAME + "&referrer=" + Uri.encode(launchIntentString);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details" + query))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
