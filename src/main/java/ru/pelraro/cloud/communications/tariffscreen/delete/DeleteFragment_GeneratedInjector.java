package ru.pelraro.cloud.communications.tariffscreen.delete;

/**
 * Hilt entry point that injects a DeleteFragment's fields.
 */
public interface DeleteFragment_GeneratedInjector {
  void injectDeleteFragment(DeleteFragment fragment);
}
