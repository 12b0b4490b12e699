/*
 * Sends Wi-Fi credentials through the SCLibrary native library, which the static block loads. The
 * constructor sets the library up and installs a main-looper handler that stops sending when a
 * profile build ack or timeout message arrives. startSmartConfig does its work on a background
 * thread: it waits for an IP, builds the profile, tunes the static send timing, starts sending and
 * then waits in two timed phases. TimesupFlag_cfg is shared between the handler and that thread.
 */
package com.bradalin.activator;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.realtek.simpleconfiglib.SCLibrary;

public class RealtekActivator extends ACDeviceActivator {
    SCLibrary SCLib = new SCLibrary();
    boolean TimesupFlag_cfg;
    
    public RealtekActivator(){
    	SCLib.rtk_sc_init();
        SCLib.WifiInit(AC.context);
    	SCLib.TreadMsgHandler = new Handler(Looper.getMainLooper()) {
        	@Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case -2: // discovery timeout
                    	Log.d("ACDeviceActivator", "Discovery timeout.");
                        break;
                    case 1: // discovery ack
                    	Log.d("ACDeviceActivator", "DiscoverACK");
                    	break;
                    case -1: // profile build timeout
                        SCLib.rtk_sc_stop();
                    	break;
                    case 3: // delete profile ack
                    	Log.d("ACDeviceActivator", "Del Profile ACK");
                        break;

                    case 4: // rename device ack
                    	Log.d("ACDeviceActivator","Rename Device ACK");
                        break;
                    case 0: // profile build ack
                    	SCLib.rtk_sc_stop();
                    	// Setting the flag ends the fast-phase wait in startSmartConfig and makes
                    	// it skip the slow phase.
                    	TimesupFlag_cfg = true;
                    	break;
                    default:
                        break;
                }
            }
        };
    }
    
    static {
        System.loadLibrary("simpleconfiglib");
    }

    @Override
    public void startSmartConfig(final String ssid, final String password, final int timeout_millis) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The IP is read up to 201 times with no pause between reads. If it is still 0,
                // the thread returns without sending anything.
                int i=0;
                int IP_cfg = SCLib.WifiGetIpInt();
                while( i++<200 && (IP_cfg == 0) )
                	IP_cfg = SCLib.WifiGetIpInt();
                if( IP_cfg== 0 )
                	return;
            	// Each run resets the library and sets the pin, SSID, password and IP again before
            	// the profile is built from them.
            	SCLib.rtk_sc_reset();
            	SCLib.rtk_sc_set_default_pin("");
            	SCLib.rtk_sc_set_pin(null);
    	        SCLib.rtk_sc_set_ssid(ssid);
    	        SCLib.rtk_sc_set_password(password);
    	        SCLib.rtk_sc_set_ip(IP_cfg);

    	        SCLib.rtk_sc_build_profile();
                // These timing fields are static, so they are shared by every SCLibrary user. They
                // are set to defaults here, and exception_action may then override them, which is
                // why it runs after these lines and before rtk_sc_start.
                SCLibrary.ProfileSendTimeMillis = 1000 * 120;
                SCLibrary.ProfileSendTimeIntervalMs = 50;
                SCLibrary.PacketSendTimeIntervalMs = 0;
                SCLibrary.EachPacketSendCounts = 1;
                TimesupFlag_cfg = false;
                int second = 0;
                exception_action();
                SCLib.rtk_sc_start();
            	// Fast phase: waits in 1 s steps until the flag is set or 30 s pass. With
            	// timeout_millis 10000 it ends after 10 steps and stops sending.
            	do {
                    try {
                        Thread.sleep(1000);
                    	second=second+1000;
                        if( second>=timeout_millis ) {
                        	TimesupFlag_cfg = true;
                        	SCLib.rtk_sc_stop();
                        }
                    } catch (InterruptedException e) {
                    	// An interrupt ends the fast phase early, and with the flag still false
                    	// the slow phase runs next.
                    	break;
                    }
                } while( !TimesupFlag_cfg && second < 30000 );
                // The slow phase is reached only when timeout_millis is above 30000, because a
                // smaller value sets the flag in the fast phase. With 60000 the loop runs while 30
                // - second >= 0, so it sleeps 31 times before it stops sending.
                if( TimesupFlag_cfg == false ) {

                    SCLibrary.ProfileSendTimeIntervalMs = 200;
                    SCLibrary.PacketSendTimeIntervalMs = 10;
                    SCLibrary.EachPacketSendCounts = 1;
                    second=0;
                    try {
                        do {
                            Thread.sleep(1000);
                            second=second+1;
                        } while( (((timeout_millis-30000)/1000) - second)>=0 );
                    } catch (InterruptedException e) {
                    }
                    SCLib.rtk_sc_stop();
                }
            }
        }).start();
    }

    /**
     * Lowers the packet interval for some phone models. A fast link overrides both intervals.
     */
    final void exception_action(){
        // if we encountered some problems when pairing with specific devices,
        // we change the sending time parameter.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            if (Build.MODEL.equalsIgnoreCase("G9008")) {
                SCLibrary.PacketSendTimeIntervalMs = 10; 
            }
            else if(Build.MODEL.contains("SM-G9208")){
            	SCLibrary.PacketSendTimeIntervalMs = 10; 
            }
            else if(Build.MODEL.contains("N900")){
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
            else if(Build.MODEL.contains("SM-N910U")){
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
        }
        else if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            if (Build.MODEL.equalsIgnoreCase("MI 4W")) {
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
        }
        else if (Build.MANUFACTURER.equalsIgnoreCase("Sony")) {
            if (Build.MODEL.indexOf("Xperia")>0 ) {
                SCLibrary.PacketSendTimeIntervalMs = 5;
            }
        }
        WifiManager wifimgr = (WifiManager) AC.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifimgr.getConnectionInfo();
        // getLinkSpeed reports Mbps. A link above 78 replaces both intervals, including any
        // per-model value set above.
        if(info.getLinkSpeed() > 78){
            SCLibrary.ProfileSendTimeIntervalMs=100;
            SCLibrary.PacketSendTimeIntervalMs=15;
        }
    }

    /**
     * The thread of a run already in progress is not signalled here. It ends on its own timers and
     * calls rtk_sc_stop again.
     */
    @Override
    public void stopSmartConfig() {
        super.stopSmartConfig();
        SCLib.rtk_sc_stop();
        SCLib.rtk_sc_exit();
    }
}
