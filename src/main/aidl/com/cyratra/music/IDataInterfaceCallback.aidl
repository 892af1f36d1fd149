package com.cyratra.music;

interface IDataInterfaceCallback {
    void onDataCallback(String bz, int code, String data);
}
