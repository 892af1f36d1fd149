package com.cyratra.music;

import com.cyratra.music.IDataInterfaceCallback;

interface IDataInterface {
    void register(IDataInterfaceCallback cb);
    void onDataChanged(String bz, int code, String data);
}
