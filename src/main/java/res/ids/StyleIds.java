/*
 * Non-instantiable holder of two fixed int literals and an alias of the generated R.raw identifier
 * onboardingAnimation.
 */
package res.ids;

import ru.pelraro.cloud.R;

public final class StyleIds {
  public static final int STYLE_A = 2132017157;

  public static final int STYLE_B = 2132017202;

  private StyleIds() {
  }

    public static final int onboardingAnimation = R.raw.onboardingAnimation;
}
