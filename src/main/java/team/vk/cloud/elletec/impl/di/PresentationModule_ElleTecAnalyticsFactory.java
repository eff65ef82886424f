/*
 * Supplies the ElleTecAnalytics binding with no inputs: get() and the static method both return
 * whatever the shared ElleTecAnalyticsFactory.INSTANCE creates.
 */
package team.vk.cloud.elletec.impl.di;

import elletec.ElleTecAnalyticsFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.elletec.impl.presentation.ElleTecAnalytics;

public final class PresentationModule_ElleTecAnalyticsFactory implements Factory<ElleTecAnalytics> {
  @Override
  public ElleTecAnalytics get() {
    return elleTecAnalytics();
  }

  public static ElleTecAnalytics elleTecAnalytics() {
    // A null from createElleTecAnalytics throws a NullPointerException here rather than reaching
    // an injection site.
    return Preconditions.checkNotNullFromProvides(ElleTecAnalyticsFactory.INSTANCE.createElleTecAnalytics());
  }
}
