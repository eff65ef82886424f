/*
 * Defers runtime-permission results until onResume. The final onRequestPermissionsResult saves the
 * request code, permissions and grant values in a ViewConfig. onResume passes them to
 * onPermissionsResult, which subclasses override. A second result that arrives before resume
 * replaces the first.
 */
package ru.pelraro.cloud.base;

import ru.pelraro.cloud.ui.base.ViewConfig;

public abstract class PermissionResultFragment extends DeviceConfigFragment {

	@Deprecated
	private ViewConfig pendingPermissionResult = null;


	@Deprecated
	public boolean onPermissionsResult(int requestCode, String[] permissions, int[] values) {
		return false;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] values) {
		super.onRequestPermissionsResult(requestCode, permissions, values);

		pendingPermissionResult = new ViewConfig(requestCode, permissions, values);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Nothing is pending on most resumes.
		if (pendingPermissionResult == null) {
			return;
		}

		try {
			onPermissionsResult(
					pendingPermissionResult.resId,
					pendingPermissionResult.labels,
					pendingPermissionResult.values
			);
		} finally {
			// Cleared in finally, so a handler that throws does not cause the same result to be
			// delivered again on the next resume.
			pendingPermissionResult = null;
		}
	}
}
