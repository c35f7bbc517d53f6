package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the benefits of reading Surah Al-Baqarah, a text kept in strings.xml.
 */
public class Fazilat extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fazilat);
    }
}
