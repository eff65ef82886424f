/*
 * Declares the one method the fragment component exposes so that
 * EightyFivePercentSplashScreenFragmentBase.inject can inject the splash screen fragment.
 */
package ru.pelraro.cloud.eightyfivepercent.splash;

public interface EightyFivePercentSplashScreenFragment_GeneratedInjector {
  void injectEightyFivePercentSplashScreenFragment(
      EightyFivePercentSplashScreenFragment eightyFivePercentSplashScreenFragment);
}
