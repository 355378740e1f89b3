/*
 * Shows each drug name from a string list as a row, with the given typeface and a delete icon. The
 * same list is handed to the ArrayAdapter and kept in list_drug, so the rows always follow that
 * list. Tapping a row's icon removes that name from the list and then calls
 * MainActivity.removeDrug().
 */
package com.calritor.ul_s_umed_2;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterListViewDrugs extends ArrayAdapter<String> {

    private ArrayList<String> list_id = new ArrayList<>();
    private ArrayList<String> list_drug = new ArrayList<>();
    private ArrayList<String> list_Item = new ArrayList<>();
    private final Activity context;
    public static ArrayList<String> index = new ArrayList<String>();
    private Typeface tf;
    DatabaseHandler dbHandler;

    public AdapterListViewDrugs(Activity context, ArrayList<String> list_id, ArrayList<String> list_drug, Typeface tf) {
        super(context, R.layout.listview_layout, list_drug);
        this.context = context;
        this.list_id = list_id;
        this.list_drug = list_drug;
        this.tf = tf;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // The row is inflated without a parent, and the recycled view argument is not used, so
        // each call builds a new row view.
        final View rowView = layoutInflater.inflate(R.layout.listview_layout, null, true);
        TextView lbl_drug = rowView.findViewById(R.id.lbl_drug);
        ImageView del_btn = rowView.findViewById(R.id.btn_delete);
        // Keeps the label from taking focus, so it does not take taps meant for the list row.
        lbl_drug.setFocusable(false);
        lbl_drug.setFocusableInTouchMode(false);
        lbl_drug.setTypeface(tf);
        lbl_drug.setText(list_drug.get(position));
       del_btn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Log.d("BUTTON DELETE---------------------",list_drug.get(position));
               // This removes by value, not by index: if two rows hold the same name, the earliest
               // one in the list is removed.
               list_drug.remove(list_drug.get(position));
               MainActivity.removeDrug();

           }
       });

        Log.i("lbl_drug", "aaa " + lbl_drug.getText().toString());


        return rowView;
    }
}
