package gov.va.med.esr.ui.message.action;

/**
 * Constants for use with Message classes.
 */
public interface MessageConstants {
  
  /** Key used to set/retrieve ValueList in request. **/
  static final String VALUE_LIST = "vlhlist";
      
  /** Key used to identify requests to displayMessageDetail flow state. */
  static final String DISPLAY_DETAIL = "displayMessageDetail";
      
  /** Key used to identify requests to displaySearch flow state. */
  static final String DISPLAY_SEARCH = "displaySearch";
      
  /** Key used to identify requests to displayCCNMessageDetail flow state. */
  static final String DISPLAY_CCN_DETAIL = "displayCCNMessageDetail";
      
  /** Key used to identify requests to displayCCNSearch flow state. */
  static final String DISPLAY_CCN_SEARCH = "displayCCNSearch";

  /** Key used to identify requests to noccnSearchResults flow state. */
  static final String NO_CCN_SEARCH_RESULTS = "noccnSearchResults";
    
  /** Key used to identify requests to displayCCNSearchResults flow state. */
  static final String DISPLAY_CCN_SEARCH_RESULTS = "displayCCNSearchResults";
          
  /** Key used to identify request attributes for CCN messages. */
  static final String SELECTED_CCN_MESSAGE = "selectedCCNMessage";
  /**
   * Like every field of this interface, it is implicitly public, static and final. Implementors
   * such as MessageAction use these names unqualified.
   */
  static final String SELECTED_CCN_TRAITS = "selectedCCNTraits";

  /** Key used to identify attributes for request for messages with error messages. */
  static final String DISPLAY_SEARCH_WITH_MESSAGE = "displaySearchWithMessage";
          
  /** Forward name for the raw message view. */  
  static final String DISPLAY_RAW_MESSAGE = "displayRawMessage";
  
  /** Forward name for the parsed message view. */  
  static final String DISPLAY_PARSED_MESSAGE= "displayParsedMessage";
  
  /** Forward name for the error message details view. */  
  static final String DISPLAY_ERROR_MESSAGE= "displayErrorMessage";
  
  /** Key used to identify selected site within request. */
  static final String SELECTED_SITE_ID = "selectedSiteId";
  /**
   * SELECTED_SITE_ID has the same value as the request parameter MessageAction.setSelectedSiteId
   * reads, so parameter and attribute share one name.
   */
  static final String SELECTED_SITE = "selectedSite";
  
  /**
   * CCN site keys are separate values, so a CCN site choice does not overwrite the regular one in
   * the same scope.
   */
  static final String CCN_SELECTED_SITE_ID = "ccnSelectedSiteId";
  static final String CCN_SELECTED_SITE = "ccnSelectedSite";

  /** Key for the message search result. */
  static final String MESSAGE_SEARCH_RESULT = "messageSearchResult";

  /** Key for the attribute containing the selected message */
  static final String SELECTED_MESSAGE = "selectedMessage";

  /** Key for request attribute containing unformatted message */
  static final String UNFORMATTED_MESSAGE = "unformattedMessage";

  /** Key for request attribute containing formatted message */
  static final String FORMATTED_MESSAGE = "formattedMessage";

  /** Key for request attribute containing number of rows in unformatted message */
  static final String UNFORMATTED_MESSAGE_ROWS = "unformattedMessageRows";

  /** Key for request attribute containing number of rows in formatted message */
  static final String FORMATTED_MESSAGE_ROWS = "formattedMessageRows";

  /** Key for request attribute containing XML-formatted message */
  static final String XML_FORMATTED_MESSAGE = "xmlFormattedMessage";

  /** Key for "Message Retransmitted" message resource. */
  static final String MESSAGE_RETRANSMITTED = "message.sent.successfully";

  /** Key used to identify the TableId generated when the form for this search was submitted. */ 
  static final String MESSAGE_SEARCH_TABLE_ID = "messageSearchTableId";
  /** Key used to identify the ValueList Adapter. */  
  static final String MESSAGE_SEARCH_ADAPTER = "messageSearchAdapter";
  
