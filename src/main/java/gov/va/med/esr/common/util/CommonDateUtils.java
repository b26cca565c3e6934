package gov.va.med.esr.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Date helpers shared by the model and the screens (format comes from the framework's DateUtils).
 * Dates are entered as MM/dd/yyyy.
 */
public class CommonDateUtils extends gov.va.med.fw.util.DateUtils {

    public static final String DATE_FORMAT = "MM/dd/yyyy";

    /**
     * The date of MM/dd/yyyy text, read strictly; null for blank text.
     *
     * @throws IllegalArgumentException when the text is not such a date
     */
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
