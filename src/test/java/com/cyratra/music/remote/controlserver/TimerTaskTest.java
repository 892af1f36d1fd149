/*
 * Tests timer tasks sent as one JSON batch of add, modify and delete entries with -14 and read
 * back as the stored list with -15. Two adds are checked field by field. The change sends music
 * option 104 and a deskclock update broadcast. A second batch modifies task 1 and deletes task 2,
 * leaving one.
 */
package com.cyratra.music.remote.controlserver;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Timer tasks kept in the clock app's alarm provider. */
public class TimerTaskTest extends Box {

    /**
     * One task entry: type is the operation and id names the task. The other fields match the
     * alarm table's columns; minutes is fixed at 30, daysOfWeek at 31 and volume at 8.
     */
    private static String task(String type, int id, int hour, String label) {
        return "{\"type\":\"" + type + "\",\"id\":" + id + ",\"enabled\":true,\"isShutDown\":false,\"hour\":" + hour
                + ",\"minutes\":30,\"daysOfWeek\":31,\"vibrate\":false,\"label\":\"" + label + "\",\"audiosrc\":0,"
                + "\"volume\":8,\"alert\":\"content://settings/system/alarm_alert\"}";
    }

    /**
     * Sends the batch with -14, then asks for the whole list with -15 and returns the list of the
     * "tasks" answer.
     */
    private JSONArray tasks(Client client, String... list) throws Exception {
        client.send(-14, "{\"name\":\"tasks\",\"list\":[" + String.join(",", list) + "]}");
        client.send(-15, "");
        JSONObject reply = new JSONObject(client.next().data);
        assertEquals("tasks", reply.getString("name"));
        return reply.getJSONArray("list");
    }

    @Test
    public void tasksAreAddedModifiedDeletedAndListed() throws Exception {
        listen("action.music.intent.option", "com.cyratra.action.UPDATE_DESKCLOCK");
        Client client = connect();
        // Both adds go in one batch; the first stored entry is id 1 with every field as sent.
        JSONArray list = tasks(client, task("add", 1, 7, "work"), task("add", 2, 9, "gym"));
        assertEquals(2, list.length());
        JSONObject first = list.getJSONObject(0);
        assertEquals(1, first.getInt("id"));
        assertEquals(7, first.getInt("hour"));
        assertEquals(30, first.getInt("minutes"));
        assertEquals(31, first.getInt("daysOfWeek"));
        assertEquals("work", first.getString("label"));
        assertEquals(8, first.getInt("volume"));
        assertEquals(true, first.getBoolean("enabled"));
        assertEquals("content://settings/system/alarm_alert", first.getString("alert"));
        assertEquals("gym", list.getJSONObject(1).getString("label"));
        awaitOption(104);
        awaitAction("com.cyratra.action.UPDATE_DESKCLOCK");

        // modify changes id 1 from hour 7 to 8 and its label to "late"; delete removes id 2, so
        // one task is left.
        list = tasks(client, task("modify", 1, 8, "late"), task("delete", 2, 9, "gym"));
        assertEquals(1, list.length());
        assertEquals(8, list.getJSONObject(0).getInt("hour"));
        assertEquals("late", list.getJSONObject(0).getString("label"));
    }
}
