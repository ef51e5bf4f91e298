/*
 * Holds typed references to the views of the activity_paint_finish layout. Eight public final
 * fields cover the container, back button, next and save buttons, replay view, watermark image and
 * two spacers. The static inflate and bind overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_paint_finish.
 * ActivityPaintFinishBindingImpl supplies the views, and DataBinderMapperImpl selects it for the
 * tag "layout/activity_paint_finish_0".
 */
package com.draletro.number.paint.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draletro.number.paint.free.R;
import com.draletro.number.paint.free.view.SVGReplayView;

public abstract class ActivityPaintFinishBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final LinearLayout save;

  @NonNull
  public final SVGReplayView svgReplayView;

  @NonNull
  public final AppCompatImageView watermark;

  @NonNull
  public final Space watermarkSpace1;

  @NonNull
  public final Space watermarkSpace2;

  /**
   * The subclass supplies the views in exactly this order. Because next and save, and
   * watermarkSpace1 and watermarkSpace2, share a type, swapping them would still compile.
   */
  protected ActivityPaintFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerView, AppCompatImageView ivBack, LinearLayout next, LinearLayout save,
      SVGReplayView svgReplayView, AppCompatImageView watermark, Space watermarkSpace1,
      Space watermarkSpace2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerView = containerView;
    this.ivBack = ivBack;
    this.next = next;
    this.save = save;
    this.svgReplayView = svgReplayView;
    this.watermark = watermark;
    this.watermarkSpace1 = watermarkSpace1;
    this.watermarkSpace2 = watermarkSpace2;
  }

  @NonNull
  public static ActivityPaintFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only provides
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityPaintFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPaintFinishBinding>inflateInternal(inflater, R.layout.activity_paint_finish, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaintFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityPaintFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the view detached and without parent layout parameters.
    return ViewDataBinding.<ActivityPaintFinishBinding>inflateInternal(inflater, R.layout.activity_paint_finish, null, false, component);
  }

  @NonNull
  public static ActivityPaintFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityPaintFinishBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because DataBinderMapperImpl returns ActivityPaintFinishBindingImpl for this
    // layout id. It throws instead if the view's tag is missing or is not
    // "layout/activity_paint_finish_0".
    return (ActivityPaintFinishBinding)bind(component, view, R.layout.activity_paint_finish);
  }
}
