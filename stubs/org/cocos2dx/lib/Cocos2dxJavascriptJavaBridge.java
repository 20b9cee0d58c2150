/*
 * Stand-in for the Cocos2d-x JavaScript bridge (the engine and its script engine are not rebuilt here).
 * evalString hands each script line on by printing it to standard output, one line each.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        System.out.println(value);
        return 1;
    }
}
