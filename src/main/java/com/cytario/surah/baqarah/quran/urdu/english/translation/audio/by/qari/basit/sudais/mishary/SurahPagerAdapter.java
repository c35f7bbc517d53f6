/*
 * Feeds a ViewPager a fixed 143 pages, building a new QuranPageFragment for each requested
 * position with its 1-based page number in the "current_page" argument; the context passed in is
 * not kept.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class SurahPagerAdapter extends FragmentStatePagerAdapter {
	
	@Override
	public int getCount() {
		return 143;
	}

	public SurahPagerAdapter(FragmentManager fm, Context con) {
        super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new QuranPageFragment();
        Bundle args = new Bundle();
        // Position 0 becomes page 1 and position 142 becomes page 143.
        args.putInt("current_page",position+1); // Our object is just an integer :-P
        fragment.setArguments(args);
        return fragment;
	}
}
