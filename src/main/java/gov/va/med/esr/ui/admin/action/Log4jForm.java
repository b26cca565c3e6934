package gov.va.med.esr.ui.admin.action;

import gov.va.med.fw.ui.struts.AbstractForm;

/**
 * The log-level screen's form, kept in the session: the text the logger names are filtered by.
 */
public class Log4jForm extends AbstractForm {

    private static final long serialVersionUID = 1L;

    private String loggerFilter;

    public String getLoggerFilter() {
        return loggerFilter;
    }

    public void setLoggerFilter(String loggerFilter) {
        this.loggerFilter = loggerFilter;
    }
}
