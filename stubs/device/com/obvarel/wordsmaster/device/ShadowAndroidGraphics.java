/*
 * Stand-in for the device's EGL under Robolectric, which has none: libGDX's AndroidGraphics is
 * told that OpenGL ES 2.0 is there, and its surface creation keeps only the GL setup.
 */
package com.obvarel.wordsmaster.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @RealObject
    private AndroidGraphics graphics;

    @Implementation
    protected boolean checkGL20() {
        // Always true here; libGDX asks EGL for the GL version.
        return true;
    }

    @Implementation
    protected void updateSafeAreaInsets() {
    }

    @Implementation
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        ReflectionHelpers.callInstanceMethod(AndroidGraphics.class, graphics, "setupGL",
                ReflectionHelpers.ClassParameter.from(GL10.class, gl));
    }
}
