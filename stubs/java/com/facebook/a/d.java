// Stand-in for the Facebook SDK's dialog error.
package com.facebook.a;

public class d extends Throwable {
}
