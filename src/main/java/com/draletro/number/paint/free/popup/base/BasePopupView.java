/*
 * FrameLayout base for popups shown as views, implementing IPopupView with priority 5 on the main
 * queue. Showing and dismissing follow the window lifecycle: attaching fires the show callback and
 * detaching fires the dismiss callback. Adding the view to the root and removing it therefore
 * drive the queue.
 */
package com.draletro.number.paint.free.popup.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.draletro.number.paint.free.popup.IPopupView;
import com.draletro.number.paint.free.popup.PopupDismissCallback;
import com.draletro.number.paint.free.popup.PopupShowCallback;

public class BasePopupView extends FrameLayout implements IPopupView {

    private PopupShowCallback showCallback = null;
    private PopupDismissCallback dismissCallback = null;

    public BasePopupView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showCallback != null) {
            showCallback.onShow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any detach counts as a dismissal, so removing the view for any reason frees the queue
        // head and lets PopupQueue display the next popup.
        if (dismissCallback != null) {
            dismissCallback.onDismiss(this);
        }
    }

    @Override
    public String getKey() {
        return getClass().getName() + "." + hashCode();
    }

    @Override
    public PopupShowCallback getShowCallback() {
        return showCallback;
    }

    @Override
    public void setShowCallback(PopupShowCallback callback) {
        this.showCallback = callback;
    }

    @Override
    public PopupDismissCallback getDismissCallback() {
        return dismissCallback;
    }

    @Override
    public void setDismissCallback(PopupDismissCallback callback) {
        this.dismissCallback = callback;
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public String getQueuePath() {
        return MAIN_QUEUE;
    }
}
