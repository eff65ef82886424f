/*
 * Turns a search string into a parameterized selection with matching arguments, filled into the
 * two public fields by the constructor. It first looks for a day-first date range, then for a
 * single date, and both cases filter context.modified_time between two epoch-second bounds. If
 * neither date form parses, the string becomes a LIKE pattern on context.nameLowcase. The two
 * patterns are tried in that order because the single-date pattern would also match the first half
 * of a range and drop its end date.
 */
package ru.pelraro.cloud.models.treedb;

import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SearchWhereClause {

    /**
     * Stays null, like selectionArgs, when the constructor gets a null name.
     */
    public String selection;
    public String[] selectionArgs;

    public SearchWhereClause(String name){
        if(name != null) {
            try {
                // find() accepts the range anywhere in the string, so surrounding words are
                // ignored.
                Pattern pattern = Pattern.compile("([0-9]{2})/([0-9]{2})/([0-9]{4})-([0-9]{2})/([0-9]{2})/([0-9]{4})");
                Matcher matcher = pattern.matcher(name);
                if (matcher.find()) {
                    {
                        // The log message is built through a supplier, so the matched text is only
                        // formatted if the logger uses it.
                        CloudLoggerForJ.cLogT(SearchWhereClause.this.getClass().getName(), ()-> matcher.group());
                        matcher.groupCount();
                        String day = matcher.group(1);
                        String month = matcher.group(2);
                        String year = matcher.group(3);
                        // Fields are read as day, month, year, and the month is made zero-based
                        // for Calendar: a month field of 02 becomes 1, which is February. The
                        // calendar uses the default time zone, and dividing milliseconds by 1000
                        // gives epoch seconds.
                        long start = new GregorianCalendar(Integer.valueOf(year),
                                Integer.valueOf(month) - 1,
                                Integer.valueOf(day), 0, 0).getTimeInMillis() / 1000;
                        day = matcher.group(4);
                        month = matcher.group(5);
                        year = matcher.group(6);
                        // hour 24 rolls over to the start of the following day
                        long end = new GregorianCalendar(Integer.valueOf(year),
                                Integer.valueOf(month) - 1,
                                Integer.valueOf(day), 24, 0).getTimeInMillis() / 1000;
                        CloudLoggerForJ.cLogT(SearchWhereClause.this.getClass().getName(), ()-> "Requested date is " + start + " " + end);
                        // Both bounds are inclusive, so the range runs from the first day's
                        // midnight through the midnight that ends the last day.
                        selection = "context.modified_time>=? AND context.modified_time<=?";
                        selectionArgs = new String[]{String.valueOf(start), String.valueOf(end)};
                        // Returning here keeps the single-date and name fallbacks from overwriting
                        // the range result.
                        return;
                    }
                }
            } catch (Exception ex) {
                // A failure while parsing only logs and falls through to the single-date attempt.
                // GregorianCalendar is lenient by default, so a value such as month 13 rolls into
                // the next year instead of throwing.
                CloudLoggerForJ.cLogT(SearchWhereClause.this.getClass().getName(), ex::toString);
            }
            try {
                Pattern pattern = Pattern.compile("([0-9]{2})/([0-9]{2})/([0-9]{4})");
                Matcher matcher = pattern.matcher(name);
                if (matcher.find()) {
                    {
                        CloudLoggerForJ.cLogT(SearchWhereClause.this.getClass().getName(), ()-> matcher.group());
                        matcher.groupCount();
                        String day = matcher.group(1);
                        String month = matcher.group(2);
                        String year = matcher.group(3);
                        long start = new GregorianCalendar(Integer.valueOf(year),
                                Integer.valueOf(month) - 1,
                                Integer.valueOf(day), 0, 0).getTimeInMillis() / 1000;
                        // Start and end come from the same date, so the range covers exactly that
                        // one day in local time.
                        long end = new GregorianCalendar(Integer.valueOf(year),
                                Integer.valueOf(month) - 1,
                                Integer.valueOf(day), 24, 0).getTimeInMillis() / 1000;
                        CloudLoggerForJ.cLogT(SearchWhereClause.this.getClass().getName(), ()-> "Requested date is " + start + " " + end);
                        selection = "context.modified_time>=? AND context.modified_time<=?";
                        selectionArgs = new String[]{String.valueOf(start), String.valueOf(end)};
                        return;
                    }
                }
            } catch (Exception ex) {
                CloudLoggerForJ.cLogT(SearchWhereClause.this.getClass().getName(), ex::toString);
            }
            // Reached only when neither date form matched or parsing failed. The backslash used in
            // escapeLikePattern is declared here as the LIKE escape character.
            selection = "context.nameLowcase LIKE ? ESCAPE '\\'";
            // The % on each side makes this a substring match. Escaping the value first keeps the
            // user's own % and _ from acting as wildcards.
            selectionArgs = new String[]{"%" + escapeLikePattern(name) + "%"};
        }
    }

    /**
     * Copies the value one character at a time. For example, a_b*c% becomes a\_b%c\%.
     */
    protected String escapeLikePattern(String value) {
        StringBuilder escaper = new StringBuilder();
        for (int i = 0; i < value.length(); ++i) {
            switch (value.charAt(i)) {
                case '%':
                    escaper.append("\\%");
                    break;
                // '*' is treated as a user-supplied wildcard
                case '*':
                    escaper.append("%");
                    break;
                case '_':
                    escaper.append("\\_");
                    break;
                case '\\':
                    // The backslash is doubled because it is the escape character, so a literal
                    // backslash in the name still matches itself.
                    escaper.append("\\\\");
                    break;
                default:
                    escaper.append(value.charAt(i));
                    break;
            }
        }
        return escaper.toString();
    }

}
