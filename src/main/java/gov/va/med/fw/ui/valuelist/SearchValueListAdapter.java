package gov.va.med.fw.ui.valuelist;

import gov.va.med.fw.persistent.MaxRecordsExceededException;
import gov.va.med.fw.service.pagination.PaginatedSearchService;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.util.ArrayList;
import java.util.List;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;

/**
 * Runs a search for a form: a new searchQueryInfoClass is filled from the form by
 * populateFormAttributes, the searchService finds the rows, and performPostQueryProcessing turns
 * them into the rows shown. More rows than maxRecords throw MaxRecordsExceededValueListException,
 * unless the form's ignoreErrors is true, when the first maxRecords rows are shown.
 */
public abstract class SearchValueListAdapter {

    private PaginatedSearchService searchService;
    private Class searchQueryInfoClass = SearchQueryInfo.class;
    private int maxRecords;

    public ValueList getValueList(ActionForm form) throws ValueListException {
        SearchQueryInfo searchQueryInfo;
        List results;
        try {
            searchQueryInfo = (SearchQueryInfo) searchQueryInfoClass.newInstance();
        } catch (Exception e) {
            throw new ValueListException("Unable to create " + searchQueryInfoClass, e);
        }
        populateFormAttributes(form, searchQueryInfo);
        try {
            results = searchService.search(searchQueryInfo);
        } catch (Exception e) {
            throw new ValueListException("Search failed", e);
        }
        ValueListInfo info = new ValueListInfo();
        int total = results == null ? 0 : results.size();
        if (total > maxRecords) {
            if (!isIgnoreErrors(form)) {
                throw new MaxRecordsExceededValueListException(new MaxRecordsExceededException(total, maxRecords));
            }
            results = new ArrayList(results.subList(0, maxRecords));
        }
        info.setTotalNumberOfEntries(results == null ? 0 : results.size());
        return new ValueList(performPostQueryProcessing(results, searchQueryInfo, info), info);
    }

    /** Copies the form's criteria into the search criteria. */
    protected abstract void populateFormAttributes(ActionForm form, SearchQueryInfo searchQueryInfo)
            throws ValueListException;

    /** The rows to show for the rows found; by default the rows found. */
    protected List performPostQueryProcessing(List results, SearchQueryInfo searchQueryInfo, ValueListInfo info)
            throws ValueListException {
        return results;
    }

    private boolean isIgnoreErrors(ActionForm form) throws ValueListException {
        try {
            return PropertyUtils.isReadable(form, "ignoreErrors")
                    && Boolean.TRUE.equals(PropertyUtils.getProperty(form, "ignoreErrors"));
        } catch (Exception e) {
            throw new ValueListException("Unable to read ignoreErrors", e);
        }
    }

    public void setSearchService(PaginatedSearchService searchService) {
        this.searchService = searchService;
    }

    public void setSearchQueryInfoClass(Class searchQueryInfoClass) {
        this.searchQueryInfoClass = searchQueryInfoClass;
    }

    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }
}
