/*
 * Routes dialog button, item and cancel callbacks to shared dispatchers, and holds each
 * runtime-permission result until the fragment resumes, then passes it to PermissionHelper.
 * Results that helper does not handle fall through to onPermissionsUnhandled, which subclasses may
 * override.
 */
package ru.pelraro.cloud.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.pelraro.cloud.ui.dialogs.DialogDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogItemDispatcher;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.mvp.PermissionResult;
import ru.pelraro.cloud.utils.PermissionHelper;

public abstract class IconLoaderFragment<P extends IconLoaderPresenter> extends PresenterBackControlFragment<P>
		implements
		IconLoaderView<P>,
		DialogResultListener {

	/**
	 * Only the latest result is kept; a second one arriving before onResume replaces the first.
	 */
	@Nullable
	private PermissionResult pendingPermissionResult = null;

	public void onPermissionsUnhandled(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) { }

	@Override
	public boolean onPositiveClick(final int which, final Bundle extraData) {
		return DialogDispatcher.dispatchPositive(this, which, extraData);
	}

	@Override
	public boolean onPositiveClick(final int which, final Bundle extraData, final String dialog) {
		return DialogDispatcher.dispatchPositiveClick(this, which, extraData, dialog);
	}

	@Override
	public boolean onNegativeClick(final int which, final Bundle extraData) {
		return DialogDispatcher.dispatchNegative(this, which, extraData);
	}

	@Override
	public boolean onItemClick(final int which, final int requestCode, final Bundle extraData) {
		return DialogItemDispatcher.dispatchItemClick(this, which, requestCode, extraData);
	}

	@Override
	public boolean onCancel(final int requestCode, final Bundle extraData) {
		// Cancellation is resolved by request code alone; extraData is not used.
		return PermissionHelper.handleDialogResult(getContext(), requestCode);
	}

	@CallSuper
	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

    @CallSuper
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Stored rather than handled here, so handling happens once the fragment is resumed.
		pendingPermissionResult = new PermissionResult(requestCode, permissions, grantResults);
	}

    @CallSuper
	@Override
	public void onResume() {
		// Runs first, so the presenter is resumed and pending activity results are delivered
		// before the permission result is handled.
		super.onResume();
		if(pendingPermissionResult != null) {
			if (!PermissionHelper.handlePermissionsResult(this, pendingPermissionResult.requestCode, pendingPermissionResult.permissions, pendingPermissionResult.grantResults)) {
				onPermissionsUnhandled(pendingPermissionResult.requestCode, pendingPermissionResult.permissions, pendingPermissionResult.grantResults);
			}
			// Cleared after handling so a later resume does not replay the same result.
			pendingPermissionResult = null;
		}
	}
}
