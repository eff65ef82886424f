package ru.pelraro.util.log;

/**
 * Decides how a log item is changed before handlers see it, using the constraints added to it.
 */
public interface FilteringStrategy<T> {
    void addConstraint(Constraint constraint);

    T filter(T item);

    /**
     * Rewrites a log string, e.g. masking sensitive values.
     */
    interface Constraint {
        String apply(String str);
    }
}
