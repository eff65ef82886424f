package ru.pelraro.mailbox.cmd.server;

/**
 * Details a server command reports when it finds the session invalid; NoAuthInfo is the case
 * where the request carried no authorization at all.
 */
public class BadSessionInfo {
}
