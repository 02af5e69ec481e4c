/*
 * Hosts the red packet send form for one chat and picks the form from the "type" extra. A value of
 * 1, which is also the default when the extra is missing, picks the single-chat form; any other
 * value picks the group form, which also gets the "memberCount" extra. The chosen fragment goes
 * into the R.id.content container and is kept in the fragment field.
 */
package com.lorbedor.redpack.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivityEnvelopeSendBinding;
import com.lorbedor.redpack.fragment.EnvelopeGroupFragment;
import com.lorbedor.redpack.fragment.EnvelopeSingleFragment;

public class EnvelopeSendActivity extends BaseActivity<ActivityEnvelopeSendBinding> {
    public int type;
    public String chatId;

    public Fragment fragment;
    @Override
    public void initView() {
        setTitle(getString(R.string.chat_envelope_send_title));
        type = getIntent().getIntExtra("type", 1);
        chatId = getIntent().getStringExtra("chatId");
        String memberCount = getIntent().getStringExtra("memberCount");
        if(type == 1) {
            fragment = EnvelopeSingleFragment.newInstance(chatId);
        }else {
            fragment = EnvelopeGroupFragment.newInstance(chatId,memberCount);
        }
        // The fragment is added only when none was restored, so a restored one is reused across
        // activity recreation.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content);
        // A new instance is still built above; when a restored fragment exists, that new instance
        // is dropped and never added.
        if (restored != null) {
            fragment = restored;
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content,fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onEvent() {
        // mIvLeftBack is inherited from BaseActivity; tapping it closes this screen.
        click(mIvLeftBack, this::onBackClick);
    }

    private void onBackClick(View view){
        finish();
    }
}
