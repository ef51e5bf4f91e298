/*
 * Builds an ordered list of mappers in the constructor, starting from the app's mapper and walking
 * depth-first through each mapper's collectDependencies result. Each lookup method then scans that
 * list in insertion order. A null binding, a null name or a layout id of 0 counts as no answer, so
 * the scan moves on to the next mapper. Elements are added to the list only through addMapper.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The merged mapper DataBindingUtil reads: the app's mapper and, once each, the mappers it
 * depends on. The first that knows a layout, tag or id answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Insertion order is lookup order, so when two mappers know the same layout id, the one added
     * earlier wins.
     */
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    public DataBinderMapperImpl() {
        addMapper(new com.draletro.number.paint.free.DataBinderMapperImpl());
    }

    /**
     * Duplicates are judged by exact runtime class, so a second instance of a class already
     * present is dropped together with its dependencies. The same check ends recursion when
     * dependencies form a cycle.
     */
    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper added : mappers) {
            if (added.getClass() == mapper.getClass()) {
                return;
            }
        }
        // The mapper is added before its dependencies are walked, so it comes ahead of them; for
        // example, A depending on B and C, with B depending on C, gives the order A, B, C.
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int layoutId = mapper.getLayoutId(tag);
            // A layout id of 0 means this mapper does not know the tag, so the scan continues; 0
            // is also what the method returns when no mapper matches.
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
