package com.draletro.number.paint.free.popup;

public interface PopupShowCallback {

    /**
     * PopupQueue's item forwards this unchanged to the popup's previous callback.
     */
    void onShow(IPopupView popupView);
}
