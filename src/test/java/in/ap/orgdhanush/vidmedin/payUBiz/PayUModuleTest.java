/*
 * Checks each bridge method of the module through the example's Host, with Robolectric shadows for
 * toasts, audio, settings, the content resolver and started activities. Callbacks are given as
 * answers::add, so every answer's argument array is kept in call order and lastAnswer reads the
 * newest. Payment tests read the intent the module started for result, then drive results back
 * through Host.onActivityResult and compare the events Host recorded. JUnit makes a new instance
 * per test, so host, module and answers start fresh each time.
 */
package in.ap.orgdhanush.vidmedin.payUBiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.ap.orgdhanush.vidmedin.payUBiz.PayUBizExample.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayUModuleTest {

  private final Host host = new Host();
  private final PayUModule payUBiz = host.payUBiz();
  private final List<Object[]> answers = new ArrayList<>();

  /**
   * Throws IndexOutOfBoundsException if no callback has answered yet.
   */
  private Object[] lastAnswer() {
    return answers.get(answers.size() - 1);
  }

  @Test
  public void registersPayUBizWithToastDurations() {
    List<NativeModule> modules = new PayUPackage().createNativeModules(host);
    assertEquals(1, modules.size());
    assertEquals("PayUBiz", modules.get(0).getName());
    // The constants carry Toast's own duration values, so JavaScript can pass them straight back
    // to show.
    assertEquals(Toast.LENGTH_SHORT, payUBiz.getConstants().get("SHORT"));
    assertEquals(Toast.LENGTH_LONG, payUBiz.getConstants().get("LONG"));
    assertTrue(new PayUPackage().createViewManagers(host).isEmpty());
  }

  @Test
  public void showsToast() {
    payUBiz.show("Payment started", Toast.LENGTH_LONG);
    assertEquals("Payment started", ShadowToast.getTextOfLatestToast());
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
  }

  @Test
  public void openSpeakerTurnsSpeakerphoneOnAndOffInCommunicationMode() {
    // The module is checked through the AudioManager the host context hands out, so its changes
    // must reach that service.
    AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
    payUBiz.openSpeaker(true);
    // Turning the speaker on also switches the mode; the off case checks only the speaker flag.
    assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
    assertTrue(audio.isSpeakerphoneOn());
    payUBiz.openSpeaker(false);
    assertEquals(false, audio.isSpeakerphoneOn());
  }

  @Test
  public void canDrawOverlaysAnswersThePermission() {
    // The shadow flag is global and read at each call, so the two answers come back as [true] then
    // [false].
    ShadowSettings.setCanDrawOverlays(true);
    payUBiz.canDrawOverlays(answers::add);
    ShadowSettings.setCanDrawOverlays(false);
    payUBiz.canDrawOverlays(answers::add);
    assertArrayEquals(new Object[] {true}, answers.get(0));
    assertArrayEquals(new Object[] {false}, answers.get(1));
  }

  @Test
  public void askOverlayPermissionOpensSettingsAndReportsTheAnswer() {
    ShadowSettings.setCanDrawOverlays(true);
    // With the permission already held, nothing is started.
    payUBiz.askOverlayPermission();
    assertNull(shadowOf(host.activity).getNextStartedActivityForResult());

    ShadowSettings.setCanDrawOverlays(false);
    payUBiz.askOverlayPermission();
    IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
    // The settings screen uses request code 1, apart from the payment screen's 100, and names the
    // app package in its data uri.
    assertEquals(1, started.requestCode);
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.getAction());
    assertEquals(Uri.parse("package:in.ap.orgdhanush.vidmedin"), started.intent.getData());

    // Each result for code 1 emits the permission's state at that moment, whatever the result
    // code: CANCELED while denied gives false, OK after granting gives true.
    host.onActivityResult(host.activity, 1, Activity.RESULT_CANCELED, null);
    ShadowSettings.setCanDrawOverlays(true);
    host.onActivityResult(host.activity, 1, Activity.RESULT_OK, null);
    assertEquals(Arrays.asList("SYSTEM_ALERT_WINDOW_PERMISSION false", "SYSTEM_ALERT_WINDOW_PERMISSION true"), host.events);
  }

  @Test
  public void getDateParsesWithThePatternOrAnswersWhy() throws Exception {
    payUBiz.getDate("16-12-2026", "dd-MM-yyyy", answers::add);
    // The expected text is the parsed Date's toString, which follows the JVM's default time zone.
    String date = new SimpleDateFormat("dd-MM-yyyy").parse("16-12-2026").toString();
    assertArrayEquals(new Object[] {true, date}, lastAnswer());

    payUBiz.getDate("tomorrow", "dd-MM-yyyy", answers::add);
    // Failures answer false with the exception's message rather than throwing, both for text that
    // does not match and for an invalid pattern.
    assertArrayEquals(new Object[] {false, "Unparseable date: \"tomorrow\""}, lastAnswer());

    payUBiz.getDate("16-12-2026", "dd-MM-yyyy-q", answers::add);
    assertArrayEquals(new Object[] {false, "Illegal pattern character 'q'"}, lastAnswer());
  }

  @Test
  public void getFilePathGivesFilePathsAndCopiesContent() throws Exception {
    payUBiz.getFilePath("file:///sdcard/Download/report.pdf", answers::add);
    // A file uri answers three values: a success flag, the path and a status message.
    assertArrayEquals(new Object[] {true, "/sdcard/Download/report.pdf", "Successfully read file"}, lastAnswer());

    byte[] bytes = "lab report".getBytes(StandardCharsets.UTF_8);
    Uri content = Uri.parse("content://in.ap.orgdhanush.vidmedin.files/reports/lab.pdf");
    // The shadow content resolver serves these bytes for this uri, so the copy into the cache has
    // something to read.
    shadowOf(host.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(bytes));
    payUBiz.getFilePath(content.toString(), answers::add);
    String path = (String) lastAnswer()[1];
    // The copy lands in the cache directory under the last path segment, lab.pdf.
    assertEquals(new File(host.getCacheDir(), "lab.pdf").getAbsolutePath(), path);
    assertArrayEquals(bytes, Files.readAllBytes(Paths.get(path)));
  }

  @Test
  public void getFilePathAnswersFalseForWhatItCannotRead() {
    payUBiz.getFilePath("https://clinic.example/report.pdf", answers::add);
    assertArrayEquals(new Object[] {false, null, "Unable to read file"}, lastAnswer());

    // A content uri with no path has no last segment to name the copy, and it also answers false
    // with no path; the message is not checked here.
    payUBiz.getFilePath("content://in.ap.orgdhanush.vidmedin.files", answers::add);
    assertEquals(false, lastAnswer()[0]);
    assertNull(lastAnswer()[1]);
  }

  /**
   * Builds the smallest payment map these tests need; only env and salt vary, and hashcode is the
   * payment hash the module passes through unchanged.
   */
  private static JavaOnlyMap payment(String env, String salt) {
    return JavaOnlyMap.of("merchantKey", "gtKFFx", "email", "patient@clinic.example", "amount", "500.00",
        "txnid", "TXN1001", "udf1", "visit-7", "salt", salt, "env", env, "hashcode", "hash-from-server");
  }

  /**
   * Lower-case hex SHA-512, zero-padded to 128 digits so leading zero bytes are kept, the same
   * form the checksum class produces.
   */
  private static String sha512(String text) throws Exception {
    byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
    return String.format("%0128x", new BigInteger(1, digest));
  }

  @Test
  public void makePaymentOpensThePaymentScreenWithParamsConfigAndHashes() throws Exception {
    payUBiz.makePayment(payment("Test", "eCwWELxi"));
    IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
    assertEquals(100, started.requestCode);
    assertEquals(PayUBaseActivity.class.getName(), started.intent.getComponent().getClassName());
    PaymentParams params = (PaymentParams) started.intent.getSerializableExtra("payment_params");
    assertEquals("gtKFFx", params.getKey());
    assertEquals("500.00", params.getAmount());
    assertEquals("TXN1001", params.getTxnId());
    assertEquals("visit-7", params.getUdf1());
    assertEquals("gtKFFx:patient@clinic.example", params.getUserCredentials());
    // env "Test" gives environment 2; the next test shows "Production" giving 0.
    assertEquals(2, ((PayuConfig) started.intent.getSerializableExtra("payuConfig")).getEnvironment());
    assertEquals("eCwWELxi", started.intent.getStringExtra("salt"));
    PayuHashes hashes = (PayuHashes) started.intent.getSerializableExtra("payu_hashes");
    assertEquals("hash-from-server", hashes.getPaymentHash());
    // This is the checksum's key|command|var1|salt with payment_related_details_for_mobile_sdk as
    // the command and the credentials, merchantKey:email, as var1.
    assertEquals(sha512("gtKFFx|payment_related_details_for_mobile_sdk|gtKFFx:patient@clinic.example|eCwWELxi"),
        hashes.getPaymentRelatedDetailsForMobileSdkHash());
  }

  @Test
  public void makePaymentInProductionWithoutSaltMakesNoDetailsHash() {
    // With a null salt the checksum answers code 1, and the details hash then stays null.
    payUBiz.makePayment(payment("Production", null));
    Intent intent = shadowOf(host.activity).getNextStartedActivityForResult().intent;
    assertEquals(0, ((PayuConfig) intent.getSerializableExtra("payuConfig")).getEnvironment());
    assertNull(((PayuHashes) intent.getSerializableExtra("payu_hashes")).getPaymentRelatedDetailsForMobileSdkHash());
  }

  @Test
  public void paymentResultComesBackAsEvents() {
    payUBiz.makePayment(payment("Test", "eCwWELxi"));
    // The payment screen finishes with RESULT_CANCELED and no data, which the module reports as
    // PAYU_PAYMENT_FAILED with {"error":true}.
    host.runStartedScreen();
    assertEquals(Arrays.asList("PAYU_PAYMENT_FAILED {\"error\":true}"), host.events);

    // A successful result carries the merchant response under result and PayU's response under
    // payu_response; the event nests them as merchantResponse and payUResponse.
    Intent result = new Intent().putExtra("payu_response", "{\"status\":\"success\"}").putExtra("result", "{\"txnid\":\"TXN1001\"}");
    host.onActivityResult(host.activity, 100, Activity.RESULT_OK, result);
    assertEquals("PAYU_PAYMENT_SUCCESS {\"merchantResponse\":{\"txnid\":\"TXN1001\"}, \"payUResponse\":{\"status\":\"success\"}}",
        host.events.get(1));
    // The same extras with RESULT_CANCELED still report failure, so the result code decides the
    // event.
    host.onActivityResult(host.activity, 100, Activity.RESULT_CANCELED, result);
    assertEquals("PAYU_PAYMENT_FAILED {\"error\":true}", host.events.get(2));
  }
}
