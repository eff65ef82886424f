/*
 * Declares an empty final class with no members or behavior.
 */
package ru.pelraro.cloud.authorizedwebview.ui.fragments;

public final class FragmentsHolder {
}
