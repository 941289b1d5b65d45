// Stand-in for the Facebook SDK's FacebookError (unchecked, as the SDK's is).
package com.facebook.android;

/**
 * Unlike the SDK's, it carries no message, error type or code.
 */
public class FacebookError extends RuntimeException {
}
