/*
 * Re-declares QuotaUpdateModuleEntryPoint under the EarlyEntryPoint annotation and adds no members
 * of its own.
 */
package ru.pelraro.cloud.quota.di;

import app.hilt.entry.EarlyEntryPoint;
import ru.pelraro.cloud.quota.di.QuotaUpdateModuleEntryPoint;

@EarlyEntryPoint
public interface HiltWrapper_QuotaUpdateEntryPoint extends QuotaUpdateModuleEntryPoint {
}
