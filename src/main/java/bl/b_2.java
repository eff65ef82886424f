/*
 * Declares a listener type with three callbacks receiving JavaMail folder events.
 */
package bl;

import java.util.EventListener;

import javax.mail.event.FolderEvent;

public interface b_2 extends EventListener {
    void e(FolderEvent event);

    void j(FolderEvent event);

    void k(FolderEvent event);
}
