package com.garvator.liverecorder;

public final class LiveRecorder {
}
