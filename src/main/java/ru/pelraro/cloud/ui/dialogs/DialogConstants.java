/*
 * Declares a final class with no members, so it carries no constants.
 */
package ru.pelraro.cloud.ui.dialogs;

public final class DialogConstants {
}
