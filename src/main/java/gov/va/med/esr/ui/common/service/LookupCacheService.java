package gov.va.med.esr.ui.common.service;

import gov.va.med.fw.model.EntityKey;
import gov.va.med.fw.model.lookup.AbstractLookup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * The lookups of the screens by type and code. A type's rows (code, description) are read from
 * its table, named in tables by the type's class name, on its first use and kept afterwards.
 */
public class LookupCacheService {

    private JdbcTemplate jdbcTemplate;
    private Map<String, String> tables;
    private final Map<Class, Map<String, AbstractLookup>> cache = new ConcurrentHashMap<Class, Map<String, AbstractLookup>>();

    /** The lookup of this type with this code; null when the type has no such code. */
    public AbstractLookup getByCodeFromCache(Class type, String code) {
        Map<String, AbstractLookup> byCode = cache.get(type);
        if (byCode == null) {
            byCode = load(type);
            cache.put(type, byCode);
        }
        return byCode.get(code);
    }

    private Map<String, AbstractLookup> load(final Class type) {
        String table = tables.get(type.getName());
        if (table == null) {
            throw new IllegalArgumentException("No table for the lookup " + type.getName());
        }
        List<AbstractLookup> lookups = jdbcTemplate.query("SELECT code, description FROM " + table,
                new RowMapper<AbstractLookup>() {
                    public AbstractLookup mapRow(ResultSet rs, int row) throws SQLException {
                        try {
                            AbstractLookup lookup = (AbstractLookup) type.newInstance();
                            lookup.setCode(rs.getString("code"));
                            lookup.setDescription(rs.getString("description"));
                            lookup.setEntityKey(new EntityKey(lookup.getCode()));
                            return lookup;
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException("Cannot create " + type.getName(), e);
                        }
                    }
                });
        Map<String, AbstractLookup> byCode = new HashMap<String, AbstractLookup>();
        for (AbstractLookup lookup : lookups) {
            byCode.put(lookup.getCode(), lookup);
        }
        return byCode;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public void setTables(Map<String, String> tables) {
        this.tables = tables;
    }
}
