package ru.pelraro.cloud.service;

import dagger.hilt.EntryPoint;

/**
 * Generated entry point that exposes EventBusListenerEntryPoint under the EntryPoint annotation.
 */
@EntryPoint
public interface HiltWrapper_EventbusListener_EventBusListenerEntryPoint extends EventbusListener.EventbusDependencies {
}
