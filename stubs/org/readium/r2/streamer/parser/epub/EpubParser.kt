// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// Opens an EPUB: a zip whose META-INF/container.xml names the package document (OPF). The OPF gives the metadata,
// the manifest and the spine; the spine, in order, is the reading order. The table of contents comes from the EPUB 3
// navigation document, or else from the EPUB 2 NCX. Hrefs are paths inside the zip. An EPUB with encrypted resources
// (META-INF/encryption.xml) is not opened: there is no DRM here to decrypt it.
package org.readium.r2.streamer.parser.epub

import java.io.IOException
import java.net.URI
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.asset.FileAsset
import org.readium.r2.streamer.a_2
import org.w3c.dom.Document
import org.w3c.dom.Element

class EpubParser : a_2 {

    override fun parse(asset: FileAsset): Publication? {
        if (!asset.file.extension.equals("epub", ignoreCase = true) && asset.mediaType().string != "application/epub+zip") {
            return null
        }
        val zip = ZipFile(asset.file)
        try {
            if (zip.getEntry("META-INF/encryption.xml") != null) {
                throw IOException("The publication is protected")
            }
            val container = zip.xml("META-INF/container.xml") ?: throw IOException("No META-INF/container.xml")
            val opfPath = container.elements("rootfile").firstOrNull()?.getAttribute("full-path")
                ?: throw IOException("No package document")
            val opf = zip.xml(opfPath) ?: throw IOException("No $opfPath")

            val manifest = opf.elements("item").associate { item ->
                item.getAttribute("id") to Triple(
                    resolve(opfPath, item.getAttribute("href")),
                    item.getAttribute("media-type"),
                    item.getAttribute("properties"),
                )
            }
            val titles = HashMap<String, String>()
            val toc = readToc(zip, opf, manifest, titles)
            val readingOrder = opf.elements("itemref").mapNotNull { ref ->
                manifest[ref.getAttribute("idref")]?.let { (href, type, _) -> Link(href, type, titles[href]) }
            }
            val metadata = Publication.Metadata(
                title = opf.elements("title").firstOrNull()?.textContent?.trim().orEmpty().ifEmpty { asset.file.nameWithoutExtension },
                identifier = opf.elements("identifier").firstOrNull()?.textContent?.trim(),
                authors = opf.elements("creator").map { Publication.Contributor(it.textContent.trim()) },
                language = opf.elements("language").firstOrNull()?.textContent?.trim(),
            )
            return Publication(metadata, readingOrder, toc, zip)
        } catch (e: Exception) {
            zip.close()
            throw e
        }
    }

    private fun readToc(
        zip: ZipFile,
        opf: Document,
        manifest: Map<String, Triple<String, String, String>>,
        titles: MutableMap<String, String>,
    ): List<Link> {
        val nav = manifest.values.firstOrNull { it.third.split(' ').contains("nav") }
        if (nav != null) {
            val doc = zip.xml(nav.first)
            val tocNav = doc?.elements("nav")?.firstOrNull { it.getAttributeNS(OPS, "type") == "toc" || it.getAttribute("epub:type") == "toc" }
                ?: doc?.elements("nav")?.firstOrNull()
            val list = tocNav?.children("ol")?.firstOrNull()
            if (list != null) return navEntries(list, nav.first, titles)
        }
        val ncxId = opf.elements("spine").firstOrNull()?.getAttribute("toc")
        val ncx = manifest[ncxId] ?: manifest.values.firstOrNull { it.second == "application/x-dtbncx+xml" } ?: return emptyList()
        val navMap = zip.xml(ncx.first)?.elements("navMap")?.firstOrNull() ?: return emptyList()
        return ncxEntries(navMap, ncx.first, titles)
    }

    private fun navEntries(list: Element, base: String, titles: MutableMap<String, String>): List<Link> =
        list.children("li").mapNotNull { li ->
            val anchor = li.children("a").firstOrNull() ?: li.children("span").firstOrNull() ?: return@mapNotNull null
            val href = anchor.getAttribute("href").takeIf { it.isNotEmpty() }?.let { resolve(base, it) } ?: ""
            val title = anchor.textContent.trim()
            titles.putIfAbsent(href.substringBefore('#'), title)
            Link(href, null, title, li.children("ol").firstOrNull()?.let { navEntries(it, base, titles) }.orEmpty())
        }

    private fun ncxEntries(parent: Element, base: String, titles: MutableMap<String, String>): List<Link> =
        parent.children("navPoint").map { point ->
            val title = point.children("navLabel").firstOrNull()?.textContent?.trim().orEmpty()
            val href = point.children("content").firstOrNull()?.getAttribute("src")?.let { resolve(base, it) } ?: ""
            titles.putIfAbsent(href.substringBefore('#'), title)
            Link(href, null, title, ncxEntries(point, base, titles))
        }

    private fun ZipFile.xml(path: String): Document? {
        val entry = getEntry(path.substringBefore('#')) ?: return null
        return getInputStream(entry).use { input ->
            DocumentBuilderFactory.newInstance().apply {
                isNamespaceAware = true
                isValidating = false
                setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            }.newDocumentBuilder().parse(input)
        }
    }

    private fun Document.elements(localName: String): List<Element> {
        val nodes = getElementsByTagNameNS("*", localName)
        return List(nodes.length) { nodes.item(it) as Element }
    }

    private fun Element.children(localName: String): List<Element> {
        val nodes = childNodes
        return List(nodes.length) { nodes.item(it) }.filterIsInstance<Element>().filter { (it.localName ?: it.nodeName) == localName }
    }

    /** Resolves [href], relative to the file at [base], to a path inside the zip. */
    private fun resolve(base: String, href: String): String {
        val resolved = URI(null, null, "/" + base, null).resolve(URI(null, null, href.substringBefore('#'), null)).path.removePrefix("/")
        val fragment = href.substringAfter('#', "")
        return if (fragment.isEmpty()) resolved else "$resolved#$fragment"
    }

    private companion object {
        const val OPS = "http://www.idpf.org/2007/ops"
    }
}
