// Stand-in for PayU's payment screen, a billing service that is not rebuilt here:
// it takes no payment and answers unpaid, finishing at once with RESULT_CANCELED and no data.
package com.payu.payuui.Activity;

import android.app.Activity;
import android.os.Bundle;

public class PayUBaseActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setResult(RESULT_CANCELED);
    finish();
  }
}
