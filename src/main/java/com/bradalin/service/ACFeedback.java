/*
 * Bundles one feedback submission for ACFeedbackMgr.submitFeedback. Its fields are fixed at
 * construction, but the extend object they point to is changed as picture URLs are added.
 */
package com.bradalin.service;

import java.util.List;
import java.util.Map;

/**
 * 一条用户反馈：类型、各项内容（extend），以及各项附带的图片。图片上传后，
 * 其下载地址按项追加到 extend 里同名的列表。
 */
public class ACFeedback {

    private final String subDomain;
    private final String type;
    private final ACObject extend;
    private final Map<String, List<byte[]>> pictureMap;

    public ACFeedback(String subDomain, String type, ACObject extend, Map<String, List<byte[]>> pictureMap) {
        this.subDomain = subDomain;
        this.type = type;
        this.extend = extend;
        this.pictureMap = pictureMap;
    }

    public String getSubDomain() {
        return subDomain;
    }

    public String getType() {
        return type;
    }

    public ACObject getExtend() {
        return extend;
    }

    public Map<String, List<byte[]>> getPictureMap() {
        return pictureMap;
    }

    /**
     * Counts pictures across all keys; for example, lists of 2 and 3 pictures give 5. pictureMap
     * must not be null.
     */
    public int getPictureNum() {
        int num = 0;
        for (List<byte[]> pictures : pictureMap.values()) {
            num += pictures.size();
        }
        return num;
    }

    public void addFeedbackPicture(String key, String url) {
        // Locks on extend because ACObject.add reads and then writes an unsynchronized HashMap;
        // two unlocked appends to the same key could lose a URL.
        synchronized (extend) {
            extend.add(key, url);
        }
    }
}
