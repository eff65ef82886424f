/*
 * Android service that builds an AccountAuthenticator in onCreate and returns its binder from
 * onBind; Android calls onCreate first, so the field is set before onBind reads it.
 */
package ru.pelraro.cloud.authorization.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        authenticator = new AccountAuthenticator(this);
    }
}
