/*
 * Holds typed references to the dialog_paint_quit layout's cancel button, content container, quit
 * button and message text. The static inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.dialog_paint_quit, and bind calls ViewDataBinding.bind with it. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). DataBinderMapperImpl builds
 * DialogPaintQuitBindingImpl for this layout when the root tag is "layout/dialog_paint_quit_0".
 */
package com.draletro.number.paint.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draletro.number.paint.free.R;

public abstract class DialogPaintQuitBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView quitBtn;

  @NonNull
  public final TextView tvContent;

  /**
   * Three of the four views are TextViews, so an argument order that differs from the subclass's
   * call compiles but binds the wrong views.
   */
  protected DialogPaintQuitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, ConstraintLayout content, TextView quitBtn, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.content = content;
    this.quitBtn = quitBtn;
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogPaintQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater: root may be null, and with attachToRoot false it only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static DialogPaintQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPaintQuitBinding>inflateInternal(inflater, R.layout.dialog_paint_quit, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPaintQuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static DialogPaintQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout parameters until it is added somewhere.
    return ViewDataBinding.<DialogPaintQuitBinding>inflateInternal(inflater, R.layout.dialog_paint_quit, null, false, component);
  }

  @NonNull
  public static DialogPaintQuitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static DialogPaintQuitBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper throws if the view lacks the "layout/dialog_paint_quit_0" tag, so this only works
    // on a root inflated from dialog_paint_quit.
    return (DialogPaintQuitBinding)bind(component, view, R.layout.dialog_paint_quit);
  }
}
