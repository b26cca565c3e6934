package gov.va.med.esr.common.model.lookup;

import gov.va.med.fw.model.lookup.AbstractLookup;

/**
 * The status of an eMIS response: what eMIS answered for the person asked about.
 */
public class EmisResStatType extends AbstractLookup {

    private static final long serialVersionUID = 1L;
}
