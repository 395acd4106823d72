/*
 * Turns any object into a JSON string through one shared static Gson instance.
 */
package baba.matka.android.Utility;

import com.google.gson.Gson;

public class JsonDeserializer {
    public static Gson gson= new Gson();
    public static String serializeJson(Object object) {
        return gson.toJson(object);
    }
}
