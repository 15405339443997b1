/*
 * Maps this library's data-binding layouts to their binding classes, so the data-binding runtime
 * can build a binding for an inflated view. A layout resource id is first turned into a small
 * local number through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag
 * against the one string expected for that layout before it constructs the matching binding.
 * getLayoutId goes the other way, from a tag string back to a resource id, and convertBrIdToString
 * turns binding variable ids into names. collectDependencies names two further mappers that the
 * runtime also consults for layouts and ids not held here.
 */
package com.belmerix.common_library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.databinding.ImageShareCropFragmentBindingImpl;
import com.belmerix.common_library.databinding.ImageShareMainFragmentBindingImpl;
import com.belmerix.common_library.databinding.LayoutControlListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutImageListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutSelectableImageListItemBindingImpl;
import com.belmerix.common_library.databinding.LayoutTextSettingsListItemBindingImpl;
import com.belmerix.common_library.databinding.ViewAlertContentBindingImpl;
import com.belmerix.common_library.databinding.ViewAlertListOfOptionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers 1 to 8 are the switch cases in getDataBinder. They start at 1 because
   * SparseIntArray.get returns 0 for an absent key, so 0 stands for a layout this library does not
   * own.
   */
  private static final int LAYOUT_IMAGESHARECROPFRAGMENT = 1;

  private static final int LAYOUT_IMAGESHAREMAINFRAGMENT = 2;

  private static final int LAYOUT_LAYOUTCONTROLLISTITEM = 3;

  private static final int LAYOUT_LAYOUTIMAGELISTITEM = 4;

  private static final int LAYOUT_LAYOUTSELECTABLEIMAGELISTITEM = 5;

  private static final int LAYOUT_LAYOUTTEXTSETTINGSLISTITEM = 6;

  private static final int LAYOUT_VIEWALERTCONTENT = 7;

  private static final int LAYOUT_VIEWALERTLISTOFOPTIONS = 8;

  /**
   * Maps R.layout ids to the local numbers above. It is sized for the eight layouts and is filled
   * once by the static block before any lookup runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_share_crop_fragment, LAYOUT_IMAGESHARECROPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_share_main_fragment, LAYOUT_IMAGESHAREMAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_control_list_item, LAYOUT_LAYOUTCONTROLLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_list_item, LAYOUT_LAYOUTIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_selectable_image_list_item, LAYOUT_LAYOUTSELECTABLEIMAGELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_text_settings_list_item, LAYOUT_LAYOUTTEXTSETTINGSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alert_content, LAYOUT_VIEWALERTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alert_list_of_options, LAYOUT_VIEWALERTLISTOFOPTIONS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is not a key, so this yields 0, the branch is skipped, and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A matched layout requires a tag on the view. A missing tag throws RuntimeException, while
      // a present but unexpected tag throws IllegalArgumentException in its case below.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_IMAGESHARECROPFRAGMENT: {
          // Only the exact string "layout/image_share_crop_fragment_0" builds this binding. Any
          // other tag on a view of this layout, for example one meant for another layout, falls
          // through to the throw, and the cases below follow the same pattern.
          if ("layout/image_share_crop_fragment_0".equals(tag)) {
            return new ImageShareCropFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_share_crop_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESHAREMAINFRAGMENT: {
          if ("layout/image_share_main_fragment_0".equals(tag)) {
            return new ImageShareMainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_share_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLLISTITEM: {
          if ("layout/layout_control_list_item_0".equals(tag)) {
            return new LayoutControlListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_control_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGELISTITEM: {
          if ("layout/layout_image_list_item_0".equals(tag)) {
            return new LayoutImageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSELECTABLEIMAGELISTITEM: {
          if ("layout/layout_selectable_image_list_item_0".equals(tag)) {
            return new LayoutSelectableImageListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_selectable_image_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEXTSETTINGSLISTITEM: {
          if ("layout/layout_text_settings_list_item_0".equals(tag)) {
            return new LayoutTextSettingsListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_text_settings_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALERTCONTENT: {
          if ("layout/view_alert_content_0".equals(tag)) {
            return new ViewAlertContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_alert_content is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALERTLISTOFOPTIONS: {
          if ("layout/view_alert_list_of_options_0".equals(tag)) {
            return new ViewAlertListOfOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_alert_list_of_options is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not handle the layout, which leaves it to other mappers.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag, so callers see 0 as "no layout" in
    // both cases.
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null before unboxing, because unboxing a missing entry would
    // throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Both a null array and an empty array return null before views[0] is read, so the index below
    // cannot go out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and it must be non-null for a layout from this
      // table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the eight layouts has a case here, so a tagged first view of a known layout still
      // reaches the final return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids without an entry, such as 12, make SparseArray.get return null, and that null is passed
    // straight to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Holds binding variable ids 0 to 11 and their names. The capacity of 12 matches the entries
     * below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "controlsAdapter");
      sKeys.put(2, "controlsLayoutManager");
      sKeys.put(3, "image");
      sKeys.put(4, "listItemClickCallback");
      sKeys.put(5, "listItemData");
      sKeys.put(6, "optionsAdapter");
      sKeys.put(7, "photosAdapter");
      sKeys.put(8, "previewUri");
      sKeys.put(9, "textSettingsAdapter");
      sKeys.put(10, "textSettingsLayoutManager");
      sKeys.put(11, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag string to layout resource id. Each key is the same string that getDataBinder requires
     * for that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/image_share_crop_fragment_0", R.layout.image_share_crop_fragment);
      sKeys.put("layout/image_share_main_fragment_0", R.layout.image_share_main_fragment);
      sKeys.put("layout/layout_control_list_item_0", R.layout.layout_control_list_item);
      sKeys.put("layout/layout_image_list_item_0", R.layout.layout_image_list_item);
      sKeys.put("layout/layout_selectable_image_list_item_0", R.layout.layout_selectable_image_list_item);
      sKeys.put("layout/layout_text_settings_list_item_0", R.layout.layout_text_settings_list_item);
      sKeys.put("layout/view_alert_content_0", R.layout.view_alert_content);
      sKeys.put("layout/view_alert_list_of_options_0", R.layout.view_alert_list_of_options);
    }
  }
}
