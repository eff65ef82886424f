/*
 * Looks up an entry point interface on a Hilt application's component. get() finds the Application
 * behind the given context and requires it to implement GeneratedComponentManagerHolder. For a
 * TestSingletonComponentManager, it then demands the @EarlyEntryPoint annotation, with
 * hasAnnotation doing the scan, and casts that manager's early singleton component.
 */
package app.hilt.entry;

import android.app.Application;
import android.content.Context;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.TestSingletonComponentManager;

import java.lang.annotation.Annotation;

/**
 * Provides access to @[EarlyEntryPoint]s from a given context.
 */
public final class EarlyEntryPoints {
  /**
   * Static helpers only; the private constructor blocks instantiation.
   */
  private EarlyEntryPoints() {}

  /** Looks up an @[EarlyEntryPoint] interface based on an @[Application] context. */
  public static <T> T get(Context appContext, Class<T> entryPoint) {
    Application application = Contexts.getApplication(appContext);
    Preconditions.checkState(
        application instanceof GeneratedComponentManagerHolder,
        "Expected application to implement GeneratedComponentManagerHolder. "
            + "Check that you're passing in an application context that uses Hilt. "
            + "Application class found: %s",
        application.getClass());
    GeneratedComponentManager<?> componentManager =
        ((GeneratedComponentManagerHolder) application).componentManager();
    // For any other manager the annotation check is skipped and the ordinary EntryPoints.get
    // lookup is used, so early and regular entry points resolve alike there.
    if (componentManager instanceof TestSingletonComponentManager) {
      Preconditions.checkState(
          hasAnnotation(entryPoint, EarlyEntryPoint.class),
          "%s should be called with EntryPoints.get() rather than EarlyEntryPoints.get()",
          entryPoint.getCanonicalName());
      // The cast throws ClassCastException if the early component does not implement the requested
      // interface.
      return entryPoint.cast(
          ((TestSingletonComponentManager) componentManager).earlySingletonComponent());
    } else {
      return EntryPoints.get(application, entryPoint);
    }
  }

  private static boolean hasAnnotation(
      Class<?> entryPoint, Class<? extends Annotation> qualifier) {
    // Compares each annotation's type by equality; an interface carrying no annotations yields
    // false.
    for (Annotation annotation : entryPoint.getAnnotations()) {
      if (annotation.annotationType().equals(qualifier)) {
        return true;
      }
    }
    return false;
  }
}
