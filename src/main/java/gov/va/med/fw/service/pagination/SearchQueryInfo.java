package gov.va.med.fw.service.pagination;

import java.io.Serializable;

/**
 * Base of the search criteria a SearchValueListAdapter fills from a form and hands to a
 * PaginatedSearchService.
 */
public class SearchQueryInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
