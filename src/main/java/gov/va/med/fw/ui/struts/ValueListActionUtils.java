package gov.va.med.fw.ui.struts;

import gov.va.med.fw.ui.valuelist.SearchValueListAdapter;
import gov.va.med.fw.ui.valuelist.ValueListException;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;

import org.apache.struts.action.ActionForm;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Builds the value lists the result pages show and puts them in the request. The table id names
 * the page's table; every table shows its whole list on one page.
 */
public class ValueListActionUtils {

    /**
     * Runs the search of the adapter that is the Spring bean named adapterName on the form.
     */
    public static ValueList getValueList(ActionForm form, HttpServletRequest request, String tableId,
            String adapterName) throws ValueListException {
        WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(
                request.getSession().getServletContext());
        SearchValueListAdapter adapter = context.getBean(adapterName, SearchValueListAdapter.class);
        return adapter.getValueList(form);
    }

    /**
     * A value list of rows the caller already has.
     */
    public static ValueList getValueList(ActionForm form, HttpServletRequest request, String tableId,
            String adapterName, List list) {
        ValueListInfo info = new ValueListInfo();
        info.setTotalNumberOfEntries(list == null ? 0 : list.size());
        return new ValueList(list, info);
    }

    public static void setValueList(HttpServletRequest request, ValueList valueList, String name) {
        request.setAttribute(name, valueList);
    }
}
