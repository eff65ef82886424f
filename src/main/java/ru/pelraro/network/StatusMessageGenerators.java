package ru.pelraro.network;

import ru.pelraro.mailbox.cmd.CommandStatus;

/**
 * Names of the HTTP status groups used in request analytics events.
 */
final class StatusMessageGenerators {

    private StatusMessageGenerators() {
    }

    interface MessageGenerator {
        String generateMessage();
    }

    static class RedirectMessageGenerator implements MessageGenerator {
        @Override
        public String generateMessage() {
            return NetworkCommandStatus.REDIRECT.class.getSimpleName();
        }
    }

    static class BadRequestMessageGenerator implements MessageGenerator {
        @Override
        public String generateMessage() {
            return NetworkCommandStatus.BAD_REQUEST.class.getSimpleName();
        }
    }

    static class InternalServerErrorMessageGenerator implements MessageGenerator {
        @Override
        public String generateMessage() {
            return CommandStatus.ERROR.class.getSimpleName();
        }
    }
}
