/*
 * Tests for root by starting su and telling it to exit.
 */
package com.garvator.liverecorder.util;

import java.io.OutputStream;

public class PermissionUtil {

	/** 4.3-4.4 的录屏要root：能否以su运行命令 */
	public static boolean checkPermission() throws Exception {
		Process process = Runtime.getRuntime().exec("su");
		OutputStream out = process.getOutputStream();
		out.write("exit\n".getBytes());
		out.flush();
		// Blocks until su ends; exit status 0 means it ran.
		return process.waitFor() == 0;
	}
}
