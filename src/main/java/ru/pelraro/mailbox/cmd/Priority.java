package ru.pelraro.mailbox.cmd;

/**
 * Fixed Priority table.
 */
public enum Priority {
    /**
     * Declared from highest to lowest, so ordinal() grows as priority drops.
     */
    RUNTIME, HIGH, MEDIUM, LOW, LOWEST
}
