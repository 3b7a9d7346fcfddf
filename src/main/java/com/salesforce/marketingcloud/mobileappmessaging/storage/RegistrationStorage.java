/*
 * Storage contract for adding, reading back and deleting a Registration.
 */
package com.salesforce.marketingcloud.mobileappmessaging.storage;

import com.salesforce.marketingcloud.mobileappmessaging.registration.Registration;

public interface RegistrationStorage {
	Registration getRegistration();

	void add(Registration registration);

	void deleteRegistration();
}
