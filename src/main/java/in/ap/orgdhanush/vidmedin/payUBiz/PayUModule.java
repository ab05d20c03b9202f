/*
 * Connects a React Native app to the PayU payment screen and adds a few device helpers. JavaScript
 * calls makePayment with a map. That call stores the key, salt, hash and environment in fields,
 * then builds PaymentParams and PayuConfig. generateHashFromSDK then gathers per-command hashes
 * through calculateHash, and launchSdkUI starts the PayU activity with request code 100. Results
 * come back through onActivityResult, which this module only receives because the constructor
 * registers it as an activity listener, and sendEvent forwards them to JavaScript as device
 * events. The overlay-permission helpers follow the same request and result pattern under request
 * code 1.
 */
package in.ap.orgdhanush.vidmedin.payUBiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.payu.india.Extras.PayUChecksum;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PostData;
import com.payu.india.Payu.Payu;
import com.payu.payuui.Activity.PayUBaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayUModule extends ReactContextBaseJavaModule implements ActivityEventListener {

  private static final String DURATION_SHORT_KEY = "SHORT";
  private static final String DURATION_LONG_KEY = "LONG";

  /**
   * These fields hold the state of the latest makePayment call. launchSdkUI reads mPaymentParams
   * and payuConfig, so it must run only after makePayment has assigned them.
   */
  private PaymentParams mPaymentParams;
  private PayuConfig payuConfig;
  private PayUChecksum checksum;
  private String merchantKey;

  /**
   * This field is static, so it always holds the context of the most recently constructed module.
   * openSpeaker and onActivityResult read it instead of the instance context.
   */
  private static ReactApplicationContext reactContext;
  private String salt = null;
  /**
   * Holds the payment hash supplied by JavaScript. It is used as given and never computed here.
   */
  private String hashcode = null;
  private String env = null;
  private String userCredentials;

  /**
   * Kept distinct from the payment request code 100 so that onActivityResult can tell the two
   * flows apart.
   */
  private static final int REQUEST_OVERLAY_PERMISSION = 1;

  public PayUModule(ReactApplicationContext reactContext) {
    super(reactContext);
    PayUModule.reactContext = reactContext;
    // Without this registration onActivityResult is never called, so no payment or overlay events
    // would reach JavaScript.
    reactContext.addActivityEventListener(this);
  }

  @Override
  public void onNewIntent (Intent intent) {
  }

  @ReactMethod
  public void show(String message, int duration) {
    // The duration is expected to be one of the SHORT or LONG values exported by getConstants.
    Toast.makeText(getReactApplicationContext(), message, duration).show();
  }

  @ReactMethod
  public void openSpeaker(Boolean speakerOn) {
    AudioManager audioManager = (AudioManager) reactContext.getSystemService(Context.AUDIO_SERVICE);
    // The audio mode is switched to communication before the speakerphone is toggled. The mode is
    // left in communication for both true and false.
    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    if(speakerOn){
      audioManager.setSpeakerphoneOn(true);
    }else {
      audioManager.setSpeakerphoneOn(false);
    }
  }

  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    // These values appear to JavaScript as constants on this module, so callers can pass SHORT or
    // LONG to show.
    constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
    constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
    return constants;
  }

  @ReactMethod
  public void canDrawOverlays(Callback callback) {
    // Before API 23 the overlay permission is granted at install time, so true is reported without
    // checking.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (!Settings.canDrawOverlays(getCurrentActivity())) {
        callback.invoke(false);
      } else {
        callback.invoke(true);
      }
    } else {
      callback.invoke(true);
    }
  }

  @ReactMethod
  public void askOverlayPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Activity currentActivity = getCurrentActivity();
      // The settings screen opens only when the permission is still missing. Its outcome arrives
      // in onActivityResult under REQUEST_OVERLAY_PERMISSION and is emitted as a
      // SYSTEM_ALERT_WINDOW_PERMISSION event.
      if (!Settings.canDrawOverlays(currentActivity)) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + currentActivity.getPackageName()));
        currentActivity.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
      }
    }
  }

  @ReactMethod
  public void getDate(String text, String pattern, Callback callback){
    try {
      // The callback receives (true, Date.toString()) in Date's default form and the device time
      // zone, not in the input pattern. For example, "05-03-2021" parsed with "dd-MM-yyyy" comes
      // back in a different format. An invalid pattern throws IllegalArgumentException, which the
      // second catch reports as (false, message).
      SimpleDateFormat format = new SimpleDateFormat(pattern);
      Date date = format.parse(text);
      System.out.println("Date :-"+date.toString());
      callback.invoke(true, date.toString());
    } catch (ParseException e) {
      e.printStackTrace();
      callback.invoke(false, e.getMessage());
    }catch (Exception e){
      e.printStackTrace();
      callback.invoke(false, e.getMessage());
    }
  }

  @ReactMethod
  public void getFilePath(String uri, Callback callback){
    String filePath = null;
    try {
      Uri myUri = Uri.parse(uri);
      // The callback always gets three arguments: a success flag, the path or null, and a message.
      FileUtils fileUtils = new FileUtils(getReactApplicationContext());
      filePath = fileUtils.getPath(myUri);
      if(filePath != null){
        callback.invoke(true, filePath, "Successfully read file");
      }else {
        callback.invoke(false, null, "Unable to read file");
      }
    } catch (Exception e) {
      callback.invoke(false, null, e.getMessage());
    }
  }

  @ReactMethod
  public void makePayment(ReadableMap readableMap) {
    // the map carries the salt and hash, so its contents are not logged
    System.out.println("readableMap :- received");
    // The PayU SDK instance is bound to the current activity before any parameters are built.
    Payu.setInstance(reactContext.getCurrentActivity());
    String merchantKey = readableMap.getString("merchantKey");
    String email = readableMap.getString("email");
    String merchantId = readableMap.getString("merchantId");
    String amount = readableMap.getString("amount");
    String productInfo = readableMap.getString("productinfo");
    String firstName = readableMap.getString("firstname");
    String phone = readableMap.getString("phone");
    String surl = readableMap.getString("sUrl");
    String furl = readableMap.getString("fUrl");
    String txnid = readableMap.getString("txnid");
    String udf1 = readableMap.getString("udf1");
    String udf2 = readableMap.getString("udf2");
    String udf3 = readableMap.getString("udf3");
    String udf4 = readableMap.getString("udf4");
    String udf5 = readableMap.getString("udf5");
    String salt = readableMap.getString("salt");
    // env is dereferenced further down, so callers must always include it in the map.
    this.env = readableMap.getString("env");
    this.hashcode = readableMap.getString("hashcode");
    this.userCredentials = merchantKey + ":"+ email;
    this.salt = salt;

    this.mPaymentParams = new PaymentParams();
    mPaymentParams.setKey(merchantKey);
    mPaymentParams.setAmount(amount);
    mPaymentParams.setProductInfo(productInfo);
    mPaymentParams.setFirstName(firstName);
    mPaymentParams.setEmail(email);
    mPaymentParams.setPhone(phone);
    System.out.println("mPaymentParams :-"+mPaymentParams.getAmount());
    System.out.println("mPaymentParams :-"+mPaymentParams.getKey());

    mPaymentParams.setSurl(surl);
    mPaymentParams.setFurl(furl);
    // The notify URL reuses the success URL.
    mPaymentParams.setNotifyURL(mPaymentParams.getSurl());
    mPaymentParams.setTxnId(txnid);

    mPaymentParams.setUdf1(udf1);
    mPaymentParams.setUdf2(udf2);
    mPaymentParams.setUdf3(udf3);
    mPaymentParams.setUdf4(udf4);
    mPaymentParams.setUdf5(udf5);
    mPaymentParams.setUserCredentials(this.userCredentials);

    payuConfig = new PayuConfig();
    // 2 selects the staging environment, 0 production
    int environment = this.env.equals("Test") ? 2 : 0;
    payuConfig.setEnvironment(environment);

    // Hash generation ends by launching the PayU screen, so the outcome is reported later through
    // onActivityResult and not returned here.
    generateHashFromSDK(mPaymentParams, salt);
  }

  /**
   * This method generates hash from sdk
   * @param paymentParam payment params containing all the information
   */
  private void generateHashFromSDK(PaymentParams paymentParam, String salt) {
    PayuHashes payuHashes = new PayuHashes();
    PostData postData;
    checksum = new PayUChecksum();
    checksum.setAmount(paymentParam.getAmount());
    checksum.setKey(paymentParam.getKey());
    checksum.setTxnid(paymentParam.getTxnId());
    checksum.setEmail(paymentParam.getEmail());
    checksum.setSalt(salt);
    checksum.setProductinfo(paymentParam.getProductInfo());
    checksum.setFirstname(paymentParam.getFirstName());
    checksum.setUdf1(paymentParam.getUdf1());
    checksum.setUdf2(paymentParam.getUdf2());
    checksum.setUdf3(paymentParam.getUdf3());
    checksum.setUdf4(paymentParam.getUdf4());
    checksum.setUdf5(paymentParam.getUdf5());

    // The payment hash comes from the caller's hashcode, while the remaining hashes are computed
    // locally below.
    payuHashes.setPaymentHash(this.hashcode);

    // checksum for payment related details
    // var1 should be either user credentials or default
    String var1 = paymentParam.getUserCredentials() == null ? "default" : paymentParam.getUserCredentials();
    String key = paymentParam.getKey();
    // Each command is hashed from the key, command, var1 and salt. A result is stored only when
    // the code is 0; otherwise that hash stays unset in PayuHashes.
    postData = calculateHash(key, "payment_related_details_for_mobile_sdk", var1, salt);
    // Assign post data first then check for success
    if (null != postData && postData.getCode() == 0) {
      System.out.println("************** 2");
      payuHashes.setPaymentRelatedDetailsForMobileSdkHash(postData.getResult());
    }
    //vas
    postData = calculateHash(key, "vas_for_mobile_sdk", "default", salt);
    // assign post data first then check for success
    if (null != postData && postData.getCode() == 0) {
      System.out.println("************** 3");
      payuHashes.setVasForMobileSdkHash(postData.getResult());
    }
    //getIbibocodes
    postData = calculateHash(key, "get_merchant_ibibo_codes", "default", salt);
    if (null != postData && postData.getCode() == 0) {
      System.out.println("************** 4");
      payuHashes.setMerchantIbiboCodesHash(postData.getResult());
    }

    // The four card hashes are produced only for real credentials. With the key:email value set by
    // makePayment, this branch always runs.
    if (!var1.contentEquals("default")) {
      // get user card
      postData = calculateHash(key, "get_user_cards", var1, salt);
      if (postData != null && postData.getCode() == 0) {
        System.out.println("************** 5");
        payuHashes.setStoredCardsHash(postData.getResult());
      }
      // save user card
      postData = calculateHash(key, "save_user_card", var1, salt);
      if (postData != null && postData.getCode() == 0) {
        System.out.println("************** 6");
        payuHashes.setSaveCardHash(postData.getResult());
      }
      // delete user card
      postData = calculateHash(key, "delete_user_card", var1, salt);
      if (postData != null && postData.getCode() == 0) {
        System.out.println("************** 7");
        payuHashes.setDeleteCardHash(postData.getResult());
      }
      // edit user card
      postData = calculateHash(key, "edit_user_card", var1, salt);
      if (postData != null && postData.getCode() == 0) {
        System.out.println("************** 8");
        payuHashes.setEditCardHash(postData.getResult());
      }
    }
    // makePayment never sets an offer key, so both offer blocks are skipped for its calls.
    if (paymentParam.getOfferKey() != null) {
      System.out.println("************** 9");
      postData = calculateHash(key, "offer_key", paymentParam.getOfferKey(), salt);
      if (postData.getCode() == 0) {
        System.out.println("************** 10");
        payuHashes.setCheckOfferStatusHash(postData.getResult());
      }
    }
    if (paymentParam.getOfferKey() != null) {
      postData = calculateHash(key, "check_offer_status", paymentParam.getOfferKey(), salt);
      if (postData != null && postData.getCode() == 0) {
        System.out.println("************** 11");
        payuHashes.setCheckOfferStatusHash(postData.getResult());
      }
    }
    // we have generated all the hashes, now launch the sdk's ui
    System.out.println("payuHashes :- " + payuHashes.getPaymentHash());
    launchSdkUI(payuHashes);
  }

  /**
   * Calculates a hash locally with the PayU checksum
   * @param key              merchant key
   * @param command          command to hash
   * @param var1             command argument
   * @param salt             salt
   */
  private PostData calculateHash(String key, String command, String var1, String salt) {
    // A fresh checksum is built for each command so that fields from earlier commands, such as
    // amount or txnid, do not carry into this hash. It also replaces the shared checksum field.
    checksum = new PayUChecksum();
    checksum.setKey(key);
    checksum.setCommand(command);
    checksum.setVar1(var1);
    checksum.setSalt(salt);
    System.out.println("************** 12 "+ checksum.getHash());
    return checksum.getHash();
  }

  /**
   * Opens the PayU payment screen
   * @param payuHashes Payu hashes
   */
  private void launchSdkUI(PayuHashes payuHashes) {
    Activity activity = getCurrentActivity();
    Intent intent = new Intent(activity, PayUBaseActivity.class);
    intent.putExtra("payuConfig", payuConfig);
    intent.putExtra("payment_params", mPaymentParams);
    System.out.println("payuHashes 1:- " + payuHashes.getPaymentHash());
    System.out.println("payuHashes 2:- " + payuHashes.getPaymentRelatedDetailsForMobileSdkHash());
    intent.putExtra("salt", salt);
    intent.putExtra("payu_hashes", payuHashes);
    // Request code 100 is the value onActivityResult matches to recognise the payment result.
    activity.startActivityForResult(intent, 100);
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    System.out.println("requestCode :- "+requestCode+" and resultCode :- "+resultCode);
    // The two extras are spliced into the JSON text unquoted, so they must already be JSON values.
    // A missing extra becomes the literal null, which keeps the payload valid.
    if (requestCode == 100) {
      if (data != null && resultCode == Activity.RESULT_OK) {
        String payUResponse = data.getStringExtra("payu_response");
        String payUResult = data.getStringExtra("result");
        sendEvent("PAYU_PAYMENT_SUCCESS", "{\"merchantResponse\":"+payUResult+", \"payUResponse\":"+payUResponse+"}");
      } else {
        // A cancelled screen, a non-OK result and missing data all produce the same failure event.
        sendEvent("PAYU_PAYMENT_FAILED", "{\"error\":true}");
      }
    } else if (requestCode == REQUEST_OVERLAY_PERMISSION) {
      // No event is sent below API 23, but askOverlayPermission never starts this request on those
      // versions.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (Settings.canDrawOverlays(reactContext)) {
          sendEvent("SYSTEM_ALERT_WINDOW_PERMISSION", "true");
        } else {
          sendEvent("SYSTEM_ALERT_WINDOW_PERMISSION", "false");
        }
      }
    }
  }

  /**
   * Payloads are sent as strings, so JavaScript listeners must parse the JSON themselves.
   */
  private void sendEvent(String eventName, String data) {
    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, data);
  }

  @Override
  public String getName() {
    // JavaScript reaches this module through this name.
    return "PayUBiz";
  }
}
