package gov.va.med.esr.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Date helpers shared by the model and the screens. Dates are entered as MM/dd/yyyy.
 */
public class CommonDateUtils {

    public static final String DATE_FORMAT = "MM/dd/yyyy";

    /** The date in the given pattern; null for a null date. */
    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The date of MM/dd/yyyy text, read strictly; null for blank text.
     *
     * @throws IllegalArgumentException when the text is not such a date
     */
    public static Date getDate(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date in " + DATE_FORMAT + ": " + text, e);
        }
    }
}
