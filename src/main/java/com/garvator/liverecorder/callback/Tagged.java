/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.garvator.liverecorder.callback;

public interface Tagged {
}
