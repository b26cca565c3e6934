/*
 * Holds a person's name, SSN, date of birth and gender as plain strings, with no parsing or
 * checking. The class is Serializable, so any field added must be serializable too.
 */
package gov.va.med.esr.common.model.person;

import java.io.Serializable;

/**
 * What the person index knows of a person: name, SSN, date of birth and gender.
 */
public class PersonTraits implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    private String ssn;
    /**
     * Text rather than a Date. No format is enforced here, and a blank or partial value is kept as
     * given.
     */
    private String birthDate;
    private String gender;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
