/*
 * Registers the stand-in WiMAX service of stubs/ with the host (Robolectric): on the phone,
 * getSystemService("WiMax") returns the WiMAX service; here it returns one WimaxManager per
 * application, made with the application context. Listed under shadows= in robolectric.properties.
 */
package com.jalroria.shadows;

import android.net.wimax.WimaxManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowWimaxContextImpl extends ShadowContextImpl {
    private static final String WIMAX_SERVICE = "WiMax";

    private WimaxManager mWimaxManager;

    @Implementation
    @Override
    protected Object getSystemService(String name) {
        if (!WIMAX_SERVICE.equals(name)) {
            return super.getSystemService(name);
        }
        if (mWimaxManager == null) {
            mWimaxManager = new WimaxManager(RuntimeEnvironment.getApplication());
        }
        return mWimaxManager;
    }
}
