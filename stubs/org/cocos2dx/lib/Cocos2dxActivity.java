// Stand-in for the Cocos2d-x engine's activity: the engine is not rebuilt here. It holds only
// what AppActivity calls; runOnGLThread runs its task at once, as no GL thread is here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /**
     * The engine's version queues the task to its GL view instead.
     */
    public void runOnGLThread(final Runnable runnable) {
        runnable.run();
    }
}
