// Stand-in for the DataEye online parameters (not served by any registry): update() reads them from
// the properties file that the system property dataeye.params names, when it names one.
package com.dataeye;

import android.util.Log;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class DCConfigParams {
	private static final Properties params = new Properties();

	public static void update() {
		params.clear();
		String file = System.getProperty("dataeye.params");
		Log.i("DataEye", "DCConfigParams.update " + file);
		if (file == null) {
			return;
		}
		try (Reader reader = new FileReader(file)) {
			params.load(reader);
		} catch (IOException e) {
			Log.e("DataEye", "DCConfigParams.update failed", e);
		}
	}

	public static String getParameterString(String name, String defaultValue) {
		return params.getProperty(name, defaultValue);
	}
}
