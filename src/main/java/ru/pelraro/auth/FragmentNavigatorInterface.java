/*
 * Declares one callback that takes an Intent, for switching fragments based on its extras.
 */
package ru.pelraro.auth;

import android.content.Intent;

interface FragmentNavigatorInterface {
    void changeToFragmentFromExtra(Intent extras);
}
