/*
 * Runs the restore of one deleted object to a folder the user chooses, and reports how it ended.
 * show packs location, name, revision and object into arguments without a destination, so once
 * created the dialog launches a folder browser. A confirmed choice asks CloudServiceHelper to
 * update the object at the joined destination path, and a cancelled choice dismisses the dialog.
 * Meanwhile a non-cancelable progress dialog is shown. The revision callbacks finish the flow:
 * success notifies the ResultListener and dismisses, and failure opens an error dialog whose 1002
 * results notify failure, repeat the update or send an error report.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.base.Presenter;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.views.FolderBrowserActivity;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.reportsender.ReportSender;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SingleRestoreDialog extends RecycleBinDialogBase<Presenter> implements RecycleBinRevisionCallback {


	/**
	 *  Recycle bin clients should implement this interface to be notified about results
	 *  of restore operation
	 */
	public interface ResultListener extends RecycleBinDialogBase.CloseListener {
		void onRestoreFailed(UInteger64 revision, String destinationFolder, String fileName, Exception ex);
		void onRestoreSucceeded(UInteger64 revision, String destinationFolder, String fileName);
	}

	private UInteger64 revision;
	private String fileName;
	private String location;
	/**
	 * Null until the folder browser returns a choice; a null value here is what makes
	 * onActivityCreated launch the browser.
	 */
	private String destination;
	private CloudFileSystemObject file;

	private String describeDestination() {
		return "Destination destinationFolder for restored files selected " + destination;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The picker's answer arrives in onActivityResult under
		// REQUEST_RESTORE_SELECT_DESTINATION.
		if (destination == null) {
			Intent intent = new Intent(getContext(), FolderBrowserActivity.class);
			intent.setAction("A0002");
			intent.putExtra("E0013", location);
			intent.putExtra("E0014", R.string.select_restore_dialog_title);
			startActivityForResult(intent, REQUEST_RESTORE_SELECT_DESTINATION);
		}
	}

	private static final int REQUEST_RESTORE_SELECT_DESTINATION = 1001;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_RESTORE_SELECT_DESTINATION:
				if (resultCode == Activity.RESULT_OK) {
					destination = data.getStringExtra("E0003");
					CloudLoggerForJ.cLogT(getClass().getName(), () -> describeDestination());
					// Requests the update with the path that joinPath builds from the chosen
					// folder and fileName, passing the stored revision and object.
					CloudServiceHelper.updateFileSystemObject(revision,
							CloudFileSystemObject.joinPath(destination, fileName), file);
				} else {
					// close dialog when user has canceled the destination folder selection
					SingleRestoreDialog.this.dismiss();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without saved state the values come from the arguments written by show. Both use the
		// same keys, so either source is read the same way.
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		destination = savedInstanceState.getString("SingleRestoreDialogb004");
		revision = new UInteger64(savedInstanceState.getLong("SingleRestoreDialogb003"));
		destination = savedInstanceState.getString("SingleRestoreDialogb004");
		fileName = savedInstanceState.getString("SingleRestoreDialogb002");
		location = savedInstanceState.getString("SingleRestoreDialogb001");
		file = (CloudFileSystemObject) savedInstanceState.getSerializable("SingleRestoreDialogb006");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
		builder.setTitleResource(R.string.trash_restore_single_object_progress_title);

		Context context = new ContextThemeWrapper(getActivity(), R.style.AlertDialogThemeOverlay);
		View layout = LayoutInflater.from(context).inflate(R.layout.restoring_layout, null);

		TextView textView = (TextView) layout.findViewById(R.id.text);
		TextView textViewSecond = (TextView) layout.findViewById(R.id.textSecond);

		textView.setText(getString(R.string.trash_restore_operation_in_queue));
		textViewSecond.setText(fileName);

		builder.setEmbeddedView(layout);

		builder.setNegativeButtonResource(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CloudServiceHelper.addFileSystemObject(revision, destination, file);
			}
		});
		// Back presses and outside touches do not close the dialog. It ends only through its
		// button, a cancelled picker or a revision callback.
		setCancelable(false);
		return builder.create().getDialog();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// destination is written only once it has been chosen. Otherwise the key is absent and
		// onCreate reads it back as null.
		if (destination != null) {
			outState.putString("SingleRestoreDialogb004", destination);
		}
		outState.putString("SingleRestoreDialogb001", location);
		outState.putString("SingleRestoreDialogb002", fileName);
		outState.putSerializable("SingleRestoreDialogb006", file);
		outState.putLong("SingleRestoreDialogb003", revision.longValue());
	}

	// show the restore dialog for a deleted object
	public static void show(FragmentManager fm, String location,
                              String fileName, UInteger64 revision, CloudFileSystemObject object) {

		// No destination key is written, so the new dialog starts with destination null and opens
		// the folder browser.
		Bundle args = new Bundle();
		args.putString("SingleRestoreDialogb001", location);
		args.putString("SingleRestoreDialogb002", fileName);
		args.putLong("SingleRestoreDialogb003", revision.longValue());
		args.putSerializable("SingleRestoreDialogb006", object);

		final RecycleBinDialogBase fragment = BasePresenterDialogFragment.createFragment(SingleRestoreDialog.class, args);
		fragment.show(fm, "restoreSingleObject");
	}

	@Override
	public void onRevisionLoadFailed(Exception ex) {


		// A no-space failure shows only the no-space dialog and stops here.
		if (ex != null && super.showNoSpaceDialog(ex.getClass().getCanonicalName())) {
			return;
		}

		String errorText = "";
		if (ex != null) {
			errorText = errorMessageFor(ex.getClass().getCanonicalName());
		}

		// For example, a NoNetworkException gives a non-empty text and the plain dialog below. A
		// null or unrecognised exception gives empty text and the HTML dialog, which adds a report
		// line and carries the exception in args.
		if (errorText!= null && errorText.length() > 0) {
			final String message = String.format(getString(R.string.trash_restore_operation_failed_message_with_description), fileName, errorText);

			GeneralDialogs dialog = GeneralDialogs.create(
				getResources().getBoolean(R.bool.isTablet), false);

			// Shown with the value 1002, the same value that onDialogResultUnhandled,
			// handleDialogAction and onReportErrorRequest switch on.
			dialog.showDialog(getChildFragmentManager(),
				getString(R.string.add_new_object_dialog_title),
				message,
				getString(R.string.trash_restoring_failed_title),
				getString(R.string.dialog_close),
				1002, null);


		} else {
			final String message = String.format(getString(R.string.trash_restore_operation_failed_message_with_description), fileName,
				getString(R.string.trash_restore_error_placeholder_file_not_found_in_recycle)) +
				"<BR/><BR/>" + getString(R.string.trash_restore_operation_failed_message_report);

			Bundle args = new Bundle();
			// onReportErrorRequest reads an exception from its data under this same key.
			args.putSerializable("SingleRestoreDialogb005", ex);

			GeneralDialogs dialog = GeneralDialogs.create(getResources().getBoolean(R.bool.isTablet), false);

			dialog.showHtmlDialog(getChildFragmentManager(), getString(R.string.add_new_object_dialog_title), message,
				getString(R.string.trash_restoring_failed_title),
				getString(R.string.dialog_close), 1002, args, true);

		}
	}


	@Override
	public boolean onDialogResultUnhandled(int whichButton, Bundle data) {
		// Value 1 is handled by the base class, which dismisses the dialog.
		if (super.onDialogResultUnhandled(whichButton, data)) {
			return true;
		}

		switch (whichButton) {
			case 1002:
				Object target = getParentFragment();
				if (target == null) {
					target = getActivity();
				}

				// Failure is reported with a null exception, together with the revision,
				// destination and name.
				if (target != null && target instanceof ResultListener) {
					((ResultListener) target).onRestoreFailed(revision, destination, fileName, null);
				}

				dismiss();
				return true;
			default:
				return false;
		}
	}

	@Override
	public void onRevisionLoaded(BaseRevision result) {
		// When the dialog is shown with an activity's fragment manager there is no parent
		// fragment, so the activity is notified.
		Object target = getParentFragment();
		if (target == null) {
			target = getActivity();
		}

		if (target != null && target instanceof ResultListener) {
			((ResultListener) target).onRestoreSucceeded(revision, destination, fileName);
		}

		dismiss();
	}

	@Override
	public boolean handleDialogAction(int whichButton, Bundle data) {
		// Value 1 goes to the base class close handling first.
		if (super.handleDialogAction(whichButton, data)) {
			return true;
		}
		switch (whichButton) {
			case 1002:
				// Requests the same update as after the folder choice, then returns true without
				// dismissing, so the dialog stays open.
				CloudServiceHelper.updateFileSystemObject(revision,
					CloudFileSystemObject.joinPath(destination, fileName), file);
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean onReportErrorRequest(int whichButton, Bundle data, String linkAction) {
		if (super.onReportErrorRequest(whichButton, data, linkAction)) {
			return true;
		}

		switch (whichButton) {
			case 1002:
				// Any other link action is ignored but still reported as handled.
				if ("report_error".equalsIgnoreCase(linkAction)) {
					// The report text lists fileName, revision and destination on separate lines
					// after the bug-report string.
					String message = getString(R.string.trash_restore_bugreport) +
						"\n filename " + fileName +
						"\n revision " + revision +
						"\n destinationFolder " + destination + "\n";
					Exception exception = (Exception) data.getSerializable("SingleRestoreDialogb005");

					ReportSender.sendExceptionReport(getContext(),
						getString(R.string.error_reporting_project_name),
						message,
						exception);
				}
				return true;
			default:
				return false;
		}
	}
}