  /** Key used to identify the TableId generated when the form for this search was submitted. */ 
  static final String EMIS_MESSAGE_SEARCH_TABLE_ID = "eMISMessageSearchTableId";
  /** Key used to identify the ValueList Adapter. */  
  static final String EMIS_MESSAGE_SEARCH_ADAPTER = "eMISMessageSearchAdapter";
  
  /** Key used to identify selected site within request. */
  static final String EMIS_SELECTED_SITE_ID = "eMISSelectedSiteId";
  /**
   * The EMIS pair follows the same pattern with its own values, kept apart from the regular and
   * CCN site keys.
   */
  static final String EMIS_SELECTED_SITE = "eMISSelectedSite";
  
  /** Key used to identify selected message within request. */
  static final String EMIS_SELECTED_MESSAGE = "eMISSelectedMessage";
  /**
   * EMIS message keys differ from SELECTED_MESSAGE, whose session entry MessageAction's archive
   * checks read.
   */
  static final String EMIS_SELECTED_MESSAGE_LOG = "eMISSelectedMessageLog";
  static final String EMIS_SELECTED_MESSAGE_PAYLOAD = "eMISSelectedMessagePayload";
  static final String EMIS_SELECTED_MESSAGE_FORM = "eMISSelectedMessageForm";
  
  /** Key used to identify the TableId generated when the form for this search was submitted. */ 
  static final String CCNMESSAGE_SEARCH_TABLE_ID = "CCNMessageSearchTableId";
  /** Key used to identify the ValueList Adapter. */  
  static final String CCNMESSAGE_SEARCH_ADAPTER = "CCNMessageSearchAdapter";

  /** Key used to identify the TableId generated when the form for this search was submitted. */ 
  static final String ARCHIVED_MESSAGE_SEARCH_TABLE_ID = "archivedMessageSearchTableId";
  /** Key used to identify the ValueList Adapter. */  
  static final String ARCHIVED_MESSAGE_SEARCH_ADAPTER = "archivedMessageSearchAdapter";

  /** Key for global message constant indicating a conflict between Start Date and End Date */
  static final String TRANSMISSION_START_END_DATE_CONFLICT 
      = "errors.transmissionRangeDate.startEndConflict";

  /** Key for global message constant indicating that only one of either date or date
  *  range can be provided */
  static final String EITHER_ONE_REQUIRED = "errors.transmissionDate.onlyOneRequired";

  /** Key for global message constant indicating that one criterion is required */
  static final String ONE_CRITERIA_REQUIRED = "errors.oneCriteriaRequired";
  
  /** Key for global message constant indicating that any one search criterion is required */
  static final String SEARCH_CRITERIA_REQUIRED = "errors.searchCriteria.anyOneRequired";
  
  /** Key for global message constant indicating a conflict between Start Date and End Date */
  static final String RESPONSE_START_END_DATE_CONFLICT 
      = "errors.responseRangeDate.startEndConflict";

  /** Key for global message constant indicating that only one of either date or date
  *  range can be provided */
  static final String EMIS_EITHER_ONE_REQUIRED = "errors.responseDate.onlyOneRequired";

  /** Key for global message constant indicating an invalid Response Date */
  static final String EMIS_RESPONSE_DATE_INVALID = "errors.responseDate.invalid";

  /** Key for global message constant indicating an invalid Response Start Date */
  static final String EMIS_RESPONSE_START_DATE_INVALID = "errors.responseStartDate.invalid";

  /** Key for global message constant indicating an invalid Response End Date */
  static final String EMIS_RESPONSE_END_DATE_INVALID = "errors.responseEndDate.invalid";
  
  /** Key for global message constant indicating an invalid Transmission Date */
  static final String TRANSMISSION_DATE_INVALID = "errors.transmissionDate.invalid";

  /** Key for global message constant indicating an invalid Transmission Start Date */
  static final String TRANSMISSION_START_DATE_INVALID = "errors.transmissionStartDate.invalid";

  /** Key for global message constant indicating an invalid Transmission End Date */
  static final String TRANSMISSION_END_DATE_INVALID = "errors.transmissionEndDate.invalid";
}
