/*
 * Declares a listener type with three callbacks receiving JavaMail connection events.
 */
package bl;

import java.util.EventListener;

import javax.mail.event.ConnectionEvent;

public interface a_2 extends EventListener {
    void a(ConnectionEvent event);

    void b(ConnectionEvent event);

    void i(ConnectionEvent event);
}
