package ru.pelraro.mailbox.cmd;

/** Told when a command run through a callback task has finished and was not cancelled. */
public interface OnCommandCompleted {
    void onCommandComplete(Command<?, ?> command);
}
