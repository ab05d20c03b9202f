// Stand-in for PayU's Android SDK (not served by the registry): which PayU environment
// the payment screen talks to (0 production, 2 staging).
package com.payu.india.Model;

import java.io.Serializable;

public class PayuConfig implements Serializable {
  private int environment;

  public int getEnvironment() { return environment; }
  public void setEnvironment(int environment) { this.environment = environment; }
}
