package ru.pelraro.analytics;

/**
 * Turns a logged value into the label that is reported in its place (see TimerEvaluator).
 */
public interface LogEvaluator<T> {

    String evaluate(T value);

    /** True when the value should not be reported at all. */
    boolean abort();
}
