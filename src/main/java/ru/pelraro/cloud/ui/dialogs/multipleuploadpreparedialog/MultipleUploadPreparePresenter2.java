/*
 * Collects files for upload on behalf of a PermissionsRequestFragment host and reports them
 * through UploadPrepareCallbacks. Pickers are launched under their own request codes: the ValleTix
 * picker or gallery activity, the document picker, the external file browser and the camera.
 * handleActivityResult turns each result into a list of Uris and passes it to processFiles, which
 * first routes to authorization or account unfreezing when needed. Files picked before
 * authorization wait in pendingFiles, survive instance state and are delivered when authorization
 * returns RESULT_OK. A progress dialog is shown, updated and dismissed here, and re-found once
 * after recreation by a lifecycle observer.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import util.largedata.BundleListHelper;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.base.PermissionsRequestFragment;
import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity;
import ru.pelraro.cloud.browsers.GalleryActivityImplementation;
import ru.pelraro.cloud.ui.deeplink.DeepLinkView;
import ru.pelraro.cloud.ui.defrost.DefrostActivity;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.views.UploadHelper;
import ru.pelraro.cloud.utils.CameraIntents;
import ru.pelraro.cloud.utils.PermissionUtils;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.permissions.delegates.PermissionResultListener;
import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;

public final class MultipleUploadPreparePresenter2 implements DeepLinkView {
    private final PermissionsRequestFragment host;
    private final ValleTixFeatureApi valleTix;
    private final String uploadFolder;
    /**
     * Starts as an object whose methods are all empty defaults, so calls made before setCallbacks
     * do nothing.
     */
    private UploadPrepareCallbacks callbacks;

    // files to process once authorization has finished
    private List<Uri> pendingFiles = null;
    /**
     * Set after the first tag lookup, so the fragment manager is searched once per presenter.
     */
    private boolean dialogLookedUp;
    /**
     * Progress dialog currently shown or restored. Null means showUploadDialog will create one.
     */
    private SimplePrepareUploadDialog uploadDialog;

    public MultipleUploadPreparePresenter2(final PermissionsRequestFragment host, String uploadFolder, ValleTixFeatureApi phoneFeatureApi) {
        this.host = host;
        this.uploadFolder = uploadFolder;
        valleTix = phoneFeatureApi;

        callbacks = new UploadPrepareCallbacks() {
        };

        // The method reference is cast so it registers as a LifecycleEventObserver. The lookup
        // itself happens in onLifecycleChanged.
        host.getLifecycle().addObserver((LifecycleEventObserver) this::onLifecycleChanged);
    }

// DEEPLINK CALLBACKS

    @Override
    public boolean shouldShowRationale() {
        // Rationale and denial both report the host's isPermissionDenied value.
        return host.isPermissionDenied();
    }

    @Override
    public boolean isPermissionDenied() {
        return host.isPermissionDenied();
    }

    @Override
    public boolean hasPermission() {
        return host.hasStoragePermission();
    }

    @Override
    public void requestPermissionWithCallback(final int requestCode, PermissionResultListener permissionListener) {
        if (permissionListener == null) {
            // A null listener falls back to onStoragePermissionResult, which accepts only codes
            // 1246 and 1248 and throws for any other.
            permissionListener = (states, code) -> onStoragePermissionResult(states, code);
        }
        host.requestPermissionWithCallback(requestCode, permissionListener);
    }

    @Override
    public void requestPermissions(int requestCode, String[] permissions) {
        host.requestPermissions(requestCode, permissions);
    }

    @Override
    public void requestReadStoragePermissions(final int requestCode, PermissionResultListener permissionListener, boolean alwaysRequest) {
        if (permissionListener == null) {
            // Same fallback as requestPermissionWithCallback, and the request goes through the
            // same host call.
            permissionListener = (states, code) -> onStoragePermissionResult(states, code);
        }
        host.requestPermissionWithCallback(requestCode, permissionListener);
    }

    @Override
    public int checkPermission(String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. requireActivity throws
        // if the host is detached.
        return host.requireActivity().checkSelfPermission(permission);
    }

