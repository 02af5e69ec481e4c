/*
 * Opens the country code screen, filters its list by name and by digits, and checks that picking
 * the first remaining row returns RESULT_OK with the bare code and the code shown with a plus.
 */
package com.lorbedor.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lorbedor.login.activity.CountryCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    @Test
    public void searchingAndPickingACodeHandsItBack() {
        CountryCodeActivity screen = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();

        // Setting the search text filters at once: a name fragment leaves a single row.
        screen.mBinding.etSearch.setText("hong");
        assertEquals(1, screen.countryAdapter.getData().size());
        // Digits match codes, so "85" leaves four rows, with 852 first.
        screen.mBinding.etSearch.setText("85");
        assertEquals(4, screen.countryAdapter.getData().size());

        // Simulates tapping row 0 of the filtered list; the listener ignores the view, so null is
        // passed.
        screen.countryAdapter.getOnItemClickListener().onItemClick(screen.countryAdapter, null, 0);

        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals("852", result.getStringExtra("code"));
        assertEquals("+852", result.getStringExtra("show"));
    }
}
