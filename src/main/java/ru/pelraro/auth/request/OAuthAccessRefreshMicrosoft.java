/*
 * Refreshes a Microsoft OAuth access token through OAuthAccessRefresh, with an empty path list so
 * the request targets the hostProvider's base address.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.OAuthAccount;
import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;

@ApiPath(pathSegments = {})
public class OAuthAccessRefreshMicrosoft extends OAuthAccessRefresh {

    public OAuthAccessRefreshMicrosoft(Context contextProvider, HostProvider hostProvider, OAuthAccount account, String tokenReceiver) {
        super(contextProvider, hostProvider, account, tokenReceiver);
    }
}
