package gov.va.med.esr.ui.admin.action;

import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.fw.ui.struts.AbstractForm;

import java.util.List;

/**
 * The contractor screens' form, kept per request: the contractor being added or updated (dates
 * as MM/dd/yyyy text, regions as comma-separated region keys) and the states shown on the
 * region-state page.
 */
public class ManageCcnContractorsForm extends AbstractForm {

    private static final long serialVersionUID = 1L;

    private String entityKeyValue;
    private String name;
    private String ccnCode;
    private String startDate;
    private String endDate;
    private String selectedRegions;
    private boolean isContractorUpdate;
    private List<CCNRegionState> regionStateSet;

    public String getEntityKeyValue() {
        return entityKeyValue;
    }

    public void setEntityKeyValue(String entityKeyValue) {
        this.entityKeyValue = entityKeyValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCcnCode() {
        return ccnCode;
    }

    public void setCcnCode(String ccnCode) {
        this.ccnCode = ccnCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSelectedRegions() {
        return selectedRegions;
    }

    public void setSelectedRegions(String selectedRegions) {
        this.selectedRegions = selectedRegions;
    }

    /** Whether the add/update page shows the update button rather than the add button. */
    public boolean getIsContractorUpdate() {
        return isContractorUpdate;
    }

    public void setIsContractorUpdate(boolean isContractorUpdate) {
        this.isContractorUpdate = isContractorUpdate;
    }

    public List<CCNRegionState> getRegionStateSet() {
        return regionStateSet;
    }

    public void setRegionStateSet(List<CCNRegionState> regionStateSet) {
        this.regionStateSet = regionStateSet;
    }
}
