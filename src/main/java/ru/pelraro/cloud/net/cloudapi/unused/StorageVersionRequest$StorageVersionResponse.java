/*
 * Response type that adds a single public, mutable version field of type UInteger64 to what
 * BaseResponse holds.
 */
package ru.pelraro.cloud.net.cloudapi.unused;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.utils.UInteger64;

public class StorageVersionRequest$StorageVersionResponse extends BaseResponse {
	public UInteger64 version;
}
