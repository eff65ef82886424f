/*
 * Stats several paths in one request and collects each parsed object. A failure on one path is
 * recorded with its exception instead of failing the whole batch. Only a non-200 status makes the
 * whole parse throw. The entries are read from the shared stream in the order the paths were
 * added.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class MultistatRequest extends BaseStatRequest<MultistatRequest.MultistatResponse> {

    /**
     * Pairs a path with the exception raised while its entry was parsed.
     */
    public static class PathProblem {
        public final String path;
        public final Exception error;

        public PathProblem(String p, Exception e) {
            path = p; error = e;
        }
    }

    /**
     * Both lists stay null until the parser fills them. Failed paths are left out of objects, so
     * an index in objects matches the path index only when no entry failed.
     */
    public static class MultistatResponse extends BaseResponse {
        public List<CloudFileSystemObject> objects = null;
        public List<PathProblem> problems = null;
    }

    public MultistatRequest(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected ResponseParser<MultistatResponse> createResponseParser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getParser start");
        return new BaseResponseParser<MultistatResponse>() {
            @Override
            public MultistatResponse parse(int httpStatusCode, Map<String, List<String>> headers, InputStream inputStream) throws Exception {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileStatRequest parser start");
                if (httpStatusCode != 200) {
                    CloudLoggerForJ.cLogT(getClass().getName(),
                            () -> "FileStatRequest parser invalid status code = " + httpStatusCode);
                    throw new RequestException("FileStatRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
                }

                MultistatResponse response = new MultistatResponse();
                // The path count is only a capacity hint; the list holds one element per
                // successful entry.
                response.objects = new ArrayList<>(getPathCount());
                response.problems = new ArrayList<>();

                // Each path is parsed in its own try block, so an exception on one entry is caught
                // and the loop moves on to the next path.
                for (int idx = 0; idx < getPathCount(); ++idx) {
                    String pp = getPath(idx);
                    try {
                        BaseStatResponse stat = parseStatResponse(new BaseStatResponse(), pp, httpStatusCode, inputStream);
                        response.objects.add(stat.object);
                    } catch (final Exception e) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                        response.problems.add(new PathProblem(pp, e));
                    }
                }

                return response;
            }
        };
    }
}
