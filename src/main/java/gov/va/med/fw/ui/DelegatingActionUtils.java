package gov.va.med.fw.ui;

import javax.servlet.ServletContext;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Finds the Spring context the web application was started with.
 */
public class DelegatingActionUtils {

    /**
     * The root WebApplicationContext; an IllegalStateException when none was started.
     */
    public static WebApplicationContext findRequiredWebApplicationContext(ServletContext servletContext) {
        return WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
    }
}
