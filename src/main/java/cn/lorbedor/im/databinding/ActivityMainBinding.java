/*
 * View binding of the main activity layout. inflate builds the layout and hands its root to bind,
 * which finds the two frame containers by id and returns them with the LinearLayout root, or
 * throws naming the first missing view.
 */
package cn.lorbedor.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Binds activity_main: the tab content above and the bottom navigation below.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainBottomTab;

  @NonNull
  public final FrameLayout mainTabContent;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mainBottomTab, @NonNull FrameLayout mainTabContent) {
    this.rootView = rootView;
    this.mainBottomTab = mainBottomTab;
    this.mainTabContent = mainTabContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and added afterwards, so the parent's layout
    // params still apply; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the id just tried, so
    // the exception names that view. If main_tab_content is absent, main_bottom_tab is never
    // looked up.
    missingId: {
      id = R.id.main_tab_content;
      FrameLayout mainTabContent = ViewBindings.findChildViewById(rootView, id);
      if (mainTabContent == null) {
        break missingId;
      }
      id = R.id.main_bottom_tab;
      FrameLayout mainBottomTab = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTab == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, mainBottomTab, mainTabContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
