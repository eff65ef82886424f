/*
 * Declares the method through which a dependency injector fills ObjectsFragment's @Inject fields.
 */
package ru.pelraro.cloud.ui.objects.object;

public interface ObjectsFragment_GeneratedInjector {
  void injectObjectsFragment(ObjectsFragment objectsFragment);
}
