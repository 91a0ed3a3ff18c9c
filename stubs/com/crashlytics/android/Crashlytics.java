// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, was on the Fabric repository only, not
// served here): the kit the app hands to Fabric.with; crashes are not reported anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
