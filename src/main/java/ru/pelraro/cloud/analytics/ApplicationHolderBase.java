/*
 * Gives package-local subclasses one Application reference, fixed at construction.
 */
package ru.pelraro.cloud.analytics;

import android.app.Application;

abstract class ApplicationHolderBase {

    protected final Application application;

    ApplicationHolderBase(Application app) {
        this.application = app;
    }
}
