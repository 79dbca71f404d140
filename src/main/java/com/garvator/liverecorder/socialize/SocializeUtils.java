/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garvator.liverecorder.socialize;

class SocializeUtils {
}
