/*
 * Holds the room-entry parameters that the constructor reads once from a module call's arguments.
 * The setters let callers change them afterwards.
 */
package com.dorrobex.tencentTRTC;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * 进房参数配置
 */
public class EnterRoomConfig {
    private int appId;
    private String userId;          //  用户名：用来区分房间成员
    private String roomId;          //  房间号：用来标识是哪个房间
    private String userSig;
    private String privateMapKey;
    // 默认场景为 0，可由参数 scene 覆盖
    private int scene = 0;

    /**
     * Every field is read by key name with optInt or optString, so a missing key takes the default
     * of those accessors instead of failing. The one exception is scene, which is given its own
     * fallback.
     */
    public EnterRoomConfig(UZModuleContext uzModuleContext) {
        appId = uzModuleContext.optInt("appId");
        userId = uzModuleContext.optString("userId");
        roomId = uzModuleContext.optString("roomId");
        userSig = uzModuleContext.optString("userSig");
        privateMapKey = uzModuleContext.optString("privateMapKey");
        // The current value, 0, is passed as the fallback. With no "scene" key the value stays 0,
        // and with scene: 1 it becomes 1.
        scene = uzModuleContext.optInt("scene", scene);
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    public void setPrivateMapKey(String privateMapKey) {
        this.privateMapKey = privateMapKey;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
