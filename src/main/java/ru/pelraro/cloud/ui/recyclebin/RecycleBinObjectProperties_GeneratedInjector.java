/*
 * Single-method injection entry point that fills a RecycleBinObjectProperties' members.
 */
package ru.pelraro.cloud.ui.recyclebin;

public interface RecycleBinObjectProperties_GeneratedInjector {
  void injectRecycleBinObjectProperties(RecycleBinObjectProperties recycleBinObjectProperties);
}
