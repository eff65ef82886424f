/*
 * Shows the given accounts as a list of names in a dialog. newInstance hands the list to
 * setInitialAccountList, onCreateDialog wraps mAccounts in AccountsAdapter, and each row inflates
 * account_dialog_item and puts Account.name in its account_name TextView.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TextAccountSelectionDialog extends BaseAccountSelectionDialog implements DialogInterface.OnClickListener {
    class AccountsAdapter extends BaseAdapter {

        private ArrayList<Account> mAccounts;

        public AccountsAdapter(ArrayList<Account> accounts) {
            super();
            // Keeps the list reference itself, not a copy.
            mAccounts = accounts;
        }

        @Override
        public int getCount() {
            return mAccounts.size();
        }

        @Override
        public Object getItem(int position) {
            return mAccounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id comes from Account.hashCode, so accounts that are equal share one id.
            return mAccounts.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Account account = (Account) getItem(position);
            // A null entry returns convertView as it came, which may be null.
            if (account != null) {
                // A recycled row is reused and only a missing one is inflated. The call passes
                // false so the list, not the inflater, attaches the row; getContext is the
                // enclosing dialog's.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.account_dialog_item, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.account_name);
                textView.setText(account.name);
            }
            return convertView;
        }
    }

    public static TextAccountSelectionDialog newInstance(ArrayList<Account> accounts) {
        final TextAccountSelectionDialog textAccountSelectionDialog = new TextAccountSelectionDialog();
        textAccountSelectionDialog.setInitialAccountList(accounts);
        return textAccountSelectionDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ru.pelraro.uikit.dialog.a_2.a_3 mBuilder = new ru.pelraro.uikit.dialog.a_2.a_3(getContext());
        final AccountsAdapter adapter = new AccountsAdapter(mAccounts);
        mBuilder.a.t = adapter;
        mBuilder.a.u = this;
        mBuilder.a(R.string.choose_account);

        Dialog dialog = mBuilder.b().a();
        return dialog;
    }
}
