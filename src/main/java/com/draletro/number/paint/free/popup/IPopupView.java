package com.draletro.number.paint.free.popup;

/**
 * <p>
 * 弹窗接口
 */
public interface IPopupView {
    /**
     * Both base popup classes return this path, so their popups share one queue. Popups wait on
     * each other only when their paths are equal.
     */
    String MAIN_QUEUE = "main_queue";

    /**
     * Popup 的 key, 保证唯一性,用来删除
     */
    String getKey();

    /**
     * 通知 Popup 展示调用, 将真正的展示交由队列控制
     */
    PopupShowCallback getShowCallback();

    /**
     * PopupQueue replaces the callback with its own item and forwards to the previous one. Setting
     * another callback afterwards stops the queue from advancing.
     */
    void setShowCallback(PopupShowCallback callback);

    /**
     * 通知 Popup 关闭调用, 将真正的下一次弹窗展示交由队列控制
     */
    PopupDismissCallback getDismissCallback();

    void setDismissCallback(PopupDismissCallback callback);

    /**
     * popup 的优先级, 默认为 5
     */
    int getPriority();

    /**
     * 队列路径
     */
    String getQueuePath();
}
