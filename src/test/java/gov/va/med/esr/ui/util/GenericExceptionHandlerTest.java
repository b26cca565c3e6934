/*
 * Checks that GenericExceptionHandler, given the exception config that the "errors" context
 * registers for Exception, forwards to the error JSP and puts the exception's stack trace on the
 * request.
 */
package gov.va.med.esr.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.med.esr.ui.ActionTestSupport;

import org.apache.struts.action.ActionForward;
import org.apache.struts.config.ExceptionConfig;
import org.junit.BeforeClass;
import org.junit.Test;

public class GenericExceptionHandlerTest extends ActionTestSupport {

    @BeforeClass
    public static void start() throws Exception {
        startContexts("errors");
    }

    @Test
    public void forwardsToTheErrorPageWithTheStackTrace() throws Exception {
        // The lookup is by the Exception class name, so it gets the general handler config and not
        // a more specific one.
        ExceptionConfig config = moduleConfig.findExceptionConfig(Exception.class.getName());
        // No form is passed, because the handler only needs the exception, the config and the
        // request.
        ActionForward forward = new GenericExceptionHandler().execute(new IllegalStateException("broken"),
                config, mapping("/log4j"), null, request, response);

        assertEquals("/WEB-INF/jsp/error.jsp", forward.getPath());
        // The trace text includes the exception's class and message, so checking for
        // "IllegalStateException: broken" shows the right exception was recorded.
        assertTrue(((String) request.getAttribute("exceptionStackTrace")).contains("IllegalStateException: broken"));
    }
}
