/*
 * Thrown inside copyFiles for missing storage permission; onError maps it to
 * NEED_STORAGE_ACCESS_PERMISSION.
 */
package ru.pelraro.cloud.models.auxiliary;

public class NeedFilesPermissionsCheck extends Exception {
}