// DEEPLINK CALLBACKS END


    public void showError(Throwable error) {
        // Closes the progress dialog before the generic upload error dialog is shown.
        dismissUploadDialog();
        GeneralDialogs.create(host.getResources()
                .getBoolean(R.bool.isTablet), false)
            .showOkDialogFragment(
                host,
                R.string.upload_file_error_title,
                R.string.upload_file_error_message
            );
    }

    public void openUploadDialog() {
        showUploadDialog();
    }

    public void setCallbacks(UploadPrepareCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    private void notifyFilesSelected(List<Uri> files) {
        callbacks.onFilesSelected(files);
    }

    private void flushPendingFiles() {
        if (pendingFiles != null) {
            // Delivered once: the list is cleared right after, so a later authorization result
            // cannot resend it.
            notifyFilesSelected(pendingFiles);
            pendingFiles = null;
        }
    }

    private void processFiles(List<Uri> files) {
        Context ctx = host.getContext();
        // A detached host drops the files silently.
        if (ctx == null) {
            return;
        }

        if (!Preferences.getInstance().isAuthorized()) {
            // authorization required
            pendingFiles = files;
            // Authorization returns under code 303, where handleActivityResult flushes the stashed
            // files.
            startAuthorization();
            return;
        } else if (Preferences.getInstance().isAccountFrozen()) {
            // unfreezing required
            DefrostActivity.start(ctx, false, null);
            // Files are not kept in the frozen-account case, so they must be picked again after
            // unfreezing.
            return;
        }

        notifyFilesSelected(files);
    }

    @Override
    public void startScanning() {
        // Both branches return their result under 1200, which reads either a large-data bundle or
        // EXT_FILE_SET.
        if (valleTix.isAvailable()) {
            valleTix.pickMediaForResult(host.getActivity(), 1200);
        } else {
            Intent intent = new Intent(host.getContext(), GalleryActivityImplementation.class);
            host.startActivityForResult(intent, 1200);
        }
    }

    @Override
    public void startCameraPreview() {
        CameraIntents.captureImageFromFragment(host);
    }

    @Override
    public void startCameraCapture() {
        CameraIntents.captureVideoFromFragment(host);
    }

    @Override
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Allows multiple selection, so results can come back as ClipData instead of a single data
        // Uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // Asks for a persistable read grant, which the 1202 branch then takes on the content
        // resolver.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        host.startActivityForResult(intent, 1202);
    }

    @Override
    public void showFileChooser() {
        Intent intent = new Intent(host.getContext(), ExternalFileBrowserActivity.class);
        intent.setType("file/*");
        // With folder selection off, the browser returns chosen files, read back under 1201 as
        // EXT_FILE_SET.
        intent.putExtra("EXT_FOLDER_SELECTION", false);
        host.startActivityForResult(intent, 1201);
    }

    private void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
        uploadDialog = null;
    }

    private void findUploadDialog() {
        if (dialogLookedUp) {
            return;
        }
        // Uses the same tag as showUploadDialog. Null means no dialog was restored.
        uploadDialog = (SimplePrepareUploadDialog) host.getFragmentManager().findFragmentByTag("SimplePrepareUploadDialog");
        dialogLookedUp = true;
    }

    private void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // The lookup waits for STARTED so that fragments restored with the host are already
        // present.
        if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            findUploadDialog();
        }
    }

    private void onStoragePermissionResult(Collection<PermissionState> states, int requestCode) {
        boolean granted = PermissionStatesKt.areAllGranted(states);

        // Denial on either known code leads to a write-storage permission request. Unknown codes
        // throw, so the default listener must only be used with 1246 or 1248.
        switch (requestCode) {
            case 1246: {
                if (granted) {
                    startScanning();
                } else {
                    host.requestWriteStoragePermission();
                }
                break;
            }
            case 1248: {
                if (granted) {
                    showFileChooser();
                } else {
                    host.requestWriteStoragePermission();
                }
                break;
            }
            default: {
                throw new IllegalStateException("Unknown storage permission request code. Code: " + requestCode);
            }
        }
    }

    private void showUploadDialog() {
        if (uploadDialog == null) {
            uploadDialog = SimplePrepareUploadDialog.newInstance(uploadFolder);
            // Code 2015 brings the dialog's result back to handleActivityResult. The dialog's
            // cancel button sends RESULT_CANCELED, which becomes onRejected.
            uploadDialog.setTargetFragment(host, 2015);

            uploadDialog.show(host.getFragmentManager(), "SimplePrepareUploadDialog");
        }
    }

    private void startAuthorization() {
        Context ctx = host.getContext();
        Intent authIntent = AuthHelper.createIntent(ctx);
        // Result returns under 303, which shares its value with nothing else handled here.
        host.startActivityForResult(authIntent, 303);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true for every code listed, even when the result is cancelled or empty. Unknown
        // codes return false for the caller to route elsewhere.
        switch (requestCode) {
            case 303: {
                if (resultCode == Activity.RESULT_OK) {
                    // On any other result the files stay pending and are still written by
                    // saveState.
                    flushPendingFiles();
                }
                break;
            }
            case 1201: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    HashSet<String> fileSet = (HashSet<String>) data.getSerializableExtra("EXT_FILE_SET");

                    List<Uri> uris = new ArrayList<>();
                    for (String path : fileSet) {
                        uris.add(Uri.parse("file://" + path));
                    }
                    if (!uris.isEmpty()) {
                        processFiles(uris);
                    }
                }
                break;
            }
            case 1202: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<Uri> urisToProcess = new ArrayList<>();
                    // A single pick arrives in getData. Several picks arrive as ClipData, and
                    // items without a Uri are skipped.
                    Uri uri = data.getData();
                    if (uri != null) {
                        urisToProcess.add(uri);
                    } else {
                        ClipData clip = data.getClipData();
                        if (clip != null) {
                            int clipItemCount = clip.getItemCount();
                            for (int i = 0; i < clipItemCount; ++i) {
                                Uri clipItem = clip.getItemAt(i).getUri();
                                if (clipItem != null) {
                                    urisToProcess.add(clipItem);
                                }
                            }
                        }
                    }

                    List<Uri> uris = new ArrayList<>();
                    for (Uri item : urisToProcess) {
                        // Keeps only the read and write grant bits from the result flags. Taking
                        // the persistable grant keeps access across device restarts.
                        int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        host.requireContext().getContentResolver().takePersistableUriPermission(item, takeFlags);
                        if (item != null) {
                            uris.add(item);
                        }
                    }
                    if (!uris.isEmpty()) {
                        processFiles(uris);
                    }
                }
                break;
            }
            case 2015: {
                if (resultCode == Activity.RESULT_OK) {
                    callbacks.onAccepted();
                } else {
                    callbacks.onRejected();
                }
                break;
            }
            case 1200: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle extras = data.getExtras();
                    // Large sets arrive through BundleListHelper under their own key. Otherwise
                    // the plain serializable EXT_FILE_SET is read.
                    HashSet<String> fileSet = extras != null && extras.containsKey("ext_safe_large_file_set")
                            ? (HashSet<String>) BundleListHelper.getLargeData("ext_safe_large_file_set", extras)
                            : (HashSet<String>) data.getSerializableExtra("EXT_FILE_SET");

                    List<Uri> uris = new ArrayList<>();
                    for (String path : fileSet) {
                        uris.add(Uri.parse("file://" + path));
                    }
                    if (!uris.isEmpty()) {
                        processFiles(uris);
                    }
                    // Acceptance is reported even when the set produced no Uris.
                    callbacks.onAccepted();
                }
                break;
            }
            // Both camera codes read the shared UploadHelper.cameraCaptureUri. A null URI means
            // nothing was captured, and the result is ignored.
            case 1240: {
                if (resultCode == Activity.RESULT_OK && UploadHelper.cameraCaptureUri != null) {
                    List<Uri> uris = new ArrayList<>();
                    uris.add(UploadHelper.cameraCaptureUri);
                    processFiles(uris);
                }
                break;
            }
            case 1250: {
                if (resultCode == Activity.RESULT_OK && UploadHelper.cameraCaptureUri != null) {
                    List<Uri> uris = new ArrayList<>();
                    uris.add(UploadHelper.cameraCaptureUri);
                    processFiles(uris);
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    public void onDialogResult(int requestCode, int resultCode) {
        // Dismisses and reports acceptance whatever codes are passed.
        dismissUploadDialog();
        callbacks.onAccepted();
    }

    public void updateProgress(int fileCount, int totalSize) {
        // Progress that arrives while no dialog exists is dropped.
        if (uploadDialog == null) {
            return;
        }
        uploadDialog.updateProgress(fileCount, totalSize);
    }

    public void restoreState(Bundle savedInstanceState) {
        // Reads back the list that saveState stores under the same key, replacing any current
        // pending files.
        pendingFiles = (List<Uri>) BundleListHelper.getLargeData("EXTRA_LOCAL_FILES_FOR_UPLOADING", savedInstanceState);
    }

    public void saveState(Bundle outState) {
        // Written only while files are waiting for authorization.
        if (pendingFiles != null) {
            BundleListHelper.putLargeData("EXTRA_LOCAL_FILES_FOR_UPLOADING", outState, pendingFiles);
        }
    }

    public boolean handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant result of zero equals PackageManager.PERMISSION_GRANTED. Code 1368 opens the
        // image capture path and 1369 the video path. Both return true, and other codes return
        // false.
        switch (requestCode) {
            case 1368: {
                if (PermissionUtils.allZero(grantResults)) {
                    startCameraPreview();
                } else {
                    host.requestWriteStoragePermission();
                }
                return true;
            }
            case 1369: {
                if (PermissionUtils.allZero(grantResults)) {
                    startCameraCapture();
                } else {
                    host.requestWriteStoragePermission();
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    public interface UploadPrepareCallbacks {
        default void onFilesSelected(List<Uri> files) { }

        default void onAccepted() { }

        // called if user rejected the upload
        default void onRejected() { }
    }
}
