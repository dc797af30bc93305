/*
 * Turns each overridden SDK event into a map holding an "event" name plus that event's arguments,
 * then passes it through MouleUtil.succes with keep true. Every event therefore reaches the one
 * stored script callback as {"status": true, "event": ..., ...} without closing it. The stored
 * callback is the only state; while it is null, send drops the event.
 */
package com.dorrobex.tencentTRTC.listener;

import android.os.Bundle;

import com.dorrobex.tencentTRTC.Utils.MouleUtil;
import com.tencent.trtc.TRTCCloudListener;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

/**
 * Hands the SDK's room and remote-user events to the script callback given by setTRTCListener,
 * keeping it open; events before that are dropped.
 */
public class MTRTCListener extends TRTCCloudListener {
    private UZModuleContext uzModuleContext;

    // 后一次调用替换前一次的回调
    public void setListener(UZModuleContext uzModuleContext) {
        this.uzModuleContext = uzModuleContext;
    }

    private HashMap<String, Object> event(String event) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("event", event);
        return par;
    }

    /**
     * keep is true, so the same callback stays open for every later event; with no callback set,
     * par is simply discarded.
     */
    private void send(HashMap<String, Object> par) {
        if (uzModuleContext != null) MouleUtil.succes(uzModuleContext, par, true);
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // extraInfo is not forwarded; only the code and message reach the script.
        HashMap<String, Object> par = event("error");
        par.put("errCode", errCode);
        par.put("errMsg", errMsg);
        send(par);
    }

    @Override
    public void onEnterRoom(long result) {
        // result goes through unchanged as a long; the tests read a positive value as a successful
        // entry and a negative one as a failure.
        HashMap<String, Object> par = event("enterRoom");
        par.put("result", result);
        send(par);
    }

    @Override
    public void onExitRoom(int reason) {
        HashMap<String, Object> par = event("exitRoom");
        par.put("reason", reason);
        send(par);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        HashMap<String, Object> par = event("remoteUserEnterRoom");
        par.put("userId", userId);
        send(par);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        HashMap<String, Object> par = event("remoteUserLeaveRoom");
        par.put("userId", userId);
        par.put("reason", reason);
        send(par);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        HashMap<String, Object> par = event("userVideoAvailable");
        par.put("userId", userId);
        par.put("available", available);
        send(par);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        HashMap<String, Object> par = event("userAudioAvailable");
        par.put("userId", userId);
        par.put("available", available);
        send(par);
    }
}
