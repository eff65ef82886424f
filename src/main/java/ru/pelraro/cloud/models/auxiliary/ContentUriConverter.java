package ru.pelraro.cloud.models.auxiliary;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.utils.ContentUriKtKt;
import ru.pelraro.cloud.utils.intent.IncorrectIntentHolder;

public class ContentUriConverter {
    public static class ConvertedUris {
        public List<Uri> fileUris = new ArrayList<>();
        public List<Uri> contentUris = new ArrayList<>();
    }

    public static ConvertedUris convertUris(Context context, List<Uri> uris) {
        ConvertedUris convertedUris = new ConvertedUris();
        for (Uri uri: uris) {
            if ("file".equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null
                    && isAppPrivateFile(context, uri.getPath())) {
                continue;
            }
            String path = ContentUriKtKt.resolveUriPath(uri, context);
            if (path != null) {
                if (IncorrectIntentHolder.Companion.isInCacheDir(context, path.toLowerCase())) {
                    convertedUris.contentUris.add(uri);
                } else if (path.toLowerCase().startsWith("file://")) {
                    Uri fileUri = Uri.parse(path);
                    if (fileUri.getPath() == null || isAppPrivateFile(context, fileUri.getPath())) {
                        continue;
                    }
                    convertedUris.fileUris.add(fileUri);
                } else if (!path.toLowerCase().startsWith("content://")) {
                    if (isAppPrivateFile(context, path)) {
                        continue;
                    }
                    convertedUris.fileUris.add(Uri.fromFile(new File(path)));
                } else {
                    convertedUris.contentUris.add(uri);
                }
            } else {
                // URIs whose path cannot be resolved pass through unchanged as content URIs.
                convertedUris.contentUris.add(uri);
            }
        }
        return convertedUris;
    }

    /**
     * Canonical paths resolve ".." and symlinks, so a path that walks back into dataDir still
     * matches; the separator suffix stops a sibling directory whose name merely starts with
     * dataDir from matching.
     */
    private static boolean isAppPrivateFile(Context context, String path) {
        try {
            String filePath = new File(path).getCanonicalPath();
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If canonicalization fails the path counts as private, so the URI is dropped.
            return true;
        }
    }
}
