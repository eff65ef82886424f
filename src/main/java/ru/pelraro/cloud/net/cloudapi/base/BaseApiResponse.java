/*
 * Response type that adds a status number and a message to the HTTP status code inherited from
 * BaseResponse.
 */
package ru.pelraro.cloud.net.cloudapi.base;

public class BaseApiResponse extends BaseResponse {
	public int status;
	public String message;
}
