package ru.pelraro.cloud.service;

import dagger.hilt.EntryPoint;

/**
 * Generated entry point that exposes AlbumsAndVideoDbEntryPoint under the EntryPoint annotation.
 */
@EntryPoint
public interface HiltWrapper_EventbusListener_AlbumsAndVideoDbEntryPoint extends EventbusListener.DatabaseProviders {
}
