package ru.pelraro.cloud.quota.di;

import app.hilt.entry.EarlyEntryPoint;
import quota.QuotaUpdateEntryPoint;

/**
 * Marked as an early entry point so quota code can reach it before the application component is
 * ready.
 */
@EarlyEntryPoint
public interface HiltWrapper_QuotaUpdateEntryPoint extends QuotaUpdateEntryPoint {
}
