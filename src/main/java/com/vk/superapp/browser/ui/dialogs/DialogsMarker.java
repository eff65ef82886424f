/*
 * Declares an empty final class in the dialogs package, without members.
 */
package com.vk.superapp.browser.ui.dialogs;

public final class DialogsMarker {
}
