// Stand-in for PayU's Android SDK (not served by the registry): the outcome of a
// checksum, code 0 with its result on success, else a non-zero code and a message.
package com.payu.india.Model;

public class PostData {
  private int code;
  private String result;

  public int getCode() { return code; }
  public void setCode(int code) { this.code = code; }
  public String getResult() { return result; }
  public void setResult(String result) { this.result = result; }
}
