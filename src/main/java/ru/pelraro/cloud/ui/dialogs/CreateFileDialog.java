/*
 * Asks for a file name and saves shared text as a file in the current cloud folder. onCreateDialog
 * reads the folder path and the text from the arguments into fields. It then builds a themed alert
 * with a name field limited by the app's file-name filters. On Create, the chosen name goes to
 * saveTextAsFile, which writes the text to a local temp file and queues its upload into the folder
 * through CloudServiceHelper. After that it finishes the hosting activity.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.utils.CloudUtils;

public class CreateFileDialog extends BaseFragmentDialog {

    /**
     * Path of the target folder, taken from ACTUAL_FOLDER. It stays null when the dialog has no
     * arguments.
     */
    private String folderPath;
    /**
     * Text to save, taken from BUNDLE_SHARED_TEXT_STRING. The Create button passes it to
     * saveTextAsFile.
     */
    private String sharedText;

    /**
     * Encodes the text with getBytes(), which uses the platform default charset. The stream is
     * closed in finally even if the write throws, and the temp file is then uploaded under
     * fileName.
     */
    protected void saveTextAsFile(String fileName, String text) {
        try {
            File tempImage = File.createTempFile("Text", "temp");
            FileOutputStream file = new FileOutputStream(tempImage);
            try {
                file.write(text.getBytes());
            } finally {
                file.close();
            }

            // The target CloudFolder is built from the path alone, with id 0 and the last path
            // segment as its name. For example, the path /Docs/Notes gives the name Notes.
            File folder = new File(folderPath);
            CloudServiceHelper.uploadFile(Uri.fromFile(tempImage), new CloudFolder(0, folder.getName(), folderPath, null, null), fileName, true, null, null);
        } catch (IOException e) {
            // On an IO failure only a toast is shown, and no upload is queued.
            Toast.makeText(getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }

        // This runs after both success and failure, so the activity closes either way.
        getActivity().finish();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            folderPath = args.getString("ACTUAL_FOLDER");
            sharedText = args.getString("BUNDLE_SHARED_TEXT_STRING");
        }
        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();
        builder.setTitleRes(R.string.create_file_dialog_title);
        // The inflater is wrapped in the alert theme so the name field is styled like the dialog
        // itself.
        LayoutInflater themedInflater = LayoutInflater.from(new ContextThemeWrapper(getActivity(), R.style.CloudUIKitAlertDialogTheme));
        View v = themedInflater.inflate(R.layout.dialog_file_name, null);
        final EditText fileNameEdit = (EditText) v.findViewById(R.id.fileName);
        fileNameEdit.setFilters(CloudUtils.getFileNameFilters(getActivity()));
        builder.setView(v);
        builder.setPositiveButton(R.string.create_file_button, new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("UnusedParameters") DialogInterface dialog, @SuppressWarnings("UnusedParameters") int id) {
                String filename = fileNameEdit.getText().toString();
                // An empty name falls back to the create_file_name string resource. For example,
                // pressing Create with an empty field saves under that default name.
                if (filename == null || filename.length() == 0) {
                    filename = getActivity().getString(R.string.create_file_name);
                }

                new Object() {
                    public void saveNamedFile(String fileName) {
                        saveTextAsFile(fileName, sharedText);
                    }
                }.saveNamedFile(filename);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        final CloudAlertDialog alert = builder.create();

        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(@SuppressWarnings("UnusedParameters") DialogInterface dialog) {
            }
        });

        fileNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Asks for the soft keyboard to be visible when the window opens, so the user can type the
        // name right away.
        alert.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return alert.getDialog();
    }

}
