/*
 * Renames a file or folder: the user edits the name in a text field, and the OK button asks
 * CloudServiceHelper to move the object from its current path to the typed name. onCreateDialog
 * builds the view and derives originalName and fullPath from the arguments or from saved state.
 * onStart, which runs after the dialog exists, takes over the OK button, attaches the file-name
 * input filters and keeps the button enabled only for an acceptable name. onSaveInstanceState
 * stores the original name, the edited text and the cursor so that a recreated dialog restores
 * them, and setButtonListeners lets callers add their own reactions.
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
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.FileUtils;

public class FileNameDialog extends BasePresenterDialogFragment {
    /**
     * Name before editing; the OK button stays disabled while the input equals it.
     */
    private String originalName;
    /**
     * Object kind from OBJECT_TYPE; the value 1 makes the name and folder come from
     * ACTUAL_FOLDER_NAME itself.
     */
    private int objectType;
    private EditText nameInput;
    /**
     * Current path of the object being renamed, built once in onCreateDialog and used as the move
     * source.
     */
    private String fullPath;
    /**
     * Cursor offset restored from saved state; -1 means none, so onStart puts the cursor at the
     * end.
     */
    private int cursorPosition = -1;
    private AlertDialogApi dialog;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    /**
     * Optional hooks: the first runs after a rename has been requested, the second on cancel;
     * either may be null.
     */
    public void setButtonListeners(View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    /**
     * Accepts any non-empty name that differs from the original. With an original of "a.txt", both
     * "a.txt" and "" are rejected and "b.txt" is accepted. Leading spaces are checked only on
     * click.
     */
    private boolean isAcceptableName(String s) {
        if (originalName != null && originalName.equals(s))
            return false;
        return !(s.length() == 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialogApi.AlertDialogBuilder adb = createBuilderWithTheme();
        LayoutInflater inflater = LayoutInflater.from(adb.getContext());

        final Bundle arguments = getArguments();
        objectType = arguments.getInt("OBJECT_TYPE");
        final String actualFolderName = arguments.getString("ACTUAL_FOLDER_NAME");

        View rootView = inflater.inflate(R.layout.file_name_dialog_fragment2, null);

        nameInput = (EditText) rootView.findViewById(R.id.name_input);

        // After recreation the edited text wins over the original name, unless the edited text was
        // empty.
        if (savedInstanceState != null) {
            originalName = savedInstanceState.getString("FILE_NAME");
            String name = savedInstanceState.getString("FILE_NAME_CHANGED");
            if (name != null && name.length() > 0) {
                nameInput.setText(name);
            } else {
                nameInput.setText(originalName);
            }
            cursorPosition = savedInstanceState.getInt("CURSOR_POSITION");
        } else {
            originalName = arguments.getString("FILE_NAME");
            if (objectType == 1) {
                originalName = CloudFileSystemObject.getNameFromPath(actualFolderName);
            }
            nameInput.setText(originalName);
        }

        // For type 1 the folder is the parent of ACTUAL_FOLDER_NAME and the name is its last
        // segment, so fullPath is rebuilt from those two parts. For other types, the FILE_NAME
        // argument is joined onto ACTUAL_FOLDER_NAME.
        String folder = actualFolderName;
        if (objectType == 1) {
            folder = CloudFileSystemObject.getParentDirectorySafe(folder);
        }
        fullPath = CloudFileSystemObject.joinPath(folder, originalName);

        nameInput.setHint(R.string.CLOUD_PNG_HINT_TEXT);
        adb.setTitleResource(R.string.new_name_dialog_title);
        adb.setEmbeddedView(rootView);

        adb.setNegativeButtonResource(android.R.string.ok, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Handled by the button's own click listener set in onStart()
            }


        });
        // The cancel label sits in the builder's positive setter; onStart rewires BUTTON_POSITIVE
        // (the OK button) to rename.
        adb.setPositiveButtonResource(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Cancel only forwards to the caller's hook, passing a null view.
                if (negativeListener != null)
                    negativeListener.onClick(null);
            }

        });
        dialog = adb.create();
        // Asks the window to show the keyboard as soon as the dialog appears; the show listener
        // below also requests it and focuses the input.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
                    nameInput.requestFocus();
                }
            }
        });
        return dialog.getDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when the view was never built, since there is then no text or cursor to save.
        if (nameInput != null) {
            outState.putString("FILE_NAME", originalName);
            outState.putString("FILE_NAME_CHANGED", nameInput.getText().toString());
            outState.putInt("CURSOR_POSITION", nameInput.getSelectionStart());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Setting the View listener replaces the one the dialog installed, so the dialog closes
        // only where dismiss() is called below.
        final Button buttonPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final Button buttonNeg = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The enabled state is set once here and then kept current by the text watcher below.
        buttonPos.setEnabled(isAcceptableName(nameInput.getText().toString()));
        buttonPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameInput.getText().toString();
                boolean allSpaces = true;
                for (int i = 0; i < name.length(); ++i) {
                    if (name.charAt(i) != ' ') {
                        allSpaces = false;
                        break;
                    }
                }
                // Rejects names that start with a space or consist only of spaces: " a" and "   "
                // show an error dialog, while "a b" passes. charAt(0) has a character to read
                // because the button is disabled for empty text.
                if (name.charAt(0) != ' ' && !allSpaces) {
                    // Joins the typed name onto the parent of fullPath, so only the last segment
                    // of the path changes.
                    String parent = CloudFileSystemObject.getParentDirectorySafe(fullPath);
                    String newName = CloudFileSystemObject.joinPath(parent, name);
                    // The move request is issued before the caller's hook runs and before the
                    // dialog closes.
                    CloudServiceHelper.moveFile(objectType, fullPath, newName);
                    if (positiveListener != null)
                        positiveListener.onClick(view);
                    dismiss();
                } else {
                    GeneralDialogs.showOkDialog(getFragmentManager(), R.string.new_name_dialog_title, R.string.catalog_name_error_in_main_field);
                }
            }
        });

        // Restricts typed characters to those FileUtils permits in file names for this activity.
        nameInput.setFilters(FileUtils.getFileNameFilters(getActivity()));
        // Only afterTextChanged does work, rechecking the name after each edit.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                buttonPos.setEnabled(isAcceptableName(editable.toString()));
            }
        });

        // A saved cursor past the end of the restored text is ignored, and the cursor goes to the
        // end instead. For example, offset 12 with a 5-character name gives offset 5.
        if (cursorPosition != -1 && cursorPosition <= nameInput.getText().length()) {
            nameInput.setSelection(cursorPosition);
        } else {
            nameInput.setSelection(nameInput.getText().length());
        }
    }
}
