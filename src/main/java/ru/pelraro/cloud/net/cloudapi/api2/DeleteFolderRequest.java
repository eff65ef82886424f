/*
 * Sends a binary metadata request that removes a folder, with its options packed into a 32-bit
 * flag word, and returns the storage revision reported afterwards. Path and revision are set
 * together through setPathAndRevision, while the three boolean options use separate void setters
 * that cannot be chained. executeInternal2 encodes everything and sends it to the metadata host.
 * The parser from createResponseParser turns the result code into a response or a typed exception.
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
import ru.pelraro.cloud.net.exceptions.NotEmptyException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.DataEncoder;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class DeleteFolderRequest extends BaseCallbackRequest<DeleteFolderRequest.DeleteFolderResponse> {

	private String path;
	/**
	 * Null is allowed; MPR_NONE is encoded instead.
	 */
	private BaseRevision revision;
	private boolean recursive;
	private boolean forceDelete;
	/**
	 * All three options default to false, so with no setter calls the flag word is 1.
	 */
	private boolean permanent = false;


	public DeleteFolderRequest(UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
	}
	
	public DeleteFolderRequest setPathAndRevision(String path, BaseRevision revision) {
		this.path = path;
		this.revision = revision;
		return this;
	}
	
	public static class DeleteFolderResponse extends BaseResponse {
		public BaseRevision revision;
	}

	@Override
	protected DeleteFolderResponse executeInternal2(CancelInterface ci) throws Exception {
		BodyRequest req = new BodyRequest();
		
		req.addHeaders(headers);
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataEncoder enc = new DataEncoder(out);

		// Layout: 16-bit operation code, revision or MPR_NONE, normalized path, then the flag
		// word; the reader below is built with the same code.
		enc.writeU16(107);
		if(revision!=null){
			enc.writeRevision(revision);
		}else {
			enc.writeRevision(new MPR_NONE());
		}
		enc.writeNormalizedString(path);
		// Bits are ORed: recursive sets 5 instead of 1, forceDelete adds 2, permanent adds 8. E.g.
		// recursive plus force gives 5|2 = 7, all three give 15, and non-recursive permanent gives
		// 1|8 = 9.
		long flags = 0;
		if (recursive) {
			flags |= 5;
		} else {
			flags |= 1;
		}
		if (forceDelete) {
			flags |= 2;
		}
		if(permanent){
			flags |= 8;
		}
		enc.writeU32(flags);
		
		req.setBodyWithType("application/octet-stream", out.toByteArray());
		return req.execute3(HostUrls.getMetadataUrl(userAgentProvider), ci, new ProgressListenerAdapter<>(responseHandler),createResponseParser(), TrafficTags.metadataTag("mcc_rmdir"));
	}

	protected ResponseParser<DeleteFolderResponse> createResponseParser() {
		return new BaseResponseParser<DeleteFolderResponse>() {

			@Override
			public DeleteFolderResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream body) throws Exception {

				if (httpStatusCode != 200)
					throw new RequestException("DeleteFolderRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
				
				DeleteFolderResponse response = new DeleteFolderResponse();
				response.httpStatusCode = httpStatusCode;

				ApiResponseReader reader = new ApiResponseReader((short) 107, body);

                short resultCode = reader.statusCode;
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeleteFolderRequest result code is " + resultCode);

				//resultCode 1, - папка не существует, наверное так и должно быть
				switch (resultCode) {
				case 0:
					response.revision = reader.readRevision();
					break;

				// Treated like success, but no revision is read, so the response's revision stays
				// null.
				case 1:
					break;
				
				// Code 6 raises NotEmptyException with the path; 254 raises
				// VersionConflictException with the revision read from the body.
				case 6:
					throw new NotEmptyException("Folder is not empty!!!", path);
				
				case 254:
                    BaseRevision baseRevision = reader.readRevision();
					throw new VersionConflictException("CreateFolderRequest failed!", baseRevision);

				default:
					throw new RequestException("Folder deleting failed!", httpStatusCode, resultCode, path);
				}

                CloudLoggerForJ.cLogT(getClass().getName(), () -> "DeleteFolderRequest storage revision is " + response.revision);

				return response;
			}
		};
	}


	/**
	 * Takes effect only if called before execution, because the flags are computed inside
	 * executeInternal2.
	 */
	public void setRecursive(boolean recursive) {
		this.recursive = recursive;
	}

	public void setForceDelete(boolean forceDelete) {
		this.forceDelete = forceDelete;
	}

	public void setPermanent(boolean permanent) {
		this.permanent = permanent;
	}
}
