/*
 * Declares a listener type with one callback receiving JavaMail store events.
 */
package bl;

import java.util.EventListener;

import javax.mail.event.StoreEvent;

public interface e_2 extends EventListener {
    void g(StoreEvent event);
}
