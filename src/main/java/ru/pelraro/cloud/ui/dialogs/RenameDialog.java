/*
 * Lets the user rename a file or folder in place. The current name goes into an edit field, and OK
 * moves the object, through CloudServiceHelper.moveFile, to a new path with the same parent.
 * onCreateDialog works out the original name and full path, and onStart, which runs once the
 * dialog is shown, then wires the buttons, filters and text watcher using those fields. OK is
 * enabled only for a non-empty name that differs from the original. A name that begins with a
 * space or is made only of spaces gets a message instead of a move. The original name, the edited
 * text and the cursor survive recreation through the saved state.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.utils.CloudUtils;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;

public class RenameDialog extends BaseFragmentDialog {

    private EditText inputField;
    /**
     * -1 means no cursor was saved, in which case onStart puts the cursor at the end.
     */
    private int cursorPosition = -1;
    private String originalName;
    /**
     * Full path of the object before the rename, built from the parent folder and the original
     * name.
     */
    private String newPath;
    /**
     * For type 1, ACTUAL_FOLDER_NAME is read as the object's own path; for other types it is read
     * as the folder that holds FILE_NAME.
     */
    private int objectType;
    private CloudAlertDialog alertDialog;
    /**
     * Optional, and held only in fields, not in the saved state.
     */
    private View.OnClickListener okClickListener;
    private View.OnClickListener cancelClickListener;

    public void setClickListeners(View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {
        this.okClickListener = okClickListener;
        this.cancelClickListener = cancelClickListener;
    }


    /**
     * Gives whether OK may be enabled. With an original name of a.txt, typing a.txt or clearing
     * the field gives false, while b.txt gives true. Spaces pass here and are checked on click.
     */
    private boolean sendUrlResult(String newName) {
        if (originalName != null && originalName.equals(newName)) {
            return false;
        } else if (newName.length() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();

        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        Bundle arg = getArguments();
        objectType = arg.getInt("OBJECT_TYPE");
        String folderPath = arg.getString("ACTUAL_FOLDER_NAME");

        View dialogView = inflater.inflate(R.layout.dialog_folder_name, null);
        inputField = dialogView.findViewById(R.id.line1);
        if (savedInstanceState != null) {
            originalName = savedInstanceState.getString("FILE_NAME");
            String changedName = savedInstanceState.getString("FILE_NAME_CHANGED");
            // If the edited text was emptied before recreation, the original name is shown
            // instead.
            if (changedName != null && changedName.length() > 0) {
                inputField.setText(changedName);
            } else {
                inputField.setText(originalName);
            }
            cursorPosition = savedInstanceState.getInt("CURSOR_POSITION");
        } else {
            originalName = arg.getString("FILE_NAME");
            // Type 1 takes its name from getNameFromPath of ACTUAL_FOLDER_NAME, overriding
            // FILE_NAME.
            if (objectType == 1) {
                originalName = CloudFileSystemObject.getNameFromPath(folderPath);
            }
            inputField.setText(originalName);
        }
        // This runs on both the fresh and the restored path, so for type 1 buildPath rejoins the
        // parent with the name and newPath becomes the object's own path.
        if (objectType == 1) {
            folderPath = CloudFileSystemObject.getParentPath(folderPath);
        }
        newPath = CloudFileSystemObject.buildPath(folderPath, originalName);

        inputField.setHint(R.string.rename_dialog_hint);
        builder.setTitle(R.string.rename_dialog_title);
        builder.setView(dialogView);

        // The actual click handling is installed in onStart
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Without a cancel listener the negative button just closes the dialog; onStart replaces
        // its handler only when one is set.
        builder.setNegativeButton(android.R.string.cancel, null);

        alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                // The keyboard is shown and focus moved only when the input service is available.
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
                    inputField.requestFocus();
                }
            }
        });
        return alertDialog.getDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved if the view was never built.
        if (inputField != null) {
            outState.putString("FILE_NAME", originalName);
            outState.putString("FILE_NAME_CHANGED", inputField.getText().toString());
            outState.putInt("CURSOR_POSITION", inputField.getSelectionStart());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart shows the dialog, so the buttons exist only after that call.
        final Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        String text = inputField.getText().toString();
        positiveButton.setEnabled(sendUrlResult(text));
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String result = inputField.getText().toString();
                // Names that start with a space or consist only of spaces are rejected
                boolean run = true;
                for (int i = 0; i < result.length(); i++) {
                    if (result.charAt(i) != ' ') {
                        run = false;
                        break;
                    }
                }
                // OK is disabled for empty text, so charAt(0) has a character to read. With "  "
                // or " a" the message appears, while "a b" is accepted.
                if (result.charAt(0) == ' ' || run) {
                    AlertDialogFactory.showMessageDialog(getFragmentManager(), R.string.rename_dialog_title,R.string.rename_dialog_spaces_problem);
                } else {
                    // The new path keeps the parent of newPath and puts in the typed name; the
                    // dialog closes before the optional OK listener runs.
                    String data = CloudFileSystemObject.buildPath(CloudFileSystemObject.getParentPath(newPath), result);
                    CloudServiceHelper.moveFile(objectType, newPath, data);
                    dismiss();
                    if (okClickListener != null) {
                        okClickListener.onClick(v);
                    }
                }
            }
        });
        if (cancelClickListener != null) {
            // The cancel listener runs before the dialog closes.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
                cancelClickListener.onClick(v);
                dismiss();
            });
        }
        // The filters from CloudUtils limit what can be typed before the watcher below sees the
        // text.
        inputField.setFilters(CloudUtils.getFileNameFilters(getActivity()));
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                positiveButton.setEnabled(sendUrlResult(s.toString()));
            }
        });
        // A saved position of 3 with the text "ab" is past the end, so the cursor goes to position
        // 2.
        if (cursorPosition == -1 || cursorPosition > (inputField.getText().length())) {
            inputField.setSelection(inputField.getText().length());
        } else {
            inputField.setSelection(cursorPosition);
        }
    }
}
