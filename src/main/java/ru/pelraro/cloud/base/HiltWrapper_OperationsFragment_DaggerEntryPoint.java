/*
 * Empty interface that exposes OperationsFragment.OperationsEntryPoint under this wrapper name.
 */
package ru.pelraro.cloud.base;

public interface HiltWrapper_OperationsFragment_DaggerEntryPoint extends OperationsFragment.OperationsEntryPoint {
}
