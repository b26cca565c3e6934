package gov.va.med.esr.ui.common.util;

import gov.va.med.esr.common.infra.ImpreciseDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Date helpers of the screens. Dates are entered as MM/dd/yyyy.
 */
public class DateUtils {

    public static final String DATE_FORMAT = "MM/dd/yyyy";

    /**
     * Whether the date is on or after lower (no lower bound when null) and on or before upper
     * (no upper bound when null), compared to the precision both dates share.
     */
    public static boolean isDateBetween(ImpreciseDate date, ImpreciseDate lower, ImpreciseDate upper) {
        return (lower == null || !isDateBefore(date, lower)) && (upper == null || !isDateBefore(upper, date));
    }

    /**
     * Whether a is before b, compared by year, then by month and day where both dates have them.
     */
    public static boolean isDateBefore(ImpreciseDate a, ImpreciseDate b) {
        int diff = a.getYear().compareTo(b.getYear());
        if (diff == 0 && a.getMonth() != null && b.getMonth() != null) {
            diff = a.getMonth().compareTo(b.getMonth());
            if (diff == 0 && a.getDay() != null && b.getDay() != null) {
                diff = a.getDay().compareTo(b.getDay());
            }
        }
        return diff < 0;
    }

    /** The date in the given pattern; null for a null date. */
    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /** The date of MM/dd/yyyy text, read strictly; null for blank text. */
    public static Date getDate(String text) {
        return getDate(text, false);
    }

    /**
     * The date of MM/dd/yyyy text, null for blank text.
     *
     * @throws IllegalArgumentException when the text is not such a date
     */
    public static Date getDate(String text, boolean lenient) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setLenient(lenient);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date in " + DATE_FORMAT + ": " + text, e);
        }
    }
}
