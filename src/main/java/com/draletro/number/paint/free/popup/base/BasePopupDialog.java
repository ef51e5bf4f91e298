/*
 * Dialog base class that joins PopupQueue through IPopupView, with priority 5 on the main queue
 * and a key built from class name and hash code. show checks that an unfinished activity backs the
 * context before displaying. It then stretches the window to full screen with a transparent
 * background and reports through the show callback. Dismissal is reported only through the dismiss
 * callback, and the activity found during show is used for ImmersionBar setup on attach and
 * teardown on detach.
 */
package com.draletro.number.paint.free.popup.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.draletro.number.paint.free.R;
import com.draletro.number.paint.free.popup.IPopupView;
import com.draletro.number.paint.free.popup.PopupDismissCallback;
import com.draletro.number.paint.free.popup.PopupShowCallback;
import com.draletro.number.paint.free.utils.InLog;
import com.draletro.number.paint.free.utils.ViewUtils;

public class BasePopupDialog extends AppCompatDialog implements IPopupView {

    private static final String TAG = "BasePopupDialog";

    private PopupShowCallback showCallback = null;
    private PopupDismissCallback dismissCallback = null;
    private Activity activity;

    public BasePopupDialog(Context context) {
        super(context, R.style.CustomDialog);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // The internal listener is installed through super because the overridden
        // setOnDismissListener below discards every listener, so this is the only route from a
        // dismissal to dismissCallback.
        super.setOnDismissListener(dialog -> {
            if (dismissCallback != null) {
                dismissCallback.onDismiss(this);
            }
        });
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        /** 忽略外部设置的监听, 关闭回调统一走 dismissCallback */
    }

    @Override
    public void show() {
        if (!canShow()) {
            // Reporting a dismissal when the dialog cannot appear lets its queue entry call
            // moveOn, so the next popup on the path is still shown instead of waiting behind this
            // one.
            if (dismissCallback != null) {
                dismissCallback.onDismiss(this);
            }
            return;
        }
        super.show();
        // Window background and size are set after super.show, turning the dialog into a
        // transparent full-screen layer.
        fullScreen();
        if (showCallback != null) {
            showCallback.onShow(this);
        }
    }

    private void fullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 支持沉浸式
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // activity was assigned by canShow during show, which runs before the window attaches, so
        // here it refers to the host activity.
        ImmersionBar immersionBar = ImmersionBar.with(activity, this);

        // The status bar spacer is bound only when the subclass layout contains view_status_bar.
        View statusBarView = findViewById(R.id.view_status_bar);
        if (statusBarView != null) {
            immersionBar.statusBarView(statusBarView);
        }

        immersionBar.init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Teardown uses the same activity and dialog pair that was passed to ImmersionBar.with on
        // attach.
        ImmersionBar.destroy(activity, this);
    }

    private boolean canShow() {
        activity = ViewUtils.scanForActivity(getContext());
        if (activity == null) {
            InLog.d(TAG, "canShowAlert : can not find activity");
            return false;
        }
        if (activity.isFinishing()) {
            InLog.d(TAG, "canShowAlert : Activity is Finishing");
            return false;
        }
        return true;
    }

    @Override
    public String getKey() {
        // PopupQueue matches this key with TextUtils.equals to find and remove the dismissed
        // entry.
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
