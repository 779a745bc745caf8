/*
 * Stand-in for the UMeng feedback SDK's user details, which no registry serves.
 */
package com.umeng.fb.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
	private Map<String, String> contact = new HashMap<String, String>();

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}

	public Map<String, String> getContact() {
		return contact;
	}
}
