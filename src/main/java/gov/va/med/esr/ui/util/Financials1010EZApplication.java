package gov.va.med.esr.ui.util;

import gov.va.med.esr.common.model.insurance.PrivateInsurance;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The private insurances of a 10-10EZ application, in the order the application lists them.
 */
public class Financials1010EZApplication {

    /**
     * Sorts the insurances in place from the most recently modified to the least recently
     * modified. The sort is stable: an entry without a modified date compares equal to every
     * other entry and is left where the sort leaves it.
     */
    @SuppressWarnings("unchecked")
    public void sortPrivateInsurances(List<PrivateInsurance> insurances) {
        Collections.sort(insurances, new Comparator() {

            /**
             * Compare PrivateInsurance objects so they are sorted from most recently
             * updated to least recently updated.
             *
             * @see java.util.Comparator#compare(Object,
             *      Object)
             */
            public int compare(final Object pObject1,
                               final Object pObject2) {
                final Date modifiedOn1 =
                    (pObject1 != null) && (pObject1 instanceof PrivateInsurance)
                    ? ((PrivateInsurance) pObject1).getModifiedOn() : null;

                final Date modifiedOn2 =
                    (pObject2 != null) && (pObject2 instanceof PrivateInsurance)
                    ? ((PrivateInsurance) pObject2).getModifiedOn() : null;

                // Returns 0 when either object is not a PrivateInsurance or has no modified date, so such
                // entries count as equal to every other entry.
                if ((modifiedOn1 != null) && (modifiedOn2 != null)) {
                    long thisTime = modifiedOn1.getTime();
                    long secondTime = modifiedOn2.getTime();
                    // Order is reversed so the newest comes first. For example, 2000 vs 1000 gives -1.
                    // Comparing the longs, rather than subtracting them, avoids overflow.
                    return (thisTime > secondTime ? -1
                            : (thisTime == secondTime ? 0 : 1));
                } else {
                    return 0;
                }
            }
        });
    }
}
