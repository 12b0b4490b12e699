package com.bradalin.cloudservice;

import com.bradalin.service.ACMsg;
import com.google.gson.d;
import com.google.gson.l;
import com.google.gson.o;
import com.google.gson.q;

import java.util.Iterator;

class ACDeviceDataManager$3 implements ACMsgListener {
    ACDeviceDataManager$3(ACDeviceDataManager manager, PayloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void finish(ACMsg msg) {
        String payload = new String(msg.getPayload());
        ACDeviceDataManager$CurrentWarningResult result = (ACDeviceDataManager$CurrentWarningResult) (new d()).a(payload, ACDeviceDataManager$CurrentWarningResult.class);
        // The reply's faultStatus list is reshaped into one object.
        l faultStatus = result.faultStatus;
        q faults = new q();
        Iterator iterator = faultStatus.iterator();

        while(iterator.hasNext()) {
            o element = (o)iterator.next();
            q fault = element.k();
            // Each entry adds one field, named by its "category" and holding its "value". For
            // example, {category:"temp", value:1} becomes "temp":1.
            faults.a(fault.b("category").b(), fault.b("value"));
        }

        this.callback.success((new d()).a(faults));
    }

    final ACDeviceDataManager manager;
    final PayloadCallback callback;
}
