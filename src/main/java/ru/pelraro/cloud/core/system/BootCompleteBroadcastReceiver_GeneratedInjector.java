/*
 * Declares the single method that takes a BootCompleteBroadcastReceiver for injection.
 */
package ru.pelraro.cloud.core.system;

public interface BootCompleteBroadcastReceiver_GeneratedInjector {
  void injectBootCompleteBroadcastReceiver(BootCompleteBroadcastReceiver bootCompleteBroadcastReceiver);
}
