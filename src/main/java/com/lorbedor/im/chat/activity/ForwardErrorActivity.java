/*
 * Shows the failures from a forward pre-check as a list. The static start method puts the
 * responses, as one JSON string, into the "data" extra. initView parses that string back into a
 * list of MessageForwardPreCheckApi.Response with Gson and fills a table that maps codes to text.
 * It then hands the list and the table to a ForwardErrorAdapter inside a vertical RecyclerView.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.ForwardErrorAdapter;
import com.lorbedor.im.chat.databinding.ActivityForwardErrorBinding;
import com.lorbedor.imsdk.http.api.MessageForwardPreCheckApi;

import java.util.List;

public class ForwardErrorActivity extends BaseActivity<ActivityForwardErrorBinding> {
    /**
     * Maps a numeric code to its localized text and is filled by initErrorMessages. The adapter
     * gets this same instance, not a copy of its entries.
     */
    public SparseArray<String> mErrorMessages = new SparseArray<>();

    @Override
    public void initView() {
        String responsesJson = getIntent().getStringExtra("data");
        // The TypeToken keeps the element type, which the raw cast to List would lose. A missing
        // "data" extra is null, and Gson returns null for a null string, so the adapter can then
        // receive a null list.
        List<MessageForwardPreCheckApi.Response> list = (List) new Gson().fromJson(responsesJson, new TypeToken<List<MessageForwardPreCheckApi.Response>>() {
        }.getType());
        initErrorMessages();
        setTitle(StringUtils.getString(R.string.chat_pop_forward_error_details));
        mBinding.rvData.setLayoutManager(new LinearLayoutManager(this));
        ForwardErrorAdapter forwardErrorAdapter = new ForwardErrorAdapter(list, this.mErrorMessages);
        mBinding.rvData.setAdapter(forwardErrorAdapter);
    }

    /**
     * Each text is resolved through StringUtils when the method runs, so it follows the current
     * locale. SparseArray.put replaces an existing key, so calling this twice only rewrites the
     * same entries.
     */
    public final void initErrorMessages() {
        this.mErrorMessages.put(41003, StringUtils.getString(R.string.chat_forward_error_code_41003));
        this.mErrorMessages.put(41032, StringUtils.getString(R.string.chat_forward_error_code_41032));
        this.mErrorMessages.put(41045, StringUtils.getString(R.string.chat_forward_error_code_41045));
        this.mErrorMessages.put(41046, StringUtils.getString(R.string.chat_forward_error_code_41046));
        this.mErrorMessages.put(41051, StringUtils.getString(R.string.chat_forward_error_code_41051));
        this.mErrorMessages.put(41052, StringUtils.getString(R.string.chat_forward_error_code_41052));
        this.mErrorMessages.put(900018, StringUtils.getString(R.string.chat_forward_error_code_900018));
        this.mErrorMessages.put(900019, StringUtils.getString(R.string.chat_forward_error_code_900019));
        this.mErrorMessages.put(99999, StringUtils.getString(R.string.business_code_99999));
        this.mErrorMessages.put(-9999, StringUtils.getString(R.string.chat_forward_error_sending_frequency_too_fast));
        this.mErrorMessages.put(52001, StringUtils.getString(R.string.business_code_52001));
    }

    @Override
    public void onEvent() {
    }

    public static void start(Context context, String responsesJson) {
        Intent intent = new Intent(context, ForwardErrorActivity.class);
        intent.putExtra("data", responsesJson);
        context.startActivity(intent);
    }
}
