/*
 * Returns the fragment given at construction on every call.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.fragment.app.Fragment

class FragmentProducer31(
  private val fragment: Fragment
): () -> Fragment {
  override fun invoke(): Fragment = fragment
}
