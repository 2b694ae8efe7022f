// Stand-in for the Cocos2d-x engine's bridge to the game's script: the engine and its script
// runtime are not rebuilt here. evalString logs the script it is given, so a run shows what
// the game's script received.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        // The engine passes this to its native script runtime; nothing runs here.
        Log.d("Cocos2dxJavascriptJavaBridge", value);
    }
}
