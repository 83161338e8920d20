// Stand-in for the MultiContactPicker library (not served by the registry): a picked contact.
package com.wafflecopter.multicontactpicker;

import java.io.Serializable;
import java.util.List;

/**
 * Keeps only phone numbers; the library's ContactResult also carries the contact's display name.
 */
public class ContactResult implements Serializable {

    public static class PhoneNumber implements Serializable {
        private final String number;

        public PhoneNumber(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }
    }

    private final List<PhoneNumber> phoneNumbers;

    public ContactResult(List<PhoneNumber> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }
}
