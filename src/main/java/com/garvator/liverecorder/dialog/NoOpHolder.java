/*
 * Empty package-private class with no fields or methods.
 */
package com.garvator.liverecorder.dialog;

class NoOpHolder {
}
