/*
 * Builds the main screen from a ViewPager and a search box. The pager's two pages are an
 * OfflineFragment and an OnlineFragment, titled from R.array.pages. Both fragments are created
 * once in onCreate, and the adapter hands back those same objects, so the search listener can
 * reach the fragment on screen by the pager's current index. Each edit sends the whole text to
 * that fragment only, so the other list keeps the last filter it was given.
 */
package com.VelnoBex.Activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.VelnoBex.Fragments.OfflineFragment;
import com.VelnoBex.Fragments.OnlineFragment;
import com.VelnoBex.R;
import com.ironsource.mediationsdk.IronSource;

/**
 * The search box over the two game lists, which are the pages of a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    /** Takes the search text to a list's fragment. */
    public interface FragmentCommunicator {
        /**
         * Receives the box's full text after every edit, including an empty string once the box is
         * cleared.
         */
        void passData(String data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The first interstitial; GamesAdapter requests each next one after an offline game starts.
        IronSource.loadInterstitial();

        Fragment[] fragments = {new OfflineFragment(), new OnlineFragment()};
        String[] titles = getResources().getStringArray(R.array.pages);
        ViewPager viewPager = findViewById(R.id.viewPager);
        // With this behavior only the page on screen is moved to resumed; the other page goes no
        // further than started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexed by page position, so R.array.pages needs an entry for each of the two
                // fragments.
                return titles[position];
            }
        });

        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each fragment must implement FragmentCommunicator or this cast throws. For example,
            // searching "cHe" on page 1 narrows the online list while the offline list stays
            // whole.
            @Override
            public void afterTextChanged(Editable s) {
                ((FragmentCommunicator) fragments[viewPager.getCurrentItem()]).passData(s.toString());
            }
        });
    }
}
