// Stand-in for the Facebook SDK's error (unchecked, as the SDK's is).
package com.facebook.a;

public class i extends RuntimeException {
}
