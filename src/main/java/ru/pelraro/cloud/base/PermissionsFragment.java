/*
 * Defers each runtime-permission result to onResume and then hands it to onPermissionsResult,
 * which subclasses override; the receiving callback is final so this deferral cannot be bypassed.
 */
package ru.pelraro.cloud.base;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import ru.pelraro.cloud.ui.mvp.PermissionResult;

public abstract class PermissionsFragment extends OrientationFragment {
    private PermissionResult pendingPermissionResult = null;

    public boolean onPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // The return value is not read by onResume.
        return false;
    }

    @CallSuper
    @Override
    public final void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pendingPermissionResult = new PermissionResult(requestCode, permissions, grantResults);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // обрабатываем результат, если таковой получен, при возврате в фокус фрагмента
        if (pendingPermissionResult == null) return;

        try {
            onPermissionsResult(pendingPermissionResult.requestCode, pendingPermissionResult.permissions, pendingPermissionResult.grantResults);
        } finally {
            // Cleared in finally so a throwing handler does not cause the same result to be
            // replayed on the next resume.
            pendingPermissionResult = null;
        }
    }
}
