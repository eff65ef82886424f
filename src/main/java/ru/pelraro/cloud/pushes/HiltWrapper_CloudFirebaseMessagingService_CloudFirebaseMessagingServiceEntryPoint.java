/*
 * Re-declares CloudFirebaseMessagingService.FirebaseServiceEntryPoint under the EarlyEntryPoint
 * annotation and adds no members.
 */
package ru.pelraro.cloud.pushes;

import app.hilt.entry.EarlyEntryPoint;

@EarlyEntryPoint
public interface HiltWrapper_CloudFirebaseMessagingService_CloudFirebaseMessagingServiceEntryPoint extends CloudFirebaseMessagingService.FirebaseServiceEntryPoint {
}
