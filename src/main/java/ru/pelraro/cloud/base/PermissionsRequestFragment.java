/*
 * Adds permission requests on top of the deferred-result base class. requestPermissions either
 * reports the permissions as granted right away or asks the system; the system's answer comes back
 * through the base class's onResume path to onPermissionsResult. Write-storage checks and requests
 * go through a WriteStoragePermissionsDelegate that is fetched from a Hilt entry point and
 * attached in onCreate, so those methods need onCreate to have run first. A result with request
 * code 2222 and RESULT_OK opens the app settings.
 */
package ru.pelraro.cloud.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.permissions2.ReadPermissionRequester;

import dagger.hilt.EntryPoints;

import ru.pelraro.cloud.utils.PermissionUtils;

import team.vk.cloud.core.permissions.delegates.PermissionResultListener;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;

public abstract class PermissionsRequestFragment extends PermissionResultFragment implements ReadPermissionRequester {

    interface PermissionsEntryPoint {
        WriteStoragePermissionsDelegate getPermissionsDelegate();
    }

    /**
     * Null until onCreate; protected so subclasses can reach the delegate directly.
     */
    protected WriteStoragePermissionsDelegate permissionsDelegate;

    private void runIfPermissionsGranted(final int requestCode, final String[] permissions, Runnable runnable) {
        // An empty denied list means every permission is already granted.
        if (PermissionUtils.getDeniedPermissions(getContext(), permissions).isEmpty()) {
            runnable.run();
        } else {
            PermissionUtils.requestPermissions(requestCode, this, permissions);
        }
    }

    /**
     * If everything is already granted, the callback runs synchronously, not deferred to onResume.
     * The zeroed array means each entry equals PackageManager.PERMISSION_GRANTED; for example, two
     * permissions give {0, 0}.
     */
    public void requestPermissions(final int requestCode, final String... permissions) {
        runIfPermissionsGranted(requestCode, permissions, new Runnable() {
            @Override
            public void run() {
                PermissionsRequestFragment.this.onPermissionsResult(requestCode, permissions,
                        PermissionUtils.createZeroedIntArray(permissions.length));
            }
        });
    }

    /**
     * Returns the delegate's shouldShowAllRationale result for the activity.
     */
    public boolean hasStoragePermission() {
        return permissionsDelegate.shouldShowAllRationale(
                requireActivity()
        );
    }

    public void requestWriteStoragePermission() {
        // Request code -1 is passed together with true to the delegate.
        permissionsDelegate.requestPermissions(-1, true);
    }

    @Override
    public void requestPermissionWithCallback(
            int requestCode,
            PermissionResultListener callback
    ) {
        // The callback goes straight to the delegate, so it is not deferred through onResume like
        // the system results.
        permissionsDelegate.request(requestCode, false, null, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            PermissionUtils.openAppSettings(requireContext());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionsDelegate = EntryPoints.get(requireActivity().getApplicationContext(), PermissionsEntryPoint.class).getPermissionsDelegate();
        permissionsDelegate.attach(requireActivity().getActivityResultRegistry(), getLifecycle(), getParentFragmentManager());
    }

    /**
     * Returns the delegate's allPermissionsGranted answer, so true means everything is granted.
     */
    @Override
    public boolean isPermissionDenied() {
        return permissionsDelegate.allPermissionsGranted(requireActivity());
    }
}
