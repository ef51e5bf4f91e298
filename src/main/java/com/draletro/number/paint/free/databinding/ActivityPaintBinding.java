/*
 * Holds typed references to the views of the activity_paint layout, with ten public final fields
 * set once in the constructor. The static inflate and bind factories create instances. Each
 * overload without a component passes DataBindingUtil.getDefaultComponent() to the deprecated
 * overload that takes one. Those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_paint. The concrete instance is
 * ActivityPaintBindingImpl, which DataBinderMapperImpl builds when the root tag is
 * "layout/activity_paint_0".
 */
package com.draletro.number.paint.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draletro.number.paint.free.R;
import com.draletro.number.paint.free.view.CustomSvgImageView;
import com.draletro.number.paint.free.view.PaintLoadingView;
import com.draletro.number.paint.free.view.TipAnimationView;

public abstract class ActivityPaintBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton autoPaint;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final TextView hitCountText;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final PaintLoadingView ivLoading;

  @NonNull
  public final TipAnimationView lottieTipView;

  @NonNull
  public final FrameLayout nativeGroup;

  @NonNull
  public final RecyclerView paintColorRecyclerView;

  @NonNull
  public final CustomSvgImageView svgImageview;

  @NonNull
  public final View viewStatusBar;

  /**
   * The subclass passes the views in this exact parameter order, so reordering the parameters
   * silently swaps fields of compatible types. _localFieldCount goes to the superclass unchanged.
   */
  protected ActivityPaintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton autoPaint, FrameLayout flLoading, TextView hitCountText,
      AppCompatImageView ivBack, PaintLoadingView ivLoading, TipAnimationView lottieTipView,
      FrameLayout nativeGroup, RecyclerView paintColorRecyclerView, CustomSvgImageView svgImageview,
      View viewStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoPaint = autoPaint;
    this.flLoading = flLoading;
    this.hitCountText = hitCountText;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.lottieTipView = lottieTipView;
    this.nativeGroup = nativeGroup;
    this.paintColorRecyclerView = paintColorRecyclerView;
    this.svgImageview = svgImageview;
    this.viewStatusBar = viewStatusBar;
  }

  @NonNull
  public static ActivityPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: root may be null, and with attachToRoot false it is used only
    // to supply layout parameters to the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPaintBinding>inflateInternal(inflater, R.layout.activity_paint, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is not attached anywhere and gets no
    // layout parameters from a parent.
    return ViewDataBinding.<ActivityPaintBinding>inflateInternal(inflater, R.layout.activity_paint, null, false, component);
  }

  @NonNull
  public static ActivityPaintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityPaintBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects ActivityPaintBindingImpl in DataBinderMapperImpl. A view whose tag is
    // not "layout/activity_paint_0" makes that mapper throw IllegalArgumentException, and a view
    // with no tag makes it throw RuntimeException.
    return (ActivityPaintBinding)bind(component, view, R.layout.activity_paint);
  }
}
