package ru.pelraro.cloud.ui.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog.MultipleUploadPrepareDialog;
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;

/**
 * Turns the results of the upload pickers into uploads: file and folder sets from the app's own
 * browsers (1200, 1260) go through the prepare dialog, camera shots (1240, 1250) and documents
 * picked from the system (1270) are uploaded by their uris.
 */
public class UploadHelper {

    /** Output of the running camera capture; kept static so it outlives the screen. */
    public static Uri cameraCaptureUri;
    public static Uri videoCaptureUri;

    private String uploadFolder;

    @Inject
    public UploadHelper() {
    }

    /** Bound to one screen and the folder its uploads go to. */
    public UploadHelper(Fragment fragment, String uploadFolder) {
        this.uploadFolder = uploadFolder;
    }

    public static boolean isUploadRequestCode(int requestCode) {
        return requestCode == 1200 || requestCode == 1240 || requestCode == 1250 || requestCode == 1260 || requestCode == 1270;
    }

    /** Requests started from the create (CTA) menu. */
    public static boolean isUploadRequest(int requestCode) {
        return requestCode == 1240 || requestCode == 1250 || requestCode == 1260 || requestCode == 1270;
    }

    /** A content uri of a new file in the app's cache, for the camera to write into. */
    public static Uri createCaptureUri(Context context, boolean isVideo) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, (isVideo ? "vid_" : "img_") + System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg"));
        return FileProvider.getUriForFile(context, "ru.pelraro.cloud.file.provider", file);
    }

    /** Uploads into the folder given at construction. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, FragmentManager fragmentManager, String source) {
        handleUploadResult(requestCode, resultCode, data, fragmentManager, source, uploadFolder, null, null);
    }

    /** Returns false for a result that is no upload or was cancelled. */
    @SuppressWarnings("unchecked")
    public boolean handleUploadResult(int requestCode, int resultCode, Intent data, FragmentManager fragmentManager, String source,
                                      String folder, String postUploadAction, LargeFileUploadOptionController largeFileUploadOptionController) {
        if (resultCode != Activity.RESULT_OK || !isUploadRequestCode(requestCode) || folder == null) {
            return false;
        }
        switch (requestCode) {
            case 1200:
            case 1260: {
                if (data == null || fragmentManager == null) {
                    return false;
                }
                HashSet<String> files = (HashSet<String>) data.getSerializableExtra("EXT_FILE_SET");
                HashSet<String> folders = (HashSet<String>) data.getSerializableExtra("EXT_FOLDER_SET");
                if ((files == null || files.isEmpty()) && (folders == null || folders.isEmpty())) {
                    return false;
                }
                MultipleUploadPrepareDialog.Companion.show(fragmentManager, files, folders, folder, postUploadAction, source);
                return true;
            }
            case 1240:
            case 1250: {
                Uri uri = requestCode == 1250 && videoCaptureUri != null ? videoCaptureUri : cameraCaptureUri;
                if (uri == null) {
                    return false;
                }
                uploadUris(Collections.singletonList(uri), folder);
                cameraCaptureUri = null;
                videoCaptureUri = null;
                return true;
            }
            default: {
                List<Uri> uris = new ArrayList<>();
                if (data != null && data.getClipData() != null) {
                    ClipData clip = data.getClipData();
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        if (clip.getItemAt(i).getUri() != null) {
                            uris.add(clip.getItemAt(i).getUri());
                        }
                    }
                }
                if (uris.isEmpty() && data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                if (uris.isEmpty()) {
                    return false;
                }
                uploadUris(uris, folder);
                return true;
            }
        }
    }

    public boolean upload(int requestCode, int resultCode, Intent data, FragmentManager fragmentManager, String source,
                          String folder, String postUploadAction, LargeFileUploadOptionController largeFileUploadOptionController) {
        return handleUploadResult(requestCode, resultCode, data, fragmentManager, source, folder, postUploadAction, largeFileUploadOptionController);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data, FragmentManager fragmentManager, String source,
                                        String folder, String postUploadAction, LargeFileUploadOptionController largeFileUploadOptionController) {
        return handleUploadResult(requestCode, resultCode, data, fragmentManager, source, folder, postUploadAction, largeFileUploadOptionController);
    }

    public boolean uploadFromActivityResult(int requestCode, int resultCode, Intent data, FragmentManager fragmentManager, String source,
                                            String folder, String postUploadAction, LargeFileUploadOptionController largeFileUploadOptionController) {
        return handleUploadResult(requestCode, resultCode, data, fragmentManager, source, folder, postUploadAction, largeFileUploadOptionController);
    }

    public boolean processOnActivityResult(int requestCode, int resultCode, Intent data, FragmentManager fragmentManager, String source,
                                           String folder, String postUploadAction, LargeFileUploadOptionController largeFileUploadOptionController) {
        return handleUploadResult(requestCode, resultCode, data, fragmentManager, source, folder, postUploadAction, largeFileUploadOptionController);
    }

    /** All uris of one pick go up under one launch id. */
    private static void uploadUris(List<Uri> uris, String folder) {
        CloudFolder cloudFolder = new CloudFolder(0, folder, folder, null, null);
        String launchId = String.valueOf(System.currentTimeMillis());
        for (Uri uri : uris) {
            CloudServiceHelper.uploadFileToFolder(uri, cloudFolder, launchId);
        }
    }
}
