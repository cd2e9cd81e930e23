package com.calnolix.swingcomponent;

/**
 * One entry of a combo box: a key the program works with and a value the user sees.
 */
public class ComboItem {
    private String key;
    private String value;

    public ComboItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * The combo box shows the value.
     */
    public String toString() {
        return value;
    }
}
