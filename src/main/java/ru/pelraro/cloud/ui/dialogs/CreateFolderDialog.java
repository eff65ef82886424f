/*
 * Shows a dialog with one text field where the user names a new folder inside the folder given in
 * the arguments, then asks CloudServiceHelper to create it. onCreateDialog reads the arguments,
 * inflates the field and restores the typed text and caret from saved state. onSaveInstanceState
 * writes those same values back. onStart runs after the dialog exists and wires the button fetched
 * as BUTTON_POSITIVE. That button stays disabled until isValidName accepts the text; on click it
 * rejects blank or space-led names with an OK dialog, or sends a CreateFolderRequestData and
 * dismisses.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.folder.CreateFolderRequestData;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.FileUtils;

import vk.team.cloud.logger.facade.CloudLogger;

public class CreateFolderDialog extends BasePresenterDialogFragment {

    public static final String TAG = CreateFolderDialog.class.getSimpleName();
    /**
     * Destination folder path read from ACTUAL_FOLDER and passed unchanged into the create
     * request.
     */
    private String actualFolder;

    private EditText nameInput;
    private String source;
    /**
     * Set only when restoring from saved state; while it is null, isValidName checks only that the
     * name is non-empty.
     */
    private String originalFileName;
    private AlertDialogApi alertDialog;
    /**
     * Caret position restored from saved state; -1 means none was restored, so onStart puts the
     * caret at the end of the text.
     */
    private int cursorPosition = -1;
    /**
     * Read from the arguments and forwarded to CreateFolderRequestData as they are.
     */
    private boolean createLink;
    private boolean needOpenFolder;

    /**
     * True when the name is non-empty and differs from originalFileName; e.g. with original
     * "Docs", typing "Docs" gives false and "Docs2" gives true.
     */
    private boolean isValidName(final String name) {
        return (originalFileName == null || !originalFileName.equals(name)) && name.length() != 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // Arguments must be set before the dialog is created; a missing boolean key reads as false
        // and a missing string as null.
        Bundle args = getArguments();
        actualFolder = args.getString("ACTUAL_FOLDER");
        createLink = args.getBoolean("CREATE_LINK");
        needOpenFolder = args.getBoolean("NEED_OPEN_FOLDER");
        source = args.getString("SOURCE");

        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(builder.getContext()).inflate(R.layout.create_folder_popup, null);
        nameInput = (EditText) dialogView.findViewById(R.id.new_folder_name_input);

        // On recreation the edited text wins over the original name unless it is empty, so a
        // cleared field shows the original name again.
        if (savedInstanceState != null) {
            originalFileName = savedInstanceState.getString("FILE_NAME");
            String changedFileName = savedInstanceState.getString("FILE_NAME_CHANGED");
            nameInput.setText(TextUtils.isEmpty(changedFileName) ? originalFileName : changedFileName);
            cursorPosition = savedInstanceState.getInt("CURSOR_POSITION");
        }

        alertDialog = builder
                .setTitleResource(R.string.new_folder_dialog_title)
                .setEmbeddedView(dialogView)
                .setNegativeButtonResource(R.string.new_folder_dialog_ok, (dialog, which) -> {})
                .setPositiveButtonResource(android.R.string.cancel, (dialog, which) -> {})
                .create();

        // Asks for the keyboard whenever the window takes focus; the show listener below also
        // requests it explicitly once the dialog appears.
        alertDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        alertDialog.setOnShowListener(dialogInterface -> {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
                nameInput.requestFocus();
            }
        });

        // Returns the platform Dialog inside the AlertDialogApi wrapper; the wrapper is kept in
        // alertDialog so onStart can reach its buttons.
        return alertDialog.getDialog();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // nameInput is null if state is saved before onCreateDialog ran; then nothing is stored,
        // and a later restore reads null names and a cursor position of 0.
        if (nameInput != null) {
            outState.putString("FILE_NAME", originalFileName);
            outState.putString("FILE_NAME_CHANGED", nameInput.getText().toString());
            outState.putInt("CURSOR_POSITION", nameInput.getSelectionStart());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Buttons exist only once the dialog has been created, which is why this wiring happens
        // here rather than in onCreateDialog.
        final Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // The initial state matches the restored text; after that, the TextWatcher below keeps the
        // button in step with every edit.
        positiveButton.setEnabled(isValidName(nameInput.getText().toString()));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checkSpace = true;
                String name = nameInput.getText().toString();

                // checkSpace stays true only if every character is a space, e.g. "   "; for "a b"
                // the first character clears it.
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) != ' ') {
                        checkSpace = false;
                        break;
                    }
                }

                // Also rejects a leading space such as " docs". charAt(0) needs at least one
                // character, and the button is disabled while isValidName sees empty text.
                if (name.charAt(0) == ' ' || checkSpace) {

                    GeneralDialogs.showOkDialog(
                            getFragmentManager(),
                            R.string.new_folder_dialog_title,
                            R.string.new_folder_empty);

                } else {
                    // An IllegalArgumentException from building or sending the request is logged,
                    // and the dialog is dismissed either way.
                    try {
                        CloudServiceHelper.createFolderWithData(
                                new CreateFolderRequestData(
                                        actualFolder,
                                        nameInput.getText().toString(),
                                        false,
                                        createLink,
                                        needOpenFolder,
                                        source));
                    } catch (IllegalArgumentException e) {
                        CloudLogger.logError(e, TAG, null, false, () -> TAG);
                    }
                    dismiss();
                }
            }
        });

        // Input filters from FileUtils apply to edits made from now on; text already set during
        // restore is not re-filtered.
        nameInput.setFilters(FileUtils.getFileNameFilters(getActivity()));
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                positiveButton.setEnabled(isValidName(editable.toString()));
            }
        });

        // A saved position is used only while it still fits the text; e.g. a saved 5 with a
        // 3-character name falls back to the end, position 3.
        if (cursorPosition != -1 && cursorPosition <= nameInput.getText().length()) {
            nameInput.setSelection(cursorPosition);
        } else {
            // По умолчанию ставится курсор в конце названия файла
            nameInput.setSelection(nameInput.getText().length());
        }
    }
}
