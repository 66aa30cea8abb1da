// Stand-in for Fabric, which is not served here: only the members this app calls.
package io.fabric.sdk.android;

/** A service that {@link Fabric#with} starts, such as Crashlytics. */
public abstract class Kit {
}
