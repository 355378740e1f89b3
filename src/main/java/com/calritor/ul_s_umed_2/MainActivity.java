/*
 * Lets the user build a list of drug names chosen from a database-backed autocomplete box, then
 * asks the database for interactions among them and shows any result's details in a full-screen
 * dialog. onCreate prepares the database, loads every drug name into list_drug and wires the
 * listeners. Adding a name, whether by the add image, the keyboard Enter/Done action or a picked
 * suggestion, moves it from list_drug into list_filtered_drugs and rebuilds the autocomplete
 * adapter. The search button fills list_hashmap and shows it in listView2, and reset clears both
 * lists. Many fields are static so that the static removeDrug can reach the views and lists that
 * the latest onCreate set up.
 */
package com.calritor.ul_s_umed_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * Interaction rows shown in listView2. Each map's "id" entry is what the item click handler
	 * passes to getSelectedDrugs. Reset and removeDrug empty this list in place, while search
	 * replaces it with a new list.
	 */
	public static ArrayList<HashMap<String,String>> list_hashmap = new ArrayList<HashMap<String,String>>();
	Button btn_search, btn_reset;
	ImageView img_add, img_back;
	ArrayAdapter dataAdapter;
	static DatabaseHandler dbHandler;
	TextView lbl_drug;
	static Typeface tfB, tfR, tfI; 
	/**
	 * Keeps a second detail dialog from opening while one is already up. Only the dialog's OK
	 * button sets it back to false.
	 */
	boolean isDetailShowing = false;
	static AutoCompleteTextView auto_search;
	static 	ListView listView;
	static ListView listView2;
	static ArrayList<String> list_drug;
	static ArrayList<String> list_filtered_drugs;
	static ArrayList<String> list_interacting;
	/**
	 * The MainActivity instance from the latest onCreate. removeDrug uses it because a static
	 * method has no instance of its own.
	 */
	static Activity context;
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
	findViews();
	setFonts();
	context=this;
	list_drug= new ArrayList<String>();
	list_filtered_drugs= new ArrayList<String>();
	// The constructor result is never null, so the block below always runs. An IOException is only
	// printed, and getAllDrugs is still called afterwards.
	dbHandler=new DatabaseHandler(this);
	if (dbHandler != null) {
		dbHandler.close();
        try {
        	
			dbHandler.createDataBase();
			
			dbHandler.copyDBToExternalStorage();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	
    // Replaces the empty list made above. This list backs the autocomplete suggestions.
    list_drug=dbHandler.getAllDrugs();
	Log.i("getAllDrugs",list_drug.toString());
	
	
	
	//disabling ListView focus
			listView.setFocusable(false);
			listView.setFocusableInTouchMode(false);
			
			//initialized autocomplete method
			autoCompleteName();
			
			//listeners
			img_add.setOnClickListener(this);
	        btn_search.setOnClickListener(this);
	        img_back.setOnClickListener(this);
	        btn_reset.setOnClickListener(this);
	        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int pos, long id) 
	            {
	                
	                // pos indexes list_hashmap, so that list must match what listView2's adapter
	                // shows. Only the first row returned for the id is displayed.
	                ArrayList<HashMap<String, String>> list_selected_drugs=dbHandler.getSelectedDrugs(list_hashmap.get(pos).get("id"));
	                if(isDetailShowing==false){	
	                	isDetailShowing=true;
	                //displaying of alertdialog    
	                alertDialogViewSelected(
	                		  list_selected_drugs.get(0).get("drug"),
	                		  list_selected_drugs.get(0).get("effect"),
	                		  list_selected_drugs.get(0).get("interacting"),
	                		  list_selected_drugs.get(0).get("mechanism"),
	                		  list_selected_drugs.get(0).get("significance"),
	                		  list_selected_drugs.get(0).get("recomendation"));
	                }
	             }
	        });
	        
	        //disable search and reset button on start of the activity
	        btn_search.setEnabled(false);
	        btn_reset.setEnabled(false);
	        
	        // Keeps the soft keyboard closed when the screen first opens.
	        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	        
	        
		    
	        auto_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	            @Override
	            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	                // Fires on a hardware Enter key event or the IME Done action. Returning false
	                // lets the default editor handling continue.
	                if ( (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || 
	                     (actionId == EditorInfo.IME_ACTION_DONE)) {
	                  

	                	if (auto_search.getText().toString().length() == 0) {
							alertDialogError("The field is empty!");
					
						} else {
							
							// A name is accepted if either count is non-zero, that is, if it
							// appears as a drug or as an interacting drug. It is rejected with an
							// error only when both counts are 0.
							if((dbHandler.getDrugsCount(auto_search.getText().toString())==0)&& 
									dbHandler.getInteractingDrugsCount(auto_search.getText().toString())==0){
								
								
								if((dbHandler.getDrugsCount(auto_search.getText().toString())==0)||
										dbHandler.getInteractingDrugsCount(auto_search.getText().toString())==0){

									
									alertDialogError("Sorry! '"+auto_search.getText().toString()+"' is not in our database!");

								} 
							} else {
								list_filtered_drugs.add(auto_search.getText().toString());
								AdapterListViewDrugs adapter= new AdapterListViewDrugs(MainActivity.this, list_filtered_drugs, list_filtered_drugs, tfR);
								listView.setAdapter(adapter);
								// Removing the accepted name from list_drug and rebuilding the
								// adapter stops the dropdown from suggesting it again.
								list_drug.remove(auto_search.getText().toString());
								autoCompleteName();
								auto_search.setText("");
								// Search and reset stay disabled until at least one name has been
								// added.
								btn_reset.setEnabled(true);
								btn_search.setEnabled(true);
							}
						}
	                	Log.i("Enter","Enter pressed");
	                }
	                return false;
	            }
	        });
		    
	        // When a suggestion is picked, the field already holds the chosen text. It goes
	        // through the same count check, but a miss shows no error dialog.
	        auto_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) 
	            {
	            	if((dbHandler.getDrugsCount(auto_search.getText().toString())==0)&& 
							dbHandler.getInteractingDrugsCount(auto_search.getText().toString())==0){

					} else {
						list_filtered_drugs.add(auto_search.getText().toString());
						AdapterListViewDrugs adapter= new AdapterListViewDrugs(MainActivity.this, list_filtered_drugs, list_filtered_drugs, tfR);
						listView.setAdapter(adapter);
						list_drug.remove(auto_search.getText().toString());
						autoCompleteName();
						auto_search.setText("");
						btn_reset.setEnabled(true);
		        		btn_search.setEnabled(true);
					}
	            }
	    
	        });	
	    }
	
	
	//**initialization of elements**//
	public void findViews(){
		
		auto_search=findViewById(R.id.auto_search);
		lbl_drug=findViewById(R.id.lbl_drug);
		img_add=findViewById(R.id.img_add);
		img_back=findViewById(R.id.img_back);
		listView= findViewById(R.id.listView1);
		listView2= findViewById(R.id.listView2);
		btn_search=findViewById(R.id.btn_search) ;
		btn_reset=findViewById(R.id.btn_reset) ;
	}
	
	//**initialization of fonts**//	
	public void setFonts(){
		
		
		tfR = Typeface.createFromAsset(this.getAssets(), "fonts/GOTHIC.TTF");
		tfB = Typeface.createFromAsset(this.getAssets(), "fonts/GOTHICB.TTF");
		tfI = Typeface.createFromAsset(this.getAssets(), "fonts/GOTHICI.TTF");
		
		//applying fonts
		auto_search.setTypeface(tfR);
		lbl_drug.setTypeface(tfR);
		btn_search.setTypeface(tfB);
		btn_reset.setTypeface(tfB);
	}
	
	
	 /**
	  * Builds a new adapter on each call because list_drug changes or is replaced between calls.
	  * Both overrides set tfR and 22sp text on the closed view and on the dropdown rows. Threshold
	  * 1 makes suggestions appear after the first typed character.
	  */
	 public void autoCompleteName(){
		//initialized ArrayAdapter
		 dataAdapter = new ArrayAdapter<String>(this, R.layout.autocomplete_layout, list_drug){
        	  @Override
        	    public View getView(int position, View convertView, ViewGroup parent) {
        	        View v =super.getView(position, convertView, parent);
        	        ((TextView) v).setTypeface(tfR);
        	        ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        	        return v;
        	    }
        	    @Override
        	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        	        View v =super.getDropDownView(position, convertView, parent);
        	        ((TextView) v).setTypeface(tfR);
        	        ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        	        return v;  
        	    }
        	};
		//initialized DropDown ListView
		dataAdapter.setDropDownViewResource(R.layout.autocomplete_layout);
		//set minimum number of characters to start trying search
		auto_search.setThreshold(1);
		auto_search.setAdapter(dataAdapter);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Returns to EnterActivity with a left-to-right slide and finishes this screen, as
		// onBackPressed also does.
		case R.id.img_back:
			Intent in = new Intent(this, EnterActivity.class);
			startActivity(in);
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.push_out_right);
			finish();
			break;
		
		case R.id.img_add:
			
			if (auto_search.getText().toString().length() == 0) {
				alertDialogError("The field is empty!");
		
			} else {
				
				if((dbHandler.getDrugsCount(auto_search.getText().toString())==0)&& 
						dbHandler.getInteractingDrugsCount(auto_search.getText().toString())==0){
					if((dbHandler.getDrugsCount(auto_search.getText().toString())==0)||
							dbHandler.getInteractingDrugsCount(auto_search.getText().toString())==0){
						
						alertDialogError("Sorry! '"+auto_search.getText().toString()+"' is not in our database!");
					}
				}
				else {
					list_filtered_drugs.add(auto_search.getText().toString());
					AdapterListViewDrugs adapter= new AdapterListViewDrugs(MainActivity.this, list_filtered_drugs, list_filtered_drugs, tfR);
					listView.setAdapter(adapter);
					list_drug.remove(auto_search.getText().toString());
					autoCompleteName();
					auto_search.setText("");
					btn_reset.setEnabled(true);
	        		btn_search.setEnabled(true);
				}
			}
			break;

		// Empties the chosen names and reloads list_drug from the database so that removed names
		// are suggested again. It then clears the interaction results and disables both buttons,
		// which puts the screen back in its start state.
		case R.id.btn_reset:
			list_filtered_drugs.clear();
			AdapterListViewDrugs adapter= new AdapterListViewDrugs(MainActivity.this, list_filtered_drugs, list_filtered_drugs, tfR);
			listView.setAdapter(adapter);
			
			list_drug=dbHandler.getAllDrugs();
			autoCompleteName();
			
			list_hashmap.clear();
			
			AdapterListViewInteractingDrugs hashmap_adapter= new AdapterListViewInteractingDrugs(this, list_hashmap, list_hashmap.size(), tfR);
			listView2.setAdapter(hashmap_adapter);
			Log.i("list_hashmap",list_hashmap.toString());
			btn_search.setEnabled(false);
			btn_reset.setEnabled(false);
			auto_search.setText("");
			break;
				
		case R.id.btn_search:
			
			Log.i("-SEARCH-","searching");
			
			// Queries only when at least one name has been chosen. Otherwise the previous results
			// stay on screen.
			if(list_filtered_drugs.size()>0){
				
				// Assigns a new list object, so any code still holding the old list_hashmap
				// reference keeps seeing stale rows.
				list_hashmap = dbHandler.getAllInteractingDrugs(list_filtered_drugs);
				hashmap_adapter= new AdapterListViewInteractingDrugs(this, list_hashmap, list_hashmap.size(), tfR);
				listView2.setAdapter(hashmap_adapter);
				Log.i("list_hashmap",list_hashmap.toString());
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hides the keyboard when a tap ends outside the focused text field. The focused view is read
	 * before dispatch for the EditText check, and read again afterwards for the bounds test.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
	        View v = getCurrentFocus();
	        boolean ret = super.dispatchTouchEvent(event);
	            
	        if (v instanceof EditText) {
	                View w = getCurrentFocus();
	                int scrcoords[] = new int[2];
	                w.getLocationOnScreen(scrcoords);
	                // Converts the raw screen tap into the view's parent coordinates, so it can be
	                // compared with getLeft and getRight. Example: view at screen x 100 with left
	                // 20 and a tap at raw x 50 gives 50 + 20 - 100 = -30, which is less than 20,
	                // so the tap counts as outside.
	                float x = event.getRawX() + w.getLeft() - scrcoords[0];
	                float y = event.getRawY() + w.getTop() - scrcoords[1];
	                
	                if (event.getAction() == MotionEvent.ACTION_UP 
	                  && (x < w.getLeft() || x >= w.getRight() 
	                  || y < w.getTop() || y > w.getBottom()) ) { 
	                  InputMethodManager imm = 
	                 (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	                 imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
	              }
	        }
	    return ret;
	}
	
	/**
	 * Shows one interaction's six fields in a full-screen, dimmed dialog, with bold headings and
	 * regular-weight values.
	 */
	public void alertDialogViewSelected(String _drug, String _effect, String _interacting, String _mechanism, String _significance, String _recommendation){
		dialog= new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		 dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
 		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
 		 dialog.getWindow().setDimAmount(0.9f);
 		 dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		 dialog.setContentView(R.layout.alertdialog);
		 
		 TextView lbl_header=dialog.findViewById(R.id.lbl_header);
		 TextView lbl_drug =dialog.findViewById(R.id.lbl_drug);
		 
		 TextView lbl_drug_txt =dialog.findViewById(R.id.lbl_drug_txt);
		 
		 TextView lbl_interacting = dialog.findViewById(R.id.lbl_interacting);
		 
		 TextView lbl_interacting_txt = dialog.findViewById(R.id.lbl_interacting_txt);
		 
		 TextView lbl_effect = dialog.findViewById(R.id.lbl_effect);
		 
		 TextView lbl_effect_txt = dialog.findViewById(R.id.lbl_effect_txt);
		 
		 TextView lbl_mechanism = dialog.findViewById(R.id.lbl_mechanism);
		 
		 TextView lbl_mechanism_txt = dialog.findViewById(R.id.lbl_mechanism_txt);
		 
		 TextView lbl_significance = dialog.findViewById(R.id.lbl_significance);
		 
		 TextView lbl_significance_txt = dialog.findViewById(R.id.lbl_significance_txt);
		 
		 TextView lbl_recommendation = dialog.findViewById(R.id.lbl_recommendation);
		 TextView lbl_recommendation_txt = dialog.findViewById(R.id.lbl_recommendation_txt);
		 Button btn_ok=dialog.findViewById(R.id.btn_ok);
		 
		 lbl_header.setTypeface(MainActivity.tfB);
		 lbl_drug.setTypeface(MainActivity.tfB);
		 lbl_effect.setTypeface(MainActivity.tfB);
		 lbl_interacting.setTypeface(MainActivity.tfB);
		 lbl_mechanism.setTypeface(MainActivity.tfB);
		 lbl_significance.setTypeface(MainActivity.tfB);
		 lbl_recommendation.setTypeface(MainActivity.tfB);
		 btn_ok.setTypeface(MainActivity.tfB);
		 
		 lbl_drug_txt.setTypeface(MainActivity.tfR);
		 lbl_effect_txt.setTypeface(MainActivity.tfR);
		 lbl_interacting_txt.setTypeface(MainActivity.tfR);
		 lbl_mechanism_txt.setTypeface(MainActivity.tfR);
		 lbl_significance_txt.setTypeface(MainActivity.tfR);
		 lbl_recommendation_txt.setTypeface(MainActivity.tfR);
		
		 lbl_drug_txt.setText(_drug);
		 lbl_interacting_txt.setText(_interacting);
		 lbl_effect_txt.setText(_effect);
		 lbl_mechanism_txt.setText(_mechanism);
		 lbl_significance_txt.setText(_significance);
		 lbl_recommendation_txt.setText(_recommendation);
		
		 btn_ok.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					isDetailShowing=false;
					dialog.dismiss();
					
				}
			});
	
		 // Not cancelable, so only OK closes it. That is also the only place isDetailShowing is
		 // cleared.
		 dialog.setCancelable(false);
		 dialog.show();
		 
	}
	 
	 
	 /**
	  * Shows a small modal message with one OK button. It reuses the dialog field, so the latest
	  * dialog shown replaces the earlier reference.
	  */
	 public void alertDialogError(String _message){
   	   
   	    dialog= new Dialog(this);
		 dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
 		 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		 dialog.setContentView(R.layout.alertdialogerror);
		 
		 TextView lbl_header=dialog.findViewById(R.id.lbl_header);
		 TextView lbl_message =dialog.findViewById(R.id.lbl_message);
		 Button btn_ok=dialog.findViewById(R.id.btn_ok);
		 
		 lbl_header.setTypeface(MainActivity.tfB);
		 lbl_message.setTypeface(MainActivity.tfR);
		 btn_ok.setTypeface(MainActivity.tfB);
		
		 lbl_message.setText(_message);
		 
		 btn_ok.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();
					
				}
			});

		 dialog.setCancelable(false);
		 dialog.show();
   }
	
	
	/**
	 * Back goes to EnterActivity instead of the previous task entry, and this activity is
	 * finished.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(this, EnterActivity.class);
		startActivity(in);
		overridePendingTransition(R.anim.pull_in_left,
		R.anim.push_out_right);
		 finish();
	    return;
	}
	
	/**
	 * Static, so it works through the shared static fields and context, meaning the last
	 * MainActivity that ran onCreate. It redraws the chosen-names list from list_filtered_drugs,
	 * reloads list_drug, empties the interaction results and clears the search text.
	 */
	public static  void removeDrug(){
		AdapterListViewDrugs adapter= new AdapterListViewDrugs(context, list_filtered_drugs, list_filtered_drugs, tfR);
		listView.setAdapter(adapter);
		
		
		list_drug = dbHandler.getAllDrugs();
		
		AdapterListViewInteractingDrugs hashmap_adapter= new AdapterListViewInteractingDrugs(context, list_hashmap, list_hashmap.size(), tfR);
		listView2.setAdapter(hashmap_adapter);
		list_hashmap.clear();
		auto_search.setText("");
	
	}
}
