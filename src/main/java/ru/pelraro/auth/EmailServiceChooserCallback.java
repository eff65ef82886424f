/*
 * Callback that reports which mail service was clicked and its position.
 */
package ru.pelraro.auth;

public interface EmailServiceChooserCallback {
    void onServiceClick(EmailServiceResources.MailServiceResources service, int position);
}
