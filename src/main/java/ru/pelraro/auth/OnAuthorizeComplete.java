/*
 * Callback for the end of authorization, receiving a user-data bundle.
 */
package ru.pelraro.auth;

import android.os.Bundle;

public interface OnAuthorizeComplete {
    void onAuthorizeCompleted(Bundle userdata);
}
