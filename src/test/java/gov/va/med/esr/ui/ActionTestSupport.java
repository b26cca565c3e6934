package gov.va.med.esr.ui;

import java.io.File;

import org.apache.commons.digester.Digester;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.junit.Before;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Starts the program's own Spring XML (applicationContext.xml, then action-servlet.xml as its
 * child) on an in-memory database, and reads the program's struts-config.xml for the mappings.
 */
public abstract class ActionTestSupport {

    protected static MockServletContext servletContext;
    protected static XmlWebApplicationContext rootContext;
    protected static XmlWebApplicationContext actionContext;
    protected static ModuleConfig moduleConfig;

    protected MockHttpServletRequest request;
    protected MockHttpServletResponse response;

    /** Loads the contexts on a new in-memory database of this name. */
    protected static void startContexts(String databaseName) throws Exception {
        System.setProperty("jdbc.url", "jdbc:h2:mem:" + databaseName + ";DB_CLOSE_DELAY=-1");
        servletContext = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        rootContext = load(null, "/WEB-INF/applicationContext.xml");
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, rootContext);
        actionContext = load(rootContext, "/WEB-INF/action-servlet.xml");

        moduleConfig = new ModuleConfigImpl("");
        Digester digester = new Digester();
        digester.setValidating(false);
        digester.register("-//Apache Software Foundation//DTD Struts Configuration 1.2//EN",
                ActionMapping.class.getResource("/org/apache/struts/resources/struts-config_1_2.dtd").toString());
        digester.push(moduleConfig);
        digester.addRuleSet(new ConfigRuleSet());
        digester.parse(new File("src/main/webapp/WEB-INF/struts-config.xml"));
    }

    private static XmlWebApplicationContext load(WebApplicationContext parent, String location) {
        XmlWebApplicationContext context = new XmlWebApplicationContext();
        context.setParent(parent);
        context.setServletContext(servletContext);
        context.setConfigLocation(location);
        context.refresh();
        return context;
    }

    @Before
    public void newRequest() {
        request = new MockHttpServletRequest(servletContext);
        response = new MockHttpServletResponse();
    }

    /** The action bean of this path, as DelegatingActionProxy finds it. */
    @SuppressWarnings("unchecked")
    protected static <T> T action(String path) {
        return (T) actionContext.getBean(path);
    }

    /** The mapping of this path in struts-config.xml. */
    protected static ActionMapping mapping(String path) {
        return (ActionMapping) moduleConfig.findActionConfig(path);
    }

    /** The errors the page will show. */
    protected ActionMessages errors() {
        return (ActionMessages) request.getAttribute(Globals.ERROR_KEY);
    }

    /** The notices the page will show. */
    protected ActionMessages notices() {
        return (ActionMessages) request.getAttribute(Globals.MESSAGE_KEY);
    }

    /** The message keys in these messages, in order, joined by commas; "" for none. */
    protected static String keys(ActionMessages messages) {
        StringBuilder keys = new StringBuilder();
        if (messages != null) {
            for (java.util.Iterator it = messages.get(); it.hasNext();) {
                keys.append(keys.length() > 0 ? "," : "").append(((org.apache.struts.action.ActionMessage) it.next()).getKey());
            }
        }
        return keys.toString();
    }
}
