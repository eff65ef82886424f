/*
 * Launches the system camera for a photo or a video from either an Activity or a Fragment. Before
 * launching, each method asks UploadHelper for a new output Uri and stores it in UploadHelper's
 * static fields, so the Uri stays readable after the camera returns. Photo requests use request
 * code 1240 and video requests use 1250. Any exception is caught and only logged, so the caller
 * gets no signal that the camera did not start.
 */
package ru.pelraro.cloud.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.ui.views.UploadHelper;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CameraIntents {

    public static void captureImageFromActivity(Activity activity) {
        try {
            CloudLogger.cLogT("" , CameraIntents.class, true, () -> "captureImage for Activity");
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes its output to the Uri passed as EXTRA_OUTPUT, so that Uri is kept
            // in a static field. Each call overwrites the previous value, so only the latest
            // request's Uri is remembered.
            UploadHelper.cameraCaptureUri = UploadHelper.createCaptureUri(activity, false);
            it.putExtra(MediaStore.EXTRA_OUTPUT, UploadHelper.cameraCaptureUri);
            // setFlags replaces any existing flags on the intent with only the read grant for the
            // output Uri.
            it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            CloudLogger.cLogT("" , CameraIntents.class, true, () -> "captureImage UploadHelper.cameraCaptureUri = " + UploadHelper.cameraCaptureUri);
            // The result comes back to this activity's onActivityResult with request code 1240.
            activity.startActivityForResult(it, 1240);
        } catch (Exception e) {
            CloudLoggerForJ.cLogT("CameraUtils", () -> e.toString());
        }
    }

    public static void captureImageFromFragment(Fragment fragment) {
        try {
            CloudLogger.cLogT("", CameraIntents.class, true, () -> "captureImage for Fragment");
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // requireContext throws if the fragment is not attached. The catch below turns that
            // into a log entry, and the camera is not started.
            UploadHelper.cameraCaptureUri = UploadHelper.createCaptureUri(fragment.requireContext(), false);
            CloudLogger.cLogT("", CameraIntents.class, true,  () -> "captureImage UploadHelper.cameraCaptureUri = " + UploadHelper.cameraCaptureUri);
            it.putExtra(MediaStore.EXTRA_OUTPUT, UploadHelper.cameraCaptureUri);
            it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Started through the fragment, so the result is delivered to the fragment's
            // onActivityResult rather than the activity's.
            fragment.startActivityForResult(it, 1240);
        } catch (Exception e) {
            CloudLogger.logError("", null, false, () -> e.toString());
        }
    }

    public static void captureVideoFromActivity(Activity activity) {
        try {
            CloudLogger.cLogT("",  CameraIntents.class, true,  () -> "captureVideo");
            Intent it = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Both videoCaptureUri and cameraCaptureUri get the same new Uri. The call passes true
            // where the photo methods pass false, and no read-grant flag is set on this intent.
            UploadHelper.videoCaptureUri = UploadHelper.cameraCaptureUri = UploadHelper.createCaptureUri(activity, true);
            it.putExtra(MediaStore.EXTRA_OUTPUT, UploadHelper.cameraCaptureUri);
            CloudLogger.cLogT("",  CameraIntents.class, true,  () -> "captureImage UploadHelper.cameraCaptureUri = " + UploadHelper.cameraCaptureUri);
            activity.startActivityForResult(it, 1250);
        } catch (Exception e) {
            CloudLogger.logError("", null, false, () -> e.toString());
        }
    }

    public static void captureVideoFromFragment(Fragment fragment) {
        try {
            CloudLogger.cLogT("",  CameraIntents.class, true,  () -> "captureVideo1 for fragment");
            Intent it = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            UploadHelper.videoCaptureUri = UploadHelper.cameraCaptureUri = UploadHelper.createCaptureUri(fragment.requireContext(), true);
            it.putExtra(MediaStore.EXTRA_OUTPUT, UploadHelper.cameraCaptureUri);
            CloudLogger.cLogT("",  CameraIntents.class, true,  () -> "captureImage UploadHelper.cameraCaptureUri = " + UploadHelper.cameraCaptureUri);
            fragment.startActivityForResult(it, 1250);
        } catch (Exception e) {
            CloudLogger.logError("", null, false, () -> e.toString());
        }
    }

}
