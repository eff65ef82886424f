/*
 * Base fragment that acts on the subclass's selected files. Share, save-as and save-to-gallery
 * each first store a dialog theme, then check write-storage permission through a delegate, then
 * hand the selection to SharingLauncher. If permission is missing, the delegate's callback maps
 * the request code (1001 to 1003) back to an open mode. It opens the files once all permissions
 * are granted and otherwise asks again through requestWritePermission. permissionsDelegate is set
 * only in onCreate, so no action may run before that. The dialog theme id survives instance-state
 * saving.
 */
package ru.pelraro.cloud.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import dagger.hilt.EntryPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.utils.CopyFolderHelper;
import ru.pelraro.cloud.utils.PermissionUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.SharingLauncher;

import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import app.sharing.params.SharingParams;
import team.vk.sharing.api.analytics.SharingAnalytics;
import team.vk.sharing.api.analytics.enums.SharingPlace;
import team.vk.sharing.api.analytics.enums.SharingSource;

public abstract class OperationsFragment extends HiltFragment {

	/**
	 * Looked up with EntryPoints in onCreate to get the permission delegate without field
	 * injection.
	 */
	interface OperationsEntryPoint {
		WriteStoragePermissionsDelegate getPermissionsDelegate();
	}

	public abstract int getSelectedCount();

	public abstract List<CloudFile> getSelectedFiles();

	@Inject
	protected SharingAnalytics sharingAnalytics;

	/**
	 * Null until onCreate. Every permission path dereferences it.
	 */
	private WriteStoragePermissionsDelegate permissionsDelegate;

	/**
	 * Runs the block at once if permission is already granted. Otherwise the block is dropped:
	 * after the user answers, onPermissionCallback opens the files again from the request code.
	 * This means requestCode must be one that modeForRequestCode maps.
	 */
	private void runWithPermission(final int requestCode, final Runnable block) {
		if (permissionsDelegate.allPermissionsGranted(requireActivity())) {
			block.run();
		} else {
			permissionsDelegate.request(requestCode, false, null, this::onPermissionCallback);
		}
	}

	private void openFiles(List<CloudFile> files, FileDownloadBase.OpenMode mode, int themeId) {
		// Analytics are always tagged as source ALBUMS and place ALBUM, whatever the mode.
		SharingLauncher.shareItems(
				requireActivity(), null, files, null, mode, themeId,
				null, "", sharingAnalytics, SharingSource.ALBUMS, SharingPlace.ALBUM);
	}

	private void openFilesWithPermission(int requestCode, FileDownloadBase.OpenMode mode) {
		runWithPermission(requestCode, () -> OperationsFragment.this.openSelectedFiles(mode));
	}

	private int getDialogThemeId() {
		return dialogThemeId;
	}

	private void openSelectedFiles(FileDownloadBase.OpenMode mode) {
		openFiles(getSelectedFiles(), mode, getDialogThemeId());
	}

	private void onPermissionCallback(
			Collection<PermissionState> states,
			int requestCode
	) {
		// Unmapped codes return null and the callback is ignored.
		FileDownloadBase.OpenMode mode = modeForRequestCode(requestCode);
		if (mode == null) {
			return;
		}
		openIfPermitted(states, mode);
	}

	private void openIfPermitted(
			Collection<PermissionState> states,
			final FileDownloadBase.OpenMode mode) {
		boolean isGranted = PermissionStatesKt.areAllGranted(states);
		if (isGranted) {
			// The selection is read again at callback time, so changes made while the permission
			// prompt was open affect which files open.
			openFiles(getSelectedFiles(), mode, dialogThemeId);
		} else {
			// Denial leads to another request under code 1000. onActivityResult then opens app
			// settings when that code returns RESULT_OK.
			requestWritePermission();
		}
	}

	private FileDownloadBase.OpenMode modeForRequestCode(int requestCode) {
		switch (requestCode) {
			case 1001: {
				return FileDownloadBase.OpenMode.SHARE;
			}
			case 1002: {
				return FileDownloadBase.OpenMode.SAVE_AS;
			}
			case 1003: {
				return FileDownloadBase.OpenMode.SAVE_TO_GALLERY;
			}
		}
		return null;
	}

	public void onDownloadRequested() {
		// The raw cast requires getSelectedFiles to return an actual ArrayList.
		CopyFolderHelper.startCopyForFiles(getActivity(), (ArrayList)getSelectedFiles(), false);
	}

	/**
	 * Bundle key under which the theme id is saved and restored.
	 */
	private static final String EXTRA_DIALOG_THEME_ID = "EXTRA_DIALOG_THEME_ID";
	private int dialogThemeId;

	/**
	 * Values of zero or less fall back to the default theme resource. For example, saveAs(0)
	 * stores the default, while any positive id is stored as given.
	 */
	private void setDialogThemeId(int dialogThemeId) {
		if (dialogThemeId <= 0) {
			// default dialog theme
			dialogThemeId = 2132149424;
		}
		this.dialogThemeId = dialogThemeId;
	}

	public void saveAs(int dialogThemeId) {
		setDialogThemeId(dialogThemeId);
		openFilesWithPermission(1002, FileDownloadBase.OpenMode.SAVE_AS);
	}

	public void saveToGallery(int dialogThemeId) {
		setDialogThemeId(dialogThemeId);
		openFilesWithPermission(1003, FileDownloadBase.OpenMode.SAVE_TO_GALLERY);
	}

	/**
	 * The theme is stored before the checks. An empty selection returns silently. With a limit of
	 * 50 and 51 items selected, an error dialog opens and nothing is shared.
	 */
	public void share(int maxSelectedForShare, int dialogThemeId) {
		setDialogThemeId(dialogThemeId);
		int chosen = getSelectedCount();
		if (chosen == 0) {
			return;
		}
		if (chosen > maxSelectedForShare) {
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showOkDialogActivity(getActivity(),
							R.string.dialog_title_share_error,
							R.string.dialog_msg_share_too_many_selected);
			return;
		}
		SharingParams params = new SharingParams(SharingSource.ALBUMS.toString(),
				SharingPlace.ALBUM, getSelectedCount() > 1, Preferences.getInstance().getUserEmail());
		// The analytics event is logged before the permission check, so it is recorded even if
		// permission is then denied.
		sharingAnalytics.logShareError(params);
		openFilesWithPermission(1001, FileDownloadBase.OpenMode.SHARE);
	}

	protected void requestWritePermission() {
		permissionsDelegate.requestPermissions(1000, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			PermissionUtils.openAppSettings(getContext());
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken from the application-context entry point and attached to this activity's result
		// registry and this fragment's lifecycle; this must happen before any request call.
		permissionsDelegate = EntryPoints.get(requireActivity().getApplicationContext(), OperationsEntryPoint.class).getPermissionsDelegate();
		permissionsDelegate.attach(requireActivity().getActivityResultRegistry(), getLifecycle(), getParentFragmentManager());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onViewStateRestored can put back the last theme used by an action.
		outState.putInt(EXTRA_DIALOG_THEME_ID, dialogThemeId);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState == null) {
			return;
		}
		// Restored in onViewStateRestored; the default theme is used when the key is missing.
		dialogThemeId = savedInstanceState.getInt(EXTRA_DIALOG_THEME_ID, 2132149424);
	}

}
