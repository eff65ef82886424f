/*
 * Sends a binary metadata request that creates one folder and returns the storage revision the
 * server reports afterwards. The caller sets the name with setFolderName, then executeInternal2
 * encodes the body, tags it with a fresh request id and sends it to the metadata host. The parser
 * from createResponseParser turns result code 0 into a response and every other code into an
 * exception. The requestId field is shared by both steps, so error messages quote the id that was
 * sent.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
import ru.pelraro.cloud.net.exceptions.CaseConflictException;
import ru.pelraro.cloud.net.exceptions.FileExistsException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CreateFolderRequest extends BaseCallbackRequest<CreateFolderRequest.CreateFolderResponse> {

	private String folderName;
	/**
	 * Empty until executeInternal2 runs; the anonymous parser reads this field when the response
	 * arrives, so its messages carry the id of the latest send.
	 */
	private String requestId = "";


	public CreateFolderRequest(UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
	}
	
	/**
	 * Returns this for chaining; the name must be set before the request runs, since
	 * executeInternal2 encodes whatever is stored here.
	 */
	public CreateFolderRequest setFolderName(String folderName) {
		this.folderName = folderName;

		return this;
	}
	
	public static class CreateFolderResponse extends BaseResponse {
		public BaseRevision revision;
	}

	@Override
	protected CreateFolderResponse executeInternal2(CancelInterface ci) throws Exception {
		BodyRequest req = new BodyRequest();
		
		req.addHeaders(headers);

		// The id is the hex form of a random UUID's hash code, e.g. a hash of -1 gives "ffffffff";
		// it is stored before sending so the parser can quote it.
		requestId = Integer.toHexString(UUID.randomUUID().hashCode());
		req.addHeader("X-Req-Id", requestId);
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataEncoder enc = new DataEncoder(out);
		
		// Body layout: a 16-bit operation code, an MPR_NONE revision, the normalized folder name,
		// then a 32-bit zero; the reader below must be built with the same code.
		enc.writeU16(106);
		enc.writeRevision(new MPR_NONE());
		enc.writeNormalizedString(folderName);
		enc.writeU32(0L);
		
		req.setBodyWithType("application/octet-stream", out.toByteArray());

		return req.execute3(HostUrls.getMetadataUrl(userAgentProvider),ci, new ProgressListenerAdapter<>(responseHandler),createResponseParser(), TrafficTags.metadataTag("mcc_mkdir"));
	}

	protected ResponseParser<CreateFolderResponse> createResponseParser() {
		return new BaseResponseParser<CreateFolderResponse>() {

			@Override
			public CreateFolderResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream body) throws Exception {

				if (httpStatusCode != 200)
					throw new RequestException("CreateFolderRequest:ResponseParserInterface HTTP error code = " + httpStatusCode + "\n requestId = " + requestId, httpStatusCode, 0);
				
				CreateFolderResponse response = new CreateFolderResponse();
				response.httpStatusCode = httpStatusCode;

				ApiResponseReader reader = new ApiResponseReader((short) 106, body);

                short resultCode = reader.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "CreateFolderRequest result code is " + resultCode);
				// Code 1 maps to NoEntryException and 4 to FileExistsException, both with the
				// folder name; 9 maps to CaseConflictException; any unlisted code maps to
				// RequestException with both codes.
				switch (resultCode) {
				case 0:
                    response.revision = reader.readRevision();
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "CreateFolderRequest storage revision is is " + response.revision);
					break;

				case 1:
					throw new NoEntryException("Folder not exists!!\n requestId = " + requestId, folderName);

				case 4:
					throw new FileExistsException("Folder already exists!\n requestId = " + requestId, folderName);

				case 9:
					throw new CaseConflictException("Folder already exists with other case!\n requestId = " + requestId, httpStatusCode, resultCode);

				case 254:
					// On 254 the server's revision is read from the body and carried by the
					// VersionConflictException.
					BaseRevision revision = reader.readRevision();
					throw new VersionConflictException("CreateFolderRequest failed!\n requestId = " + requestId, revision);
				default:
					throw new RequestException("CreateFolderRequest failed!\n requestId = " + requestId, httpStatusCode, resultCode);
				}
				
				return response;
			}
		};
	}
}
