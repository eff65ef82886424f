/*
 * Adds no members; it re-exposes BootCompleteReceiverEntryPoint under the EntryPointMarker
 * annotation.
 */
package ru.pelraro.cloud.core.system;

import entrypoint.EntryPointMarker;

@EntryPointMarker
public interface HiltWrapper_BootCompleteReceiverEntryPoint extends BootCompleteReceiverEntryPoint {
}
