package in.ap.orgdhanush.vidmedin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "in.ap.orgdhanush.sage";
  public static final String BUILD_TYPE = "release";
  public static final String APP_ID = "in.ap.orgdhanush.sage";
  public static final String TENANT_ID = "3";
  public static final String ORG_ID = "1";
  public static final String ORG_NAME = "Acme";
  public static final String CHAT_BOT_URL = "https://app.engati.com/static/standalone/bot.html?bot_key=YOUR_CHAT_BOT_KEY";
  public static final String COVID_BOT_URL = "https://app.engati.com/static/standalone/bot.html?bot_key=YOUR_COVID_BOT_KEY";
  public static final String ABOUT_US_URL = "https://telemed.clinic.example/privacy/contact.html";
  public static final String PRIVACY_POLICY_URL = "https://telemed.clinic.example/privacy/privacy-policy.html";
  public static final String TERM_CONDTIONS_URL = "https://telemed.clinic.example/privacy/terms-of-use.html";
  public static final String ANDROID_VERSION_NAME = "2.0.38";
  public static final String ANDROID_VERSION_CODE = "106";
  public static final String IOS_VERSION_NAME = "1.0";
  public static final String IOS_VERSION_CODE = "1";
  public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=in.ap.orgdhanush.sage";
  public static final String APP_STORE_URL = "https://apkpure.com/vidmed/org.telemedicine?posts=1";
  public static final String SUPPORT_EMAIL = "support@clinic.example";
  public static final String SUPPORT_MOBILE = "+254700000000";
  public static final String THEME_COLOR = "#069a92";
  public static final String LAB_PHARMACY_URL = "http://lab.clinic.example:8080";
  public static final String API_URL = "https://telemed.clinic.example";
  public static final String IOS_BUNDLE_ID = "in.ap.orgdhanush.sage";
  public static final String IOS_CLIENT_ID = "YOUR_IOS_CLIENT_ID";
  public static final String WEB_SOCKET_BASE_URL = "wss://telemed.clinic.example";
  public static final String OPENVIDU_SERVER_URL = "https://video.vendor.example:4443";
  public static final String OPENVIDU_SERVER_SECRET = "YOUR_OPENVIDU_SECRET";
  public static final String API_FILE_DOWNLOAD = "https://telemed.clinic.example/file-service/jwt/file/download";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "2.0.38";
  public static final String PAYMENT_PROVIDER = "MPesa";
  public static final String CURRENCY = "Ksh";
  public static final String PAYMENT_ENV = "Production";
  public static final String PAYMENT_MERCHANT_ID = "YOUR_MERCHANT_ID";
  public static final String PAYMENT_MERCHANT_KEY = "YOUR_MERCHANT_KEY";
  public static final String PAYMENT_SALT = "YOUR_PAYMENT_SALT";
  public static final String PAYMENT_SUREPAY_COUNT = "2";
  public static final String PAYMENT_ANDROID_SUCCESS_LINK = "https://payuresponse.firebaseapp.com/success";
  public static final String PAYMENT_ANDROID_ERROR_LINK = "https://payuresponse.firebaseapp.com/failure";
  public static final String PAYMENT_IOS_SUCCESS_LINK = "https://payu.herokuapp.com/ios_success";
  public static final String PAYMENT_IOS_ERROR_LINK = "https://payu.herokuapp.com/ios_failure";
}
