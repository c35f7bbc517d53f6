/*
 * Screen that lists related Quran apps: ten images and two buttons, each opening a fixed store
 * listing through an ACTION_VIEW intent. onCreate sets up the action bar with an up arrow, a title
 * and a solid background color, then registers this activity as the click listener for every one
 * of those views. onClick maps the clicked view's id to its store URI. Back and the up arrow both
 * just finish the activity, returning to whatever started it.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Quran extends AppCompatActivity implements View.OnClickListener {

	ImageView yaseenView, rahmanView, mulkView, baqarahView, muzammilView,
			waqiahView, para1View, para30View, manzilView, kahfView;
	Button fullQuranButton, nooraniButton;
	/**
	 * Hold only the most recent click's values; each case overwrites both before starting the
	 * activity.
	 */
	Uri targetUri;
	Intent lastIntent;

	/**
	 * Finishes directly, the same as the up-arrow handling in onOptionsItemSelected.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {

		// Every case takes the same three steps: parse the listing URI, wrap it in an ACTION_VIEW
		// intent and start it. An id with no case does nothing. If no installed app can handle the
		// intent, startActivity throws ActivityNotFoundException, which is not caught here.
		switch (v.getId()) {

		case R.id.ivYaseen:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.surah.yaseen.quran.urdu.english.audio");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.ivRahman:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.surah.rahman.quran.urdu.english.audio.qari.basit.sudais.mishary");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.ivMulk:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.ivBaqarah:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.ivMuzammil:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.surah.muzammil.quran.urdu.english.translation.audio.by.qari.basit.sudais");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.ivWaqiah:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.surah.waqiah.quran.reading.urdu.english.translation.audio.by.qari.basit.sudaisy");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.ivPara1:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.para1.quran.urdu.english.audio");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.ivPara30:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.para.a30.juz.amma.quran.urdu.english.translation.audio.by.qari.basit.sudais");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;
		case R.id.ivManzil:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.islam.manzil");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.ivKahf:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.surah.kahf.quran.urdu.english.audio");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.btnFullQuran:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.holyquran.sharif.free.quran.majeed");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		case R.id.btnNoorani:

			targetUri = Uri
					.parse("https://play.google.com/store/apps/details?id=com.example.noorani.qaida.audio.quran");
			lastIntent = new Intent(Intent.ACTION_VIEW, targetUri);
			startActivity(lastIntent);

			break;

		}

	}

	/**
	 * NewApi is suppressed for the whole method, so lint does not report API-level warnings for
	 * any call made in it.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quran);
		// getSupportActionBar returns null when the theme provides no action bar, so these three
		// calls depend on the activity's theme supplying one.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Read Quran");
		// Color.parseColor turns the hex string into an ARGB int and throws
		// IllegalArgumentException on a malformed string.
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b55e38")));

		// Registration order does not matter: every view gets the same listener, and onClick tells
		// them apart only by id.
		yaseenView = (ImageView) findViewById(R.id.ivYaseen);
		yaseenView.setOnClickListener(this);

		rahmanView = (ImageView) findViewById(R.id.ivRahman);
		rahmanView.setOnClickListener(this);

		mulkView = (ImageView) findViewById(R.id.ivMulk);
		mulkView.setOnClickListener(this);

		baqarahView = (ImageView) findViewById(R.id.ivBaqarah);
		baqarahView.setOnClickListener(this);

		muzammilView = (ImageView) findViewById(R.id.ivMuzammil);
		muzammilView.setOnClickListener(this);

		waqiahView = (ImageView) findViewById(R.id.ivWaqiah);
		waqiahView.setOnClickListener(this);

		manzilView = (ImageView) findViewById(R.id.ivManzil);
		manzilView.setOnClickListener(this);

		kahfView = (ImageView) findViewById(R.id.ivKahf);
		kahfView.setOnClickListener(this);

		para1View = (ImageView) findViewById(R.id.ivPara1);
		para1View.setOnClickListener(this);

		para30View = (ImageView) findViewById(R.id.ivPara30);
		para30View.setOnClickListener(this);

		// The two buttons share onClick with the images; btnFullQuran and btnNoorani each have
		// their own case there.
		fullQuranButton = (Button) findViewById(R.id.btnFullQuran);
		fullQuranButton.setOnClickListener(this);

		nooraniButton = (Button) findViewById(R.id.btnNoorani);
		nooraniButton.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// android.R.id.home is the up arrow enabled by setDisplayHomeAsUpEnabled. It finishes the
		// activity instead of navigating to a declared parent, so the result is the same as
		// pressing back.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
