/*
 * A table of contents node with an optional page number and nested child nodes.
 */
package team.vk.viewer.epub.menu.contents

import org.readium.r2.shared.publication.Link

class ContentsItem(
  val title: String,
  val link: Link,
  val pageNumber: Int?,
  val children: List<ContentsItem>
)
