// Stand-in for the outside libverify SDK's VerificationApiProvider (no registry serves it): hands out
// an api with no verification service behind it, so there is nothing to clear or remove.
package ru.pelraro.libverify.api;

import android.content.Context;

public final class VerificationApiProvider {
    private static final VerificationApi NONE = new VerificationApi() {
        @Override
        public void clearAll() {
        }

        @Override
        public void reset(String packageName, String sessionId) {
        }

        @Override
        public void removeDialog(String name, String sessionId, long id) {
        }
    };

    private VerificationApiProvider() {
    }

    public static VerificationApi get(Context context) {
        return NONE;
    }

    public static VerificationApi getInstance(Context context) {
        return NONE;
    }
}
