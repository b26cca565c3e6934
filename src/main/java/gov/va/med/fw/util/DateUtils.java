package gov.va.med.fw.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers of the framework.
 */
public class DateUtils {

    /** The date in the given SimpleDateFormat pattern; null for a null date. */
    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
