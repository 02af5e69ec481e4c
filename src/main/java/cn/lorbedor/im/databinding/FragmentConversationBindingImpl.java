/*
 * Builds the conversation layout's binding by casting each found view to its widget type and
 * handing all eleven to the superclass constructor. The mapper in this module calls it only after
 * checking the root tag.
 */
package cn.lorbedor.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lorbedor.im.pop.MySwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Finds the views of fragment_conversation in a root inflated from it; a missing view fails at
 * once.
 */
public class FragmentConversationBindingImpl extends FragmentConversationBinding {

  public FragmentConversationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Arguments are evaluated left to right before the superclass body runs, so the first missing
    // id in this list is the one reported. A view of another type throws ClassCastException at its
    // cast.
    super(bindingComponent, root, 0,
        (ImageView) find(root, R.id.bt_quick_web),
        (ConstraintLayout) find(root, R.id.conversation_root),
        (ImageView) find(root, R.id.fragment_conversation_add_iv),
        (CircleImageView) find(root, R.id.fragment_conversation_avatar),
        (TextView) find(root, R.id.fragment_conversation_name_tv),
        (MySwipeRecyclerView) find(root, R.id.fragment_conversation_rv),
        (ImageView) find(root, R.id.fragment_conversation_scroll_top_iv),
        (ImageView) find(root, R.id.fragment_conversation_search_iv),
        (Space) find(root, R.id.space),
        (SmartRefreshLayout) find(root, R.id.srl),
        (TextView) find(root, R.id.tv_loading_first));
  }

  private static View find(View root, int id) {
    // findViewById also matches the view it is called on, so an id such as conversation_root may
    // name the root itself.
    View view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
