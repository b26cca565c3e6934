package gov.va.med.esr.common.infra;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A date known to the day (MM/dd/yyyy), to the month (MM/yyyy) or only to the year (yyyy).
 */
public class ImpreciseDate implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer year;
    private final Integer month;
    private final Integer day;

    /**
     * @throws IllegalArgumentException when the text is none of the three forms
     */
    public ImpreciseDate(String text) {
        String[] parts = text == null ? new String[0] : text.trim().split("/");
        try {
            if (parts.length == 3) {
                month = Integer.valueOf(parts[0]);
                day = Integer.valueOf(parts[1]);
                year = Integer.valueOf(parts[2]);
            } else if (parts.length == 2) {
                month = Integer.valueOf(parts[0]);
                day = null;
                year = Integer.valueOf(parts[1]);
            } else if (parts.length == 1) {
                month = null;
                day = null;
                year = Integer.valueOf(parts[0]);
            } else {
                throw new IllegalArgumentException("Not a date: " + text);
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a date: " + text, e);
        }
        if ((month != null && (month < 1 || month > 12)) || (day != null && (day < 1 || day > 31))) {
            throw new IllegalArgumentException("Not a date: " + text);
        }
    }

    public boolean isDayPrecise() {
        return day != null;
    }

    /** The first moment of the day, month or year this date stands for. */
    public Date getDate() {
        Calendar cal = new GregorianCalendar(year, month == null ? 0 : month - 1, day == null ? 1 : day);
        return cal.getTime();
    }

    public Integer getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }

    public Integer getDay() {
        return day;
    }
}
