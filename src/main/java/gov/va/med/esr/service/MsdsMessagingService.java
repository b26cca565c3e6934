/*
 * Searches the eMIS message log with optional person, day-range and response-status filters, reads
 * single entries, and turns the four XML responses of a payload into name/text pairs for display.
 * A search and a read by id share one SELECT with left joins, whose rows one mapper turns into
 * entries with lookup objects built from the joined code and description. Parsing walks each
 * response's DOM in document order and keeps only the leaf elements. The JdbcTemplate must be set
 * before any query.
 */
package gov.va.med.esr.service;

import gov.va.med.esr.common.model.lookup.EmisResStatType;
import gov.va.med.esr.common.model.lookup.MessageStatus;
import gov.va.med.esr.common.model.messaging.MsdsMessageLogEntry;
import gov.va.med.esr.common.model.messaging.MsdsMessagePayloadEntry;
import gov.va.med.esr.common.persistent.messaging.MsdsMessagePayloadEntryDAO;
import gov.va.med.esr.common.ui.form.emis.EMISServiceDataForm;
import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.lookup.AbstractLookup;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.service.pagination.PaginatedSearchService;
import gov.va.med.fw.service.pagination.SearchQueryInfo;

import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.dao.support.DataAccessUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The eMIS (MSDS) message log: searching it, reading an entry and its responses, and parsing the
 * responses for display.
 */
public class MsdsMessagingService implements PaginatedSearchService {

    /**
     * The left joins keep log rows whose status codes have no lookup row; their joined code
     * columns are then null.
     */
    private static final String SELECT_ENTRIES =
            "SELECT l.id, l.person_id, l.modified_on, l.error_text, r.code AS res_code, r.description AS res_description,"
            + " s.code AS status_code, s.description AS status_description FROM msds_message_log l"
            + " LEFT JOIN emis_res_stat_type r ON r.code = l.res_status"
            + " LEFT JOIN msds_message_status s ON s.code = l.status";

    private JdbcTemplate jdbcTemplate;
    private MsdsMessagePayloadEntryDAO msdsMessagePayloadEntryDAO;

    /**
     * Instance mapper shared by search and getMessageLogEntryById, so both return entries shaped
     * the same way.
     */
    private final RowMapper<MsdsMessageLogEntry> entryMapper = new RowMapper<MsdsMessageLogEntry>() {
        public MsdsMessageLogEntry mapRow(ResultSet rs, int row) throws SQLException {
            MsdsMessageLogEntry entry = new MsdsMessageLogEntry();
            entry.setEntityKey(new EntityKey(rs.getBigDecimal("id")));
            entry.setPersonId(rs.getBigDecimal("person_id"));
            entry.setModifiedOn(rs.getTimestamp("modified_on"));
            entry.setErrorText(rs.getString("error_text"));
            // A null joined code gives a null status instead of an empty lookup object.
            entry.setResStatus(lookup(new EmisResStatType(), rs.getString("res_code"), rs.getString("res_description")));
            entry.setStatus(lookup(new MessageStatus(), rs.getString("status_code"), rs.getString("status_description")));
            return entry;
        }
    };

    /**
     * Fills the fresh lookup passed in; it returns null when the row has no matching code, so
     * callers test for null and not for an empty code.
     */
    private static <T extends AbstractLookup> T lookup(T lookup, String code, String description) {
        if (code == null) {
            return null;
        }
        lookup.setCode(code);
        lookup.setDescription(description);
        return lookup;
    }

