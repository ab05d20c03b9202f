// Stand-in for PayU's Android SDK (not served by the registry): hashes a command for
// PayU's API as the SHA-512 of key|command|var1|salt in lower-case hex.
package com.payu.india.Extras;

import com.payu.india.Model.PostData;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PayUChecksum {
  private String amount, key, txnid, email, salt, productinfo, firstname, command, var1;
  private String udf1, udf2, udf3, udf4, udf5;

  public void setAmount(String amount) { this.amount = amount; }
  public void setKey(String key) { this.key = key; }
  public void setTxnid(String txnid) { this.txnid = txnid; }
  public void setEmail(String email) { this.email = email; }
  public void setSalt(String salt) { this.salt = salt; }
  public void setProductinfo(String productinfo) { this.productinfo = productinfo; }
  public void setFirstname(String firstname) { this.firstname = firstname; }
  public void setUdf1(String udf1) { this.udf1 = udf1; }
  public void setUdf2(String udf2) { this.udf2 = udf2; }
  public void setUdf3(String udf3) { this.udf3 = udf3; }
  public void setUdf4(String udf4) { this.udf4 = udf4; }
  public void setUdf5(String udf5) { this.udf5 = udf5; }
  public void setCommand(String command) { this.command = command; }
  public void setVar1(String var1) { this.var1 = var1; }

  public PostData getHash() {
    PostData postData = new PostData();
    // Without a command this stub answers code 1 and never reads amount, txnid, email,
    // productinfo, firstname or the udf fields, unlike PayU's SDK, which then builds the payment
    // hash from them.
    if (key == null || key.isEmpty() || command == null || command.isEmpty() || salt == null || salt.isEmpty()) {
      postData.setCode(1);
      postData.setResult("key, command and salt are required");
      return postData;
    }
    try {
      byte[] digest = MessageDigest.getInstance("SHA-512")
          .digest((key + "|" + command + "|" + var1 + "|" + salt).getBytes(StandardCharsets.UTF_8));
      postData.setResult(String.format("%0128x", new BigInteger(1, digest)));
    } catch (NoSuchAlgorithmException e) {
      postData.setCode(1);
      postData.setResult(e.getMessage());
    }
    return postData;
  }
}
