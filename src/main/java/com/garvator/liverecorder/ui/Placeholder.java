/*
 * Empty package-private class with no members or behaviour.
 */
package com.garvator.liverecorder.ui;

class Placeholder {

}
