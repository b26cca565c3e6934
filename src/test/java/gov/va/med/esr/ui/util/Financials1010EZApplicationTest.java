/*
 * Checks that sortPrivateInsurances reorders a list in place so that the most recently modified
 * insurance comes first.
 */
package gov.va.med.esr.ui.util;

import static org.junit.Assert.assertEquals;

import gov.va.med.esr.common.model.insurance.PrivateInsurance;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class Financials1010EZApplicationTest {

    @Test
    public void ordersNewestModifiedFirstLeavingUndatedEntriesInPlace() {
        List<PrivateInsurance> insurances = new ArrayList<PrivateInsurance>();
        // The undated entry is placed first, and the dated ones are out of order (1000, 3000,
        // 2000), so the sort has to move them.
        for (Long time : new Long[] {null, 1000L, 3000L, 2000L}) {
            PrivateInsurance insurance = new PrivateInsurance();
            insurance.setModifiedOn(time == null ? null : new Date(time));
            insurances.add(insurance);
        }
        // Sorts the list passed in, which is why the same list is read back afterwards.
        new Financials1010EZApplication().sortPrivateInsurances(insurances);
        List<Long> times = new ArrayList<Long>();
        for (PrivateInsurance insurance : insurances) {
            times.add(insurance.getModifiedOn() == null ? null : insurance.getModifiedOn().getTime());
        }
        // The undated entry equals every other one, so the stable sort keeps it first.
        assertEquals("[null, 3000, 2000, 1000]", times.toString());
    }
}
