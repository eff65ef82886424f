/*
 * Checked exception without fields; callers tell it apart by type alone.
 */
package ru.pelraro.cloud.uploader.utils;

public final class CancelException extends Exception {
}
