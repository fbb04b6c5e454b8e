/*
 * Yes/no callback; LabelInvitation calls it when either of its buttons is released.
 */
package com.jalnoza.seabattle;

public interface IPopup {

    public void onYes();
    public void onNo();
}
