package ru.pelraro.cloud.imageviewer;

import android.app.Activity;
import android.content.Intent;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity;
import team.vk.sharing.api.analytics.SharingAnalytics;

/**
 * Opens the details screen of a file shown in the viewer, and keeps the path of the file whose
 * action dialog is open.
 */
class MediaLocationDetailsOpener {

    private String pendingPath;

    /** Opens the file's details (for result 1337, as the file list does); position is the viewer page. */
    void openFileDetails(Activity activity, String folder, CloudFile file, int position, SharingAnalytics sharingAnalytics) {
        Intent intent = new Intent(activity, FileDetailsActivity.class);
        intent.putExtra("CLOUD_FILE", file);
        intent.putExtra("CLOUD_ACTUAL_FOLDER", folder);
        intent.putExtra("CLOUD_ANIMATION_POSITION", position);
        activity.startActivityForResult(intent, 1337);
    }

    void setPendingPath(String path) {
        pendingPath = path;
    }
}
