package ru.pelraro.registration.ui;

/**
 * A registration form field that validates its own value with the given checker.
 */
public interface Checkable<V> {

    void setValueChecker(ValueChecker<V> checker);

    /** Returns false, after the checker has reported the error, when the value is not valid. */
    boolean checkValue();
}
