/*
 * Static helpers for install conversion tracking and retention checks, which keep all their state
 * in the default SharedPreferences of the stored context. conversionTrack must be called first: it
 * stores the context, schedules a RetentionAlarm and starts a ConversionTrackTask on a new thread.
 * The remaining helpers are package-level, for use by those classes and TrackerHandler. The
 * preferences hold the first-launch time, the last report date in GMT+8, the retention days and
 * the install info JSON.
 */
package com.mobvista;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.track.retention.RetentionAlarm;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Tracker {
    private static String logTag = "com.mobista.Tracker";
    static boolean initialized = false;
    
    /**
     * This field is null until conversionTrack sets it, and every preference helper reads it.
     */
    static Context context;
    
    static String firstTimeKey = "firstime";
    
    static String dateKey = "date";
    
    static String retentKey = "retent";
    
    public static final int INSTALL_SUCCESS = 1;
    
    /**
     * This field is separate from the stored value that getRetention reads, and needsDailyReport
     * compares against this field, which starts at 0.
     */
    static int retentionDays;
    
    static Handler handler = new TrackerHandler();
    
    private static String getPreference(String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.
                getDefaultSharedPreferences(context);
        
        String value = preferences.getString(key, defaultValue);
        return value;
    }
    
    /**
     * Only String, Long and Integer values are written, and any other type commits with no change.
     * commit writes synchronously on the calling thread.
     */
    private static void putPreference(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (value instanceof String) {
            editor.putString(key, value.toString());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        }
        editor.commit();
    }

    static void saveFirstTime() {
        // The first-launch time is written only once, and later calls keep the original value.
        if (getFirstTime() <= 0L) {
            long now = System.currentTimeMillis();
            putPreference(firstTimeKey, now);
        }
    }

    static void saveRetention(int days) {
        putPreference(retentKey, days);
    }

    static void saveTodayDate(Context context) {
        String savedDate = getPreference(dateKey, null);
        String today = getTodayDate();
        // The date is rewritten only when the stored value differs from today, and a null stored
        // value always differs.
        if (!today.equals(savedDate)) {
            putPreference(dateKey, today);
        }
    }

    static void saveInstallInfo(String installInfo) {
        putPreference("install_info", installInfo);
    }
    
    static String buildTrackUrl(Context context, String campaignId) {
    	// The template has ten %s slots, filled in order by the String.format call below.
    	String format = "mobvista_pl=%s&mobvista_campuuid=%s&mobvista_ip=%s&mobvista_devid=%s&mobvista_phoneid=%s&mobvista_mac=%s&mobvista_os=%s&mobvista_device=%s&mobvista_type=sdk&time=%s&sign=%s";

        String osVersion = Build.VERSION.RELEASE;
        String device = urlEncode(Build.MODEL);
        try {
            // The OS version is cut to three characters, so "4.4.2" becomes "4.4" and "10" stays
            // "10".
            if (osVersion.length() > 3) {
                osVersion = osVersion.substring(0, 3);
            }

			//get ip
			String ipAddre = "";
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			if(wifiManager.isWifiEnabled()) {
				WifiInfo info = wifiManager.getConnectionInfo();
				int addr = info.getIpAddress();
				ipAddre =  new StringBuilder().append((addr & 0xff)).append(".")
						.append((addr >> 8 & 0xff)).append(".")
						.append((addr >> 16 & 0xff)).append(".")
						.append((addr >> 24 & 0xff)).toString();
			}
        	
			String adid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (adid == null || adid.length() == 0) {
				adid = "";
			}
			
        	String phoneid = "";
        	TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        	// A SecurityException leaves phoneid empty. A null return from getDeviceId is
        	// formatted as the text "null".
        	try {
        		phoneid = mTelephonyMgr.getDeviceId();
        	} catch (SecurityException e) {
        		// no phone-state permission: the query goes without the phone id
        	}
        	
        	String mac = "";
        	mac = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        	if (mac == null) {
        		mac = "";
        	} else {
        		// Colons are removed and letters lowercased, so "0A:1B:2C:3D:4E:5F" becomes
        		// "0a1b2c3d4e5f".
        		mac = mac.replaceAll(":", "").toLowerCase();
        	}
        	
            String size = "";
            if (context instanceof Activity) {
                DisplayMetrics metrics = new DisplayMetrics();
                Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
                d.getMetrics(metrics);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                
                size = new StringBuilder().append(Integer.toString(width)).append("x")
                        .append(Integer.toString(height)).toString();
            }
            
            long now = System.currentTimeMillis();
            // The first ten digits of the millisecond clock are the Unix seconds, so 1700000000123
            // gives "1700000000".
            String time = new StringBuilder().append(now).toString().substring(0, 10);
            // The sign is the MD5 of the campaign id, an underscore and the time string from the
            // line above.
            return String.format(
                    format,
                    "android",
                    campaignId,
                    ipAddre,
                    adid,
                    phoneid,
                    mac,
                    osVersion,
                    device,
                    time,
                    md5(new StringBuilder().append(campaignId).append("_").append(time).toString())
            );
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, String.valueOf(e.getMessage()));
        }
        // This line is reached only after a caught exception, and then the template is returned
        // with its placeholders unfilled.
        return format;
    }

    /**
     * If encoding fails, the value is returned unencoded.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {

        }
        return value;
    }

    // True while still inside the retention period and no report is stored for today.
    static boolean needsDailyReport(Context context) {
        long firstTime = getFirstTime();
        // The check is skipped while the first-launch time is unset (0). For example, with
        // retentionDays 2 and a first launch 3 days ago, (int) 3 > 2, so no report is due.
        if (!(firstTime > 0L && (int) ((System.currentTimeMillis() - firstTime) / 86400000L) > retentionDays)) {
            String savedDate = getPreference(dateKey, null);
            if (TextUtils.isEmpty(savedDate) || !savedDate.equals(getTodayDate())) {
                return true;
            }
        }
        return false;
    }

    static int getRetention() {
        // Returns 2 when no retention value has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(retentKey, 2);
    }
    
    private static String md5(String value) throws NoSuchAlgorithmException {
        if (value != null) {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(value.getBytes());
            // BigInteger drops leading zeros, so the loop pads the hex string back to 32
            // characters.
            String md5Value = new BigInteger(1, messageDigest.digest()).toString(16);
            while (md5Value.length() < 32) {
                md5Value = "0" + md5Value;
            }
            return md5Value;
        }
        return value;
    }
    
    public static void conversionTrack(Context context, String trackId) {
        if (context == null || trackId == null) {
            return;
        }
        Tracker.context = context;
        RetentionAlarm.schedule(context, 120, 30L*24*3600);
        // The task runs on a new thread, so the caller's thread is not blocked.
        new Thread(new ConversionTrackTask(context, trackId)).start();
    }

    static InstallInfo getInstallInfo() {
        // A missing entry is parsed as the empty object "{}".
        return InstallInfo.parse(getPreference("install_info", "{}"));
    }
    
    static long getFirstTime() {
        SharedPreferences preferences = PreferenceManager.
                getDefaultSharedPreferences(context);
        long firstime = preferences.getLong(firstTimeKey, 0);
        return firstime;
    }
    
    static String getTodayDate() {
        
        // The MEDIUM style depends on the default locale. The resulting string is compared as text
        // with the stored date.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        
        // Day boundaries fall at midnight in GMT+8, whatever the device's own zone is.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");  
        
        dateFormat.setTimeZone(timeZone);
        
        Date now = new Date();
        
        String date = dateFormat.format(now);
        return date;
    }
    
}
