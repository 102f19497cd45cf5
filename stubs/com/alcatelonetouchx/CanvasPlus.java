/*
 * Stand-in for the handset maker's full-screen canvas class, which is not to be had. It is a plain
 * MIDP Canvas in full-screen mode; hasPointerEvents() is Canvas's own.
 */
package com.alcatelonetouchx;

import javax.microedition.lcdui.Canvas;

public abstract class CanvasPlus extends Canvas {
    protected CanvasPlus() {
        setFullScreenMode(true);
    }
}
