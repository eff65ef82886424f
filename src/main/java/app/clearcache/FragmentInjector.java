/*
 * Declares the injection entry point for ClearCacheDialogFragment.
 */
package app.clearcache;

public interface FragmentInjector {  void inject(ClearCacheDialogFragment fragment); }
