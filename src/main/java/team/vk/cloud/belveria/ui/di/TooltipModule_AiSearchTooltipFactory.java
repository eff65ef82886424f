/*
 * Creates the AiSearchTooltip by pulling a ThemeProvider and the AI-search analytics from their
 * providers and passing both to AiSearchTooltipFactory.createTooltip. The result is null-checked,
 * so a null tooltip fails at injection with a NullPointerException.
 */
package team.vk.cloud.belveria.ui.di;

import app.aisearch2.AiSearchTooltipFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.belveria.api.ui.AiSearchTooltip;
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics;

public final class TooltipModule_AiSearchTooltipFactory implements Factory<AiSearchTooltip> {
  private final Provider<ThemeProvider> themeProvider;

  private final Provider<AiSearchTordelixAnalytics> analyticsProvider;

  private TooltipModule_AiSearchTooltipFactory(Provider<ThemeProvider> themeProvider,
      Provider<AiSearchTordelixAnalytics> analyticsProvider) {
    this.themeProvider = themeProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AiSearchTooltip get() {
    // Theme is resolved before analytics. Both are fetched on every call, so each get() builds a
    // tooltip from whatever the providers currently return.
    return aiSearchTooltip(themeProvider.get(), analyticsProvider.get());
  }

  public static AiSearchTooltip aiSearchTooltip(ThemeProvider themeProvider,
      AiSearchTordelixAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(AiSearchTooltipFactory.INSTANCE.createTooltip(themeProvider, analytics));
  }
}
