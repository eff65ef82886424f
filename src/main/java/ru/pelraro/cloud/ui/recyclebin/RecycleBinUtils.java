/*
 * Final class that declares no fields or methods.
 */
package ru.pelraro.cloud.ui.recyclebin;

public final class RecycleBinUtils {
}
