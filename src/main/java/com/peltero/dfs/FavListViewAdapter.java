/*
 * Supplies one row per saved favourite, showing the name it was given and a date it looks up
 * itself in the "RPFavourites" preferences under 1-based keys.
 */
package com.peltero.dfs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class FavListViewAdapter extends ArrayAdapter<String> {
	private String[] dates;
	private final Context context;
	private final String[] names;
	public FavListViewAdapter(Context context, String[] Names) {
		super(context, R.layout.fav_list, Names);
		this.context = context;
		names = Names;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call, and convertView is never reused.
		View rowView = inflater.inflate(R.layout.fav_list, parent, false);
		TextView Name = (TextView) rowView.findViewById(R.id.favName);
		TextView Date = (TextView) rowView.findViewById(R.id.favDate);
		SharedPreferences myprefs = context.getSharedPreferences("RPFavourites", Context.MODE_PRIVATE); 
		int count = myprefs.getInt("Number", 0);
		String[] mydates = new String[count];
		System.out.println("Here in Favourites after data");
		// All dates are re-read on every row request, and key DateN belongs to list position N-1:
		// for three names, position 0 shows Date1 and position 2 shows Date3.
		for(int i =0; i<names.length; i++)      {
			int favnumber = i+1;
			mydates[i] = myprefs.getString("Date"+favnumber, " ");
		}
		dates = mydates;
		Name.setText(names[position]);
		Date.setText(dates[position]);
		return rowView;
	}
}
