/*
 * Shows one button set in a bold font loaded from the app's assets; tapping it opens MainActivity
 * and finishes this screen.
 */
package com.calritor.ul_s_umed_2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class EnterActivity extends Activity implements View.OnClickListener {

	Button btn_enter;
	Typeface tfB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter);

		// findViews must run first, since both setFonts and the listener use btn_enter.
		findViews();
		setFonts();

		btn_enter.setOnClickListener(this);
	}

	//**initialization of elements**//
	public void findViews(){
		btn_enter=findViewById(R.id.btn_enter);
	}

	//**initialization of fonts**//
	public void setFonts(){
		tfB = Typeface.createFromAsset(this.getAssets(), "fonts/GOTHICB.TTF");
		btn_enter.setTypeface(tfB);
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent(this, MainActivity.class);
		startActivity(in);
		// Finishing removes this screen, so going back from MainActivity does not land here.
		finish();
	}
}
