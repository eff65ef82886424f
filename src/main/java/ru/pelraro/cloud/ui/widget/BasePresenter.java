/*
 * Holds one value of type F, given at construction, for subclasses.
 */
package ru.pelraro.cloud.ui.widget;

/**
 * Base presenter class
 */
public abstract class BasePresenter<F> {

    protected F value;

    public BasePresenter(F value) {
        this.value = value;
    }
}
