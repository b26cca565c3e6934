package gov.va.med.fw.service.pagination;

import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * A service that finds every record matching search criteria.
 */
public interface PaginatedSearchService {

    List search(SearchQueryInfo searchQueryInfo) throws ServiceException;
}
