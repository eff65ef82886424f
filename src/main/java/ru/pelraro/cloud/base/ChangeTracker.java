/*
 * Lets an object report whether it holds changes not yet saved.
 */
package ru.pelraro.cloud.base;

public interface ChangeTracker {

    boolean hasUnsavedChanges();
}
