package gov.va.med.esr.ui.util;

import gov.va.med.esr.common.model.insurance.PrivateInsurance;

import java.util.Collections;
import java.util.List;

/**
 * The private insurances of a 10-10EZ application, in the order the application lists them.
 * <p>
 * The comparator is the top-level class Financials1010EZApplication$1, so this class must hold no
 * anonymous or synthetic class of its own: javac would name the first one the same and the two
 * class files would clash.
 */
public class Financials1010EZApplication {

    /**
     * Sorts the insurances in place from the most recently modified to the least recently
     * modified. The sort is stable: an entry without a modified date compares equal to every
     * other entry and is left where the sort leaves it.
     */
    @SuppressWarnings("unchecked")
    public void sortPrivateInsurances(List<PrivateInsurance> insurances) {
        Collections.sort(insurances, new Financials1010EZApplication$1(this));
    }
}
