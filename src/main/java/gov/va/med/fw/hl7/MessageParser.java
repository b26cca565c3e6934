package gov.va.med.fw.hl7;

import gov.va.med.fw.util.SystemUtils;

/**
 * Helpers for the text of HL7 messages.
 */
public class MessageParser {

    /**
     * The message for reading: one segment a line (segments end in a carriage return), a line
     * longer than maxCharsPerLine broken into lines of that width. Lines are joined by
     * SystemUtils.LINE_SEPARATOR, with none after the last.
     */
    public static String getFormattedRawMessage(String body, int maxCharsPerLine) {
        StringBuilder formatted = new StringBuilder();
        for (String segment : body.split("\r\n?|\n")) {
            for (int start = 0; start < segment.length(); start += maxCharsPerLine) {
                if (formatted.length() > 0) {
                    formatted.append(SystemUtils.LINE_SEPARATOR);
                }
                formatted.append(segment, start, Math.min(segment.length(), start + maxCharsPerLine));
            }
        }
        return formatted.toString();
    }
}
