/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity, which is not part of this project.
 * It keeps only what the game's Java side calls: the view from onCreateView() becomes the
 * content, and runOnGLThread runs the task at once, as there is no GL thread here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.sContext = this;
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Runs on the caller's thread; the engine queues it for rendering.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
