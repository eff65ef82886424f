package ru.pelraro.cloud.ui.widget;

/**
 * A view that holds draw delegates, indexed in the order they were added.
 */
public interface DelegateContainer {

    int getDelegateCount();

    void addDelegate(DrawDelegate delegate);

    DrawDelegate getDelegate(int index);
}
