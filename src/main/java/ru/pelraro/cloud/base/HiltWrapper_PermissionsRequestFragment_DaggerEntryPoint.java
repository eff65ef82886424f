/*
 * Empty interface that exposes PermissionsRequestFragment.PermissionsEntryPoint under this wrapper
 * name.
 */
package ru.pelraro.cloud.base;

public interface HiltWrapper_PermissionsRequestFragment_DaggerEntryPoint extends PermissionsRequestFragment.PermissionsEntryPoint {
}
