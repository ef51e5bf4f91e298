/*
 * Resolves bindings for three layouts: activity_paint, activity_paint_finish and
 * dialog_paint_quit. A layout resource id is first mapped to a small private constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching *BindingImpl is constructed. getLayoutId works the
 * other way, from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString names
 * variable ids through InnerBrLookup. collectDependencies adds the base adapters mapper from the
 * data binding library.
 */
package com.draletro.number.paint.free;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draletro.number.paint.free.databinding.ActivityPaintBindingImpl;
import com.draletro.number.paint.free.databinding.ActivityPaintFinishBindingImpl;
import com.draletro.number.paint.free.databinding.DialogPaintQuitBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYPAINT = 1;

  private static final int LAYOUT_ACTIVITYPAINTFINISH = 2;

  private static final int LAYOUT_DIALOGPAINTQUIT = 3;

  /**
   * The capacity of 3 matches the three entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draletro.number.paint.free.R.layout.activity_paint, LAYOUT_ACTIVITYPAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draletro.number.paint.free.R.layout.activity_paint_finish, LAYOUT_ACTIVITYPAINTFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.draletro.number.paint.free.R.layout.dialog_paint_quit, LAYOUT_DIALOGPAINTQUIT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the switch and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPAINT: {
          // The tag must match exactly. For example, a root tagged "layout/activity_paint_0" gets
          // an ActivityPaintBindingImpl, and any other tag throws IllegalArgumentException with
          // the received tag in its message.
          if ("layout/activity_paint_0".equals(tag)) {
            return new ActivityPaintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_paint is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAINTFINISH: {
          if ("layout/activity_paint_finish_0".equals(tag)) {
            return new ActivityPaintFinishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_paint_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAINTQUIT: {
          if ("layout/dialog_paint_quit_0".equals(tag)) {
            return new DialogPaintQuitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_paint_quit is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once. For a known layout this overload only checks
    // that views[0] carries a tag, then returns null either way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_paint_quit_0" gives R.layout.dialog_paint_quit. The null check
    // guards the unboxing for tags that are not in the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is registered, so SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list always holds exactly one mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialised on first access, so each lookup table is built only when
   * its method is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_paint_0", com.draletro.number.paint.free.R.layout.activity_paint);
      sKeys.put("layout/activity_paint_finish_0", com.draletro.number.paint.free.R.layout.activity_paint_finish);
      sKeys.put("layout/dialog_paint_quit_0", com.draletro.number.paint.free.R.layout.dialog_paint_quit);
    }
  }
}
