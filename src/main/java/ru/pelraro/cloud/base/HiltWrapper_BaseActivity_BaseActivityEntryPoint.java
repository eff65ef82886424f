/*
 * Empty interface that exposes BaseActivity.BaseActivityEntryPoint under this wrapper name.
 */
package ru.pelraro.cloud.base;

public interface HiltWrapper_BaseActivity_BaseActivityEntryPoint extends BaseActivity.BaseActivityEntryPoint {
}
