/* Stand-in for the hybrid web-container framework's config: reads the app's assets/mobile-config.xml,
 * <config name="..." value="..."/> entries (see README, stubs). */
package com.wade.mobile.frame.config;

import android.util.Xml;

import com.wade.mobile.frame.IpuBasicApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class MobileConfig {
    private static MobileConfig instance;
    private final Map<String, String> values;

    private MobileConfig(Map<String, String> values) {
        this.values = values;
    }

    public static synchronized MobileConfig getInstance() {
        if (instance == null) {
            instance = new MobileConfig(read("mobile-config.xml"));
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return values.get(key);
    }

    public String getConfigValue(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    static Map<String, String> read(String assetName) {
        Map<String, String> values = new HashMap<String, String>();
        try {
            InputStream in = IpuBasicApplication.getInstance().getAssets().open(assetName);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "config".equals(parser.getName())) {
                        values.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't read " + assetName, e);
        }
        return values;
    }
}
