/*
 * Source of ready-made pairs that Param.Type.COMPLEX_OBJECT adds for a field holding one.
 */
package ru.pelraro.mailbox.cmd.server;

import java.util.List;

import org.apache.http.NameValuePair;

public interface ServerParamsFactory {
	List<NameValuePair> createParams();
}
