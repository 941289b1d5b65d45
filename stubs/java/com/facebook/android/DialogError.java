// Stand-in for the Facebook SDK's DialogError.
package com.facebook.android;

/**
 * Unlike the SDK's, it carries no error code or failing URL.
 */
public class DialogError extends Throwable {
}
