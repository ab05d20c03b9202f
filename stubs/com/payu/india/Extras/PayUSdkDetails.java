// Stand-in for PayU's Android SDK (not served by the registry): the SDK's details,
// of which PayUModule only makes an instance.
package com.payu.india.Extras;

public class PayUSdkDetails {
}
