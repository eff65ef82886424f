// Stand-in for the outside libverify SDK's VerificationApiProvider (no registry serves it): hands out
// the one api of h_2, which has no verification service behind it.
package ru.pelraro.libverify.api;

import android.content.Context;

public final class VerificationApiProvider {

    private VerificationApiProvider() {
    }

    public static VerificationApi get(Context context) {
        return h_2.g(context);
    }

    public static VerificationApi getInstance(Context context) {
        return h_2.g(context);
    }
}
