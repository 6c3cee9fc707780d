/*
 * Shows a consent screen and stores the choice as the int personalizedAds in default shared
 * preferences: 1 for agree, 0 for disagree. It then returns RESULT_OK and finishes.
 * toggleVisibility swaps two panels, ll1 and ll2, and both the back button and every link in
 * gdpr_text2 flip which one is visible. Touching outside does not close the screen, and back only
 * moves the task to the background, so a choice is needed to finish it.
 */
package com.peltarel.developeroptions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GDPRActivity extends AppCompatActivity
{

	private void onAgreeClicked(View v)
	{
		savePersonalizedAds(1);
	}

	private void onDisagreeClicked(View v)
	{
		savePersonalizedAds(0);
	}

	private void onBackClicked(LinearLayout ll1, LinearLayout ll2, View v)
	{
		toggleVisibility(ll1, ll2);
	}

	public void savePersonalizedAds(int personalizedAds)
	{
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt("personalizedAds", personalizedAds);
		// commit() writes synchronously, so the value is stored before the caller receives the
		// result.
		editor.commit();
		Intent returnIntent = new Intent();
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	public void toggleVisibility(View v, View v2)
	{
		// One view ends up VISIBLE and the other GONE. If v was INVISIBLE, it also becomes
		// VISIBLE.
		if (v.getVisibility() == View.VISIBLE)
		{
			v.setVisibility(View.GONE);
			v2.setVisibility(View.VISIBLE);
		}
		else
		{
			v.setVisibility(View.VISIBLE);
			v2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed()
	{
		moveTaskToBack(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_gdpr);

		Button buttonAgree = findViewById(R.id.buttonAgree);
		LinearLayout buttonDisagree = findViewById(R.id.buttonDisagree);
		Button buttonBack = findViewById(R.id.buttonBack);
		LinearLayout ll1 = findViewById(R.id.ll1);
		LinearLayout ll2 = findViewById(R.id.ll2);
		TextView text2 = findViewById(R.id.text2);
		TextView text6 = findViewById(R.id.text6);

		this.setFinishOnTouchOutside(false);

		CharSequence sequence = Html.fromHtml(this.getString(R.string.gdpr_text2));
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
		// Each link from the HTML is rewritten in place: a ClickableSpan with the same range and
		// flags replaces its URLSpan, so a tap swaps panels instead of opening the address.
		URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
		for (URLSpan span : urls)
		{
			int start = strBuilder.getSpanStart(span);
			int end = strBuilder.getSpanEnd(span);
			int flags = strBuilder.getSpanFlags(span);
			ClickableSpan panelSwitchSpan = new ClickableSpan()
			{
				@Override
				public void onClick(View view)
				{
					toggleVisibility(ll1, ll2);
				}
			};
			strBuilder.setSpan(panelSwitchSpan, start, end, flags);
			//Remove the original URL span
			strBuilder.removeSpan(span);
		}
		text2.setText(strBuilder);
		// Without LinkMovementMethod, the spans would not receive taps.
		text2.setMovementMethod(LinkMovementMethod.getInstance());

		// The ad text keeps its URL spans, so its links open their addresses as usual.
		text6.setText(Html.fromHtml(this.getString(R.string.gdpr_admob)));
		text6.setMovementMethod(LinkMovementMethod.getInstance());

		//Click Listener for Button1 (Agree)
		buttonAgree.setOnClickListener(v -> onAgreeClicked(v));

		//Click Listener for Button2 (Disagree)
		buttonDisagree.setOnClickListener(v -> onDisagreeClicked(v));

		buttonBack.setOnClickListener(v -> onBackClicked(ll1, ll2, v));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
	}
}
