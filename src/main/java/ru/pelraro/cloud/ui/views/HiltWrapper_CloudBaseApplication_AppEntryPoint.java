package ru.pelraro.cloud.ui.views;

/**
 * Public wrapper through which the singleton component exposes CloudBaseApplication's internal
 * AppEntryPoint.
 */
public interface HiltWrapper_CloudBaseApplication_AppEntryPoint extends CloudBaseApplication.AppEntryPoint {
}
