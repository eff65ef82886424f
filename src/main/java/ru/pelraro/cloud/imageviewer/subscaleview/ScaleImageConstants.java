/*
 * Empty final class; it declares no constants and no methods.
 */
package ru.pelraro.cloud.imageviewer.subscaleview;

public final class ScaleImageConstants {
}
