package ru.pelraro.cloud.stories.ui.pages

import androidx.fragment.app.Fragment

fun FragmentProvider(
    fragment: Fragment
): () -> Fragment {
    // Always returns the same fragment instance it was given.
    return { fragment }
}
