/*
 * Adds a settings row that uses a custom widget layout. Clicking the row opens the address held in
 * the WebsiteURL string resource through ACTION_VIEW. If no app can handle that intent, the
 * exception is swallowed and nothing happens.
 */
package com.WelsaTec;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;

public class TitlePreference extends Preference {

	public TitlePreference(Context context) {
		super(context);
		setWidgetLayoutResource(R.layout.title_preference);
	}

	/**
	 * Delegates to the three-argument constructor with the default preference style, which sets
	 * the same widget layout once already.
	 */
	public TitlePreference(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.preferenceStyle);
		setWidgetLayoutResource(R.layout.title_preference);
	}

	public TitlePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWidgetLayoutResource(R.layout.title_preference);
	}

	@Override
	protected void onClick() {
		super.onClick();
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse(getContext().getApplicationContext().getResources()
							.getString(R.string.WebsiteURL)));
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {

		}
	}

}
