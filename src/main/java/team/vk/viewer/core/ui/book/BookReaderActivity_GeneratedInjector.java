/*
 * The activity's component implements this to inject fields into BookReaderActivity.
 */
package team.vk.viewer.core.ui.book;

public interface BookReaderActivity_GeneratedInjector {
  void injectBookReaderActivity(BookReaderActivity bookReaderActivity);
}
