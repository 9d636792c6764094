/*
 * Notified with the letter currently under the touch on a side bar.
 */
package com.calnorio.calnorio.view;

public interface SideBarLetterListener {
    void onTouchingLetterChanged(String letter);
}
