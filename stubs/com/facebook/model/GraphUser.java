// Stands in for the Facebook SDK's GraphUser: a signed-in Facebook user.
package com.facebook.model;

import java.util.Map;

/**
 * Facebook's GraphUser also has name and profile getters.
 */
public interface GraphUser {
	String getId();

	Map<String, Object> asMap();
}
