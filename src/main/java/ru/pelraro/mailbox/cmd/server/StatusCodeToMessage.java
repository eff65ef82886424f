/*
 * Maps an HTTP status code to a group by its hundreds digit and gives that group's text through
 * its generator.
 */
package ru.pelraro.mailbox.cmd.server;

import ru.pelraro.mailbox.cmd.CommandStatus;

enum StatusCodeToMessage {
	/**
	 * We know that CommandStatus.OK will be there
	 */
	@SuppressWarnings("unchecked")
	OK_GROUP(2, new OkStub()),

	REDIRECT_GROUP(3, new CommandStatusMessageGenerator.Redirect()),

	BAD_REQUEST_GROUP(4, new CommandStatusMessageGenerator.BadRequest()),

	INTERNAL_SERVER_ERROR(5, new CommandStatusMessageGenerator.InternalServerError()),

	// Fallback for codes outside the known groups
	OTHER(-100, null);


	private final int mCode;
	private final transient CommandStatusMessageGenerator.ExpandedStatusCode mGenerator;

	StatusCodeToMessage(int code, CommandStatusMessageGenerator.ExpandedStatusCode generator) {
		mCode = code;
		mGenerator = generator;
	}

	/**
	 * Integer division picks the group, e.g. 404 gives 4 and BAD_REQUEST_GROUP, while 101 or 600
	 * match no group and give OTHER.
	 */
	public static StatusCodeToMessage from(int code) {
		for (StatusCodeToMessage value : values()) {
			if (value.mCode == code / 100) {
				return value;
			}
		}
		return OTHER;
	}

	public final String getValue() {
		// OTHER has no generator, so its value is the constant name OTHER.
		return mGenerator == null ? name() : mGenerator.getRepresentation();
	}

	/**
	 * Supplies the OK group's text from the meta info held for CommandStatus.OK.
	 */
	private static class OkStub extends CommandStatusMessageGenerator.ExpandedStatusCode {
		@Override
		protected String getRepresentation() {
			return new CommandStatusMessageGenerator.ClassEquals.ClassAndMeta<CommandStatus.OK>(CommandStatus.OK.class)
					.getMetaInfo();
		}
	}
}
