/*
 * Reads assets/agent.xml once into a key-to-text map and answers every later lookup from that map.
 * The first caller's context opens the file; the map is then kept for the life of the process,
 * whatever context later callers pass.
 */
package com.seldalor.common_utils;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The developer's SDK config: assets/agent.xml, one element per key, e.g.
 * {@code <DL_APPID>1001</DL_APPID>} inside the root element. Read once, then kept.
 * com.ralretec.union.base.utils.XmlUtils reads the same file through this class.
 */
public class XmlUtil {
    private static final String CONFIG_FILE = "agent.xml";
    private static Map<String, String> sValues;

    /**
     * Synchronized, so two threads asking at the same time share one parse and one map.
     */
    private static synchronized Map<String, String> values(Context context) {
        if (sValues == null) {
            Map<String, String> values = new HashMap<>();
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    // Depth 2 are the key elements under the root.
                    if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                        String key = parser.getName();
                        // nextText needs an element that holds only text; a key element with child
                        // elements throws, which ends the read with the keys parsed so far. A
                        // repeated key keeps its last value.
                        values.put(key, parser.nextText().trim());
                    }
                    event = parser.next();
                }
            } catch (Exception e) {
                HmLogUtils.e("read " + CONFIG_FILE + " failed: " + e);
            }
            // Set even after a failure, so a missing or broken file gives an empty or partial map,
            // and the file is never read again.
            sValues = values;
        }
        return sValues;
    }

    /**
     * The value of a key; "" when the file has no such key.
     */
    public static String getStringValue(Context context, String key) {
        String value = values(context).get(key);
        return value == null ? "" : value;
    }

    /**
     * The same value as getStringValue: the text of the element named by the key.
     */
    public static String getXmlTagWithKey(Context context, String key) {
        return getStringValue(context, key);
    }

    public static boolean getBooleanValue(Context context, String key) {
        // Case is ignored, so "TRUE" gives true; a missing key or any other text gives false.
        return "true".equalsIgnoreCase(getStringValue(context, key));
    }
}
