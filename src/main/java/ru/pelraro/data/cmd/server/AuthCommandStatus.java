package ru.pelraro.data.cmd.server;

import ru.pelraro.mailbox.cmd.CommandStatus;

/**
 * Statuses of the sign-in server's commands beyond the common ones of {@link CommandStatus}.
 */
public class AuthCommandStatus<V> extends CommandStatus<V> {

    private AuthCommandStatus() {
        super();
    }

    /**
     * The server asks for a captcha before it goes on; carries what the server said about it.
     */
    public static class CAPTCHA<V> extends CommandStatus<V> {

        public CAPTCHA(V data) {
            super(data);
        }
    }
}
