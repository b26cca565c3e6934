package gov.va.med.esr.ui.common.util;

import gov.va.med.esr.common.infra.ImpreciseDate;
import gov.va.med.esr.common.util.CommonDateUtils;

/**
 * Date helpers of the screens: the comparison of imprecise dates, beside the formatting and
 * parsing of CommonDateUtils. Dates are entered as MM/dd/yyyy.
 */
public class DateUtils extends CommonDateUtils {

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
}
