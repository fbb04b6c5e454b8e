/*
 * Declares callbacks game code uses to pass general, ad and Google messages, a destroy event and a
 * Pixmap outward.
 */
package com.jalnoza.seabattle;

import com.badlogic.gdx.graphics.Pixmap;

public interface IGlobalResolver {
    public void globalMessage(String message);
    public void adsMessage(int type, String message);
    public void googleMessage(int type, String message);
    public void onDestroy ();
    public void setWebImage(Pixmap pixMap);
}
