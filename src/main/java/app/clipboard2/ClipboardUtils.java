/*
 * Copies a URI to the system clipboard and reports whether it could.
 */
package app.clipboard2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

public class ClipboardUtils {

    private static boolean copyToClipboard(Context context, ClipData clipData) {
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE; a null manager makes the copy
        // return false instead of throwing.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager == null) {
            return false;
        }
        clipboardManager.setPrimaryClip(clipData);
        return true;
    }

    public static boolean copyUriToClipboard(Context context, String label, Uri uri) {
        // newRawUri wraps the URI without consulting a ContentResolver, so no MIME type lookup is
        // done.
        return copyToClipboard(context, ClipData.newRawUri(label, uri));
    }
}
