package ru.pelraro.network;

import ru.pelraro.mailbox.cmd.CommandStatus;

/**
 * Name of the 2xx group in request analytics events.
 */
class OkMessageGenerator implements StatusMessageGenerators.MessageGenerator {
    @Override
    public String generateMessage() {
        return CommandStatus.OK.class.getSimpleName();
    }
}
