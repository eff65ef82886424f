// Stand-in for the outside libverify SDK's VerificationApi (no registry serves it): only the parts
// the tree names. No verification service is available behind it.
package ru.pelraro.libverify.api;

public interface VerificationApi {

    enum FailReason {
        OK, RATELIMIT, UNSUPPORTED_NUMBER, INCORRECT_PHONE_NUMBER, INCORRECT_SMS_CODE,
        GENERAL_ERROR, NETWORK_ERROR, NO_NETWORK, NO_MORE_ROUTES
    }

    enum VerificationState { WAITING_FOR_SMS_CODE, SUCCEEDED, FINAL }

    interface DialogItem {
        long getId();

        String getName();
    }

    interface HistoryItem {
        long getId();
    }

    interface AccountCheckResult {
    }

    // The call-in verification descriptor; b() is the length of the code the call gives.
    interface c_2 {
        int b();
    }

    void clearAll();

    void reset(String packageName, String sessionId);

    void removeDialog(String name, String sessionId, long id);
}
