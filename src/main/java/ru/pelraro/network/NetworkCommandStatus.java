/*
 * Groups the network-specific outcomes a command can report, each as a nested subclass carrying
 * one value: a session for the two auth failures, a session list for NO_AUTH_MULTIPLE, a limit for
 * FOLDER_ACCESS_DENIED, and a URL or error info for the others. Some nest under
 * NetworkCommandStatus and some extend CommandStatus or its ERROR directly. Because of that, an
 * instanceof check on NetworkCommandStatus matches only BAD_SESSION, NO_AUTH and NO_AUTH_MULTIPLE.
 */
package ru.pelraro.network;

import java.util.List;

import ru.pelraro.mailbox.cmd.CommandStatus;

/**
 * Stores command execution results and status
 *
 * @param <V> command result type
 */
public class NetworkCommandStatus<V> extends CommandStatus<V> {


    /**
     * Both constructors are private, so only the classes nested here can subclass
     * NetworkCommandStatus.
     */
    private NetworkCommandStatus() {
        super();
    }

    private NetworkCommandStatus(V value) {
        super(value);
    }

    public static class BAD_SESSION<T> extends BASE_NO_AUTH<T> {

        public BAD_SESSION(AuthSession sessionId) {
            super(sessionId);
        }
    }

    public static class NO_AUTH<T> extends BASE_NO_AUTH<T> {

        public NO_AUTH(AuthSession sessionId) {
            super(sessionId);
        }
    }

    public static class FOLDER_ACCESS_DENIED extends CommandStatus<Long> {

        public FOLDER_ACCESS_DENIED(Long limit) {
            super(limit);
        }
    }

    /**
     * Private shared base for BAD_SESSION and NO_AUTH. It passes null as the status value and
     * keeps the session in its own field, readable through getSession.
     */
    private static class BASE_NO_AUTH<T> extends NetworkCommandStatus<T> {
        private final AuthSession session;

        public BASE_NO_AUTH(AuthSession sessionId) {
            super(null);
            this.session = sessionId;
        }

        public AuthSession getSession() {
            return session;
        }
    }

    public static class REDIRECT<V> extends CommandStatus<V> {

        public REDIRECT() {
        }

        public REDIRECT(V redirectUrl) {
            super(redirectUrl);
        }
    }

    public static class BAD_REQUEST<V> extends ERROR<V> {

        public BAD_REQUEST(V errorInfo) {
            super(errorInfo);
        }

        public BAD_REQUEST() {
            super();
        }
    }

    public static class ERROR_INVALID_LOGIN extends CommandStatus<String> {

        public ERROR_INVALID_LOGIN(String login) {
            super(login);
        }

        public ERROR_INVALID_LOGIN() {
            super(null);
        }

    }

    public static class AUTH_CANCELLED<V> extends CommandStatus<V> {

    }

    /**
     * Carries a list of sessions as the status value itself, unlike BASE_NO_AUTH, which keeps its
     * single session apart from the value.
     */
    public static class NO_AUTH_MULTIPLE extends NetworkCommandStatus<List<AuthSession>> {

        public NO_AUTH_MULTIPLE(List<AuthSession> sessions) {
            super(sessions);
        }
    }

    public static class ERROR_RETRY_LIMIT_EXCEEDED<V> extends CommandStatus<V> {
        public ERROR_RETRY_LIMIT_EXCEEDED() {
            super();
        }

        public ERROR_RETRY_LIMIT_EXCEEDED(V value) {
            super(value);
        }
    }

    /**
     * A BAD_REQUEST whose error info is always the fixed string "not_exist", so callers can tell
     * it apart either by value or by type.
     */
    public static class NOT_EXIST extends BAD_REQUEST<String> {

        public NOT_EXIST() {
            super("not_exist");
        }
    }
}
