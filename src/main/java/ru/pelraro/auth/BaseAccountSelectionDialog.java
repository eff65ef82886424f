/*
 * Shows the host's accounts in a dialog and reports which one the user picked, or that the user
 * cancelled, to the hosting activity. The caller passes the list through setInitialAccountList
 * before showing the dialog. The list goes into the fragment arguments, so it survives recreation,
 * and onCreate reads it back. The host must implement AccountSelectionListener, and the listener
 * is held only while the fragment is attached.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class BaseAccountSelectionDialog extends DialogFragment
        implements DialogInterface.OnClickListener {

    private static final String ACC_TAG = "accounts";

    protected ArrayList<Account> mAccounts;

    private AccountSelectionListener mSelectionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setInitialAccountList must have been called before this runs, otherwise getArguments()
        // returns null here.
        mAccounts = getArguments().getParcelableArrayList(ACC_TAG);
    }

    public void setInitialAccountList(ArrayList<Account> accounts) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ACC_TAG, accounts);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        // The check runs before super.onAttach, so a host without the listener interface fails at
        // once instead of at the first click.
        if (!(context instanceof AccountSelectionListener)) {
            throw new IllegalStateException("Host must implements AccountSelectionListener interface");
        }
        mSelectionListener = (AccountSelectionListener) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Cleared on detach so a late cancel or click does not reach an activity that is gone.
        // onCancel and onClick both check for null.
        mSelectionListener = null;
        super.onDetach();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mSelectionListener != null) {
            mSelectionListener.onSelectionCancelled();
        }
        super.onCancel(dialog);
    }

    public AccountSelectionListener getSelectionListener() {
        return mSelectionListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mSelectionListener != null) {
            // which is the position of the clicked item, so the shown items must follow the order
            // of mAccounts. For example, position 1 selects mAccounts.get(1).
            mSelectionListener.onAccountSelected(mAccounts.get(which));
        }
    }
}
