package gov.va.med.esr.ui.ee.action;

import gov.va.med.esr.common.infra.ImpreciseDate;
import gov.va.med.esr.common.model.lookup.CloseApplicationReason;
import gov.va.med.esr.common.model.lookup.EnrollmentCategory;
import gov.va.med.esr.common.model.lookup.EnrollmentSource;
import gov.va.med.esr.common.model.lookup.EnrollmentStatus;
import gov.va.med.esr.common.model.lookup.VAFacility;
import gov.va.med.esr.common.model.person.Person;
import gov.va.med.esr.ui.common.util.DateUtils;
import gov.va.med.esr.ui.util.SessionManager;
import gov.va.med.fw.model.AbstractEntity;
import gov.va.med.fw.ui.struts.AbstractForm;
import gov.va.med.fw.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/** Form bean for the Maintain Enrollment data Business Process.
 * It provides validations for the required fields for processing an Application for
 * enrollment */
public class EnrollmentForm extends AbstractForm {
	/**
	 * This is the serialization version for the form bean. Changing it makes instances serialized
	 * earlier incompatible.
	 */
	private static final long serialVersionUID = -4795273810345133741L;
	
	private Person person = null;

	private String birthDate;
	
	private String todayDate;
	
	/**
	 * If this is blank, the application date is not compared with a date of death.
	 */
	private String deathDate;

	private EnrollmentCategory enrollCategory = null;

	private Date enrollmentDate = null;

	/**
	 * This is compared by code against the canceled/declined and close-application statuses. If it
	 * is null, those rules are skipped.
	 */
	private EnrollmentStatus enrollmentStatus = null;

	private EnrollmentSource enrollmentSource = null;

	private String enrollmentPriority = null;
	
	private String initialEnrollmentPriority = null;

	private VAFacility facilityReceived = null;

	private VAFacility preferredFacility = null;

	private Date enrollmentEffDate = null;

	/**
	 * If this is null, both application-date window checks are skipped.
	 */
	private Date enrollmentEndDate = null;
	
	/** Enrollment Group Type (EGT) Priority Sub Group */
	private String EGTPrioritySub = null;
	
	private String initialPrioritySub = null; 
	
	/** Enrollment Group Type (EGT). */
	private String EGTType = null;

	private CloseApplicationReason closeApplicationReason = null;

	/**
	 * This is kept as text and parsed into an ImpreciseDate only during validation. A blank value
	 * counts as not entered.
	 */
	private String applicationDate = null;

	private String enrollCategoryCode = null;

	/** Indicates the enrollment is canceled/declined */
	private String canceledDeclinedIndicator;
	/**
	 * This holds the stored value of the canceled/declined indicator, so validateForm can tell a
	 * change from "y" to "n" apart from a value that was already "n".
	 */
	private String canceledDeclinedIndicatorCurrent;

	/** Effective date of the canceled/declined */
	private String canceledDeclinedEffectiveDate;
	
	/** Reason for canceled/declined */
	private String canceledDeclinedReason;
	
	/** Reason for not processing an enrollment application after a cancel/decline is processed */
	private String canceledDeclinedNotProcessedReason;
	
	/** Specifies comment for canceled/declined */
	private String canceledDeclinedRemarks;
	
	/** Designates whether or not this enrollment is overriding another enrollment */
	private String enrollmentOverride = null;
	/**
	 * This holds the stored value of the override indicator beside the edited one in
	 * enrollmentOverride.
	 */
	private String enrollmentOverrideCurrent = null;

	/** Reason for overriding the current enrollment */
	private String enrollmentOverrideReason = null;
	
	/** Comments for the enrollment override */
	private String enrollmentOverrideComment = null;
	
	/**
	 * Only the value "n", in any case, triggers the close-application date rules. Null or any
	 * other value skips them.
	 */
	private String closeApplicationIndicator = null;

	private String closeApplicationComment = null;

	private Date lastUpdate = null;

	private String sourceUpdate = null;
	
	/** Date the application was signed */
	private String signatureDate;

	/** Specifies the application method */
	private String applicationMethod;
	
	public EnrollmentForm() {
		super();
	}

	public String getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public String getTodayDate() {
		return todayDate;
	}
	public void setTodayDate(String todayDate) {
		this.todayDate = todayDate;
	}
	public String getDeathDate() {
		return deathDate;
	}
	public void setDeathDate(String deathDate) {
		this.deathDate = deathDate;
	}

