package ru.pelraro.cloud.core.system;

import marker.EntryPointMarker;

@EntryPointMarker
public interface HiltWrapper_BootCompleteReceiverEntryPoint extends BootCompleteReceiverEntryPoint {
}
