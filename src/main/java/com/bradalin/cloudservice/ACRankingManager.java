/*
 * Turns ranking calls into named request messages, sends them through the inherited sendReq and
 * decodes the replies into ranking values or counts. Every public method first asks the account
 * manager whether a user is logged in; if not, it reports a NO_LOGIN error through the callback
 * and sends nothing. set and inc pass only their VoidCallback to sendReq, so no reply fields are
 * read. The query methods attach an ACMsgListener whose finish method builds the result from the
 * reply and hands it to callback.success. Requests share keys such as name, timestamp and
 * interval.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACException;
import com.bradalin.service.ACMsg;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACRankingCount;
import com.bradalin.service.ACRankingMgr;
import com.bradalin.service.ACRankingValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields of its own, so every call builds a fresh message and any shared state lives in
 * the base manager.
 */
public class ACRankingManager extends ACBaseManager implements ACRankingMgr {

    public ACRankingManager() {
        super("zc-ranking", 1, false);
    }

    @Override
    public void set(String name, long timestamp, double value, VoidCallback callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg msg = ACMsg.getACMsg(null);
        // set and inc both carry their number under the value key, so the server tells an absolute
        // value from a delta only by the message name, userInsert or userInc.
        msg.setName("userInsert");
        msg.put("name", name);
        msg.put("value", value);
        msg.put("timestamp", timestamp);
        sendReq(msg, callback);
    }

    @Override
    public void inc(String name, long timestamp, double delta, VoidCallback callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("userInc");
        msg.put("name", name);
        msg.put("value", delta);
        msg.put("timestamp", timestamp);
        sendReq(msg, callback);
    }

    @Override
    public void get(String name, String order, long timestamp, String window, final PayloadCallback<ACRankingValue> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("userGet");
        msg.put("name", name);
        msg.put("timestamp", timestamp);
        // The order argument is sent under interval and the window argument under order; ranks and
        // scan use the same mapping.
        msg.put("interval", order);
        msg.put("order", window);
        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                long getTimestamp = msg.getLong("timestamp");
                // uid is read as an int and widened to long, so a reply uid of 42 becomes 42L.
                long getRku = msg.getInt("uid");
                double getValue = msg.getDouble("value");
                long getRanking = msg.getLong("place");
                // The profile object is passed into the ranking value as read from the reply,
                // without further checks.
                ACObject profile = msg.getACObject("profile");
                ACRankingValue value = new ACRankingValue(getRku, getValue, getRanking, getTimestamp, profile);
                callback.success(value);
            }
        });
    }

    @Override
    public void ranks(String name, String order, long timestamp, long limit, String window, final PayloadCallback<List<ACRankingValue>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("userRanks");
        msg.put("name", name);
        msg.put("timestamp", timestamp);
        msg.put("interval", order);
        msg.put("order", window);
        // The limit argument travels under the count key.
        msg.put("count", limit);
        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                // Expects objects to hold ACObject entries; the cast is unchecked, so a wrong
                // element type surfaces only inside the loop below.
                List<ACObject> values = (List<ACObject>) msg.get("objects");
                List<ACRankingValue> list = new ArrayList<>();
                // A reply without objects still ends in success with an empty list, so callers
                // cannot tell a missing list from an empty board; otherwise entries keep the
                // reply's order.
                if (values != null) {
                    for (ACObject object : values) {
                        long getTimestamp = object.getLong("timestamp");
                        long getRku = object.getInt("uid");
                        double getValue = object.getDouble("value");
                        long getRanking = object.getLong("place");
                        // Each entry keeps its own "profile", as in scan.
                        ACObject profile = object.getACObject("profile");
                        ACRankingValue value = new ACRankingValue(getRku, getValue, getRanking, getTimestamp, profile);
                        list.add(value);
                    }
                }
                callback.success(list);
            }
        });
    }

    @Override
    public void totalCount(String name, String order, long timestamp, final PayloadCallback<ACRankingCount> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg msg = ACMsg.getACMsg(null);
        // Unlike the other queries, totalCount sends no order key, only name, timestamp and
        // interval.
        msg.setName("totalCount");
        msg.put("timestamp", timestamp);
        msg.put("name", name);
        msg.put("interval", order);
        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                long timestamp = msg.getInt("timestamp");
                // The count is read as an int and paired with the reply timestamp in an
                // ACRankingCount.
                int count = msg.getInt("count");
                ACRankingCount rankingCount = new ACRankingCount(timestamp, count);
                callback.success(rankingCount);

            }
        });
    }

    @Override
    public void rangeCount(String name, String order, long timestamp, double lower, double upper, final PayloadCallback<ACRankingCount> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("rangeCount");
        msg.put("name", name);
        msg.put("timestamp", timestamp);
        msg.put("interval", order);
        // The lower and upper bounds go under start and end as doubles; scan reuses those keys for
        // long bounds, and the message name tells the two apart.
        msg.put("start", lower);
        msg.put("end", upper);
        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                // Decoding matches totalCount, reading the timestamp and count the same way.
                long timestamp = msg.getInt("timestamp");
                int count = msg.getInt("count");
                ACRankingCount rankingCount = new ACRankingCount(timestamp, count);
                callback.success(rankingCount);
            }
        });
    }

    @Override
    public void scan(String name, String order, long timestamp, long start, long end, String window, final PayloadCallback<List<ACRankingValue>> callback) {
        if (!AC.accountMgr().isLogin()) {
            callback.error(new ACException(ACException.NO_LOGIN, "no login"));
            return;
        }
        ACMsg msg = ACMsg.getACMsg(null);
        msg.setName("userScan");
        msg.put("name", name);
        msg.put("timestamp", timestamp);
        msg.put("interval", order);
        msg.put("order", window);
        // Here start and end are long bounds rather than score limits, and are sent unchanged.
        msg.put("start", start);
        msg.put("end", end);
        sendReq(msg, callback, new ACMsgListener() {
            @Override
            public void finish(ACMsg msg) {
                List<ACObject> values = (List<ACObject>) msg.get("objects");
                List<ACRankingValue> list = new ArrayList<>();
                // As in ranks, a missing objects list yields an empty result rather than an error.
                if (values != null) {
                    for (ACObject object : values) {
                        long getTimestamp = object.getLong("timestamp");
                        long getRku = object.getInt("uid");
                        double getValue = object.getDouble("value");
                        long getRanking = object.getLong("place");
                        ACObject profile = object.getACObject("profile");
                        ACRankingValue value = new ACRankingValue(getRku, getValue, getRanking, getTimestamp, profile);
                        list.add(value);
                    }
                }
                callback.success(list);
            }
        });
    }
}