	public String getApplicationDate() {
		return applicationDate;
	}

	/**
	 * @param applicationDate The applicationDate to set.
	 */
	public void setApplicationDate(String applicationDate) {
		this.applicationDate = applicationDate;
	}

	public String getCanceledDeclinedEffectiveDate() {
		return canceledDeclinedEffectiveDate;
	}

	public void setCanceledDeclinedEffectiveDate(String canceledDeclinedEffectiveDate) {
		this.canceledDeclinedEffectiveDate = canceledDeclinedEffectiveDate;
	}

	/**
	 * @return Returns the enrollCategoryCode.
	 */
	public String getEnrollCategoryCode() {
		return enrollCategoryCode;
	}

	/**
	 * @param enrollCategoryCode
	 *            The enrollCategoryCode to set.
	 */
	public void setEnrollCategoryCode(String enrollCategoryCode) {
		this.enrollCategoryCode = enrollCategoryCode;
	}

	public String getCanceledDeclinedIndicatorCurrent() {
		return canceledDeclinedIndicatorCurrent;
	}

	public void setCanceledDeclinedIndicatorCurrent(
			String canceledDeclinedIndicatorCurrent) {
		this.canceledDeclinedIndicatorCurrent = canceledDeclinedIndicatorCurrent;
	}

	/**
	 * @return the canceledDeclinedIndicator
	 */
	public String getCanceledDeclinedIndicator() {
		return canceledDeclinedIndicator;
	}

	/**
	 * @param canceledDeclinedIndicator
	 *            the canceledDeclinedIndicator to set
	 */
	public void setCanceledDeclinedIndicator(String canceledDeclinedIndicator) {
		this.canceledDeclinedIndicator = canceledDeclinedIndicator;
	}

	public String getCanceledDeclinedNotProcessedReason() {
		return canceledDeclinedNotProcessedReason;
	}

	public void setCanceledDeclinedNotProcessedReason(
			String canceledDeclinedNotProcessedReason) {
		this.canceledDeclinedNotProcessedReason = canceledDeclinedNotProcessedReason;
	}

	/**
	 * @return the canceledDeclinedReason
	 */
	public String getCanceledDeclinedReason() {
		return canceledDeclinedReason;
	}

	/**
	 * @param canceledDeclinedReason
	 *            the canceledDeclinedReason to set
	 */
	public void setCanceledDeclinedReason(String canceledDeclinedReason) {
		this.canceledDeclinedReason = canceledDeclinedReason;
	}

	/**
	 * @return the canceledDeclinedRemarks
	 */
	public String getCanceledDeclinedRemarks() {
		return canceledDeclinedRemarks;
	}

	/**
	 * @param canceledDeclinedRemarks
	 *            the canceledDeclinedRemarks to set
	 */
	public void setCanceledDeclinedRemarks(String canceledDeclinedRemarks) {
		this.canceledDeclinedRemarks = canceledDeclinedRemarks;
	}
	public String getCloseApplicationIndicator() {
		return closeApplicationIndicator;
	}

	public void setCloseApplicationIndicator(String closeApplicationIndicator) {
		this.closeApplicationIndicator = closeApplicationIndicator;
	}

	/**
	 * @return the closeApplicationComment
	 */
	public String getCloseApplicationComment() {
		return closeApplicationComment;
	}

	/**
	 * @param closeApplicationComment
	 *            The closeApplicationComment to set.
	 */
	public void setCloseApplicationComment(String closeApplicationComment) {
		this.closeApplicationComment = closeApplicationComment;
	}

	public String getEGTPrioritySub() {
		return EGTPrioritySub;
	}

	/**
	 * @param prioritySub The prioritySub to set.
	 */
	public void setEGTPrioritySub(String prioritySub) {
		this.EGTPrioritySub = prioritySub;
	}

	public String getEGTType() {
		return EGTType;
	}

	/**
	 * @param type The type to set.
	 */
	public void setEGTType(String type) {
		this.EGTType = type;
	}

	public EnrollmentCategory getEnrollCategory() {
		return enrollCategory;
	}

	/**
	 * @param enrollCategory
	 *            The enrollCategory to set.
	 */
	public void setEnrollCategory(EnrollmentCategory enrollCategory) {
		this.enrollCategory = enrollCategory;
	}

