/*
 * BadSessionInfo subtype that adds no members of its own.
 */
package ru.pelraro.mailbox.cmd.server;

public class NoAuthInfo extends BadSessionInfo {
}
