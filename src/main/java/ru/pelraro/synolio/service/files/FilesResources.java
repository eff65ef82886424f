/*
 * Declares a final class that cannot be instantiated, having a private constructor.
 */
package ru.pelraro.synolio.service.files;

public final class FilesResources {
    private FilesResources() {
    }
}
