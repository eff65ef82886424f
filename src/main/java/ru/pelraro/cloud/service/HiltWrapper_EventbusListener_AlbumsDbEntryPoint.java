/*
 * Adds no members; it only extends EventbusListener's AlbumsDbEntryPoint interface.
 */
package ru.pelraro.cloud.service;

import Ja.a_2;

@a_2
public interface HiltWrapper_EventbusListener_AlbumsDbEntryPoint extends EventbusListener.AlbumsDbEntryPoint {
}
