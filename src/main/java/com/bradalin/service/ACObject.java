/*
 * Holds a string-keyed map and offers typed getters over it; ACMsg and ACFeedback build on it. The
 * getters convert values when they are read, not when they are stored. toString serializes through
 * ACObjectMarshaller and falls back to the map's own text if marshalling throws.
 */
package com.bradalin.service;

import com.bradalin.cloudservice.ACObjectMarshaller;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 键值对象：值为字符串、数字、布尔、ACObject 或 List，toString 给出它的 JSON。
 */
public class ACObject implements Serializable {

    private HashMap<String, Object> data = new HashMap<>();

    /**
     * Returns this so calls can chain, for example new ACObject().put("a", 1).put("b", true).
     */
    public ACObject put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    /**
     * 把 value 追加到 key 下的列表，没有列表时先建一个。
     */
    @SuppressWarnings("unchecked")
    public ACObject add(String key, Object value) {
        Object list = data.get(key);
        // A value under key that is not a list is replaced, not kept: with "k" set to "x",
        // add("k", "y") leaves ["y"].
        if (!(list instanceof List)) {
            list = new ArrayList<Object>();
            data.put(key, list);
        }
        ((List<Object>) list).add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) data.get(key);
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    /**
     * Returns the map's live key view, so removing a key from it also removes the entry from this
     * object.
     */
    public Set<String> getKeys() {
        return data.keySet();
    }

    public HashMap<String, Object> getObjectData() {
        return data;
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value != null ? value.toString() : null;
    }

    /**
     * 数字按需转换（JSON 里的整数读出为 Long），字符串按十进制解析。
     */
    public long getLong(String key) {
        Object value = data.get(key);
        // A missing key becomes the text "null", so this throws NumberFormatException rather than
        // returning 0.
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    public int getInt(String key) {
        Object value = data.get(key);
        // intValue keeps only the low 32 bits, so a stored 4294967297L reads as 1.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    public double getDouble(String key) {
        Object value = data.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    public boolean getBoolean(String key) {
        Object value = data.get(key);
        // Unlike the number getters, a missing key or any text other than "true" (in any case)
        // gives false rather than throwing.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public ACObject getACObject(String key) {
        return (ACObject) data.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        return (List<T>) data.get(key);
    }

    @Override
    public String toString() {
        try {
            return new String(ACObjectMarshaller.marshal(this));
        } catch (IOException e) {
            return data.toString();
        }
    }
}
