/*
 * Displays popups through the PopupQueue singleton, with one overload for views attached to the
 * root layout and one for dialogs. A popup that is not yet the head of its queue is enqueued with
 * a handler that holds the real display call, so the queue decides when it appears. A popup whose
 * queue path or key is null passes canShow and is displayed at once.
 */
package com.draletro.number.paint.free.popup;

import com.draletro.number.paint.free.popup.base.BasePopupDialog;
import com.draletro.number.paint.free.popup.base.BasePopupView;
import com.draletro.number.paint.free.utils.ViewUtils;

public class PopupManager {

    /**
     * 多弹窗的情况请统一交由 {@link PopupQueue} 队列进行管理
     */
    public static <T extends BasePopupView> void show(T popup) {
        if (!PopupQueue.get().canShow(popup)) {
            //进入队列，不能显示
            PopupQueue.get().enqueue(popup.getQueuePath(), popup,
                    iPopupView -> ViewUtils.addViewToRoot(popup, popup.getKey()));
        } else {
            ViewUtils.addViewToRoot(popup, popup.getKey());
        }
    }

    public static <T extends BasePopupView> void remove(T popup) {
        // Detaching the view fires its dismiss callback, which is how the queue learns to show the
        // next popup.
        ViewUtils.removeViewFromRoot(popup, popup.getKey());
    }

    /**
     * 多弹窗的情况请统一交由 {@link PopupQueue} 队列进行管理
     */
    public static <T extends BasePopupDialog> void show(T popup) {
        if (!PopupQueue.get().canShow(popup)) {
            //进入队列，不能显示
            PopupQueue.get()
                    .enqueue(popup.getQueuePath(), popup,
                            iPopupView -> popup.show());
        } else {
            popup.show();
        }
    }
}
