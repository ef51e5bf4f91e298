/*
 * Keeps one singleton map from queue path to an ordered list of pending popups, so that one popup
 * per path is displayed at a time. The head of each list is the popup being shown; enqueue inserts
 * new entries by priority behind it and displays immediately only when the list was empty. Each
 * queued popup is wrapped in a PopupItem that takes over its show and dismiss callbacks. A
 * dismissal then reaches moveOn, which drops that entry and displays the next one through its
 * stored handler.
 */
package com.draletro.number.paint.free.popup;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * 使用优先级队列进行设计, 实现单例
 */
public class PopupQueue {

    /**
     * A list is created on the first enqueue for a path and is never removed from the map, even
     * after it empties.
     */
    private Map<String, LinkedList<PopupItem<?>>> map = new HashMap<>();

    public static PopupQueue get() {
        return InstanceHolder.sInstance;
    }

    public <T extends IPopupView> void enqueue(String queuePath, T popup,
            ShowPopupHandler showPopupHandler) {
        if (queuePath == null) {
            return;
        }
        LinkedList<PopupItem<?>> linkedList = map.get(queuePath);
        if (linkedList == null) {
            linkedList = new LinkedList<>();
            map.put(queuePath, linkedList);
        }
        PopupItem<T> item = new PopupItem<>(popup, showPopupHandler);
        if (!linkedList.isEmpty()) {
            // Walking from the tail, loc moves past every entry whose priority is less than or
            // equal to the new one and stops at the first higher one, so larger numbers sit nearer
            // the head and a newcomer goes ahead of entries with equal priority; e.g. priorities
            // [5, 5, 3] plus a new 4: loc goes from 3 to 2 at the 3, stops at the second 5, and
            // the item lands at index 2.
            int loc = linkedList.size();
            Iterator<PopupItem<?>> descendingIterator = linkedList.descendingIterator();
            while (descendingIterator.hasNext()) {
                PopupItem<?> next = descendingIterator.next();
                if (!next.isValid()) {
                    descendingIterator.remove();
                } else if (next.priority > popup.getPriority()) {
                    break;
                } else {
                    loc--;
                }
            }
            // 队首为正在展示的弹窗, 新弹窗不插到它前面
            if (loc == 0) {
                // If every entry ranks at or below the newcomer, it still goes to index 1 so the
                // displayed head keeps its place; e.g. [5, 5] plus a new 5: loc goes 2, 1, 0 and
                // is reset to 1, giving [5, new, 5].
                loc = Math.min(1, linkedList.size());
            }
            linkedList.add(loc, item);
            return;
        }
        // An empty list means nothing is displayed on this path, so the new item becomes the head
        // and is shown right away.
        linkedList.add(item);
        show(item);
    }

    /**
     * 只有位于队首的弹窗才能展示
     */
    public boolean canShow(IPopupView popup) {
        if (popup == null) {
            return false;
        }
        String path = popup.getQueuePath();
        String key = popup.getKey();
        if (path == null || key == null) {
            return true;
        }
        LinkedList<PopupItem<?>> linkedList = map.get(path);

        // True only when this exact instance is the head, so the first popup on an empty path gets
        // false and is displayed through enqueue.
        return linkedList != null && linkedList.size() > 0 && linkedList.get(0).isValid() &&
                linkedList.get(0).popupRef == popup;
    }

    /**
     * Removes the entry whose key matches the dismissed popup and shows the first valid entry
     * after it; if no key matches, nothing is shown.
     */
    private void moveOn(String path, String key) {
        if (path == null || key == null) {
            return;
        }
        LinkedList<PopupItem<?>> linkedList = map.get(path);
        if (linkedList == null) {
            return;
        }
        Iterator<PopupItem<?>> iterator = linkedList.iterator();
        boolean stop = false;
        PopupItem<?> nextShow = null;
        while (iterator.hasNext()) {
            PopupItem<?> next = iterator.next();
            // This check comes before the key match, so the removed entry itself is never chosen
            // and only entries after it are considered.
            if (stop && next.isValid()) {
                nextShow = next;
                break;
            }
            if (TextUtils.equals(next.key, key)) {
                iterator.remove();
                stop = true;
            }
        }
        if (nextShow != null) {
            show(nextShow);
        }
    }

    private void show(PopupItem<?> popupItem) {
        if (popupItem.showPopupHandler != null) {
            IPopupView popup = popupItem.getPopup();
            if (popup == null) {
                return;
            }
            popupItem.showPopupHandler.show(popup);
        }
    }

    public interface ShowPopupHandler {

        void show(IPopupView popup);
    }

    /**
     * Queue entry that records the popup's key, priority and path at enqueue time and stands in as
     * its show and dismiss callback.
     */
    private static class PopupItem<T extends IPopupView> implements PopupShowCallback, PopupDismissCallback {

        T popupRef;
        String key;
        int priority;
        String queuePath;
        ShowPopupHandler showPopupHandler;
        PopupShowCallback originShowCallbackRef;
        PopupDismissCallback originDismissCallbackRef;

        public PopupItem(T popup, ShowPopupHandler showPopupHandler) {
            this.key = popup.getKey();
            this.priority = popup.getPriority();
            this.queuePath = popup.getQueuePath();
            this.popupRef = popup;
            this.showPopupHandler = showPopupHandler;

            // Callbacks set before enqueueing are kept and forwarded from onShow and onDismiss, so
            // they still fire.
            PopupShowCallback originShowCallback = popup.getShowCallback();
            if (originShowCallback != null) {
                this.originShowCallbackRef = originShowCallback;
            }
            popup.setShowCallback(this);

            PopupDismissCallback dismissCallback = popup.getDismissCallback();
            if (dismissCallback != null) {
                this.originDismissCallbackRef = dismissCallback;
            }
            popup.setDismissCallback(this);
        }

        boolean isValid() {
            return popupRef != null;
        }

        T getPopup() {
            return popupRef;
        }

        @Override
        public void onShow(IPopupView popup) {
            if (originShowCallbackRef != null) {
                originShowCallbackRef.onShow(popup);
            }
        }

        @Override
        public void onDismiss(IPopupView popup) {
            if (originDismissCallbackRef != null) {
                originDismissCallbackRef.onDismiss(popup);
            }
            // Advancing runs after the forwarded callback, so the earlier dismiss listener sees
            // this popup before the next one is displayed.
            PopupQueue.get().moveOn(queuePath, key);
        }
    }

    /**
     * The holder class delays creating the singleton until the first call to get(), following JVM
     * class initialization rules.
     */
    private static class InstanceHolder {

        private static PopupQueue sInstance = new PopupQueue();
    }

}
