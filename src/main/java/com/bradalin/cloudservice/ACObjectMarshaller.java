/*
 * Converts ACObject trees to and from JSON text with Jackson's streaming API. marshal writes
 * objects, lists and plain values recursively into a string and returns its bytes. unmarshal reads
 * a payload into a given ACObject; a top-level object fills its keys, while a top-level array puts
 * its elements under "defaultKey". unmarshallObject, unmarshalField and unmarshalValue call each
 * other, each leaving the parser just past what it read.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACObject;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.MappingJsonFactory;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * json 序列化
 *
 */
public class ACObjectMarshaller {
    public static byte[] marshal(ACObject object) throws IOException {
        JsonFactory f = new MappingJsonFactory();
        StringWriter sw = new StringWriter();
        JsonGenerator g = f.createGenerator(sw);
        marshalObject(object, g);
        g.flush();
        // Uses the platform default charset, the same one unmarshal uses to decode, so round trips
        // match on one device.
        return sw.toString().getBytes();
    }

    private static void marshalObject(ACObject object, JsonGenerator g) throws IOException {
        g.writeStartObject();
        for (String key : object.getKeys()) {
            Object value = object.get(key);
            // Nested ACObjects are written as JSON objects, lists as arrays and anything else
            // through Jackson's object mapping.
            if (value instanceof ACObject) {
                g.writeFieldName(key);
                marshalObject((ACObject) value, g);
            } else if (value instanceof List) {
                g.writeArrayFieldStart(key);
                List list = (List) value;
                for (Object elem : list) {
                    if (elem instanceof ACObject) {
                        marshalObject((ACObject) elem, g);
                    } else {
                        // Only ACObject elements are expanded by hand; nested lists and other
                        // values go to the mapper.
                        g.writeObject(elem);
                    }
                }
                g.writeEndArray();
            } else {
                g.writeObjectField(key, value);
            }
        }
        g.writeEndObject();
    }

    public static void unmarshal(ACObject object, byte[] payload) throws IOException {
        // A null payload leaves the object unchanged and raises no error.
        if (payload == null) {
            return;
        }
        JsonFactory f = new MappingJsonFactory();
        JsonParser jp = f.createParser(new StringReader(new String(payload)));

        JsonToken current = jp.nextToken();
        if (JsonToken.START_OBJECT == current) {
            unmarshallObject(object, jp);
        } else if (JsonToken.START_ARRAY == current) {
            while (true) {
                current = jp.nextToken();
                if (JsonToken.END_ARRAY == current) {
                    return;
                } else if (JsonToken.START_OBJECT == current) {
                    ACObject o = new ACObject();
                    unmarshallObject(o, jp);
                    object.add("defaultKey", o);
                } else {
                    Object value = unmarshalValue(current, jp);
                    object.add("defaultKey", value);
                }
            }
        } else {
            // A payload starting with a scalar is rejected, and so is an empty one, where
            // nextToken returns null.
            throw new IOException("wrong json format");
        }

    }

    /**
     * Expects the parser on START_OBJECT and consumes fields through the matching END_OBJECT, so
     * nested calls resume cleanly.
     */
    private static void unmarshallObject(ACObject object, JsonParser jp) throws IOException {
        while (true) {
            JsonToken jsonToken = jp.nextToken();
            if (JsonToken.END_OBJECT == jsonToken) {
                break;
            } else {
                unmarshalField(object, jp);
            }
        }

    }

    private static void unmarshalField(ACObject object, JsonParser jp) throws IOException {
        // The parser sits on the FIELD_NAME token here, so the name is read before advancing to
        // the value.
        String name = jp.getCurrentName();
        JsonToken current = jp.nextToken();
        if (JsonToken.START_OBJECT == current) {
            ACObject o = new ACObject();
            unmarshallObject(o, jp);
            object.put(name, o);
        } else if (JsonToken.START_ARRAY == current) {
            // The array replaces what the key held, so unmarshalling a payload again into the same
            // object does not repeat its elements, and an empty array reads as an empty list.
            object.put(name, new ArrayList<Object>());
            while (true) {
                current = jp.nextToken();
                if (JsonToken.END_ARRAY == current) {
                    break;
                } else if (JsonToken.START_OBJECT == current) {
                    ACObject o = new ACObject();
                    unmarshallObject(o, jp);
                    object.add(name, o);
                } else {
                    Object value = unmarshalValue(current, jp);
                    object.add(name, value);
                }
            }
        } else {
            // For example {"n":3,"x":1.5} stores n as Long 3 and x as Double 1.5.
            Object value = unmarshalValue(current, jp);
            object.put(name, value);
        }
    }

    private static Object unmarshalValue(JsonToken current, JsonParser jp) throws IOException {
        // JSON null, and any token not matched below, yields null.
        Object value = null;
        if (JsonToken.VALUE_STRING == current) {
            value = jp.getValueAsString();
        } else if (JsonToken.VALUE_TRUE == current || JsonToken.VALUE_FALSE == current) {
            value = jp.getValueAsBoolean();
        } else if (JsonToken.VALUE_NUMBER_INT == current) {
            value = jp.getValueAsLong();
        } else if (JsonToken.VALUE_NUMBER_FLOAT == current) {
            value = jp.getValueAsDouble();
        }
        return value;
    }

}
