/*
 * Single-method injection entry point that fills a RecycleBinFragment's members.
 */
package ru.pelraro.cloud.ui.recyclebin;

public interface RecycleBinFragment_GeneratedInjector {
  void injectRecycleBinFragment(RecycleBinFragment recycleBinFragment);
}
