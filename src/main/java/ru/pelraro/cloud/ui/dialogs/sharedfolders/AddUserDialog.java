/*
 * Lets the user invite someone to a shared folder. An auto-complete field suggests addresses from
 * the contacts content provider, a radio group picks read-only or read-write access, and the add
 * button sends the invite through CloudServiceHelper.shareFolder. onCreateDialog builds the
 * dialog, opens the contacts cursor and keeps the AlertDialogApi, so that onStart can fetch the
 * add button and tie its enabled state to a validator on the input. The fragment owns the cursor
 * and closes it in onDestroyView. Cancelling, whether by the cancel button or otherwise, reports
 * the stored extras.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.InviteRequest;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.base.ContactsCursorAdapter;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.StringUtils;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.SearchQueryConverter;

public class AddUserDialog extends AddUserDialogBase {
    private AutoCompleteTextView emailInput;
    /**
     * Kept from onCreateDialog so that onStart can reach the built button.
     */
    private AlertDialogApi alertDialog;
    /**
     * The cursor handed to the suggestion adapter. It is owned here and closed when the view is
     * destroyed.
     */
    private Cursor contactsCursor;
    /**
     * The current watcher, kept so a later onStart can remove it before adding a new one.
     */
    private TextWatcher emailWatcher;

    @Inject
    UserAgentProvider userAgentProvider;
    @Inject
    DirsProvider dirsProvider;


    /**
     * Adapts the RecyclerView-style ContactsCursorAdapter to the ListAdapter and Filterable
     * contracts that AutoCompleteTextView needs. Rows are created, recycled and bound through the
     * RecyclerView holder methods.
     */
    public static class EmailSuggestAdapter extends ContactsCursorAdapter implements Filterable, ListAdapter {

        private final ContentResolver contentResolver;
        /**
         * Maps each list observer to the RecyclerView observer that wraps it, so unregistering can
         * find the wrapper.
         */
        private Map<DataSetObserver, RecyclerView.AdapterDataObserver> observerMap = new HashMap<>();

        public EmailSuggestAdapter(Context context, Cursor cursor, UserAgentProvider userAgentProvider,
                                   DirsProvider dirsProvider) {
            super(context, cursor, userAgentProvider, dirsProvider);
            contentResolver = context.getContentResolver();
        }

        @Override
        public String convertToString(Cursor cursor) {
            // When a suggestion is chosen, the text placed in the field is the row's email column.
            return cursor.getString(cursor.getColumnIndex("email"));
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public int getCount() {
            return getItemCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View resultView;

            RecyclerView.ViewHolder holder;
            if (convertView == null) {
                // A fresh row gets its holder stored in the view tag, and a recycled row reads it
                // back from there. There is only one view type, so any convertView fits.
                holder = (ContactViewHolder) onCreateViewHolder(parent, getItemViewType(position));
                resultView = holder.itemView;
                resultView.setTag(holder);
            } else {
                holder = (ContactViewHolder)convertView.getTag();
                resultView = convertView;
            }

            // The shared cursor is moved to the row first, because binding reads whatever row the
            // cursor is on.
            cursor.moveToPosition(position);
            onBindCursor(holder, cursor, position);
            return resultView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public Cursor runFilterQuery(CharSequence constraint) {
            // A filter query provider set from outside takes precedence over the built-in query.
            FilterQueryProvider p = getFilterQueryProvider();
            if (p != null) {
                return p.runQuery(constraint);
            }
            // Non-empty input is matched as a substring against email and full name, both raw and
            // after SearchQueryConverter.convert. Typing "ann" binds "%ann%" to the first two
            // placeholders and the converted text wrapped in % to the other two. Results sort by
            // full name, then email.
            if (constraint != null && constraint.length() != 0) {
                return contentResolver.query(CloudFilesTreeProvider.CONTACTS_URI, null,
                        "email LIKE ? OR fullname LIKE ? OR email LIKE ? OR fullname LIKE ?",
                        new String[]{"%" + constraint.toString() + "%",
                                "%" + constraint.toString() + "%",
                                "%" + SearchQueryConverter.convert(constraint.toString()) + "%",
                                "%" + SearchQueryConverter.convert(constraint.toString()) + "%"},
                        "fullname,email");
            } else {
                // Null or empty input lists every contact.
                return contentResolver.query(CloudFilesTreeProvider.CONTACTS_URI, null,
                        null, null, "fullname,email");
            }
        }

        @Override
        public boolean isEmpty() {
            // Always reports non-empty, whatever the cursor holds.
            return false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {
            // Every RecyclerView change event, whatever its range, is forwarded to the list
            // observer as a single onChanged.
            RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    observer.onChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    observer.onChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    observer.onChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    observer.onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    observer.onChanged();
                }
            };
            observerMap.put(observer, adapterObserver);
            registerAdapterDataObserver(adapterObserver);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            RecyclerView.AdapterDataObserver adapterObserver = observerMap.get(observer);
            // An observer that was never registered is ignored.
            if (adapterObserver != null) {
                unregisterAdapterDataObserver(adapterObserver);
            }

        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel by back or outside touch reports the same extras as the cancel button.
        notifyCancelledWithData(extras);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is set to null after closing, so a repeated call does not close the cursor
        // twice.
        if (contactsCursor != null) {
            contactsCursor.close();
            contactsCursor = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        
        // Build the dialog and set up the button click handlers
        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();

        builder.setTitleResource(R.string.add_user_dialog_title);
        View embeddedView = getActivity().getLayoutInflater().inflate(R.layout.add_user_dialog, null);
        builder.setEmbeddedView(embeddedView);

        emailInput = embeddedView.findViewById(R.id.email_input);

        final RadioGroup radioGroup = embeddedView.findViewById(R.id.acl_radio_group);
        
        final Bundle args = getArguments();

        // Arguments: the folder name is under "arg01", an optional prefilled address under
        // "arg03", and the access flag under "arg05".
        final String folderName = args.getString("arg01");
        final String emailInit = args.getString("arg03");
        if (emailInit != null) {
            emailInput.setText(emailInit);
        }

        // The contacts cursor is opened with no filter or sort order. It is recorded in
        // contactsCursor before use, so onDestroyView can close it.
        Cursor cursor = getActivity().getContentResolver().query(CloudFilesTreeProvider.CONTACTS_URI, null, null, null, null);
        contactsCursor = cursor;
        EmailSuggestAdapter adapter = new EmailSuggestAdapter(getActivity(), cursor, userAgentProvider, dirsProvider);
        emailInput.setAdapter(adapter);

        // Any non-zero flag preselects read-write. Zero or an absent flag preselects read-only.
        if (args.getInt("arg05") != 0) {
            radioGroup.check(R.id.acl_read_write);
        } else {
            radioGroup.check(R.id.acl_read_only);
        }

        // The positive setter holds cancel and the negative setter holds add.
        builder.setPositiveButtonResource(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddUserDialog.this.notifyCancelledWithData(extras);
            }
        });
        builder.setNegativeButtonResource(R.string.template_add, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends whatever text is in the field. The validator in onStart decides whether
                // this button is enabled.
                String newName = emailInput.getText().toString();
                InviteRequest.AccessRights rights = radioGroup.getCheckedRadioButtonId() == R.id.acl_read_write ?
                        InviteRequest.AccessRights.READ_WRITE : InviteRequest.AccessRights.READ_ONLY;
                // Sends the invite with an MPR_NONE instance, the folder name, the typed address,
                // an empty string and the chosen rights.
                CloudServiceHelper.shareFolder(new MPR_NONE(), folderName, newName, "", rights);
            }
        });
        alertDialog = builder.create();
        // Asks for the soft keyboard to be visible when the dialog shows.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Returns the platform Dialog wrapped by AlertDialogApi.
        return alertDialog.getDialog();
    }

    @Override
    public void onStart() {
        // переопределеено дл¤ зависимости кнопки и полей ввода
        super.onStart();
        // The add button (the negative setter's, as built above): its state follows the input.
        final Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // nothing
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int after) {
                // nothing
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s.length() == 0) {
                    positiveButton.setEnabled(false);
                } else {
                    final String str = s.toString();
                    if (StringUtils.isValidPhoneNumber(str)) {
                        positiveButton.setEnabled(true);
                    } else {
                        int i = str.indexOf("@");
                        if (i != -1 && i == str.lastIndexOf("@") && i != 0 && i != str.length() - 1) {
                            int j = str.lastIndexOf(".");
                            if (j != -1 && j - i >= 2 && j != str.length() - 1) {
                                positiveButton.setEnabled(true);
                            } else {
                                positiveButton.setEnabled(false);
                            }
                        } else {
                            positiveButton.setEnabled(false);
                        }
                    }
                }
                
            }
        };
        // onStart can run many times for one dialog, and removing the old watcher keeps exactly
        // one attached.
        if (emailWatcher != null) {
            emailInput.removeTextChangedListener(emailWatcher);
        }
        emailWatcher = watcher;
        emailInput.addTextChangedListener(watcher);
        // Runs once now, so the button state matches the current text, such as a prefilled address
        // or an empty field.
        watcher.afterTextChanged(emailInput.getText());
    }
}
