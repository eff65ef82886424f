package ru.pelraro.cloud.ui.debug;

/**
 * Hilt entry point through which the component fills the injected fields of a NewYearDialogTest.
 */
public interface NewYearDialogTest_GeneratedInjector {
  void injectNewYearDialogTest(NewYearDialogTest dialog);
}
