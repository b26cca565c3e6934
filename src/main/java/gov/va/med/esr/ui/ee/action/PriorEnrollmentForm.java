package gov.va.med.esr.ui.ee.action;

import gov.va.med.fw.ui.struts.AbstractForm;

/**
 * An earlier enrollment of the person (the initial or the most recent one) that EnrollmentForm
 * holds beside the current one. The enrollment rules read nothing of it.
 */
public class PriorEnrollmentForm extends AbstractForm {

    private static final long serialVersionUID = 1L;
}
