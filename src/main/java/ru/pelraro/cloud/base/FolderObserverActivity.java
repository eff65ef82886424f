/*
 * Base activity that receives the callbacks of cloud file operations (download, move, rename,
 * folder creation and deletion) and turns failures into dialogs. Most callbacks first report false
 * to the activity itself when a subclass implements BooleanCallback. Error handlers put the item
 * path or the failed request into a Bundle under a fixed key and open a dialog with a request code
 * (6236, 6239 or 6240). When the user confirms, handleDialogAction reads the same key back and
 * starts the matching CloudServiceHelper call. Share-link results arrive through onActivityResult
 * and reach onShareLinkCreated and then onShareLinkOrg.
 */
package ru.pelraro.cloud.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.Date;

import javax.inject.Inject;

import kotlin.Unit;

import folder.request.FolderCreateErrorData;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.folder.CreateFolderRequestData;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.weblink.PublicLink;
import ru.pelraro.cloud.net.exceptions.CreateLinkException;
import ru.pelraro.cloud.net.exceptions.DeletedFileInsideMountedFolderException;
import ru.pelraro.cloud.net.exceptions.DeletedFolderInsideMountedFolderException;
import ru.pelraro.cloud.net.exceptions.FileExistsException;
import ru.pelraro.cloud.net.exceptions.NeedUnshareException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.NoPermissionException;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.base.BooleanCallback;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.FileActionDialog;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.views.AppInitHelper;
import ru.pelraro.cloud.ui.weblink.dialogs.ShareLinkDialog;
import ru.pelraro.cloud.utils.ActivityResultHandler;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.reportsender.ReportSender;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class FolderObserverActivity<P>
		extends PresenterActivity
		implements DialogResultListener, CallbackListener<P> {

	/**
	 * Read only by handleDialogAction for dialog 200004; when true, confirming that dialog
	 * finishes the activity. Defaults to false.
	 */
	private boolean shouldFinish = false;

	/**
	 * Package-private so the generated members injector can assign it; it is used only after a
	 * successful move.
	 */
	@Inject
	DeleteInfoBottomSheetHelper deleteInfoBottomSheetHelper;

	/**
	 * The BooleanCallback call and the "downloaded" toast both happen only when the activity
	 * implements BooleanCallback; otherwise the call does nothing.
	 */
	@Override
	public void onSuccess(String id, String l, String fingerprint) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
			Toast.makeText(this, R.string.file_downloaded, Toast.LENGTH_SHORT).show();
		}
	}

	public void setShouldFinish(boolean shouldFinish) {
		this.shouldFinish = shouldFinish;
	}

	/** Subclasses hook in under either name; both reach onShareLinkOrg. */
	public void onShareLinkCreated(PublicLink link, ShareLinkDialog.Result result) {
		onShareLinkOrg(link, result);
	}

	/**
	 * The default only reports false to BooleanCallback and ignores the link and result; a
	 * subclass must override this or onShareLinkCreated to act on them.
	 */
	public void onShareLinkOrg(PublicLink link, ShareLinkDialog.Result result) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
		}
	}

	@Override
	public boolean onDialogResult(int requestCode, int resultCode, Bundle data) {
		// false tells the dialog layer that this activity consumed no result.
		return false;
	}

	@Override
	public void onProgress(String operationId, String path, String localPath) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
		}
		// Unlike onSuccess, this toast is shown whether or not the activity implements
		// BooleanCallback.
		Toast.makeText(this, R.string.file_download_started, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(String operationId, String path, final Exception excuse) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
		}
		if (excuse instanceof NoPermissionException) {
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showOkDialogActivityMessage(this,
							R.string.dialog_title_error,
							String.format(getString(R.string.dialog_msg_file_error_permission),
									CloudFileSystemObject.getNameFromPath(path)));
		} else if (excuse instanceof DeletedFolderInsideMountedFolderException) {
			Bundle args = new Bundle();
			// Key b03 carries the folder name to handleDialogAction case 6240, which reads the
			// same key to delete that folder.
			args.putString("b03", ((DeletedFolderInsideMountedFolderException) excuse).folderName);
			String msg = String.format(getString(R.string.dialog_file_is_deleted_inside_mounted_folder),
					CloudFileSystemObject
							.getNameFromPath(((DeletedFolderInsideMountedFolderException) excuse).folderName));
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.createTwoButtonDialogActivity(
							this,
							getString(R.string.dialog_title_error),
							msg,
							getString(R.string.dialog_button_ok),
							getString(R.string.dialog_button_cancel),
							6240,
							args);
		} else if (excuse instanceof NeedUnshareException) {
			// проверяем, нужно ли спрашивать про все папки
			int sharedFolderCount = 0;
			int mountPointCount = 0;
			// Counts the items of type 0 (shared folders) and type 1 (mount points); those counts
			// are passed to the options dialog.
			for (NeedUnshareException.UnshareItem item : ((NeedUnshareException)excuse).unshareItems) {
				if (item.type == 0) {
					sharedFolderCount++;
				}
				if (item.type == 1) {
					mountPointCount++;
				}
			}
			// The options dialog is used unless there is exactly one item and it is neither type 0
			// nor type 1. For example, two items of type 2 give counts 0 and 0, but the size is 2,
			// so the options dialog still opens with zero counts.
			if (((NeedUnshareException)excuse).unshareItems.size() != 1 || sharedFolderCount != 0 || mountPointCount != 0) {
				String nameFromPath = CloudFileSystemObject.getNameFromPath(path);
				// Only the path is known here, so a CloudFolder is built from it (id 0, current
				// date) to give the dialog an object to show.
				CloudFolder folder = new CloudFolder(0, nameFromPath, path, new Date(), null);
				FileActionDialog.showFolderDeleteWithOptions(getSupportFragmentManager(),
						CloudFolder.getParentOfPath(path), folder, mountPointCount, sharedFolderCount);
			} else {
				// a single item of another type: ask about this one folder only
				NeedUnshareException.UnshareItem item = ((NeedUnshareException)excuse).unshareItems.iterator().next();
				// A single type 2 item is shown as a mount point and type 3 as a shared folder.
				// Any other type throws IllegalArgumentException out of onError.
				if (item.type == 2) {
					String nameFromPath = CloudFileSystemObject.getNameFromPath(path);
					CloudFolder folder = new CloudFolder(0, nameFromPath, path, new Date(), null, CloudFolder.CloudFolderType.MOUNT_POINT);
					FileActionDialog.showFolderDeleteWithOptions(getSupportFragmentManager(),
							CloudFolder.getParentOfPath(path), folder, 0, 0);
				} else if (item.type == 3) {
					String nameFromPath = CloudFileSystemObject.getNameFromPath(path);
					CloudFolder folder = new CloudFolder(0, nameFromPath, path, new Date(), null, CloudFolder.CloudFolderType.SHARED);
					FileActionDialog.showFolderDeleteWithOptions(getSupportFragmentManager(),
							CloudFolder.getParentOfPath(path), folder, 0, 0);
				} else {
					throw new IllegalArgumentException("Unknown problem folder type! " + item.type);
				}
			}
		} else {
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showOkDialogActivityMessage(this,
							R.string.dialog_title_error,
							String.format(getString(R.string.dialog_msg_file_error_unexpected),
									CloudFileSystemObject.getNameFromPath(path)));
		}
	}

	@Override
	public void onSuccessWithData(String operationId, String to, Bundle bundle) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);

			// Holds the negation of ScreenUtils.isLandscape, so it is true when the screen is not
			// in landscape.
			boolean isLandscape = !ScreenUtils.isLandscape(requireContext());
			boolean hasLargeScreen = ScreenUtils.hasLargeScreenFeature(requireContext());

			FragmentManager fm = getSupportFragmentManager();

			// Uses the non-short-circuit |, but both operands are plain booleans, so the result is
			// the same as ||. The helper is called when either flag is true, and it decides what
			// is actually shown.
			if (isLandscape | hasLargeScreen) {
				deleteInfoBottomSheetHelper.maybeShowDeleteInfoBottomSheet(fm);
			}

			Toast.makeText(this, R.string.file_moved, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onErrorWithCode(
			int responseCode,
			String operationId,
			String to,
			String localSource,
			Exception repackedExceptionData) {

		// The error is handed to ActivityResultHandler before BooleanCallback is cleared, the
		// reverse of the order in the other handlers.
		ActivityResultHandler.handleErrorResult(this,
				responseCode,
				to,
				localSource,
				repackedExceptionData);

		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
		}
	}

	@Override
	public boolean onDialogCancel(int requestCode, Bundle data) {
		// Both cancel callbacks go to onDialogResultUnhandled, so a subclass overrides only that
		// one method.
		return onDialogResultUnhandled(requestCode, data);
	}

	@Override
	public boolean onDialogCancelled(int requestCode, Bundle data) {
		return onDialogResultUnhandled(requestCode, data);
	}

	/**
	 * Subclass hook; the default false means the cancel was not handled.
	 */
	public boolean onDialogResultUnhandled(int id, Bundle args) {
		return false;
	}

	@Override
	public void onResult(@NonNull FolderCreateErrorData data) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
		}

		Exception exception = data.getException();

		final CreateFolderRequestData fcData = data.getRequest();

		// The message is passed as a lambda, so fcData and exception must stay effectively final.
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "onFolderCreateFail " + fcData.getParentFolderPath() + "/" + fcData.getFolderName() + " " + exception);

		// The first three failure types only show a message with the folder name. The link failure
		// and all other failures offer a retry under request code 6236.
		if (exception instanceof NoEntryException) {
			//Не возможно создать папку
			String msg = getString(R.string.dialog_create_folder_error_no_such_directory, fcData.getFolderName());

			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showGeneralCancelDialogMessage(
							this,
							2132084900,
							msg);

		} else if (exception instanceof NoPermissionException) {
			//Не возможно создать папку
			String msg = getString(R.string.dialog_create_folder_error_permission, fcData.getFolderName());

			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showGeneralCancelDialogMessage(
							this,
							2132084900,
							msg);

		} else if (exception instanceof FileExistsException) {
			//Не возможно создать папку
			String msg = getString(R.string.dialog_create_folder_error_file_exists, fcData.getFolderName());

			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showGeneralCancelDialogMessage(
							this,
							2132084900,
							msg);

		} else if (exception instanceof CreateLinkException) {

			String msg = getString(R.string.dialog_create_folder_error_create_link, fcData.getFolderName());
			// For a link failure the retry is rebuilt from the failed request: it keeps the parent
			// path, name and createLink value, sets the third argument to true, the fifth to false
			// and the last to null. The 6236 retry then sends this copy, not fcData.
			final CreateFolderRequestData requestData = new CreateFolderRequestData(
					fcData.getParentFolderPath(),
					fcData.getFolderName(),
					true,
					fcData.getCreateLink(),
					false,
					null
			);
			Bundle args = new Bundle();
			// Same key as the else branch and as handleDialogAction case 6236, which casts the
			// value back to CreateFolderRequestData; the three uses must stay identical.
			args.putSerializable("59d689f4-bb81-4c46-9068-3b24392d7b0d", requestData);

			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showGeneralOkCancelDialogMessage(
							this,
							2132084900,
							msg,
							6236,
							args);

		} else {
			final Bundle args = new Bundle();
			// Any other failure offers to retry the original request unchanged.
			args.putSerializable("59d689f4-bb81-4c46-9068-3b24392d7b0d", fcData);
			String msg = String.format(getString(R.string.dialog_create_folder_error_with_try_again), fcData.getFolderName());
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showGeneralOkCancelDialogMessage(
							this,
							2132084900,
							msg,
							6236,
							args);
		}
	}

	@Override
	public void onErrorCode(int responseCode, String operationId, String to, String localSource, Exception ex) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
		}

		// This logs a rename failure; the dialog itself comes from
		// ActivityResultHandler.handleRenameError.
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "onFileRenameFail");

		ActivityResultHandler.handleRenameError(this,
				responseCode,
				to,
				localSource,
				ex);
	}

	@Override
	public void onFailure(String operationId, String to, Exception ex) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
		}
		if (ex instanceof NoPermissionException) {
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showOkDialogActivityMessage(this,
							R.string.dialog_title_download_error,
							String.format(getString(R.string.dialog_msg_download_error_permission),
									CloudFileSystemObject.getNameFromPath(to)));
		} else if (ex instanceof DeletedFileInsideMountedFolderException) {
			Bundle args = new Bundle();
			// Key b02 must match the key that handleDialogAction case 6239 reads.
			args.putString("b02", ((DeletedFileInsideMountedFolderException) ex).fileName);
			String msg = String.format(getString(R.string.dialog_download_file_is_deleted_inside_mounted_folder),
					CloudFileSystemObject.getNameFromPath(((DeletedFileInsideMountedFolderException) ex).fileName));
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.createTwoButtonDialogActivity(
							this,
							getString(R.string.dialog_title_download_error),
							msg,
							getString(R.string.dialog_button_ok),
							getString(R.string.dialog_button_cancel),
							6239,
							args);
		} else {
			GeneralDialogs
					.create(getResources().getBoolean(R.bool.is_tablet), false)
					.showOkDialogActivityMessage(this,
							R.string.dialog_title_download_error,
							String.format(getString(R.string.dialog_msg_download_error_unexpected),
									CloudFileSystemObject.getNameFromPath(to)));
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share-link results are passed to onShareLinkCreated through a Kotlin lambda, which is why
		// the adapter below returns Unit.
		ShareLinkDialog.Companion.handleActivityResult(
				requestCode,
				resultCode,
				data,
				this::handleShareLinkResult
		);
	}

	/**
	 * Forwards through onShareLinkCreated, so overrides of either share-link method run.
	 */
	private Unit handleShareLinkResult(PublicLink link, ShareLinkDialog.Result result) {
		onShareLinkCreated(link, result);
		return Unit.INSTANCE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so the signal is sent only once the base activity has set
		// itself up.
		AppInitHelper.signalInitDone();
	}

	@Override
	public boolean onDialogPositive(int requestCode, Bundle data) {
		// Positive and confirmed answers share one path, so each request code is handled in a
		// single place.
		return handleDialogAction(requestCode, data);
	}

	@Override
	public boolean onDialogConfirmed(int requestCode, Bundle data) {
		return handleDialogAction(requestCode, data);
	}

	/**
	 * ActivityResultHandler gets the first chance; if it consumes the id, the local cases are
	 * skipped. Unknown ids return false. Cases 6239, 6240 and 6236 expect params to be the Bundle
	 * that the error handler for that dialog built, holding its key.
	 */
	public boolean handleDialogAction(int dialogId, @Nullable Bundle params) {
		if (ActivityResultHandler.handleDialogResult(dialogId, params)) {
			return true;
		}
		switch (dialogId) {
			// Returns true even when shouldFinish is false, so the dialog counts as handled either
			// way.
			case 200004:
				if (shouldFinish) {
					finish();
				}
				return true;
			case 6239:
				// delete a file inside a mounted folder
				CloudServiceHelper.deleteFileWithOption(params.getString("b02"), false, true);
				return true;
			case 6240:
				// delete a folder inside a mounted folder
				CloudServiceHelper.deleteFolder(params.getString("b03"), true, true, false, true);
				return true;
			case 6236:
				// retry creating the folder
				CloudServiceHelper.createFolderWithData((CreateFolderRequestData)params.getSerializable("59d689f4-bb81-4c46-9068-3b24392d7b0d"));
				return true;
		}
		return false;
	}

	@Override
	public void onCancel2(String id, String to) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
		}
	}

	@Override
	public boolean onDialogNeutral(int requestCode, Bundle data, String action) {
		// A neutral button is treated as a possible "report error" action.
		return onReportErrorRequest(requestCode, data, action);
	}

	/**
	 * Acts only when args is non-null, the tag equals report_error (ignoring case) and key b002
	 * holds the exception. The message falls back to "no message". Returns true after handing the
	 * report to ReportSender.
	 */
	public boolean onReportErrorRequest(int requestCode, @Nullable Bundle args, final String tag) {
		if (args != null && "report_error".equalsIgnoreCase(tag)) {
			if (args.containsKey("b002")) {
				final String report = args.getString("EXTRA_MSG", "no message");
				final Exception e = (Exception) args.getSerializable("b002");
				ReportSender.sendExceptionReport(this, getString(2132085031), report, e);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onMessage(String message) {
		if (this instanceof BooleanCallback) {
			((BooleanCallback) this).onResult(false);
		}
	}

}
