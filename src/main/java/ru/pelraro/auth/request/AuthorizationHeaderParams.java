/*
 * Base for request params that must send an Authorization header with a Bearer token.
 */
package ru.pelraro.auth.request;

import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;

abstract class AuthorizationHeaderParams {

    @Param(method = HttpMethod.HEADER_SET, name = "Authorization")
    private final String mAuthorization;

    public AuthorizationHeaderParams(String token) {
        // The token is appended as is, so a null token becomes "Bearer null".
        mAuthorization = "Bearer " + token;
    }
}
