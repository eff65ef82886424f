/*
 * UI events for the contents menu; link selection is the only one.
 */
package team.vk.viewer.epub.menu.contents

import org.readium.r2.shared.publication.Link

sealed class ContentsEvent {
  class LinkSelected(val link: Link) : ContentsEvent()
}
