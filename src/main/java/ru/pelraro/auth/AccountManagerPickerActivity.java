/*
 * Lets the user pick one of the account names passed in the launching intent's "accounts" extra,
 * then hands back a login intent as the activity result and finishes. When exactly one account is
 * passed, onCreate selects it at once and shows no list. Otherwise it shows a list backed by
 * AccountAdapter and reports the accounts' domains to analytics. Each row click goes through
 * selectAccount, and the chosen name survives recreation through the saved instance state.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;

import email.domain.DomainUtils;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.D, logTag = "AccountManagerPickerActivity")
public class AccountManagerPickerActivity extends BaseToolbarActivity implements AdapterView.OnItemClickListener {

    private String selectedAccount = null;

    /**
     * Builds a JSON array with one extractDomain result per account, in the same order as the
     * input.
     */
    private String toDomainsJson(String[] accounts) {
        JSONArray jsonArray = new JSONArray();
        for (String account : accounts) {
            jsonArray.put(new DomainUtils().extractDomain(account));
        }
        return jsonArray.toString();
    }

    private String[] getAccounts() {
        return getIntent().getStringArrayExtra("accounts");
    }

    private void showAccountList(String[] accounts) {
        setContentView(AuthResources.LayoutRes.accountManagerPicker);
        final ImageView logo = (ImageView) findViewById(AuthResources.IdRes.logo);
        logo.setImageResource(AuthResources.DrawableRes.logo);
        initActionBar();
        final ListView accountList = (ListView) findViewById(AuthResources.IdRes.accountsList);
        accountList.setAdapter(new AccountAdapter(this, accounts));
        accountList.setOnItemClickListener(this);

        AnalyticsFactory.get(getApplicationContext()).onAccountPickerShown(toDomainsJson(accounts));
    }

    private void selectAccount(int position) {
        // Reads the account from the intent extra again by position, so the position must index
        // the same array the adapter was given.
        selectedAccount = getAccounts()[position];
        // The service looked up from the account is passed both as the login intent's service
        // argument and under EMAIL_SERVICE_TYPE.
        String service = EmailServiceResources.MailServiceResources.fromAccount(selectedAccount).getService();
        Intent intent = LoginActivity.createLoginIntent(service, getPackageName());
        intent.putExtra("EMAIL_SERVICE_TYPE", service);
        intent.putExtra("add_account_login", selectedAccount);
        intent.putExtra("is_login_existing_account", false);
        intent.putExtra("skip_service_chooser", true);
        intent.putExtra("selected_account", selectedAccount);
        // The caller gets result code 14 along with these extras, and finish closes the picker
        // right after.
        setResult(14, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getAccounts().length == 1) {
            // do not show if only 1 account present
            selectAccount(0);
        } else {
            showAccountList(getAccounts());
        }
        // This restore runs after the branch above, so with a single account the value set by
        // selectAccount(0) is replaced by the saved one.
        if (savedInstanceState != null) {
            selectedAccount = savedInstanceState.getString("selected_account");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectAccount(position);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selected_account", selectedAccount);
    }

    private static class AccountAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        private final String[] accounts;

        public AccountAdapter(Context context, String[] accounts) {
            this.accounts = accounts;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null array yields an empty list rather than an exception.
            return accounts == null ? 0 : accounts.length;
        }

        @Override
        public Object getItem(int position) {
            return accounts[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart; clicks are resolved by
            // position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, which is why both the text and the background are
            // set on every call.
            if (convertView == null) {
                convertView = inflater.inflate(AuthResources.LayoutRes.accountItem, parent, false);
            }
            final TextView accountName = (TextView) convertView.findViewById(AuthResources.IdRes.accountName);
            accountName.setText(accounts[position].toLowerCase());
            // the last row gets its own background
            accountName.setBackgroundResource(position == getCount() - 1
                    ? AuthResources.DrawableRes.itemBackgroundLast
                    : AuthResources.DrawableRes.itemBackground);
            return convertView;
        }
    }
}
