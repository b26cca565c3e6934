/*
 * Handles exceptions in Struts by logging them, picking an error forward name from the exception
 * config (falling back to "error"), and, when a Boolean bean in the Spring web context allows,
 * putting the printed stack trace on the request for the error page. Failures inside this work are
 * logged and swallowed, so a forward is still returned.
 */
package gov.va.med.esr.ui.util;

import gov.va.med.fw.ui.DelegatingActionUtils;
import gov.va.med.fw.util.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;
import org.springframework.web.context.WebApplicationContext;

/**
 * Generic exception handler that performs some error admin to help us track the
 * problem and show error page.
 *
 */
public class GenericExceptionHandler
    extends ExceptionHandler
{
    public static final String DEPLOYMENT_TYPE_LOCAL = "local";
    /**
     * Bean name in the web application context whose Boolean value turns stack trace display on or
     * off.
     */
    public static final String INCLUDE_STACK_TRACE_MESSAGE_KEY = "ui.error.include.stacktrace";
    /**
     * Request attribute that holds the full printed stack trace for the error page to show.
     */
    public static final String EXCEPTION_STACK_TRACE_KEY = "exceptionStackTrace";


    protected Logger logger = LogManager.getLogger(getClass());


    public ActionForward execute(Exception e, ExceptionConfig exceptionConfig, ActionMapping mapping,
                                 ActionForm formInstance, HttpServletRequest request, HttpServletResponse response) throws ServletException
    {
        // Set before the try so the fallback still holds if reading the config throws.
        String applicationErrorPath = "error";
        try
        {
            applicationErrorPath = exceptionConfig.getPath();
            if (StringUtils.isEmpty(applicationErrorPath))
                applicationErrorPath = "error";

            logger.error("Going to display application error page with URL = " + applicationErrorPath, e);

            HttpSession session = request.getSession();
            WebApplicationContext ac = DelegatingActionUtils.findRequiredWebApplicationContext(session.getServletContext());
            // A missing bean, or a value that is not a Boolean, throws here; the catch below logs
            // it and no stack trace is stored.
            boolean stackTraceVisible = (Boolean) ac.getBean(INCLUDE_STACK_TRACE_MESSAGE_KEY);


            if (e != null && stackTraceVisible)
            {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                pw.flush();
                String stackTrace = sw.toString();
                if (StringUtils.isNotEmpty(stackTrace))
                    request.setAttribute(EXCEPTION_STACK_TRACE_KEY, stackTrace);
            }
        }
        catch (Exception ex) {
            logger.error("Error while handling the exception", ex);
        }

        // The configured path is used as a forward name and looked up in this mapping's forwards.
        return new ActionForward(mapping.findForward(applicationErrorPath));
    }

}
