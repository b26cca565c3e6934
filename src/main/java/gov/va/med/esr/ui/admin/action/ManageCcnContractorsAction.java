package gov.va.med.esr.ui.admin.action;

import gov.va.med.esr.common.model.ccn.CCNContractor;
import gov.va.med.esr.common.model.ccn.CCNContractorRegion;
import gov.va.med.esr.common.model.ccn.CCNRegion;
import gov.va.med.esr.common.model.ccn.CCNRegionState;
import gov.va.med.esr.common.util.CommonDateUtils;
import gov.va.med.esr.ui.common.action.AbstractAction;
import gov.va.med.fw.service.ServiceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Struts action for listing, adding and updating CCN contractors and for assigning each state to a
 * region. Each request loads the lists it works on.
 */
public class ManageCcnContractorsAction
    extends AbstractAction {
    
// Request attribute holding the contractors to display
    public static final String CCN_CONTRACTOR_SET = "ContractorSet";
    

// Our message keys that will be resolved to specific strings.
    public static final String MESSAGE_STATE_REGIONS_UPDATED = "message.stateRegions.updated";    
    public static final String MESSAGE_CONTRACTOR_ADDED = "message.contractor.added";
    public static final String MESSAGE_CONTRACTOR_UPDATED = "message.contractor.updated";
    

     /**
      * Read-only view of one contractor for the list page; every getter reads the wrapped
      * contractor each time.
      */
     public class DisplayItem {

        CCNContractor contractor;  // the ccn contractor to display.
        Integer index;

        public DisplayItem(CCNContractor contractor) {           
            this.contractor = contractor;
        }

        public String getKey() {
            return contractor.getEntityKey().getKeyValueAsString();
        }

        public String getContractorName() {
            return contractor.getContractorName();
        }

         public String getCcnCode() {
             return contractor.getCcnCode();
         }
        
         public String getStartDate() {           
             // Formatted as MM/dd/yyyy, or blank when no date is set, so the value can go straight
             // into the form.
             return contractor.getStartDate()!=null ? CommonDateUtils.format(contractor.getStartDate(), "MM/dd/yyyy") :"";
         }        
         public String getEndDate() {           
             return contractor.getEndDate()!=null ? CommonDateUtils.format(contractor.getEndDate(), "MM/dd/yyyy") :"";
         }        

        /**
         * Region names joined by ", " in the set's iteration order; blank when the contractor has
         * no regions.
         */
        public String getRegions() {
            Set<CCNRegion> regions = contractor.getCcnRegions();
            StringBuilder retVal = new StringBuilder();
            Iterator<CCNRegion> iterator = regions.iterator();              
            while(iterator.hasNext()) 
            {
                CCNRegion region = iterator.next();
                if(retVal.length() > 0) {
                    retVal.append(", ");
                }
                retVal.append(region.getRegionName());
            } 
            return retVal.toString();
        }
 
    }

    
    /**
     * Returns true only when the regions picked on the page equal the contractor's current regions
     * as sets, ignoring order and repeats; e.g. "3,1" against {1,3} passes. A change adds an error
     * and returns false. An unknown contractor returns false with no error.
     */
    private boolean disallowRegionModification(HttpServletRequest request, ManageCcnContractorsForm form)
           throws Exception {
               
        form.getResources(request);
        ActionMessages errors = form.getActionMessages(request);
               
        CCNContractor contractor = findThisContractor(form.getEntityKeyValue());
        if(contractor == null) return false;
        
        Set<CCNRegion> regions = contractor.getCcnRegions();
        Set<String> currentRegions = new HashSet<String>();   // Hashset ensures unique.
        Iterator<CCNRegion> regIter = regions.iterator();  
        while(regIter.hasNext()) {
            CCNRegion region = regIter.next();
            String key = region.getEntityKey().getKeyValueAsString();
            currentRegions.add(key); 
        }   
        
        // Regions selected on the page, separated by commas
        Set<String> regionsFromPage = new HashSet<String>();   // Hashset ensures unique.
        String selectedRegions = form.getSelectedRegions();
        // An empty selection gives an empty set, which matches only a contractor with no regions.
        // Tokens are compared untrimmed, as sent by the page.
        String[] tokens = selectedRegions.length() > 0 ?  selectedRegions.split(",") : null;
        if(tokens != null && tokens.length > 0) {
            for(String token : tokens) {
                regionsFromPage.add(token);
            }
        }
                
        // After the end date, region updates are disallowed.
        if( regionsFromPage.size() == currentRegions.size() && 
                currentRegions.containsAll(regionsFromPage)) {
            return true;
            
        } else {
            errors.add("selectedRegions", new ActionMessage("errors.none", 
                "No regions may be added/removed if End Date is prior to current date"));
            return false;
      } 
    }
   

    /**
     * Adds every failure to the form's messages and returns whether the form may be saved. The
     * region-required and overlap checks run only while the result is still true, so earlier
     * errors hide them.
     */
    private boolean validate(HttpServletRequest request, ManageCcnContractorsForm form, String operation) 
            throws Exception {
        
        boolean retVal = true;
        Date startDate = null;
        Date endDate = null;
        
        // Midnight today: a start date of today passes, only earlier days fail.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
                     
        // Dates must be either current or future dates when adding a contractor.
        form.getResources(request);
        ActionMessages errors = form.getActionMessages(request);
        
        startDate = CommonDateUtils.getDate(form.getStartDate());               
        // Only adds must start today or later; an update may keep a start date already in the
        // past.
        if(operation.equals("add") && startDate.before(cal.getTime())) {
            errors.add("startDate", new ActionMessage("errors.validateNeedToCurrentOrFutureDate", "Start Date"));
            retVal = false;
        }

        // REGIONS SHOULDN'T CHANGE ONCE THE END DATE IS PAST
        if( !StringUtils.equals(form.getEndDate(),"") ) {
           endDate = CommonDateUtils.getDate(form.getEndDate());
           if(endDate.before(cal.getTime())) {                // if End Date is before today, then
                retVal = disallowRegionModification(request, form);  // disallow any changes to the regions selected.
           }
        }
        
        
        // CHECK CCN is unique
        form.setCcnCode(form.getCcnCode().toUpperCase());
        if(!getManageCcnContractorsService().ensureCcnCodeIsUnique(form.getCcnCode(), form.getEntityKeyValue())) {
            errors.add("ccnCode", new ActionMessage("errors.none", 
                    "CCN Code " + form.getCcnCode() + " is already allocated to a different contractor"));
            retVal = false;
        }

        // A minimum of one region must be selected at the time of adding or modifying a contractor.
          if(retVal) {
            // Selected regions arrive as comma-separated region keys; an empty string means none.
            if( form.getSelectedRegions().length() == 0 ) {
                errors.add("selectedRegions", new ActionMessage("errors.requiresValue", "At least one region"));
                retVal = false;
            }
        }
        
        // CHECK time range doesnt overlap with other contractors
        // if none of the validation has failed yet, then ensure that the regions
        // are not yet allocated to some other contractor for an overlapping time period.
        if( retVal ) {
            
            String entityKeyValue = form.getEntityKeyValue();
            // Uses the dates parsed above, so it sees the same range that will be saved.
            List<CCNRegion> forbiddenCcnRegions = getManageCcnRegionsService()
                    .findAllForbiddenRegions(startDate, endDate, entityKeyValue);
            
            String selectedRegions = form.getSelectedRegions(); // get list of selected regions
            List<String> selectedRegionKeys = Arrays.asList(StringUtils.stripAll(selectedRegions.split(",")));

            for(CCNRegion region: forbiddenCcnRegions){
                if( selectedRegionKeys.contains(region.getEntityKey().getKeyValueAsString()) ) {
                   errors.add("selectedRegions", new ActionMessage("errors.none", 
                            region.getRegionName() + " is already allocated to another contractor with an overlapping date range"));
                            retVal = false;
                }

            }
        }
        return retVal;
    }
    
    /**
     * Returns null for an unknown key; an exception of the service is logged and thrown on.
     */
    private CCNContractor findThisContractor(String key) throws ServiceException {
        CCNContractor contractor = null;
        try 
        {
            contractor = getManageCcnContractorsService().findContractor(key);
        }
        catch (ServiceException ex)
        {
            logger.info("ServiceException : ",   ex);
            throw ex;
        }  
        
        return contractor;
    }
    
    public ActionForward display(
        ActionMapping mapping, ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) throws Exception {     
        // Reloaded on every display so adds and updates show at once.
        List<CCNContractor> allContractors = getManageCcnContractorsService().findAllContractors();  
        List<DisplayItem> displayList = new ArrayList<DisplayItem>();
        
        for(CCNContractor c : allContractors) {
            DisplayItem displayItem = new DisplayItem(c);
            displayList.add(displayItem);
        }
        
        request.setAttribute(CCN_CONTRACTOR_SET, displayList);
        return mapping.findForward("displayCcnContractors");
    }
    
    // Enables Add Form to display with default date as today's date.
    public ActionForward displayAdd(
        ActionMapping mapping, ActionForm form, 
        HttpServletRequest request,
        HttpServletResponse response) throws Exception {  
     
          ManageCcnContractorsForm manageCcnContractorsForm = 
                (ManageCcnContractorsForm)form;
          // The add and update pages share one view; this flag selects the add variant.
          manageCcnContractorsForm.setIsContractorUpdate(false);
          
          manageCcnContractorsForm.setStartDate( 
                  CommonDateUtils.format(new Date(), "MM/dd/yyyy") );    // default Start date to today's date
          return mapping.findForward("addUpdateCcnContractor");
     }         

    public ActionForward add(
        ActionMapping mapping, ActionForm form, 
        HttpServletRequest request,
        HttpServletResponse response) throws Exception {  

        ManageCcnContractorsForm manageCcnContractorsForm = (ManageCcnContractorsForm)form;
        manageCcnContractorsForm.setIsContractorUpdate(false);

        // On failure the same page is shown again with the errors.
        if(!validate(request, manageCcnContractorsForm, "add")) {
            return mapping.findForward("addUpdateCcnContractor");
        }
        
        Date startDate = CommonDateUtils.getDate(manageCcnContractorsForm.getStartDate());                                                                
        Date endDate = CommonDateUtils.getDate(manageCcnContractorsForm.getEndDate());                                                                   

        // The selected regions as a comma separated list of region keys
        String selectedRegions = manageCcnContractorsForm.getSelectedRegions();

        // Build the contractor and call the service.
        CCNContractor contractor = new CCNContractor();
        contractor.setContractorName(manageCcnContractorsForm.getName());                

        // Contractors are always saved as active, on add and on update alike.
        contractor.setIsActive(Boolean.TRUE);
        contractor.setStartDate(startDate);
        contractor.setEndDate(endDate);
        contractor.setCcnCode(manageCcnContractorsForm.getCcnCode());

        getManageCcnContractorsService().add(contractor, selectedRegions);
        addInformationMessage(request, MESSAGE_CONTRACTOR_ADDED);
        return display(mapping, form, request, response);
    }             
    

     public ActionForward displayUpdate(
        ActionMapping mapping, ActionForm form, 
        HttpServletRequest request,
        HttpServletResponse response) throws Exception {
    
        ManageCcnContractorsForm manageCcnContractorsForm = 
                (ManageCcnContractorsForm)form;
        String entityKeyValue = request.getParameter("key");
        CCNContractor ccnContractor = findThisContractor(entityKeyValue);
        // Going through DisplayItem gives the dates as MM/dd/yyyy text or blank, the form's string
        // format.
        DisplayItem displayItem = new DisplayItem(ccnContractor);

   
        // Set each value of the contractor to its corresponding value in the form.                  
        manageCcnContractorsForm.setEntityKeyValue(entityKeyValue);
        manageCcnContractorsForm.setName(displayItem.getContractorName());
        manageCcnContractorsForm.setStartDate(displayItem.getStartDate());
        manageCcnContractorsForm.setEndDate(displayItem.getEndDate());
        manageCcnContractorsForm.setCcnCode(displayItem.getCcnCode());

        //  display the already selected regions for this contractor
        StringBuilder strbld = new StringBuilder();
        // Keys are joined with "," and no spaces, the format split again by
        // disallowRegionModification, e.g. keys 4 and 9 become "4,9". A contractor with none
        // yields an empty string.
        Set<CCNContractorRegion> ccnCRegions = ccnContractor.getCcnContractorRegion();
        
        if( ccnCRegions!=null && ccnCRegions.size()>0 ) {
          
            for(CCNContractorRegion cregion : ccnContractor.getCcnContractorRegion() ) {
                if(strbld.length() > 0) 
                    strbld.append(",");
                strbld.append(cregion.getCcnRegion().getEntityKey().getKeyValueAsString() );
            }
        }
        
        manageCcnContractorsForm.setSelectedRegions(strbld.toString());
        manageCcnContractorsForm.setIsContractorUpdate(true);
        return mapping.findForward("addUpdateCcnContractor");
    }      
       

    public ActionForward update(
        ActionMapping mapping, ActionForm form, 
        HttpServletRequest request,
        HttpServletResponse response) throws Exception {  
    
        ManageCcnContractorsForm manageCcnContractorsForm = (ManageCcnContractorsForm)form;
        manageCcnContractorsForm.setIsContractorUpdate(true);
                
        if(!validate(request, manageCcnContractorsForm, "update")) {
            return mapping.findForward("addUpdateCcnContractor");
        }

        String key = manageCcnContractorsForm.getEntityKeyValue();
        String selectedRegions = manageCcnContractorsForm.getSelectedRegions();

        // The stored contractor is reloaded by key and its fields overwritten from the form.
        CCNContractor contractor = findThisContractor(key);

        Date startDate = CommonDateUtils.getDate(manageCcnContractorsForm.getStartDate());  
        Date endDate = CommonDateUtils.getDate(manageCcnContractorsForm.getEndDate());  

        contractor.setContractorName(manageCcnContractorsForm.getName());
        contractor.setIsActive(Boolean.TRUE);                
        contractor.setStartDate(startDate);
        contractor.setEndDate(endDate);
        contractor.setCcnCode(manageCcnContractorsForm.getCcnCode());
            
          getManageCcnContractorsService().update(contractor, selectedRegions);
        addInformationMessage(request, MESSAGE_CONTRACTOR_UPDATED);
        return display(mapping, form, request, response);
     }          

    
    public ActionForward displayCcnRegionStates(
        ActionMapping mapping, ActionForm form, 
        HttpServletRequest request, 
        HttpServletResponse response) throws Exception {
        
        // Find all region/state pairs and display them.
        ManageCcnContractorsForm manageCcnContractorsForm = 
                (ManageCcnContractorsForm)form;
        List<CCNRegionState> allRegionStatePairs = getCcnRegionAndRegionStateService().findAllRegionStates();
        manageCcnContractorsForm.setRegionStateSet(allRegionStatePairs);
        return mapping.findForward("displayCcnRegionStates");
    }
    
    
    public ActionForward updateRegionState(
        ActionMapping mapping, ActionForm form, 
        HttpServletRequest request,
        HttpServletResponse response) throws Exception {  
        
        // One value per state, in page order; the pairs are loaded again in the order the page was
        // built in, so index i refers to the same state as allRegionStatePairs.get(i).
        List<CCNRegionState> allRegionStatePairs = getCcnRegionAndRegionStateService().findAllRegionStates();
        String[] valuesFromPage = (String[])request.getParameterMap().get("ccnRegion.entityKey.keyValueAsString");
         ManageCcnContractorsForm manageCcnContractorsForm = 
                (ManageCcnContractorsForm)form;
        
         // Ensure the user has selected a region for each state before the database is updated.
         boolean validate = true;
         
         // Go through all the states and ensure a CCN region is selected.
         for (int i=0; i<allRegionStatePairs.size(); i++) {
             CCNRegionState ccnRegionState = allRegionStatePairs.get(i);
            
            // Every blank state gets its own message, and nothing is saved if any is blank.
            if( valuesFromPage[i] == null || valuesFromPage[i].length() == 0 ) 
            {
                addActionMessage(request, new ActionMessage("errors.requiresValue", "For the State or Territory of "
                        +  ccnRegionState.getStateName() + ", a Region ")); 
            validate = false;
            }
         }
         
        if(!validate) {
             // The pairs loaded above, so the redisplayed page keeps the order the next submission
             // is read in.
             manageCcnContractorsForm.setRegionStateSet(allRegionStatePairs);
             return mapping.findForward("displayCcnRegionStates");
        }         
         
         // extract actually changed values         
        List<CCNRegionState> ccnRegSt = new ArrayList<CCNRegionState>();
        List<String> listOfStateName = new ArrayList<String>();
        List<String> listOfStringRegion = new ArrayList<String>();

        // Go through each ccnRegionState pair to see if it has been changed by the user
        // if it has add the associated object to a list of items to change
        // if it hasn't then skip it.
        for (int i=0; i<allRegionStatePairs.size(); i++) {
            CCNRegionState ccnRegionState = allRegionStatePairs.get(i);
            // Only states whose region differs from the loaded one are sent; the two lists are
            // parallel, so a state key and its region key share an index.
            if( !ccnRegionState.getCcnRegion().getEntityKey().getKeyValueAsString().equals(valuesFromPage[i]) ) {
                ccnRegSt.add(ccnRegionState);
                listOfStateName.add(ccnRegionState.getEntityKey().getKeyValueAsString());
                listOfStringRegion.add(valuesFromPage[i]);
            }
        }
        getManageCcnContractorsService().updateRegionStatePairs(listOfStateName, listOfStringRegion);

        addInformationMessage(request, MESSAGE_STATE_REGIONS_UPDATED);
        // Redisplaying reloads the pairs, so the next submission is compared against the saved
        // values.
        return displayCcnRegionStates(mapping, form, request, response);

    }           
       

    public ActionForward cancelRegionState(
        ActionMapping mapping, ActionForm form, 
        HttpServletRequest request,
        HttpServletResponse response) throws Exception {  
    
        return display(mapping, form, request, response);
    }    
    
    public ManageCcnContractorsAction() {
        super();
    }       
    
    /**
     * This method will be called by the spring container after all of the 
     * properties defined in the configuration have been set on this component. 
     */
    public void afterPropertiesSet() throws Exception {

    }
    
    /**
     * A new map per call. Keys must match the button resource keys exactly as spelled; cancel
     * returns to the contractor list.
     */
    protected Map getKeyMethodMap() {
        Map map = new HashMap();

        map.put( "button.display", "display" );
        map.put( "button.display.add", "displayAdd" );
        map.put( "button.display.update", "displayUpdate" );
        map.put( "button.ccnContractor.add", "add" );
        map.put( "button.ccnContractor.update", "update" );
        map.put( "button.ccnContractor.cancel", "display" );
        map.put( "button.ccnRegionStae.display", "displayCcnRegionStates" );
        map.put( "button.ccnContractor.updateRegionState", "updateRegionState" );
        map.put( "button.ccnContractor.cancelRegionState", "cancelRegionState" );

        return map;
    }

}
