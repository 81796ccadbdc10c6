/*
 * Holds a key string and a value string fixed at construction. Only the key has a getter.
 */
package dorvivik.orange.camera.bean;

/**
 * 键值对
 */
public class KeyValue {

    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

}
