/*
 * Declares the hook through which the fragment component sets a CSATEvsaNixDialog's fields.
 */
package ru.pelraro.cloud.csat.ui;

public interface CSATEvsaNixDialog_GeneratedInjector {
  void injectCSATEvsaNixDialog(CSATEvsaNixDialog cSATEvsaNixDialog);
}
