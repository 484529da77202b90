// Stands in for the Facebook SDK's SessionState: the states a stand-in Session goes through.
package com.facebook;

public enum SessionState {
	/**
	 * Facebook's enum also has OPENING and OPENED states, left out here.
	 */
	CREATED, CLOSED_LOGIN_FAILED, CLOSED
}
