// Stand-in for PayU's Android SDK (not served by the registry): the SDK's entry point.
// The real one keeps the context for its network calls; this stand-in makes none.
package com.payu.india.Payu;

import android.content.Context;

public class Payu {
  public static void setInstance(Context context) {
  }
}
