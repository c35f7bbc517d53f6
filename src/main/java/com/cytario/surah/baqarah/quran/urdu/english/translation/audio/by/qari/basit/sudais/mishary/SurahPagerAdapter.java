package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.content.Context;
import android.os.Bundle;

import b.g.a.i;
import b.g.a.m;

public class SurahPagerAdapter extends m {
	
	@Override
	public int c() {
		// The pager always has 143 pages, with indexes 0 to 142.
		return 143;
	}

	public SurahPagerAdapter(i fm, Context con) {
        super(fm);
	}

	@Override
	public b.g.a.d_2 m(int position) {
		b.g.a.d_2 fragment = new QuranPageFragment();
        Bundle args = new Bundle();
        // Page numbers are 1-based: position 0 becomes page 1 and position 142 becomes page 143.
        args.putInt("current_page",position+1); // Our object is just an integer :-P
        fragment.W0(args);
        return fragment;
	}
}
