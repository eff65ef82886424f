// Stand-in for the libverify SDK (phone-number verification service, not to be had): no verification backend is
// reached; every session ends with FailReason.NO_NETWORK.
package ru.pelraro.libverify.api;

import java.util.Map;

/**
 * Phone verification session API: a start call returns a session id, and every change of a
 * session is reported to the registered state listeners as a descriptor.
 */
public interface VerificationApi {

    enum VerificationState {
        INITIAL,
        VERIFYING_PHONE_NUMBER,
        WAITING_FOR_SMS_CODE,
        VERIFYING_SMS_CODE,
        SUCCEEDED,
        FINAL
    }

    enum FailReason {
        OK,
        RATELIMIT,
        UNSUPPORTED_NUMBER,
        INCORRECT_PHONE_NUMBER,
        INCORRECT_SMS_CODE,
        GENERAL_ERROR,
        NETWORK_ERROR,
        NO_NETWORK,
        NO_MORE_ROUTES;

        private volatile String description;

        /** Text the service sent with the last failure of this kind, or null. */
        public String c() {
            return description;
        }

        FailReason a(String description) {
            this.description = description;
            return this;
        }
    }

    /** Length (a) and numeric flag (b) of the code the user has to enter. */
    final class SmsCodeInfo {
        public final int a;
        public final boolean b;

        public SmsCodeInfo(int length, boolean numeric) {
            a = length;
            b = numeric;
        }
    }

    /** Call route info; b is the wait for the call in seconds. */
    final class CallInfo {
        public final long b;

        public CallInfo(long timeoutSeconds) {
            b = timeoutSeconds;
        }
    }

    /** Describes the incoming call the user waits for when the code comes by call; b() is the length of the code the call gives. */
    interface c_2 {
        int b();
    }

    interface DialogItem {
        long getId();

        String getName();
    }

    interface HistoryItem {
        long getId();
    }

    interface AccountCheckResult {
    }

    /** Snapshot of a session: state, fail reason, code info and, once succeeded, the token. */
    final class s_2 {
        private final VerificationState state;
        private final FailReason reason;
        private final SmsCodeInfo smsCodeInfo;
        private final CallInfo callInfo;
        private final c_2 callUi;
        private final String token;

        public s_2(VerificationState state, FailReason reason, SmsCodeInfo smsCodeInfo, CallInfo callInfo, c_2 callUi, String token) {
            this.state = state;
            this.reason = reason;
            this.smsCodeInfo = smsCodeInfo;
            this.callInfo = callInfo;
            this.callUi = callUi;
            this.token = token;
        }

        public c_2 c() { return callUi; }

        public CallInfo f() { return callInfo; }

        public FailReason j() { return reason; }

        public SmsCodeInfo k() { return smsCodeInfo; }

        public VerificationState m() { return state; }

        public String n() { return token; }
    }

    /** Told of every state change of a session. */
    interface r_2 {
        void onStateChanged(String sessionId, s_2 descriptor);
    }

    /** Told of a verification code read from an incoming SMS. */
    interface l_2 {
        void onCodeReceived(String code);
    }

    /** Re-attaches a listener to a saved session and reports its current state to it. */
    void g(String sessionId, r_2 listener);

    /** Checks the code the user entered for the session. */
    void k(String sessionId, String code);

    /** Starts a verification on the route the service picks; returns the session id. */
    String o(String service, String phone, String externalId, Map<String, String> labels, VerificationParameters parameters);

    /** Completes the session after its token was taken. */
    void q(String sessionId);

    void s(r_2 listener);

    void w(l_2 listener);

    /** Drops every session; true also forgets the stored instance data. */
    void x(boolean dropAll);

    /** Starts a verification on the given route; returns the session id. */
    String y(String service, String phone, String externalId, Map<String, String> labels, VerifyRoute route, VerificationParameters parameters);

    void clearAll();

    void reset(String packageName, String sessionId);

    void removeDialog(String name, String sessionId, long id);
}