    /**
     * The entries matching the EMISMessageLogCriteria, newest first: of the person (criteria id),
     * modified on the day (date) or within the days (startDate to endDate), with the response
     * status.
     */
    public List search(SearchQueryInfo searchQueryInfo) throws ServiceException {
        EMISMessageLogCriteria criteria = (EMISMessageLogCriteria) searchQueryInfo;
        // "1 = 1" lets each optional criterion be added as " AND ...", whichever comes first; args
        // are added in the same order as their placeholders.
        StringBuilder sql = new StringBuilder(SELECT_ENTRIES).append(" WHERE 1 = 1");
        List<Object> args = new ArrayList<Object>();
        if (criteria.getId() != null) {
            sql.append(" AND l.person_id = ?");
            args.add(criteria.getId());
        }
        // A single day takes precedence: with date D set, the range becomes D to D, and startDate
        // and endDate are ignored.
        Date from = criteria.getDate() != null ? criteria.getDate() : criteria.getStartDate();
        Date to = criteria.getDate() != null ? criteria.getDate() : criteria.getEndDate();
        if (from != null) {
            sql.append(" AND l.modified_on >= ?");
            args.add(from);
        }
        if (to != null) {
            // The upper bound is exclusive and lies one day after "to", so with midnight dates the
            // whole last day is included; for example, D to D matches modified_on from D 00:00 up
            // to, but not including, D+1 00:00.
            sql.append(" AND l.modified_on < ?");
            args.add(DateUtils.addDays(to, 1));
        }
        if (criteria.getStatus() != null) {
            sql.append(" AND l.res_status = ?");
            // Only the status code is compared; the description of the criteria object plays no
            // part.
            args.add(criteria.getStatus().getCode());
        }
        // The id breaks ties between equal timestamps so that the order stays stable across pages.
        sql.append(" ORDER BY l.modified_on DESC, l.id DESC");
        return jdbcTemplate.query(sql.toString(), entryMapper, args.toArray());
    }

    /** The entry of this id; null when there is none. */
    public MsdsMessageLogEntry getMessageLogEntryById(BigDecimal id) throws ServiceException {
        return DataAccessUtils.singleResult(jdbcTemplate.query(SELECT_ENTRIES + " WHERE l.id = ?", entryMapper, id));
    }

    /**
     * The four responses parsed: the name and text of each one's leaf elements.
     *
     * @throws ServiceException when a response is not well-formed XML
     */
    public EMISServiceDataForm getParsedResponse(MsdsMessagePayloadEntry payload) throws ServiceException {
        // Each response is stored under a fixed key; the first response that fails to parse aborts
        // the whole form.
        EMISServiceDataForm form = new EMISServiceDataForm();
        form.getData().put("disability", parse(payload.getDisbltyResponsePayLoad()));
        form.getData().put("retirement", parse(payload.getRetirementResponsePayload()));
        form.getData().put("eligibility", parse(payload.getElgbtyResponsePayload()));
        form.getData().put("deployment", parse(payload.getDeployResponsePayload()));
        return form;
    }

    private List<Map.Entry<String, String>> parse(String xml) throws ServiceException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness makes getLocalName return the name without its prefix; without
            // it getLocalName would return null for these elements.
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
            List<Map.Entry<String, String>> leaves = new ArrayList<Map.Entry<String, String>>();
            addLeaves(root, leaves);
            return leaves;
        } catch (Exception e) {
            throw new ServiceException("Unable to parse the eMIS response", e);
        }
    }

    /**
     * Depth-first walk in document order: for example, <a><b>1</b><c><d> x </d></c></a> yields (b,
     * "1") and (d, "x"). An empty element yields an empty text, and attributes are ignored.
     */
    private void addLeaves(Element element, List<Map.Entry<String, String>> leaves) {
        boolean leaf = true;
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                leaf = false;
                addLeaves((Element) child, leaves);
            }
        }
        // Text that sits beside child elements is dropped, because such an element is not a leaf.
        if (leaf) {
            leaves.add(new AbstractMap.SimpleImmutableEntry<String, String>(
                    element.getLocalName(), element.getTextContent().trim()));
        }
    }

    public MsdsMessagePayloadEntryDAO getMsdsMessagePayloadEntryDAO() {
        return msdsMessagePayloadEntryDAO;
    }

    public void setMsdsMessagePayloadEntryDAO(MsdsMessagePayloadEntryDAO msdsMessagePayloadEntryDAO) {
        this.msdsMessagePayloadEntryDAO = msdsMessagePayloadEntryDAO;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }
}
