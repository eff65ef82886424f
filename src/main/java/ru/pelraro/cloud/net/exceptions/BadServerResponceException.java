/*
 * Checked exception whose only content is the description, used as its message.
 */
package ru.pelraro.cloud.net.exceptions;

public class BadServerResponceException extends Exception
{
	public BadServerResponceException(String description)
	{
		super(description);
	}
}
