/*
 * Sends a binary metadata request that deletes one file at a path, optionally tied to a revision,
 * and returns the storage revision reported afterwards. Callers set both values with
 * setPathAndRevision; executeInternal2 encodes them and sends them to the metadata host. The
 * parser from createResponseParser maps the result code either to a response or to an exception.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.BodyRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class DeleteFileRequest extends BaseCallbackRequest<DeleteFileRequest.DeleteFileResponse> {

	private String path;
	/**
	 * May be null; executeInternal2 then encodes MPR_NONE in its place.
	 */
	private BaseRevision revision;


	public DeleteFileRequest(UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
	}
	
	/**
	 * Returns this for chaining; a null revision is allowed.
	 */
	public DeleteFileRequest setPathAndRevision(String path, BaseRevision revision) {
		this.path = path;
		this.revision = revision;
		return this;
	}

	public static class DeleteFileResponse extends BaseResponse {
		public BaseRevision revision;
	}

	@Override
	protected DeleteFileResponse executeInternal2(CancelInterface ci) throws Exception {
		BodyRequest req = new BodyRequest();
        req.addHeaders(headers);
		
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataEncoder enc = new DataEncoder(out);
		
		// Body layout: 16-bit operation code, the revision or MPR_NONE, then the normalized path;
		// the reader below is built with the same code.
		enc.writeU16(104);
		if(revision!=null){
		enc.writeRevision(revision);
		}else {
			enc.writeRevision(new MPR_NONE());
		}
		enc.writeNormalizedString(path);
		
		req.setBodyWithType("application/octet-stream", out.toByteArray());
		return req.execute3(HostUrls.getMetadataUrl(userAgentProvider), ci, new ProgressListenerAdapter<>(responseHandler),createResponseParser(), TrafficTags.metadataTag("mcc_deletefile"));
	}

	protected ResponseParser<DeleteFileResponse> createResponseParser() {
		return new BaseResponseParser<DeleteFileResponse>() {

			@Override
			public DeleteFileResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream body) throws Exception {

				// A non-200 status throws before the body is read, with result code 0.
				if (httpStatusCode != 200)
					throw new RequestException("DeleteFileRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
				
				DeleteFileResponse response = new DeleteFileResponse();
				response.httpStatusCode = httpStatusCode;
				
				ApiResponseReader reader = new ApiResponseReader((short) 104, body);

                short resultCode = reader.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeleteFileRequest result code is " + resultCode);
				switch (resultCode) {
				case 0:
					response.revision = reader.readRevision();
					break;

				// Code 1 is accepted like success but nothing is read, so the response's revision
				// stays null and callers must allow for that.
				case 1:
					break;

				case 254:
                    // On 254 the server's revision is read from the body and carried by
                    // VersionConflictException.
                    BaseRevision baseRevision = reader.readRevision();
					throw new VersionConflictException("DeleteFileRequest failed!", baseRevision);
					
				default:
					// Any other code throws RequestException with the HTTP code, the result code
					// and the path.
					throw new RequestException("File deleting failed!", httpStatusCode, resultCode, path);
				}

                CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeleteFileRequest storage revision is is " + response.revision);
				return response;
			}
		};
	}
}
