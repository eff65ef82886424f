/*
 * Exposes RepositoryInjection.RepositoryEntryPoint publicly as an early Hilt entry point.
 */
package ru.pelraro.cloud.repositories;

import app.hilt.entry.EarlyEntryPoint;

@EarlyEntryPoint
public interface HiltWrapper_RepositoryInjection_RepositoryInjectionEntryPoint extends RepositoryInjection.RepositoryEntryPoint {
}
