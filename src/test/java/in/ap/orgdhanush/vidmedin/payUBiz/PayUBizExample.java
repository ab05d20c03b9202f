/*
 * Runs the module end to end under Robolectric. Host acts as the React context and its activity,
 * payUBiz() takes the module from the package, and run calls each bridge method in turn, printing
 * callback arguments and emitted events. Host is resumed on its activity in the constructor,
 * before any call that starts a screen. makePayment only starts the payment screen, so
 * runStartedScreen must follow it to run that screen and feed its result back through
 * onActivityResult.
 */
package in.ap.orgdhanush.vidmedin.payUBiz;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example: does the React Native host's part, which can't run on a JVM, and calls
 * PayUBiz as JavaScript would. Run it with: mvn test -Dtest=PayUBizExample
 */
@RunWith(RobolectricTestRunner.class)
public class PayUBizExample {

  /** The host: the module's context on an activity, whose emitted events it records and prints. */
  public static class Host extends BridgeReactContext {
    /**
     * setup() takes the activity through create, start and resume, so it is live when the module
     * starts screens from it.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final List<String> events = new ArrayList<>();

    public Host() {
      super(RuntimeEnvironment.getApplication());
      // Makes activity the context's current activity, so screens the module starts are recorded
      // on this activity's shadow.
      onHostResume(activity);
    }

    /** What JavaScript would reach as NativeModules.PayUBiz. */
    public PayUModule payUBiz() {
      return (PayUModule) new PayUPackage().createNativeModules(this).get(0);
    }

    /** Runs the screen that the module last started, and relays its result as the host activity does. */
    public void runStartedScreen() {
      // getNextStartedActivityForResult removes what it returns and gives null when nothing is
      // waiting, so this throws NullPointerException unless a screen was started since the last
      // read.
      Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
      // Building with the started intent runs the screen's onCreate, which sets its result and
      // finishes before the shadow is read.
      ShadowActivity screen = shadowOf(Robolectric.buildActivity(PayUBaseActivity.class, intent).setup().get());
      // 100 is the request code makePayment starts with, as PayUModuleTest asserts, so the module
      // takes this as its payment result.
      onActivityResult(activity, 100, screen.getResultCode(), screen.getResultIntent());
    }

    /** The host reports what a module throws; here it fails the run. */
    @Override
    public void handleException(Exception e) {
      throw new RuntimeException(e);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
      // Every JS module asked for is answered with this emitter, so each emit lands here and is
      // kept as the name, a space and the data's string form, the form the tests compare.
      DeviceEventManagerModule.RCTDeviceEventEmitter emitter = (name, data) -> {
        System.out.println("event " + name + ": " + data);
        events.add(name + " " + data);
      };
      return (T) emitter;
    }
  }

  /**
   * Returns a callback that prints the method name and its argument array, as in "getDate ->
   * [true, ...]".
   */
  static Callback print(String method) {
    return args -> System.out.println(method + " -> " + Arrays.toString(args));
  }

  @Test
  public void run() {
    Host host = new Host();
    PayUModule payUBiz = host.payUBiz();
    System.out.println(payUBiz.getName() + " constants: " + payUBiz.getConstants());
    // The duration is read from the module's own constants, so the toast uses the value the module
    // maps to SHORT.
    payUBiz.show("Payment started", (Integer) payUBiz.getConstants().get("SHORT"));
    System.out.println("show -> Toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
    payUBiz.getDate("16-12-2026 10:30", "dd-MM-yyyy HH:mm", print("getDate"));
    payUBiz.getFilePath("file:///sdcard/Download/report.pdf", print("getFilePath"));
    payUBiz.canDrawOverlays(print("canDrawOverlays"));
    payUBiz.openSpeaker(true);
    // These keys are what makePayment reads; hashcode is passed through as the payment hash, and
    // salt feeds the details hash.
    payUBiz.makePayment(JavaOnlyMap.of("merchantKey", "gtKFFx", "email", "patient@clinic.example",
        "amount", "500.00", "productinfo", "Consultation", "firstname", "Asha", "phone", "9999999999",
        "sUrl", "https://clinic.example/success", "fUrl", "https://clinic.example/failure",
        "txnid", "TXN1001", "salt", "eCwWELxi", "env", "Test", "hashcode", "hash-from-server"));
    host.runStartedScreen();
  }
}
