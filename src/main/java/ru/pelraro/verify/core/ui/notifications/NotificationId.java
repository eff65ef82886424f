/*
 * Names two notification kinds, SMS_CODE and CONTENT, with no behaviour.
 */
package ru.pelraro.verify.core.ui.notifications;

public enum NotificationId {
    SMS_CODE,
    CONTENT
}
