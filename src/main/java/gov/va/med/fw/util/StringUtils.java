package gov.va.med.fw.util;

import java.util.regex.Pattern;

/**
 * commons-lang's StringUtils with the few helpers the screens add.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

    private static final Pattern[] XSS_PATTERNS = {
        Pattern.compile("<script[^>]*>.*?</script\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL),
        Pattern.compile("</?script[^>]*>", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(javascript|vbscript)\\s*:", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\bon\\w+\\s*=", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(eval|expression)\\s*\\(", Pattern.CASE_INSENSITIVE)
    };

    /**
     * Removes script tags, script URLs, event-handler attributes and eval/expression calls from
     * text that is shown on a page; everything else, line breaks included, stays. Null stays null.
     */
    public static String stripXSS(String value) {
        if (value == null) {
            return null;
        }
        String cleaned = value.replace("\0", "");
        for (Pattern pattern : XSS_PATTERNS) {
            cleaned = pattern.matcher(cleaned).replaceAll("");
        }
        return cleaned;
    }

    /**
     * How many times sub stands in str, not overlapping; 0 when either is empty or null.
     */
    public static int numTimesStringPresent(String str, String sub) {
        return countMatches(str, sub);
    }
}
