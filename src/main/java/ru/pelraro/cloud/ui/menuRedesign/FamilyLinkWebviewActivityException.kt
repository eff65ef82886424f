/*
 * Runtime exception whose message puts a fixed label before WebView error details.
 */
package ru.pelraro.cloud.ui.menuRedesign

internal class FamilyLinkWebviewActivityException(message: String) :
    RuntimeException("FamilyLinkWebviewActivity Error: $message")
