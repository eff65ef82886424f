/*
 * Asks for a name for shared text and uploads the text as a file into a cloud folder.
 * onCreateDialog reads the folder path and the text from arguments into fields. The create button
 * takes the typed name, or a default string when it is empty, writes the text to a temporary file
 * and hands it to the upload helper, then finishes the hosting activity.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.FileUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SaveTextDialog extends BasePresenterDialogFragment {

	public SaveTextDialog() {}

	/**
	 * Both are set in onCreateDialog from arguments and stay null when there are none;
	 * uploadSharedText relies on them.
	 */
	private String actualFolder;
	private String sharedText;

	/**
	 * Static accessor used by the anonymous helper in the create button's handler.
	 */
	static String getSharedText(SaveTextDialog dialog) {
		return dialog.sharedText;
	}

	protected void uploadSharedText(String name, String sharedText) {
		File tmpFile;
		try {
			// The text is written to a temporary file first because the upload helper is given a
			// file Uri.
			tmpFile = File.createTempFile("Text", "temp");
			FileOutputStream outputStream = new FileOutputStream(tmpFile);

			try {
				// getBytes encodes with the platform default charset.
				outputStream.write(sharedText.getBytes());
			} finally {
				// Closing in finally releases the stream even if the write fails; the IOException
				// still reaches the catch below.
				outputStream.close();
			}

			File actualFolderFile = new File(actualFolder);
			// The folder is described by its full path and last path segment, for example
			// /Docs/Notes gives the name Notes.
			CloudFolder folder = new CloudFolder(0, actualFolderFile.getName(), actualFolder, null, null);
			CloudServiceHelper.uploadFileWithParams(Uri.fromFile(tmpFile), folder, name, true, null);

		} catch (IOException e) {
			// On an I/O error the upload is skipped and the user is told, but the activity below
			// still finishes.
			CloudLoggerForJ.cLogT(getClass().getName(),() -> e.toString());
			Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
		}
		getActivity().finish();
	}

	//region BasePresenterDialogFragment ...

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		super.onCreateDialog(savedInstanceState);

		if(getArguments() != null) {
			actualFolder = getArguments().getString("ACTUAL_FOLDER");
			sharedText = getArguments().getString("BUNDLE_SHARED_TEXT_STRING");
		}

        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();

		builder.setTitleResource(R.string.note_type_dialog_title);
		LayoutInflater factory = LayoutInflater.from(getContext());
		final View view = factory.inflate(R.layout.dialog_save_text, null);
		final EditText input = (EditText) view.findViewById(R.id.text_src);
		// FileUtils filters limit which characters can be typed into the name.
		input.setFilters(FileUtils.getFileNameFilters(getActivity()));

		builder.setEmbeddedView(view);

		// The create action falls back to the text string resource when the name is empty, then
		// uploads under that name.
		builder.setNegativeButtonResource(R.string.create, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				String name = input.getText().toString();
				if (name == null || name.length() == 0) {
					name = getActivity().getString(R.string.text);
				}
				new Object() {
					public void save(String filename) {
						uploadSharedText(filename, getSharedText(SaveTextDialog.this));
					}
				}.save(name);
			}
		});
		// Cancel does no work of its own.
		builder.setPositiveButtonResource(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { }
		});

		AlertDialogApi dialog = builder.create();
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {

			}
		});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
			@Override
			public void afterTextChanged(Editable editable) {}
		});
		// Requests a visible soft keyboard when the window appears, so the name can be typed right
		// away.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog.getDialog();
	}

	//endregion
}
