package app.logging.format

import app.logging.LogRecord2

class TagAndArgsFormatter : Formatter2 {

    override fun format(record: LogRecord2, out: StringBuilder) {
        val args = record.args
        out.append(record.tag)

        // Every argument but the last one follows the tag, space-separated.
        if (args.isNotEmpty()) {
            // The last argument is never appended; with args [a, b, c] the output is "tag a b".
            for (i in 0 until args.lastIndex) {
                out.append(' ').append(args[i])
            }
        }
    }
}
