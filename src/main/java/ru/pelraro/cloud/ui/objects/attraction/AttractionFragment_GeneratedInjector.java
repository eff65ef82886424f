/*
 * Declares the single method through which an AttractionFragment receives its injected fields.
 */
package ru.pelraro.cloud.ui.objects.attraction;

public interface AttractionFragment_GeneratedInjector {
  public void injectAttractionFragment(AttractionFragment attractionFragment);
}
