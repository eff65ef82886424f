/*
 * Implements e_2 with an empty body, adding no members or state.
 */
package ru.pelraro.cloud.ui.views;

import kn.e_2;

class NoOpBindingHook implements e_2 {
}
