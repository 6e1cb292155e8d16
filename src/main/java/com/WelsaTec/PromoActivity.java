/*
 * Shows a promo screen whose layout, texts and three link targets all come from the starting
 * Intent's extras. Four buttons route to onClick. One finishes the activity and the other three
 * open their stored links with ACTION_VIEW. An ad view in the layout gets this activity as its
 * listener, and every listener callback is empty.
 */
package com.WelsaTec;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class PromoActivity extends Activity implements View.OnClickListener,
		AdListener {

	private String marketIntentUrl = "";
	private String webpageUrl = "";
	private String textHeaderText = "";
	private String textBodyText = "";
	private String marketButtonText = "";
	private String webpageButtonText = "";
	private String titleText = "";

	// values used to point to other stuff that we have that rocks
	private String mMoreAppsUrl = "market://search?q=pub:\"Example Apps\"";
	/**
	 * onCreate replaces these with the caller's extras. A missing extra gives null, not this
	 * default.
	 */
	private String mPaidAppUrl = "market://details?id=com.HipnoticSpiralGL2";
	private String mWebSiteUrl = "http://www.exampleapps.example";

	// need to set onclick listeners
	public void initButtonListeners() {
		// Each button is told apart in onClick by its view id. If the layout lacks one of these
		// ids, findViewById returns null and the call below throws.
		Button getPro = findViewById(R.id.promoGetProButton);
		getPro.setOnClickListener(this);
		Button moreApps = findViewById(R.id.promoMoreAppsButton);
		moreApps.setOnClickListener(this);

		Button close = findViewById(R.id.promoCloseButton);
		close.setOnClickListener(this);

		Button site = findViewById(R.id.promoVisitWebsite);
		site.setOnClickListener(this);
	}

	// need to set text data
	public void setHeaderText(String text) {
		TextView header = findViewById(R.id.promoHeaderText);
		header.setText(text);
	}

	public void setBodyText(String text) {
		TextView body = findViewById(R.id.promoBodyText);
		body.setText(text);
	}

	public void setTitleText(String text) {

	}

	// these setters are not implemented
	public void setMarketButtonText(String text) {

	}

	public void setWebPageButtonText(String text) {

	}

	public void setCloseButtonText(String text) {

	}

	/**
	 * Buttons are wired whenever a layout is set. A failure, such as a missing button, is ignored
	 * so the screen still appears.
	 */
	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(layoutResId);
		// set click listeners for the bottom buttons
		try {
			initButtonListeners();
		} catch (Exception e) {

		}
	}

	/**
	 * Close only finishes the activity. The other three buttons start a VIEW intent for the link
	 * stored in onCreate.
	 */
	public void onClick(View v) {
		// handle the button click events
		if (v.getId() == R.id.promoCloseButton) {
			finish();
		} else if (v.getId() == R.id.promoGetProButton) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(mPaidAppUrl));
			startActivity(intent);
		} else if (v.getId() == R.id.promoMoreAppsButton) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(mMoreAppsUrl));
			startActivity(intent);
		} else if (v.getId() == R.id.promoVisitWebsite) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(mWebSiteUrl));
			startActivity(intent);
		}
	}

	/**
	 * The layout id defaults to 0 when the extra is absent.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();

		// sets the layout passed in by the caller
		int layout = i.getIntExtra("layout", 0);
		// This must run before the text setters, because they look up views in the inflated
		// layout.
		setContentView(layout);

		// sets title and body text
		setHeaderText(i.getStringExtra("header_text"));
		setBodyText(i.getStringExtra("body_text"));
		setTitle(i.getStringExtra("title_text"));
		mMoreAppsUrl = i.getStringExtra("more_apps_url");
		mPaidAppUrl = i.getStringExtra("paid_app_url");
		mWebSiteUrl = i.getStringExtra("web_site_url");

		// The ad view must exist in the passed layout, or this line throws.
		AdView ad = findViewById(R.id.ad);
		ad.setAdListener(this);
	}

	public void onDismissScreen(Ad ad) {

	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

	}

	public void onLeaveApplication(Ad ad) {

	}

	public void onPresentScreen(Ad ad) {

	}

	public void onReceiveAd(Ad ad) {

	}

}
