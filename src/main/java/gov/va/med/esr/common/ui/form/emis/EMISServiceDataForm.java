package gov.va.med.esr.common.ui.form.emis;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The eMIS responses as the parsed page shows them: by response (disability, retirement,
 * eligibility, deployment, in this order), the name and text of its leaf elements in document
 * order.
 */
public class EMISServiceDataForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, List<Map.Entry<String, String>>> data = new LinkedHashMap<String, List<Map.Entry<String, String>>>();

    public Map<String, List<Map.Entry<String, String>>> getData() {
        return data;
    }
}
