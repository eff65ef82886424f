package ru.pelraro.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.util.List;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SdCardAccessUtils {
    public static boolean handleTreeResult(Context context, int requestCode, int resultCode, Intent data) {
        CloudLoggerForJ.cLogT(SdCardAccessUtils.class.getName(), () -> "FileListFragment:onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        // Only results for request code 1030, the code requestTreeAccess uses, are handled; any
        // other code returns false.
        switch (requestCode) {
            case 1030:
                if (resultCode != Activity.RESULT_CANCELED) {
                    Uri treeUri = data.getData();
                    if (treeUri == null) {
                        return false;
                    }
                    // A persistable grant keeps read and write access across restarts, and it is
                    // what checkSdCardAccess later finds through getPersistedUriPermissions.
                    context.getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    public static class AccessResult {
        public final boolean granted;
        public final String volumeId;

        private AccessResult(boolean granted, String volumeId) {
            this.granted = granted;
            this.volumeId = volumeId;
        }
    }

    public static AccessResult checkSdCardAccess(Context context, String filePath) {
        FileUtils.ExternalStorageInfo ei = FileUtils.getStorageInfoForFile(context, new File(filePath));
        if (ei == null) {
            // A path with no matching storage info is treated as needing no tree grant, and no
            // volume id is returned.
            return new AccessResult(true, null);
        }
        // Drops the root prefix and keeps the leading slash; root /r and path /r/DCIM/a.jpg give
        // /DCIM/a.jpg.
        String relativePath = filePath.substring(ei.root.getAbsolutePath().length());

        Uri.Builder builder = Uri.parse("content://com.android.externalstorage.documents/tree/").buildUpon();
        builder.appendPath(ei.label + ":");
        for (String s : relativePath.split("/")) {
            builder.appendPath(s);
        }
        Uri targetUri = builder.build();

        CloudLoggerForJ.cLogT(SdCardAccessUtils.class.getName(), () -> "Android 5 file uri " + targetUri);

        List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission perm : permissions) {
            // A grant matches when the target URI starts with the granted URI, compared
            // case-insensitively, and the grant has both read and write; a grant on the volume's
            // tree root therefore covers every path below it.
            if (targetUri.toString().toLowerCase().startsWith(perm.getUri().toString().toLowerCase()) && perm.isReadPermission() && perm.isWritePermission()) {
                return new AccessResult(true, ei.label);
            }
        }
        return new AccessResult(false, ei.label);
    }

    public static DocumentFile toDocumentFile(Context context, File f) {

        FileUtils.ExternalStorageInfo ei = FileUtils.getStorageInfoForFile(context, f);
        if (ei == null) {
            return null;
        }

        String relPath;
        try {
            // Canonical paths resolve symlinks and dot segments; the extra 1 skips the slash after
            // the root, so the relative path has no leading slash. A failure to resolve either
            // path returns null.
            relPath = f.getCanonicalPath().substring(ei.root.getCanonicalPath().length() + 1);
        } catch (IOException e) {
            return null;
        }
        String[] parts = relPath.split("/");
        Uri.Builder builder = Uri.parse("content://com.android.externalstorage.documents/tree/").buildUpon();
        builder.appendPath(ei.label + ":");
        for (String s : parts) {
            builder.appendPath(s);
        }
        Uri targetUri = builder.build();
        if (targetUri == null) {
            return null;
        }

        DocumentFile tgt = DocumentFile.fromTreeUri(context, targetUri);
        // Walks one path segment at a time from the tree document and reuses existing entries. A
        // missing intermediate segment is created as a directory and a missing last segment as a
        // file with a null MIME type; any failed creation returns null.
        for (int i = 0; i < parts.length; ++i) {
            DocumentFile next = tgt.findFile(parts[i]);
            if (next == null) {
                if (i < parts.length - 1) {
                    next = tgt.createDirectory(parts[i]);
                } else {
                    next = tgt.createFile(null, parts[i]);
                }
                if (next == null) {
                    return null;
                }
            }
            tgt = next;
        }
        return tgt;
    }

    public static void requestTreeAccess(Fragment fragment) {
        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        fragment.startActivityForResult(i, 1030);
    }
}
