/*
 * Declares a listener type with one callback receiving JavaMail message-changed events.
 */
package bl;

import java.util.EventListener;

import javax.mail.event.MessageChangedEvent;

public interface c_2 extends EventListener {
    void m(MessageChangedEvent event);
}
