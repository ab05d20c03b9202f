// Stand-in for PayU's Android SDK (not served by the registry): the SDK's entry point.
// PayUModule hands it the current activity; this stand-in makes no calls that need it.
package com.payu.india.Payu;

import android.content.Context;

public class Payu {
  public static void setInstance(Context context) {
  }
}
