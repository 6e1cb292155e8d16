package com.WelsaTec;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class OnDubsSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, DialogInterface.OnDismissListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is empty. This activity only starts the promo and closes once it returns.
		setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
		
		final String promoTitle = "Upgrade Now!";
		final String headerText = "If you like this free version"
				+ " of "
				+ this.getString(R.string.app_name)
				+ " upgrade to full version because it allows us to continue doing what we love, which is consistently creating some of the best live wallpapers on the Android market.";
		final String bodyText = " - More Rims! \n - Control Speed \n - Ad Free";
		// link to the publisher's other apps
		final String moreAppsUrl = "market://search?q=pub:\"Example Apps\"";
		// link to paid version of this app
		final String paidAppUrl = "market://details?id=com.OnDubsGL";
		// link to the publisher's website
		final String webSiteUrl = "http://www.exampleapps.example";

		// start promo activity
		// The extra keys must match what PromoActivity.onCreate reads. The layout is passed as a
		// resource id.
		Intent myIntent = new Intent(OnDubsSettings.this, PromoActivity.class);
		myIntent.putExtra("title_text", promoTitle);
		myIntent.putExtra("header_text", headerText);
		myIntent.putExtra("body_text", bodyText);
		myIntent.putExtra("layout", R.layout.promo_dialog_layout);
		myIntent.putExtra("more_apps_url", moreAppsUrl);
		myIntent.putExtra("paid_app_url", paidAppUrl);
		myIntent.putExtra("web_site_url", webSiteUrl);
		// the code 99 will be used to determine who started the promo activity
		startActivityForResult(myIntent, 99);
	}

	@Override
	protected void onDestroy() {
		// Removes this activity as a settings listener before it is destroyed.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

	public void onDismiss(DialogInterface dialog) {
		// Dismissing a dialog also closes the settings screen.
		finish();
	}

	// Close the settings once the promo activity returns
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 99 is the request code used to start PromoActivity. Any result code closes this screen.
		if (requestCode == 99){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
