/*
 * Declares a listener type with three callbacks receiving JavaMail transport events.
 */
package bl;

import java.util.EventListener;

import javax.mail.event.TransportEvent;

public interface f_2 extends EventListener {
    void c(TransportEvent event);

    void f(TransportEvent event);

    void l(TransportEvent event);
}
