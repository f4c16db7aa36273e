/*
 * Turns Android layout resource ids and view tags into generated binding objects for eight layouts
 * of this module. getDataBinder first maps a layout resource id to a small local constant through
 * a static sparse table. It then checks the view's tag against the expected "layout/<name>_0"
 * string and builds the matching binding class. getLayoutId goes the other way, from a tag string
 * to a resource id, and convertBrIdToString turns a numeric binding variable id into its name.
 * collectDependencies returns one further mapper, the base-adapters one.
 */
package com.dalnenia.nunchee.fx.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalnenia.nunchee.fx.core.databinding.ComponentViewProfileBindingImpl;
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileAvatarBindingImpl;
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileButtonBindingImpl;
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileCenterTextBindingImpl;
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileSeparatorBindingImpl;
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileTextFieldBindingImpl;
import com.dalnenia.nunchee.fx.core.databinding.ItemProfileTextWithTitleBindingImpl;
import com.dalnenia.nunchee.fx.core.databinding.NuncheeProgressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1, so 0 can mean "layout not handled here".
   */
  private static final int LAYOUT_COMPONENTVIEWPROFILE = 1;

  private static final int LAYOUT_ITEMPROFILEAVATAR = 2;

  private static final int LAYOUT_ITEMPROFILEBUTTON = 3;

  private static final int LAYOUT_ITEMPROFILECENTERTEXT = 4;

  private static final int LAYOUT_ITEMPROFILESEPARATOR = 5;

  private static final int LAYOUT_ITEMPROFILETEXTFIELD = 6;

  private static final int LAYOUT_ITEMPROFILETEXTWITHTITLE = 7;

  private static final int LAYOUT_NUNCHEEPROGRESS = 8;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. The capacity of 8
   * matches the eight entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_view_profile, LAYOUT_COMPONENTVIEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_avatar, LAYOUT_ITEMPROFILEAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_button, LAYOUT_ITEMPROFILEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_center_text, LAYOUT_ITEMPROFILECENTERTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_separator, LAYOUT_ITEMPROFILESEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_text_field, LAYOUT_ITEMPROFILETEXTFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_text_with_title, LAYOUT_ITEMPROFILETEXTWITHTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nunchee_progress, LAYOUT_NUNCHEEPROGRESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unknown layout id fails the > 0 test
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch. A known layout whose view has a null tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMPONENTVIEWPROFILE: {
          // Example: a view from component_view_profile tagged "layout/component_view_profile_0"
          // yields a ComponentViewProfileBindingImpl. Any other tag throws
          // IllegalArgumentException naming the received tag. Each case below follows the same
          // pattern with its own tag string.
          if ("layout/component_view_profile_0".equals(tag)) {
            return new ComponentViewProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_view_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEAVATAR: {
          if ("layout/item_profile_avatar_0".equals(tag)) {
            return new ItemProfileAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILEBUTTON: {
          if ("layout/item_profile_button_0".equals(tag)) {
            return new ItemProfileButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILECENTERTEXT: {
          if ("layout/item_profile_center_text_0".equals(tag)) {
            return new ItemProfileCenterTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_center_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILESEPARATOR: {
          if ("layout/item_profile_separator_0".equals(tag)) {
            return new ItemProfileSeparatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETEXTFIELD: {
          if ("layout/item_profile_text_field_0".equals(tag)) {
            return new ItemProfileTextFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_text_field is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROFILETEXTWITHTITLE: {
          if ("layout/item_profile_text_with_title_0".equals(tag)) {
            return new ItemProfileTextWithTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_text_with_title is invalid. Received: " + tag);
        }
        case  LAYOUT_NUNCHEEPROGRESS: {
          if ("layout/nunchee_progress_0".equals(tag)) {
            return new NuncheeProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nunchee_progress is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case inside
    // the switch either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Because the switch has no cases, a known layout with a
      // non-null tag still ends at return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, which is mapped to 0. For example,
    // "layout/nunchee_progress_0" returns R.layout.nunchee_progress.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 6 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its static table is filled when the class is first used, at the
   * first convertBrIdToString call. Id 0 is the "_all" entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "component");
      sKeys.put(2, "data");
      sKeys.put(3, "isEditable");
      sKeys.put(4, "configuration");
      sKeys.put(5, "vm");
      sKeys.put(6, "viewModel");
    }
  }

  /**
   * Its keys must stay identical to the tag strings compared in getDataBinder. If a layout is
   * added to only one of the two places, its tag lookup and its binding creation will disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/component_view_profile_0", com.dalnenia.nunchee.fx.core.R.layout.component_view_profile);
      sKeys.put("layout/item_profile_avatar_0", com.dalnenia.nunchee.fx.core.R.layout.item_profile_avatar);
      sKeys.put("layout/item_profile_button_0", com.dalnenia.nunchee.fx.core.R.layout.item_profile_button);
      sKeys.put("layout/item_profile_center_text_0", com.dalnenia.nunchee.fx.core.R.layout.item_profile_center_text);
      sKeys.put("layout/item_profile_separator_0", com.dalnenia.nunchee.fx.core.R.layout.item_profile_separator);
      sKeys.put("layout/item_profile_text_field_0", com.dalnenia.nunchee.fx.core.R.layout.item_profile_text_field);
      sKeys.put("layout/item_profile_text_with_title_0", com.dalnenia.nunchee.fx.core.R.layout.item_profile_text_with_title);
      sKeys.put("layout/nunchee_progress_0", com.dalnenia.nunchee.fx.core.R.layout.nunchee_progress);
    }
  }
}
