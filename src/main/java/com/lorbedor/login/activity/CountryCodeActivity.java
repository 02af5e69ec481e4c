/*
 * Shows a searchable list of dialing-code prefixes and returns the picked one to the caller.
 * initView loads every prefix for the configured region type into allPrefixes and the adapter.
 * Typing in the search box then either restores that full list or runs filter, which rebuilds
 * filteredPrefixes. Tapping a row puts the prefix into a result intent and finishes the activity.
 */
package com.lorbedor.login.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.login.R;
import com.lorbedor.login.adapter.CountryCodeAdapter;
import com.lorbedor.login.bean.Prefix;
import com.lorbedor.login.databinding.ActivityCountryCodeBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.PinyinUtils;
import unnamed.PrefixRepository;

/**
 * 地区识别码
 */
public class CountryCodeActivity extends BaseActivity<ActivityCountryCodeBinding> {


    public CountryCodeAdapter countryAdapter;

    /**
     * Full list for the current region; filter only reads it, and the empty search box shows it
     * again.
     */
    public List<Prefix> allPrefixes = new ArrayList<>();
    /**
     * Reused buffer, cleared at the start of every filter call.
     */
    public List<Prefix> filteredPrefixes = new ArrayList<>();
    /**
     * Read in initView; filter only tries pinyin matching when it is 1 or 2.
     */
    public int regionType;

    @Override
    public void initView() {
        mTvCenterTitle.setText(R.string.country_code_page_title);

        regionType = ConfigManager.getInstance().getRegionType();
        countryAdapter = new CountryCodeAdapter(R.layout.item_country);
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(countryAdapter);

        // Runs last because it needs both regionType and countryAdapter to be set.
        loadPrefixes();
    }

    @Override
    public void onEvent() {
        // Clearing the text fires afterTextChanged with length 0, which hides the button and
        // restores the full list.
        click(mBinding.btClear, v -> clearSearch(v));

        countryAdapter.setOnItemClickListener((adapter, view, position) -> {
            onPrefixClick(adapter, view, position);
        });

        mBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mBinding.btClear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Empty text skips filter and shows allPrefixes directly.
                if (editable.length() == 0) {
                    countryAdapter.setList(allPrefixes);
                    return;
                }
                filter(editable.toString());
            }
        });
    }

    private void clearSearch(View view) {
        mBinding.etSearch.setText("");
    }

    private void onPrefixClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes whatever list the adapter shows, which may be the filtered one, so
        // the row is read from the adapter.
        List<Prefix> data = countryAdapter.getData();
        Prefix bean = data.get(position);
        if (bean != null) {
            Intent intent = new Intent();
            // For a prefix of 44, "code" gets "44" and "show" gets "+44".
            intent.putExtra("code", "" + bean.getPrefix());
            intent.putExtra("show", "+" + bean.getPrefix());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    public final void loadPrefixes() {
        List<Prefix> prefixes = PrefixRepository.getPrefixes(regionType);
        allPrefixes.clear();
        allPrefixes.addAll(prefixes);

        countryAdapter.setList(allPrefixes);
    }

    public final void filter(String query) {
        filteredPrefixes.clear();

        // A query of only spaces has length above 0 but is trim-empty, so the list becomes empty.
        if (!StringUtils.isTrimEmpty(query)) {
            for (Prefix p : allPrefixes) {
                // Digits match anywhere in the prefix, so "4" matches both 44 and 49; each prefix
                // is added at most once because the branches are exclusive.
                if (("" + p.getPrefix()).contains(query)) {
                    filteredPrefixes.add(p);
                } else if (regionType == 1 && PinyinUtils.matchPinyin(p.getEsName(), query)) {
                    filteredPrefixes.add(p);
                } else if (regionType == 2 && PinyinUtils.matchPinyin(p.getEsName(), query)) {
                    filteredPrefixes.add(p);
                } else if (PinyinUtils.matchText(p.getEsName(), query)) {
                    filteredPrefixes.add(p);
                }
            }
        }

        countryAdapter.setList(filteredPrefixes);
    }
}
