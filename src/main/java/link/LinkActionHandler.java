/*
 * Contract for reacting to a link the user tapped in the PDF view.
 */
package link;

import pdf.view.LinkTapEvent;

public interface LinkActionHandler {
    void handleAction(LinkTapEvent event);
}
