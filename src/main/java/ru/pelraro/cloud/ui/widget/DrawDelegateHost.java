package ru.pelraro.cloud.ui.widget;

/**
 * A view that keeps a list of {@link DrawDelegate}s and lets them paint over its own content.
 */
public interface DrawDelegateHost {
    void addDrawDelegate(DrawDelegate drawDelegate);

    DrawDelegate getDrawDelegate(int index);

    void removeDrawDelegate(DrawDelegate drawDelegate);

    int getDelegateCount();
}
