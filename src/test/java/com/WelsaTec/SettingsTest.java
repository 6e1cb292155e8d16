/*
 * Checks the settings screen and its promo through Robolectric shadows, which record started
 * activities instead of launching them. Settings starts the promo for a result with request code
 * 99 and a layout extra, and finishes once a canceled result returns. The promo shows its texts,
 * registers itself as the ad view's listener, opens a market or web URL from each button, and
 * finishes on close. TitlePreference opens the website URL, and when no activity can handle that
 * it starts nothing.
 */
package com.WelsaTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.ads.AdView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Takes the next recorded start from the shadow's queue, so each click must be checked before
	 * the next one.
	 */
	private static void assertOpens(Activity activity, String url) {
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(url, opened.getDataString());
	}

	@Test
	public void settingsStartThePromoForResultAndCloseWhenItReturns() {
		OnDubsSettings settings = Robolectric.buildActivity(OnDubsSettings.class).setup().get();
		ShadowActivity.IntentForResult promo = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(99, promo.requestCode);
		assertEquals(PromoActivity.class.getName(), promo.intent.getComponent().getClassName());
		assertEquals(R.layout.promo_dialog_layout, promo.intent.getIntExtra("layout", 0));
		assertFalse(settings.isFinishing());

		// The settings screen stays open until this result comes back, then finishes.
		shadowOf(settings).receiveResult(promo.intent, Activity.RESULT_CANCELED, null);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void promoShowsItsTextsAndOpensEachUrl() throws Exception {
		OnDubsSettings settings = Robolectric.buildActivity(OnDubsSettings.class).setup().get();
		// Builds the promo from the very intent that settings started, so it gets the same layout
		// extra.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		PromoActivity promo = Robolectric.buildActivity(PromoActivity.class, intent).setup().get();
		assertEquals("Upgrade Now!", promo.getTitle().toString());
		assertTrue(((TextView) promo.findViewById(R.id.promoHeaderText)).getText().toString()
				.contains(promo.getString(R.string.app_name)));
		assertEquals(" - More Rims! \n - Control Speed \n - Ad Free",
				((TextView) promo.findViewById(R.id.promoBodyText)).getText().toString());
		// Read by reflection because AdView exposes only a setter for its package-private listener
		// field.
		Field listener = AdView.class.getDeclaredField("adListener");
		listener.setAccessible(true);
		assertSame(promo, listener.get(promo.findViewById(R.id.ad)));

		promo.findViewById(R.id.promoGetProButton).performClick();
		assertOpens(promo, "market://details?id=com.OnDubsGL");
		promo.findViewById(R.id.promoMoreAppsButton).performClick();
		assertOpens(promo, "market://search?q=pub:\"Example Apps\"");
		promo.findViewById(R.id.promoVisitWebsite).performClick();
		assertOpens(promo, "http://www.exampleapps.example");
		assertFalse(promo.isFinishing());
		promo.findViewById(R.id.promoCloseButton).performClick();
		assertTrue(promo.isFinishing());
	}

	@Test
	public void titlePreferenceOpensTheWebsite() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new TitlePreference(activity, null).onClick();
		assertOpens(activity, activity.getString(R.string.WebsiteURL));
	}

	@Test
	public void titlePreferenceDoesNothingWithoutAHandler() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With activity checking on, a start that no activity can handle throws instead of being
		// recorded. The test therefore expects TitlePreference to handle that case itself and
		// leave no start behind.
		shadowOf(activity.getApplication()).checkActivities(true);
		new TitlePreference(activity, null).onClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
