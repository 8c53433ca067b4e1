/* Stand-in for the hybrid web-container framework's plug-in manager: one plug-in instance per activity (see README, stubs). */
package com.wade.mobile.frame.plugin;

import android.content.Intent;

import com.wade.mobile.frame.IWadeMobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private final IWadeMobile wademobile;
    private final Map<Class<?>, Plugin> plugins = new HashMap<Class<?>, Plugin>();
    private final Map<Integer, Plugin> waitingForResult = new HashMap<Integer, Plugin>();

    public PluginManager(IWadeMobile wademobile) {
        this.wademobile = wademobile;
    }

    public synchronized <T> T getPlugin(Class<T> clazz) throws Exception {
        Plugin plugin = plugins.get(clazz);
        if (plugin == null) {
            plugin = (Plugin) clazz.getConstructor(IWadeMobile.class).newInstance(wademobile);
            plugins.put(clazz, plugin);
        }
        return clazz.cast(plugin);
    }

    void startActivityForResult(Plugin plugin, Intent intent, int requestCode) {
        waitingForResult.put(requestCode, plugin);
        wademobile.getActivity().startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Plugin plugin = waitingForResult.remove(requestCode);
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public synchronized void onStop() {
        for (Plugin plugin : new ArrayList<Plugin>(plugins.values())) {
            plugin.onStop();
        }
    }
}
