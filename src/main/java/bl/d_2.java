/*
 * Declares a listener type with two callbacks receiving JavaMail message-count events.
 */
package bl;

import java.util.EventListener;

import javax.mail.event.MessageCountEvent;

public interface d_2 extends EventListener {
    void d(MessageCountEvent event);

    void h(MessageCountEvent event);
}
