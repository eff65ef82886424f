/*
 * Declares the one method the activity component exposes so that
 * EightyFivePercentSplashActivityBase.inject can cast to it and inject the splash activity.
 */
package ru.pelraro.cloud.eightyfivepercent.splash;

public interface EightyFivePercentSplashActivity_GeneratedInjector {
  void injectEightyFivePercentSplashActivity(
      EightyFivePercentSplashActivity eightyFivePercentSplashActivity);
}
