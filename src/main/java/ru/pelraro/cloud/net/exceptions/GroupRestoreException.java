/*
 * RequestException subtype whose constructors pass straight to the matching RequestException ones:
 * either copy an existing RequestException, or take message, code and subcode, with optional
 * details.
 */
package ru.pelraro.cloud.net.exceptions;

public class GroupRestoreException extends RequestException
{
	public GroupRestoreException(RequestException e)
	{
		super(e);
	}

	public GroupRestoreException(String message, int code, int subCode) {
        super(message, code, subCode);
    }

    public GroupRestoreException(String message, int code, int subCode, String details) {
        super(message, code, subCode, details);
    }
}
