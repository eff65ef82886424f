/*
 * Hilt entry point in the fragment component, declaring the single method that injects an
 * AttractionsFragment.
 */
package ru.pelraro.cloud.ui.objects.attraction;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AttractionsFragment_GeneratedInjector {
  void injectAttractionsFragment(AttractionsFragment attractionsFragment);
}
