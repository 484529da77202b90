// Stands in for the QuareRio install tracker: logs each track call with the ap id set.
package vn.quarerio.tracking.android;

import android.content.Context;
import android.util.Log;

public class QuareRioTracker {

	private static QuareRioTracker instance;
	private final String packageName;
	private String apId;

	private QuareRioTracker(Context context) {
		packageName = context.getPackageName();
	}

	public static synchronized QuareRioTracker getInstance(Context context) {
		if (instance == null) {
			instance = new QuareRioTracker(context);
		}
		return instance;
	}

	public void setApId(String apId) {
		this.apId = apId;
	}

	public void track() {
		Log.d("QuareRioTracker", "track " + packageName + " ap id " + apId);
	}
}
