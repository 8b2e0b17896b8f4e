/*
 * Stand-in for the device's GL surface under Robolectric: no render thread, the surface appears
 * and frames come about every 16 ms on the main looper while the view is resumed.
 */
package com.obvarel.wordsmaster.device;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
    /** Only glGetString is asked of the GL10 that the renderer gets. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0 stand-in" : null);

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private boolean resumed;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void onResume() {
        resumed = true;
        handler.post(() -> {
            DisplayMetrics metrics = view.getResources().getDisplayMetrics();
            renderer.onSurfaceCreated(GL, null);
            renderer.onSurfaceChanged(GL, metrics.widthPixels, metrics.heightPixels);
            frame();
        });
    }

    private void frame() {
        if (resumed) {
            renderer.onDrawFrame(GL);
            handler.postDelayed(this::frame, 16);
        }
    }

    @Implementation
    protected void onPause() {
        resumed = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Implementation
    protected void queueEvent(Runnable runnable) {
        // Runs the event at once on the caller's thread, whereas GLSurfaceView queues it for its
        // render thread.
        runnable.run();
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }
}
