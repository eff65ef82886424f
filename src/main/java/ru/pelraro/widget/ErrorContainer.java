package ru.pelraro.widget;

/**
 * Collects registration error messages and shows them together.
 */
public interface ErrorContainer {
    void clear();

    void add(String text);

    void show();
}
