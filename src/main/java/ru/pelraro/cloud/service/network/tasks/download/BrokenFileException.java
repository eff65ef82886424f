/*
 * Checked exception with an optional detail message and no other data of its own.
 */
package ru.pelraro.cloud.service.network.tasks.download;

public class BrokenFileException extends Exception {
    public BrokenFileException() {
        super();
    }

    public BrokenFileException(String detailMessage) {
        super(detailMessage);
    }
}
