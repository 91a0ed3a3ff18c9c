// Stand-in for Fabric (io.fabric.sdk.android, was on the Fabric repository only, not served here): a kit
// that Fabric.with is given.
package io.fabric.sdk.android;

public abstract class Kit {
}
