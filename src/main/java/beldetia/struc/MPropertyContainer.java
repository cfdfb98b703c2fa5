package beldetia.struc;

import com.beldetia.common.annotations.PublicAPI;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data fields of a molecule record, by name, in the order they came.
 */
@PublicAPI
public class MPropertyContainer {

    private final Map<String, String> properties = new LinkedHashMap<>();

    /**
     * Returns the field names in the order the fields were first set.
     */
    public String[] getKeys() {
        return properties.keySet().toArray(new String[0]);
    }

    /**
     * Sets the value of a field.
     *
     * @param key the field name
     * @param value the field value
     */
    public void setString(String key, String value) {
        properties.put(key, value);
    }

    /**
     * Returns the value of a field.
     *
     * @param key the field name
     * @return the value, or null if there is no such field
     */
    public String getString(String key) {
        return properties.get(key);
    }
}
