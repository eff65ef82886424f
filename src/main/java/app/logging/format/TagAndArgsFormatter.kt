package app.logging.format

import app.logging.LogRecord2

class TagAndArgsFormatter : Formatter2 {

    override fun format(record: LogRecord2, out: StringBuilder) {
        val args = record.args
        out.append(record.tag)

        // Every argument follows the tag, space-separated.
        if (args.isNotEmpty()) {
            // With args [a, b, c] the output is "tag a b c".
            for (i in 0..args.lastIndex) {
                out.append(' ').append(args[i])
            }
        }
    }
}
