/*
 * Checks that each SmartDeviceManager request becomes a music option broadcast with its own code,
 * and that the request's argument travels in the "data" extra. The ten requests are made first,
 * then each broadcast is awaited in the same order.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;

import com.cyratra.smartHome.SmartDeviceManager;

import org.junit.Test;

/** Smart-home requests go out as music option broadcasts. */
public class SmartDeviceManagerTest extends Box {

    @Test
    public void requestsCarryTheirCodesAndData() throws Exception {
        listen("action.music.intent.option");
        SmartDeviceManager manager = SmartDeviceManager.getInstance();
        manager.getDeviceList("d");
        manager.getFloorList("f");
        manager.getZoneList("z");
        manager.getZoneForId("7");
        manager.getAllZone();
        manager.getFloorAndAreaDeviceList();
        manager.control("on");
        manager.getSmartScene();
        manager.controlSmartScene("s1");
        manager.getOtherDeviceInfo("o");
        // The entries line up with the ten calls above, so getZoneForId("7") is expected as option
        // 216 with data "7". Calls without an argument expect a null data extra.
        String[] data = {"d", "f", "z", "7", null, null, "on", null, "s1", "o"};
        int[] codes = {212, 213, 214, 216, 217, 218, 219, 221, 222, 224};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(data[i], awaitOption(codes[i]).getStringExtra("data"));
        }
    }
}
