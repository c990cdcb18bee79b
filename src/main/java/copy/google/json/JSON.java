package copy.google.json;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import copy.google.json.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * JSON binding over Gson. A field's JSON name is its {@link SerializedName} value, else the field
 * name; transient fields are left out. Malformed text throws Gson's unchecked JsonParseException.
 */
public class JSON {
    private static final Gson sGson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            return name != null ? name.value() : field.getName();
        }
    }).create();

    public <T> T fromJson(String json, Class<T> cls) {
        return sGson.fromJson(json, cls);
    }

    public String toJson(Object obj) {
        return sGson.toJson(obj);
    }
}
