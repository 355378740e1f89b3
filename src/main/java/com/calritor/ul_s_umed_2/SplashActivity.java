/*
 * Shows a splash screen with an 8-dot progress bar, after first making sure the database has been
 * created and opened; either failure ends the activity with an exception. Once the views and fonts
 * are set, SplashDelayTask shows the bar, sleeps 2250 ms on a background thread, starts
 * EnterActivity and finishes the splash. When the task completes normally, it then stops and hides
 * the bar.
 */
package com.calritor.ul_s_umed_2;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;

public class SplashActivity extends Activity{

	TextView lbl_powered;
	Typeface tfB, tfR, tfI; 
	DatabaseHandler dbHandler;
	DotsProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		dbHandler=new DatabaseHandler(this);
		
		//check if the database is exist.
		try {
	        dbHandler.createDataBase();
	        Log.i("DATABASE","databse created");
	        
	    } catch (IOException ioe) {
            Log.i("DATABASE","Unable to create database");
	        // Turns the IOException into an Error, so startup stops instead of going on without a
	        // database.
	        throw new Error("Unable to create database");
	    }
	 
	    try {
	    	dbHandler.openDataBase();
	    }catch(SQLException sqle){
	         throw sqle;
	    }
		
		
		
		findViews();
		setFonts();
	
		initView();
	     lbl_powered.setVisibility(View.INVISIBLE);
}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database when the splash is destroyed, which happens after the task calls
		// finish.
		dbHandler.close();
	}
	
	//**initialization of elements**//
	public void findViews(){
		
			lbl_powered=findViewById(R.id.lbl_powered) ;
			
	}
	
    public void setFonts(){
		
    	//**initialization of fonts**//
		tfR = Typeface.createFromAsset(this.getAssets(), "fonts/GOTHIC.TTF");
		tfB = Typeface.createFromAsset(this.getAssets(), "fonts/GOTHICB.TTF");
		tfI = Typeface.createFromAsset(this.getAssets(), "fonts/GOTHICI.TTF");
		
		//applying fonts
		lbl_powered.setTypeface(tfR);
		
	}
    
    private void initView(){
		//initialization of ProgressBar
    	progressBar = findViewById(R.id.dotsProgressBar);
		progressBar.setDotsCount(8);
		//displaying ProgressBar and launching the splash delay task
		SplashDelayTask task = new SplashDelayTask();
		task.execute();
	}

//waits on the splash screen, then opens EnterActivity
	class SplashDelayTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			//displaying of ProgressBar
			progressBar.setVisibility(View.VISIBLE);
			progressBar.start();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
		try {
			// Sleeping off the UI thread keeps the dot animation running during the delay. If the
			// sleep is interrupted, the task returns false, EnterActivity is not started and the
			// bar is left running.
			Thread.sleep(2250);
			Intent in=new Intent(SplashActivity.this, EnterActivity.class);
			startActivity(in);
			SplashActivity.this.finish();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return false;
		}
			return true;
		}


		@Override
		protected void onPostExecute(Boolean result) {
			if(result){
				//hiding of ProgressBar
				progressBar.stop();
				progressBar.setVisibility(View.INVISIBLE);
			}
		}
	}

	
	
}
