/*
 * Data binding of the discovery layout, built directly from a root view. The constructor looks up
 * the root container, the list and the refresh layout by id, and inflate and bind both create it
 * with no binding component.
 */
package cn.lorbedor.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Data binding of the discovery tab (fragment_discovery): the list of discovery entries in its refresh layout.
 */
public class FragmentDiscoveryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout discoveryRoot;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  public FragmentDiscoveryBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The superclass is set up with the root before the lookups, and the first missing id throws
    // out of the constructor.
    super(bindingComponent, root, 0);
    this.discoveryRoot = find(root, R.id.discovery_root);
    this.rv = find(root, R.id.rv);
    this.srl = find(root, R.id.srl);
  }

  /**
   * T is inferred from the field assigned, so a view of another type throws ClassCastException at
   * that assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentDiscoveryBinding(null, root);
  }

  @NonNull
  public static FragmentDiscoveryBinding bind(@NonNull View view) {
    return new FragmentDiscoveryBinding(null, view);
  }
}
