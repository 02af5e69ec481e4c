/*
 * Data-binding class for the complaint form: the constructor looks up seven views by ID and fails
 * fast if any of them is absent. Both static factories build it with a null binding component, one
 * after inflating the layout and one from an existing root.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lorbedor.base.R;

/**
 * Data binding of the complaint form (fragment_system_complain): kind, text, pictures, e-mail and submit.
 */
public class FragmentSystemComplainBinding extends ViewDataBinding {
  @NonNull
  public final EditText systemComplainContentEdt;

  @NonNull
  public final TextView systemComplainContentNumTv;

  @NonNull
  public final EditText systemComplainEmailEdt;

  @NonNull
  public final TextView systemComplainPhotoNumTv;

  @NonNull
  public final RecyclerView systemComplainPhotoRv;

  @NonNull
  public final Button systemComplainSubmitBtn;

  @NonNull
  public final TextView systemComplainTypeTv;

  public FragmentSystemComplainBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The 0 tells ViewDataBinding that this layout has no observable fields to track.
    super(bindingComponent, root, 0);
    // Lookups run in field order, so the first missing view, starting with
    // system_complain_content_edt, is the one reported.
    this.systemComplainContentEdt = find(root, R.id.system_complain_content_edt);
    this.systemComplainContentNumTv = find(root, R.id.system_complain_content_num_tv);
    this.systemComplainEmailEdt = find(root, R.id.system_complain_email_edt);
    this.systemComplainPhotoNumTv = find(root, R.id.system_complain_photo_num_tv);
    this.systemComplainPhotoRv = find(root, R.id.system_complain_photo_rv);
    this.systemComplainSubmitBtn = find(root, R.id.system_complain_submit_btn);
    this.systemComplainTypeTv = find(root, R.id.system_complain_type_tv);
  }

  /**
   * The generic return type lets each field be assigned without a cast; a view of the wrong class
   * throws ClassCastException at the assignment, not here. findViewById also checks root itself,
   * not only its children.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public static FragmentSystemComplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added by hand, so root is the layout's own root view.
    View root = inflater.inflate(R.layout.fragment_system_complain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentSystemComplainBinding(null, root);
  }

  @NonNull
  public static FragmentSystemComplainBinding bind(@NonNull View view) {
    return new FragmentSystemComplainBinding(null, view);
  }
}
