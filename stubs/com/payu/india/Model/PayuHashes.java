// Stand-in for PayU's Android SDK (not served by the registry): the hashes that
// PayUModule hands to the payment screen.
package com.payu.india.Model;

import java.io.Serializable;

public class PayuHashes implements Serializable {
  private String paymentHash, paymentRelatedDetailsForMobileSdkHash, vasForMobileSdkHash, merchantIbiboCodesHash;
  private String storedCardsHash, saveCardHash, deleteCardHash, editCardHash, checkOfferStatusHash;

  public String getPaymentHash() { return paymentHash; }
  public void setPaymentHash(String paymentHash) { this.paymentHash = paymentHash; }
  public String getPaymentRelatedDetailsForMobileSdkHash() { return paymentRelatedDetailsForMobileSdkHash; }
  public void setPaymentRelatedDetailsForMobileSdkHash(String hash) { this.paymentRelatedDetailsForMobileSdkHash = hash; }
  /**
   * Seven of these hashes have setters but no getters in this stub, so nothing can read them back;
   * the PayU SDK class offers a getter for each.
   */
  public void setVasForMobileSdkHash(String hash) { this.vasForMobileSdkHash = hash; }
  public void setMerchantIbiboCodesHash(String hash) { this.merchantIbiboCodesHash = hash; }
  public void setStoredCardsHash(String hash) { this.storedCardsHash = hash; }
  public void setSaveCardHash(String hash) { this.saveCardHash = hash; }
  public void setDeleteCardHash(String hash) { this.deleteCardHash = hash; }
  public void setEditCardHash(String hash) { this.editCardHash = hash; }
  public void setCheckOfferStatusHash(String hash) { this.checkOfferStatusHash = hash; }
}
