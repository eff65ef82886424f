package ru.pelraro.cloud.net.base;

/**
 * Polled by long requests and parsers; the same contract as CancelInterface, so a signal can be
 * passed wherever a CancelInterface is taken.
 */
public interface CancellationSignal extends CancelInterface {
}
