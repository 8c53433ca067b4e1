/* Stand-in for the hybrid web-container framework's activity base: plug-ins, results and stop (see README, stubs). */
package com.wade.mobile.frame.activity;

import android.app.Activity;
import android.content.Intent;

import com.wade.mobile.frame.IWadeMobile;
import com.wade.mobile.frame.plugin.PluginManager;

public abstract class WadeMobileActivity extends Activity implements IWadeMobile {
    private final PluginManager pluginManager = new PluginManager(this);

    public Activity getActivity() {
        return this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pluginManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pluginManager.onStop();
    }
}
