/*
 * Declares no members of its own, only extending CloudFirebaseMessagingService's entry point
 * interface.
 */
package ru.pelraro.cloud.service;

import Ja.a_2;

@a_2
public interface HiltWrapper_CloudFirebaseMessagingService_CloudFirebaseMessagingServiceEntryPoint extends CloudFirebaseMessagingService.CloudFirebaseMessagingServiceEntryPoint {
}
