package ru.pelraro.widget;

/**
 * Collects registration error messages and shows them together.
 */
public interface ErrorContainer {
    void clear();

    void add(String text);

    void show();

    default void addError(String text) {
        add(text);
    }

    default void addMessage(String text) {
        add(text);
    }

    default void clearErrors() {
        clear();
    }
}
