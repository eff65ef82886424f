// Stand-in for the libverify SDK (phone-number verification service, not to be had): no verification backend is
// reached; every session ends with FailReason.NO_NETWORK.
package ru.pelraro.libverify.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.LogReceiver;

/**
 * Entry point of the verification library: global settings and the one {@link VerificationApi}
 * of the process. No verification backend is part of this build, so every session the api
 * starts or checks ends with {@link VerificationApi.FailReason#NO_NETWORK}.
 */
public final class h_2 {
    private static volatile VerificationApi api;
    private static volatile Context appContext;
    private static volatile boolean debug;
    private static volatile boolean enabled = true;
    private static volatile boolean backgroundAllowed = true;
    private static volatile LogReceiver logReceiver;
    private static volatile Map<String, String> requestParams = Collections.emptyMap();

    private h_2() {
    }

    /** Reports the state of every open session to the listeners again. */
    public static void d(Context context) {
        k(context);
        ((LocalApi) g(context)).reportAll();
    }

    /** Push message from the verification service; it carries no session of this build. */
    public static void e(Context context, String from, Map<String, String> data) {
        k(context);
    }

    /** Turns on debug mode: extra logging and the debug request settings. */
    public static void f() {
        debug = true;
    }

    public static VerificationApi g(Context context) {
        k(context);
        if (api == null) {
            synchronized (h_2.class) {
                if (api == null) {
                    api = new LocalApi();
                }
            }
        }
        return api;
    }

    /** Remembers the application context; later calls keep the first one. */
    public static void k(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The push token changed; nothing is registered with a backend in this build. */
    public static void l(Context context) {
        k(context);
    }

    /** Allows or forbids work while the app is in the background. */
    public static void o(Context context, boolean allowed) {
        k(context);
        backgroundAllowed = allowed;
    }

    /** Enables or disables the library for this app. */
    public static void p(Context context, boolean isEnabled) {
        k(context);
        enabled = isEnabled;
    }

    /** Whether the library is enabled for this app (see {@link #p}). */
    public static boolean isEnabled(Context context) {
        k(context);
        return enabled;
    }

    public static void q(LogReceiver receiver) {
        logReceiver = receiver;
    }

    /** Extra request parameters used in debug mode. */
    public static void s(Map<String, String> params) {
        requestParams = params == null ? Collections.<String, String>emptyMap() : params;
    }

    /** Initializes the library with the application context. */
    public static void v(Context context) {
        g(context);
    }

    private static final class LocalApi implements VerificationApi {
        private final Set<r_2> stateListeners = new CopyOnWriteArraySet<>();
        private final Set<l_2> codeListeners = new CopyOnWriteArraySet<>();
        private final Map<String, s_2> sessions = Collections.synchronizedMap(new LinkedHashMap<>());
        private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "libverify");
            thread.setDaemon(true);
            return thread;
        });

        private String start(String service, String phone) {
            String session = UUID.randomUUID().toString();
            update(session, VerificationState.VERIFYING_PHONE_NUMBER);
            return session;
        }

        /** Records the session's new state and tells every state listener on the library thread. */
        private void update(String session, VerificationState state) {
            s_2 descriptor = new s_2(state, FailReason.NO_NETWORK.a("verification service is not available"), null, null, null, null);
            sessions.put(session, descriptor);
            executor.execute(() -> {
                for (r_2 listener : stateListeners) {
                    listener.onStateChanged(session, descriptor);
                }
            });
        }

        void reportAll() {
            synchronized (sessions) {
                for (Map.Entry<String, s_2> entry : sessions.entrySet()) {
                    String session = entry.getKey();
                    s_2 descriptor = entry.getValue();
                    executor.execute(() -> {
                        for (r_2 listener : stateListeners) {
                            listener.onStateChanged(session, descriptor);
                        }
                    });
                }
            }
        }

        @Override
        public void g(String sessionId, r_2 listener) {
            stateListeners.add(listener);
            s_2 descriptor = sessions.get(sessionId);
            if (descriptor != null) {
                executor.execute(() -> listener.onStateChanged(sessionId, descriptor));
            }
        }

        @Override
        public void k(String sessionId, String code) {
            if (sessions.containsKey(sessionId)) {
                update(sessionId, VerificationState.VERIFYING_SMS_CODE);
            }
        }

        @Override
        public String o(String service, String phone, String externalId, Map<String, String> labels, VerificationParameters parameters) {
            return start(service, phone);
        }

        @Override
        public void q(String sessionId) {
            sessions.remove(sessionId);
        }

        @Override
        public void s(r_2 listener) {
            stateListeners.add(listener);
        }

        @Override
        public void w(l_2 listener) {
            codeListeners.add(listener);
        }

        @Override
        public void x(boolean dropAll) {
            sessions.clear();
        }

        @Override
        public void clearAll() {
            sessions.clear();
        }

        @Override
        public void reset(String packageName, String sessionId) {
            sessions.remove(sessionId);
        }

        @Override
        public void removeDialog(String name, String sessionId, long id) {
        }

        @Override
        public String y(String service, String phone, String externalId, Map<String, String> labels, VerifyRoute route, VerificationParameters parameters) {
            return start(service, phone);
        }
    }
}
