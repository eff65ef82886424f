package ru.pelraro.cloud.service;

import app.hilt.entry.a_2;

/**
 * Generated entry point that exposes AlbumsAndVideoDbEntryPoint under the a_2 annotation.
 */
@a_2
public interface HiltWrapper_EventbusListener_AlbumsAndVideoDbEntryPoint extends EventbusListener.AlbumsAndVideoDbEntryPoint {
}
