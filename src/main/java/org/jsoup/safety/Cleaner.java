package org.jsoup.safety;

import helper.Validate;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Tag;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

/**
 The whitelist based HTML cleaner. Use to ensure that end-user provided HTML contains only the elements and attributes
 that you are expecting.
 */
public class Cleaner {
    private final Whitelist whitelist;

    /**
     Create a new cleaner, that sanitizes documents using the supplied whitelist.
     @param whitelist white-list of allowed elements and attributes.
     */
    public Cleaner(Whitelist whitelist) {
        Validate.notNull(whitelist);
        this.whitelist = whitelist;
    }

    /**
     * Creates a new, clean document, from the original dirty document, containing only elements allowed by the whitelist.
     * The original document is not modified. Only elements from the dirty document's <code>body</code> are used.
     * @param dirtyDocument Untrusted base document to clean.
     * @return cleaned document.
     */
    public Document clean(Document dirtyDocument) {
        Validate.notNull(dirtyDocument);

        Document clean = Document.createShell(dirtyDocument.baseUri());
        copySafeNodes(dirtyDocument.body(), clean.body());
        clean.outputSettings(dirtyDocument.outputSettings().clone()); // restore the original output settings, not the shell's
        return clean;
    }

    /**
     * Walks the source subtree and rebuilds only whitelisted nodes under dest. Returns how many
     * elements, attributes and other nodes were dropped; the source tree is never modified.
     */
    private int copySafeNodes(Element source, Element dest) {
        CopyVisitor visitor = new CopyVisitor(source, dest);
        NodeTraversor.traverse(visitor, source);
        return visitor.numDiscarded;
    }

    /**
     * Create a new element by copying the tag name, and a filtered set of attributes from the source element into the
     * destination.
     * @param sourceEl source element to copy from
     * @return the new, cleaned element.
     */
    private CopiedElement createSafeElement(Element sourceEl) {
        String sourceTag = sourceEl.tagName();
        Attributes destAttrs = new Attributes();
        Element dest = new Element(Tag.valueOf(sourceTag), sourceEl.baseUri(), destAttrs);
        int numDiscarded = 0;

        Attributes sourceAttrs = sourceEl.attributes();
        for (Attribute sourceAttr : sourceAttrs) {
            // Each attribute is checked against both the tag and the element, so the same
            // attribute name can pass on one tag and fail on another. Every rejected attribute
            // adds one to the discard count.
            if (whitelist.isSafeAttribute(sourceTag, sourceEl, sourceAttr))
                destAttrs.put(sourceAttr);
            else
                numDiscarded++;
        }
        // Enforced attributes are added after the filtered copy, so an enforced value replaces any
        // source attribute of the same name.
        Attributes enforcedAttrs = whitelist.getEnforcedAttributes(sourceTag);
        destAttrs.addAll(enforcedAttrs);

        if (sourceEl.getPrecedingNodes().hasNodes()) {
            sourceEl.getPrecedingNodes().copyTo(dest, true);
        }

        if (sourceEl.getFollowingNodes().hasNodes()) {
            sourceEl.getFollowingNodes().copyTo(dest, false);
        }

        return new CopiedElement(dest, numDiscarded);
    }

    private static class CopiedElement {
        Element element;
        int discarded;

        CopiedElement(Element element, int discarded) {
            this.element = element;
            this.discarded = discarded;
        }
    }

    /**
     * Keeps destination in step with the source traversal. head moves it down into each copied
     * element and tail moves it back up, so the two must make the same safe-tag decision for every
     * element.
     */
    private final class CopyVisitor implements NodeVisitor {
        private int numDiscarded = 0;
        private final Element root;
        private Element destination; // current element to append nodes to

        private CopyVisitor(Element root, Element destination) {
            this.root = root;
            this.destination = destination;
        }

        public void tail(Node source, int depth) {
            if (source instanceof Element) {
                // This must agree with the check in head. If an element is moved into without
                // being stepped out of (or the reverse), later nodes attach to the wrong parent.
                // head tests normalName while this tests nodeName, so the two need to give the
                // same answer for each tag.
                if (whitelist.isSafeTag(source.nodeName())) { // leaving a copied element, step back up
                    destination = destination.parent();
                }
            }
        }

        public void head(Node source, int depth) {
            if (source instanceof Element) {
                Element sourceEl = (Element) source;
                if (whitelist.isSafeTag(sourceEl.normalName())) { // if not safe, remove from return tree; i.e., only whitelisted elements get added.
                    CopiedElement copiedElement = createSafeElement(sourceEl);
                    Element destChild = copiedElement.element;
                    destination.appendChild(destChild);
                    numDiscarded += copiedElement.discarded;
                    destination = destChild;
                } else if (source != root) {
                    numDiscarded++;
                }
            } else if (source instanceof TextNode) {
                TextNode sourceText = (TextNode) source;
                // Text is copied as a new node holding the whole text, so no reference to the
                // source tree remains.
                TextNode destText = new TextNode(sourceText.getWholeText());
                destination.appendChild(destText);
            } else if (source instanceof DataNode && whitelist.isSafeTag(source.parent().nodeName())) {
                DataNode sourceData = (DataNode) source;
                DataNode destData = new DataNode(sourceData.getWholeData());
                destination.appendChild(destData);
            } else {
                numDiscarded++;
            }
        }
    }
}
