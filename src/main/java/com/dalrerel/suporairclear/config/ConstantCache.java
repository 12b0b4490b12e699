/*
 * Plain static fields that screens read and overwrite directly, with no locking and no saving, so
 * every value is lost when the process ends and starts empty or null again.
 */
package com.dalrerel.suporairclear.config;

import com.bradalin.service.ACObject;
import com.dalrerel.suporairclear.model.DeviceInfo;
import com.tordalor.loginmode.utils.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared between screens for the life of the process.
 */
public class ConstantCache {
    /**
     * Taken once, when the class loads, from ActivityStack's single instance.
     */
    public static ActivityStack appManager = ActivityStack.getInstance();

    /** The user's devices, as home last listed them. */
    public static List<DeviceInfo> deviceList = new ArrayList<>();
    /** Device models (name, id, img, subDomainId, subDomainName) from the content service. */
    public static List<ACObject> deviceModeList = new ArrayList<>();
    /** Last known status of each device, by device id. */
    public static Map<Long, ACObject> deviceStatusList = new HashMap<>();
    /**
     * Null until some screen stores weather or profile data.
     */
    public static ACObject weatherInfo;
    public static ACObject userProInfo;

    /** The model picked in the bind wizard and the device being bound. */
    public static Integer subDomainId;
    public static String subDomainName;
    public static String physicalDeviceId;
    /**
     * Starts as an empty string, unlike the fields next to it, which start null.
     */
    public static String bindModelPic = "";
    public static String bindModelName;
    /**
     * The password typed in the Wi-Fi step, kept as plain text; SuccessFragment reads it when
     * linking.
     */
    public static String wifiPasswoed;

    /** Where the phone is, as the location service last found it. */
    public static String location_city;
    /**
     * Doubles default to 0.0, so a location that was never set reads as 0,0 rather than as
     * missing.
     */
    public static double location_latitude;
    public static double location_longitude;
}
