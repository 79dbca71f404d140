// Stand-in for Fabric (not served by any registry): a kit handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
