package ru.pelraro.mailbox.cmd.server;

import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.NetworkCommandStatus;

/**
 * Names of the HTTP status groups used in the analytics event name of a server command: the simple
 * name of the status class that stands for the group.
 */
final class CommandStatusMessageGenerator {

	private CommandStatusMessageGenerator() {
	}

	abstract static class ExpandedStatusCode {
		protected abstract String getRepresentation();
	}

	static class Redirect extends ExpandedStatusCode {
		@Override
		protected String getRepresentation() {
			return new ClassEquals.ClassAndMeta<>(NetworkCommandStatus.REDIRECT.class).getMetaInfo();
		}
	}

	static class BadRequest extends ExpandedStatusCode {
		@Override
		protected String getRepresentation() {
			return new ClassEquals.ClassAndMeta<>(NetworkCommandStatus.BAD_REQUEST.class).getMetaInfo();
		}
	}

	static class InternalServerError extends ExpandedStatusCode {
		@Override
		protected String getRepresentation() {
			return new ClassEquals.ClassAndMeta<>(CommandStatus.ERROR.class).getMetaInfo();
		}
	}

	static final class ClassEquals {

		private ClassEquals() {
		}

		/** A status class together with the name it is reported under. */
		static class ClassAndMeta<T> {
			private final Class<T> mClass;

			ClassAndMeta(Class<T> clazz) {
				mClass = clazz;
			}

			String getMetaInfo() {
				return mClass.getSimpleName();
			}
		}
	}
}