	public Date getEnrollmentDate() {
		return enrollmentDate;
	}

	/**
	 * @param enrollmentDate
	 *            The enrollmentDate to set.
	 */
	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
	}

	public Date getEnrollmentEffDate() {
		return enrollmentEffDate;
	}

	/**
	 * @param enrollmentEffDate
	 *            The enrollmentEffDate to set.
	 */
	public void setEnrollmentEffDate(Date enrollmentEffDate) {
		this.enrollmentEffDate = enrollmentEffDate;
	}

	/**
	 * @return Returns the enrollmentEndDate.
	 */
	public Date getEnrollmentEndDate() {
		return enrollmentEndDate;
	}
	/**
	 * @param enrollmentEndDate
	 *            The enrollmentEndDate to set.
	 */
	public void setEnrollmentEndDate(Date enrollmentEndDate) {
		this.enrollmentEndDate = enrollmentEndDate;
	}

	public String getEnrollmentOverride() {
		return enrollmentOverride;
	}

	/**
	 * @param enrollmentOverride
	 *            The enrollmentOverride to set.
	 */
	public void setEnrollmentOverride(String enrollmentOverride) {
		this.enrollmentOverride = enrollmentOverride;
	}

	public String getEnrollmentOverrideCurrent() {
		return enrollmentOverrideCurrent;
	}

	public void setEnrollmentOverrideCurrent(String enrollmentOverrideCurrent) {
		this.enrollmentOverrideCurrent = enrollmentOverrideCurrent;
	}
	public String getEnrollmentOverrideComment() {
		return enrollmentOverrideComment;
	}

	/**
	 * @param enrollmentOverrideComment
	 *            The enrollmentOverrideComment to set.
	 */
	public void setEnrollmentOverrideComment(String enrollmentOverrideComment) {
		this.enrollmentOverrideComment = enrollmentOverrideComment;
	}

	public String getEnrollmentOverrideReason() {
		return enrollmentOverrideReason;
	}

	/**
	 * @param enrollmentOverrideReason The enrollmentOverrideReason to set.
	 */
	public void setEnrollmentOverrideReason(String enrollmentOverrideReason) {
		this.enrollmentOverrideReason = enrollmentOverrideReason;
	}

	public String getEnrollmentPriority() {
		return enrollmentPriority;
	}

	/**
	 * @param enrollmentPriority
	 *            The enrollmentPriority to set.
	 */
	public void setEnrollmentPriority(String enrollmentPriority) {
		this.enrollmentPriority = enrollmentPriority;
	}

	public EnrollmentSource getEnrollmentSource() {
		return enrollmentSource;
	}

	/**
	 * @param enrollmentSource
	 *            The enrollmentSource to set.
	 */
	public void setEnrollmentSource(EnrollmentSource enrollmentSource) {
		this.enrollmentSource = enrollmentSource;
	}

	public EnrollmentStatus getEnrollmentStatus() {
		return enrollmentStatus;
	}

	/**
	 * @param enrollmentStatus
	 *            The enrollmentStatus to set.
	 */
	public void setEnrollmentStatus(EnrollmentStatus enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}

	public VAFacility getFacilityReceived() {
		return facilityReceived;
	}

	/**
	 * @param facilityReceived The facilityReceived to set.
	 */
	public void setFacilityReceived(VAFacility facilityReceived) {
		this.facilityReceived = facilityReceived;
	}

	public Person getPerson() {
		return person;
	}

	/**
	 * @param person
	 *            The person to set.
	 */
	public void setPerson(Person person) {
		this.person = person;
	}

	public VAFacility getPreferredFacility() {
		return preferredFacility;
	}

	/**
	 * @param preferredFacility
	 *            The preferredFacility to set.
	 */
	public void setPreferredFacility(VAFacility preferredFacility) {
		this.preferredFacility = preferredFacility;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	/**
	 * @param lastUpdate
	 *            The lastUpdate to set.
	 */
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getSourceUpdate() {
		return sourceUpdate;
	}

	/**
	 * @param sourceUpdate
	 *            The sourceUpdate to set.
	 */
	public void setSourceUpdate(String sourceUpdate) {
		this.sourceUpdate = sourceUpdate;
	}
	public CloseApplicationReason getCloseApplicationReason() {
		return closeApplicationReason;
	}

	/**
	 * @param closeApplicationReason The closeApplicationReason to set.
	 */
	public void setCloseApplicationReason(
			CloseApplicationReason closeApplicationReason) {
		this.closeApplicationReason = closeApplicationReason;
	}

	/**
	 * This form's value object is a Person, which matches the person held in the form.
	 */
	protected AbstractEntity createValueObject() {
		return new Person();
	}

	/**
	 * This method overrides validateForm for any additional
	 * validations for Maintain Enrollment data process. This overriding method
	 * adds an error message for each conditional validation
	 * that is not complied with.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance.
	 * 
	 * @param request
	 *            The HTTP request we are processing.
	 * 
	 * @return ActionMessages The set of error messages
	 */
	@Override
	public ActionMessages validateForm(ActionMapping mapping,
			HttpServletRequest request) {
		
		boolean isAddAPerson = SessionManager.isAddAPerson(request);
		
		ActionMessages messages = new ActionMessages();
		
		// When a person is being added, only the required application date and the date-of-death
		// limit are checked. The cutoff date and the status rules below are never reached on this
		// path.
		if (isAddAPerson)
		{
			if (StringUtils.isBlank(this.getApplicationDate())) { 
				messages.add("applicationDate", new ActionMessage(
						"errors.detail", "Application Date is required"));
			}
			else
			{	
				// The message states the rule as on or before the date of death. If either date is
				// blank, the comparison is skipped.
				if ( !StringUtils.isBlank(this.getApplicationDate()) 
						&& ! StringUtils.isBlank(this.getDeathDate())
						&& !DateUtils.isDateBetween(new ImpreciseDate(this.getApplicationDate()), null,
								new ImpreciseDate(this.getDeathDate())))
				{
					messages.add("applicationDate", new ActionMessage(
							"errors.detail", "Application Date must be equal to or prior to the Date of Death"));
				}
			}
			// This returns early, so an added person is never checked against the enrollment
			// status rules.
			return messages;
		}
		
		// SimpleDateFormat keeps parse state between calls, so a new instance is built on each
		// call and never shared between requests.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyy");
		// Read with the pattern "MMddyyyy", this becomes 1 October 1996, and it is formatted back
		// as "10/01/1996" before it is turned into an ImpreciseDate below.
		String appNotAllowedDateString = "10011996";
		Date appNotAllowedDate = null;
		try {
			appNotAllowedDate = sdf.parse(appNotAllowedDateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// This is the same date-of-death limit for existing persons. Here a blank application date
		// is not an error by itself.
		if ( !StringUtils.isBlank(this.getApplicationDate()) 
				&& ! StringUtils.isBlank(this.getDeathDate())
				&& !DateUtils.isDateBetween(new ImpreciseDate(this.getApplicationDate()), null,
						new ImpreciseDate(this.getDeathDate())))
		{
			messages.add("applicationDate", new ActionMessage(
					"errors.detail", "Application Date must be equal to or prior to the Date of Death"));
		}

		// Statuses are matched by code rather than by object, so any lookup instance that carries
		// the canceled/declined code qualifies.
		if (this.getEnrollmentStatus() != null &&
				this.getEnrollmentStatus().getCode().equals(
						EnrollmentStatus.CODE_CANCELLED_DECLINED.getCode()))
			{
				// Business rules for Cancelled/Declined status
				if (this.getCanceledDeclinedIndicator().equalsIgnoreCase("n") &&
						this.getCanceledDeclinedIndicatorCurrent().equalsIgnoreCase("y") &&
						StringUtils.isBlank(this.getApplicationDate())) {
					// The application date becomes required only when the canceled/declined
					// indicator moves from "y" to "n".
					messages.add("applicationDate", new ActionMessage(
							"errors.detail", "Enrollment Application Date is " +
							"required when the Canceled/Declined Indicator is " +
							"set to No."));
				}
				// An error is added only when the indicator moves from "y" to "n", an end date
				// exists, and the application date is on or after 10/01/1996 but before that end
				// date. With an end date of 06/15/2000, an application date of 05/01/2000 is
				// flagged, while 09/15/1996 or 07/01/2000 are not.
				if (this.getCanceledDeclinedIndicator().equalsIgnoreCase("n") &&
						this.getCanceledDeclinedIndicatorCurrent().equalsIgnoreCase("y") &&
						!StringUtils.isBlank(this.getApplicationDate()) &&
						this.getEnrollmentEndDate() !=null &&
						!DateUtils.isDateBefore(new ImpreciseDate(this.getApplicationDate()),
								new ImpreciseDate(DateUtils.format(appNotAllowedDate, "MM/dd/yyyy"))) &&
								DateUtils.isDateBefore(new ImpreciseDate(this.getApplicationDate()),
										new ImpreciseDate(DateUtils.format(this.getEnrollmentEndDate(),"MM/dd/yyyy"))))
					
							{
						// Both canceled/declined errors go under the "applicationDate" key, so
						// they show against that field on the form.
						messages.add("applicationDate", new ActionMessage(
								"errors.detail", "Enrollment Application Date " +
								"cannot be prior to the current Enrollment End " +
								"date or a future date."));
					}
			}
			// This block is tested separately from the canceled/declined block, not as an else
			// branch.
			if(this.getEnrollmentStatus()!=null && this.getEnrollmentStatus().getCode().equals(EnrollmentStatus.CODE_CLOSE_APPLICATION.getCode()))
			{
				// A null close-application indicator skips both close-application checks.
				if (this.getCloseApplicationIndicator() != null
						&& this.getCloseApplicationIndicator().equalsIgnoreCase("n") && 
						StringUtils.isBlank(this.getApplicationDate())) {
					// The application date is required whenever the close-application indicator is
					// "n", in either case. Unlike the canceled/declined rule, no earlier value is
					// compared.
					messages.add("applicationDate", new ActionMessage("errors.detail","Enrollment Application Date is required when the Closed Application Indicator is set to No."));
				}
				// This follows the same date window as the canceled/declined rule. A null end date
				// skips the check, so it can only fire for a record that already has an end date.
				if (this.getCloseApplicationIndicator() != null
						&& this.getCloseApplicationIndicator().equalsIgnoreCase("n") &&
						!StringUtils.isBlank(this.getApplicationDate()) &&
						this.getEnrollmentEndDate() != null && 
						!DateUtils.isDateBefore(new ImpreciseDate(this.getApplicationDate()),new ImpreciseDate(DateUtils.format(appNotAllowedDate, "MM/dd/yyyy"))) &&
						DateUtils.isDateBefore(new ImpreciseDate(this.getApplicationDate()),new ImpreciseDate(DateUtils.format(this.getEnrollmentEndDate(), "MM/dd/yyyy")))){
					messages.add("applicationDate", new ActionMessage("errors.detail","Enrollment Application Date cannot be prior to the current Enrollment End date or a future date."));
				}
			}
		// An empty ActionMessages means the form passed these checks.
		return messages;
	}

	public String getInitialEnrollmentPriority() {
		return initialEnrollmentPriority;
	}

	public void setInitialEnrollmentPriority(String initialEnrollmentPriority) {
		this.initialEnrollmentPriority = initialEnrollmentPriority;
	}
	
	public void setSignatureDate(String date) {
		this.signatureDate = date;
	}
	
	public String getSignatureDate() {
		return this.signatureDate;
	}
	
	public void setApplicationMethod(String appMethod) {
		this.applicationMethod=appMethod;
	}	
	
	public String getApplicationMethod() {
		return applicationMethod;
	}

	private PriorEnrollmentForm initialEnrollment = null;

	private PriorEnrollmentForm recentEnrollment = null;

	/**
	 * @return Returns the initialEnrollment.
	 */
	public PriorEnrollmentForm getInitialEnrollment() {
		return initialEnrollment;
	}

	/**
	 * @param initialEnrollment The initialEnrollment to set.
	 */
	public void setInitialEnrollment(PriorEnrollmentForm initialEnrollment) {
		this.initialEnrollment = initialEnrollment;
	}

	/**
	 * @return Returns the recentEnrollment.
	 */
	public PriorEnrollmentForm getRecentEnrollment() {
		return recentEnrollment;
	}

	/**
	 * @param recentEnrollment The recentEnrollment to set.
	 */
	public void setRecentEnrollment(PriorEnrollmentForm recentEnrollment) {
		this.recentEnrollment = recentEnrollment;
	}
}
