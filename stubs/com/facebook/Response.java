// Stands in for the Facebook SDK's Response: the reply handed to a Request's callback.
package com.facebook;

/**
 * Empty, unlike Facebook's Response, which carries the reply and any error.
 */
public class Response {
}
