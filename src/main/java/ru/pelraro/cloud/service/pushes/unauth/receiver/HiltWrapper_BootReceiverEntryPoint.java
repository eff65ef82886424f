package ru.pelraro.cloud.service.pushes.unauth.receiver;

import app.hilt.entry.a_2;

/**
 * Entry-point wrapper marked with a_2 so BootReceiverEntryPoint is added to a generated component.
 */
@a_2
public interface HiltWrapper_BootReceiverEntryPoint extends BootReceiverEntryPoint {
}
