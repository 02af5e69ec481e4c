/*
 * Data binding of the bottom navigation layout, built from a root view. The constructor finds the
 * tab group, two of its radio buttons and the badge views by id, and throws at the first id it
 * cannot find.
 */
package cn.lorbedor.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Data binding of the bottom navigation (fragment_navigation_tab): the four tabs and the unread badges of messages and contacts.
 */
public class FragmentNavigationTabBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout areaDiscoverNum;

  @NonNull
  public final TextView contactNum;

  @NonNull
  public final TextView msgNum;

  @NonNull
  public final RadioButton rbDiscovery;

  @NonNull
  public final RadioButton rbMsg;

  @NonNull
  public final RadioGroup rgTab;

  public FragmentNavigationTabBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // Lookups run after the superclass takes the root, in field order from area_discover_num to
    // rg_tab, which decides which missing id the message names.
    super(bindingComponent, root, 0);
    this.areaDiscoverNum = find(root, R.id.area_discover_num);
    this.contactNum = find(root, R.id.contact_num);
    this.msgNum = find(root, R.id.msg_num);
    this.rbDiscovery = find(root, R.id.rb_discovery);
    this.rbMsg = find(root, R.id.rb_msg);
    this.rgTab = find(root, R.id.rg_tab);
  }

  /**
   * The view's type is inferred from the assigned field; a mismatched widget fails with
   * ClassCastException at that assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public static FragmentNavigationTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent; both inflate and bind pass no binding
    // component.
    View root = inflater.inflate(R.layout.fragment_navigation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentNavigationTabBinding(null, root);
  }

  @NonNull
  public static FragmentNavigationTabBinding bind(@NonNull View view) {
    return new FragmentNavigationTabBinding(null, view);
  }
}
