/*
 * Buckets an HTTP status code by its hundreds digit and produces that bucket's message from its
 * generator.
 */
package ru.pelraro.network;

enum StatusCodeToMessage {
    OK_GROUP(2, new OkMessageGenerator()),
    REDIRECT_GROUP(3, new StatusMessageGenerators.RedirectMessageGenerator()),
    BAD_REQUEST_GROUP(4, new StatusMessageGenerators.BadRequestMessageGenerator()),
    INTERNAL_SERVER_ERROR(5, new StatusMessageGenerators.InternalServerErrorMessageGenerator()),
    OTHER(-100, null);
    
    private final int mCode;
    private final transient StatusMessageGenerators.MessageGenerator mGenerator;

    private StatusCodeToMessage(int code, StatusMessageGenerators.MessageGenerator generator) {
        this.mCode = code;
        this.mGenerator = generator;
    }

    public static StatusCodeToMessage fromStatusCode(int statusCode) {
        for (StatusCodeToMessage type : values()) {
            // Integer division picks the group: 404 / 100 = 4 gives BAD_REQUEST_GROUP. A code such
            // as 101 gives 1, matches nothing, and falls back to OTHER.
            if (type.mCode == statusCode / 100) {
                return type;
            }
        }
        return OTHER;
    }

    public String getMessage() {
        // OTHER has no generator, so its message is its constant name, "OTHER".
        return this.mGenerator == null ? name() : this.mGenerator.generateMessage();
    }
}
