/*
 * Declares an empty final class that has no members at all.
 */
package com.vk.superapp.browser.ui;

public final class BrowserUiMarkerL {
}
