/*
 * Shows a list of maps as rows with two labels. Each map's "drug" value goes in the first label
 * and its "interacting" value in the second, both in the given typeface. The same list is passed
 * to the ArrayAdapter and kept in the public field list_hashmap, so both refer to one list.
 */
package com.calritor.ul_s_umed_2;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterListViewInteractingDrugs extends ArrayAdapter<HashMap<String, String>> {
    public ArrayList<HashMap<String, String>> list_hashmap;
    private final Activity context;
    private Typeface tf;

    public AdapterListViewInteractingDrugs(Activity context, ArrayList<HashMap<String, String>> list_hashmap, int textViewResourceId, Typeface tf) {
        super(context, R.layout.listview_layout2, list_hashmap);
        this.context = context;
        this.list_hashmap = list_hashmap;
        Log.i("hashmap", "aaa " + list_hashmap.toString());
        this.tf = tf;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        final View rowView = layoutInflater.inflate(R.layout.listview_layout2, null, true);
        TextView lbl_drug = rowView.findViewById(R.id.lbl_drug);
        TextView lbl_interacting = rowView.findViewById(R.id.lbl_interacting);

        lbl_drug.setTypeface(tf);
        lbl_interacting.setTypeface(tf);

        // If a map lacks the key, get returns null, and TextView shows null text as empty.
        lbl_drug.setText(list_hashmap.get(position).get("drug"));
        lbl_interacting.setText(list_hashmap.get(position).get("interacting"));

        Log.i("hashmap", "bbb " + list_hashmap.toString());


        return rowView;
    }
}
