// Stands in for the QuareRio tracker's ControlFlags: the mode AppConfig reads (0, the normal mode).
package vn.quarerio.tracking.android.config;

public class ControlFlags {
	public static int mode;
}
