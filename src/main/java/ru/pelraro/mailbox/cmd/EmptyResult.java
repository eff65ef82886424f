package ru.pelraro.mailbox.cmd;

/**
 * Marker type for an empty result.
 */
public class EmptyResult {
}
