/*
 * Describes how a named value is written in several encodings: plain JSON, JSON escaped inside a
 * string, URL-encoded JSON, URL parameters and headers. Each ParamFormat renders name and value
 * through getFormattedMsg. It also supplies regex fragments (a prefix, the allowed value
 * characters and a suffix) for locating such a value in text. Every implementation is private, so
 * the static factories are the only way to get one from outside.
 */
package ru.pelraro.util.log;

public class Formats {

    private static class NamedParamJsonFormat extends ParamFormat {
        protected final String mParamName;

        public NamedParamJsonFormat(String paramName) {
            this.mParamName = paramName;
        }

        /**
         * E.g. name "id" and value 7 give "id":"7". The value is concatenated, so null prints as
         * null.
         */
        public String getFormattedMsg(Object value) {
            return "\"" + this.mParamName + "\":\"" + value + "\"";
        }

        public String getPrefix() {
            // Quoted name, optional whitespace, a colon, optional whitespace, then the value's
            // opening quote.
            return "\"" + this.mParamName + "\"\\s*:\\s*\"";
        }

        public String getSuffix() {
            // The value ends at a double quote or a newline.
            return "[\"\n]";
        }

        public String getSupportedSymbols() {
            // Each value character is either a backslash-escaped quote or any single character
            // other than a quote.
            return "(?:\\\\\"|(?!\").)";
        }

        /**
         * Equality needs the exact same class, so the string-encoded and plain JSON formats for
         * one name are not equal.
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            return this.mParamName.equals(((NamedParamJsonFormat) o).mParamName);
        }

        public int hashCode() {
            return this.mParamName.hashCode();
        }
    }

    public static abstract class ParamFormat {
        public abstract String getFormattedMsg(Object obj);

        public abstract String getPrefix();

        public abstract String getSuffix();

        public String getSupportedSymbols() {
            // Default value characters are anything except a quote, semicolon, ampersand, comma,
            // space or closing brace.
            return "[^\";&, }]";
        }
    }

    private static class NamedParamUrlFormat extends ParamFormat {
        private static final String mUrlFmtSeparators = "%3F|%26|[,?&\\s]";
        private final String mParamName;

        public NamedParamUrlFormat(String paramName) {
            this.mParamName = paramName;
        }

        public String getFormattedMsg(Object value) {
            return this.mParamName + "=" + value;
        }

        public String getPrefix() {
            // The name must start the text or follow "{", a literal or encoded "?" or "&", a comma
            // or whitespace; the "=" may be literal or %3D.
            return "(?:^|\\{|%3F|%26|[,?&\\s])" + this.mParamName + "\\s*(?:=|%3D)\\s*";
        }

        public String getSuffix() {
            // The value stops at a separator, ";", "}", a newline or the end of input.
            return "%3F|%26|[,?&\\s]|[;\\}\n]|$";
        }
    }

    private static class StringEncodedNamedParamJsonFormat extends NamedParamJsonFormat {
        public StringEncodedNamedParamJsonFormat(String paramName) {
            super(paramName);
        }

        public String getPrefix() {
            // Same shape as the JSON prefix, but each quote is preceded by one or more
            // backslashes.
            return "\\\\+\"" + this.mParamName + "\\\\+\"\\s*:\\s*\\\\+\"";
        }

        public String getSuffix() {
            return "(?:\\\\+\")|\\n";
        }

        public String getSupportedSymbols() {
            return "(?:\\\\\"|(?!\\\").)";
        }
    }

    private static class UrlEncodedNamedParamJsonFormat extends NamedParamJsonFormat {
        public UrlEncodedNamedParamJsonFormat(String paramName) {
            super(paramName);
        }

        public String getPrefix() {
            // Percent-encoded "name":" with no whitespace allowed between the parts.
            return "%22" + this.mParamName + "%22%3A%22";
        }

        public String getSuffix() {
            return "%22";
        }

        public String getSupportedSymbols() {
            return "(?:\\\\\"|(?!\\\").)";
        }
    }

    private static class HeaderFormat extends ParamFormat {
        private final String mHeaderName;

        public HeaderFormat(String headerName) {
            this.mHeaderName = headerName;
        }

        /**
         * Header name, one space, then the value; the suffix is empty.
         */
        public String getFormattedMsg(Object value) {
            return getPrefix() + value;
        }

        public String getPrefix() {
            return this.mHeaderName + " ";
        }

        public String getSuffix() {
            return "";
        }
    }

    public static ParamFormat newHeaderFormat(String headerName) {
        return new HeaderFormat(headerName);
    }

    public static ParamFormat newUrlFormat(String paramName) {
        return new NamedParamUrlFormat(paramName);
    }

    public static ParamFormat newJsonFormat(String paramName) {
        return new NamedParamJsonFormat(paramName);
    }

    public static ParamFormat newStringEncodedJsonFormat(String paramName) {
        return new StringEncodedNamedParamJsonFormat(paramName);
    }

    public static ParamFormat newUrlEncodedJsonFormat(String paramName) {
        return new UrlEncodedNamedParamJsonFormat(paramName);
    }
}
