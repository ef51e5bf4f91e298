/*
 * Receives the popup that closed; PopupQueue's entries implement it to advance their queue.
 */
package com.draletro.number.paint.free.popup;

public interface PopupDismissCallback {

    void onDismiss(IPopupView popupView);
}
