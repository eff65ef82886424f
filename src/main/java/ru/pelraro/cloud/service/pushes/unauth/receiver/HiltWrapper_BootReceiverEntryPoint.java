package ru.pelraro.cloud.service.pushes.unauth.receiver;

import dagger.hilt.EntryPoint;

/**
 * Entry-point wrapper marked with EntryPoint so BootReceiverEntryPoint is added to a generated component.
 */
@EntryPoint
public interface HiltWrapper_BootReceiverEntryPoint extends BootReceiverEntryPoint {
}
