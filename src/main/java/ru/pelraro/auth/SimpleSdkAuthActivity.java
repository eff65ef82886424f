/*
 * Gives the base SDK auth activity a text account picker, copying the accounts into an ArrayList
 * for the dialog factory.
 */
package ru.pelraro.auth;

import android.accounts.Account;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SimpleSdkAuthActivity extends BaseSdkAuthActivity {

    @Override
    protected DialogFragment getAccountSelectionDialog(List<Account> accounts) {
        return TextAccountSelectionDialog.newInstance(new ArrayList<>(accounts));
    }
}
