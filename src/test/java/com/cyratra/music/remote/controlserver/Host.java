package com.cyratra.music.remote.controlserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemProperties;

import com.android.deskclock.AlarmProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part that Android does on the box: the stand-ins registered, the services that the
 * app asks for started, and the main looper run so that broadcasts reach their receivers.
 */
public final class Host {
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static int startId;

    private Host() {
    }

    /** Registers the clock provider stand-in and points discovery answers at this machine. */
    public static void prepare() {
        SystemProperties.set("persist.yz.answer.ip", "127.0.0.1");
        Robolectric.setupContentProvider(AlarmProvider.class, "com.android.deskclock");
    }

    /** Carries out each service start that the app asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static void startServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Delivers what is posted to the main looper, then the service starts that it asked for. */
    public static void idle() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        startServices();
    }

    /** Destroys the running services. */
    public static void stop() {
        for (ServiceController<? extends Service> controller : services.values()) {
            controller.destroy();
        }
        services.clear();
    }
}
