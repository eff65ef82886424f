/*
 * Injection entry point that PageCountFragmentHiltBase invokes on its generated component.
 */
package team.vk.viewer.epub.reader.pagecount.book;

public interface BookPageCountFragment_GeneratedInjector {
  void injectBookPageCountFragment(BookPageCountFragment bookPageCountFragment);
}
