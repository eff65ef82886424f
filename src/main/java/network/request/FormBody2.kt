/*
 * Body type returned by HttpRequest.getFormBody; declares no members.
 */
package network.request

public interface FormBody2
