/*
 * Shows the saved favourites as a list and lets the user open one or erase them all. Names come
 * from the "RPFavourites" preferences, where "Number" holds the count and FavName1, FavName2 and
 * so on hold the names, and the adapter reads the matching dates from the same file. Tapping a row
 * hands its 1-based number to the renderer screen through the shared GlobalVariables application
 * object, then closes this screen. On destroy, drawable callbacks are dropped and the view tree is
 * emptied before garbage collection is requested.
 */
package com.peltero.dfs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class FavouritesScreen extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		
		getActionBar().setTitle(getResources().getString(R.string.btnWBFav));
		getActionBar().setDisplayShowTitleEnabled(true);
		
		setContentView(R.layout.favourites_screen);
		// Must follow setContentView, because updatelistView looks up the ListView in that layout.
		updatelistView();
	}//oncreate
	
	void updatelistView(){
		SharedPreferences myprefs = getApplicationContext().getSharedPreferences("RPFavourites", Context.MODE_PRIVATE); 
		int count = myprefs.getInt("Number", 0);
		String[] Name = new String[count];
		System.out.println("Here in Favourites");
		final ListView favlist = (ListView) findViewById(R.id.list);
		System.out.println("Here in Favourites after data");
		// Keys start at 1, so position i reads FavName(i+1), and a missing key yields a single
		// space.
		for(int i =0; i<Name.length; i++)      {
			int favnumber = i+1;
			Name[i] = myprefs.getString("FavName"+favnumber, " ");
		}
		FavListViewAdapter newadapter = new FavListViewAdapter(this, Name);
		favlist.setAdapter(newadapter);
		favlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Converts the 0-based row into the 1-based favourite number used in the
				// preference keys, so the first row becomes 1.
				int item = position +1;
				System.out.println("list onclick floors"+position);
				GlobalVariables gb;
				gb = (GlobalVariables) getApplicationContext();
				// The Intent below carries no extras, so these two fields are how the chosen
				// favourite reaches the renderer.
				gb.fromfavourites = true;
				gb.favnumber = item;
				finish();
				Intent goRoomPlanner = new Intent(
						getApplicationContext(),
						RenderingJPCTfinal.class);
				startActivity(goRoomPlanner);
			}
		});
	}//update
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.favscreen));
        System.gc();
        System.out.println("destroyng Favscreen");
        clearAllResources();
	}
	public void unbindDrawables(View view) {
        if (view.getBackground() != null) {
        	view.getBackground().setCallback(null);
        }
        // AdapterView children are skipped and not emptied, because AdapterView throws on
        // removeAllViews.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
        	for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        		unbindDrawables(((ViewGroup) view).getChildAt(i));
        	}
        	((ViewGroup) view).removeAllViews();
        }
    }
	public void clearAllResources(){
    	System.gc();
    	Runtime.getRuntime().gc();
    }//clearallres
	/**
	 * Takes the tapped view and keeps it marked selected only while the deletion runs.
	 */
	public void DeleteAllFavourites(View target){
		target.setSelected(true);
		SharedPreferences myprefs = getApplicationContext().getSharedPreferences("RPFavourites", Context.MODE_PRIVATE); 
		int mycount = myprefs.getInt("Number", 0);
		// The count is read before anything is cleared; each favourite N has its own preferences
		// file FavouritesN, emptied with a synchronous commit, so a count of 2 clears Favourites1
		// and Favourites2.
		for(int j =0; j<mycount; j++){
			int id = j+1; 
			SharedPreferences prefs = getApplicationContext().getSharedPreferences("Favourites" + id, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();                  
				editor.clear();
				editor.commit();
		}
		SharedPreferences.Editor myeditor = myprefs.edit();
		myeditor.clear();
		myeditor.commit();		
		// With the index file cleared, Number falls back to 0, so the list is rebuilt empty.
		this.updatelistView();
		target.setSelected(false);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		MenuItem item = menu.findItem(R.id.menu_fav);
		// The favourites entry is hidden because this screen already shows favourites.
		item.setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.menu_home:
			finish();
			Intent goHome = new Intent(this.getApplicationContext(), HomeScreen.class);
			startActivity(goHome);
			return true;
		case R.id.menu_browse:
			finish();
			Intent goBrowse2 = new Intent(getApplicationContext(), DoubleScrollScreen.class);
			startActivity(goBrowse2);
			return true;
		case R.id.menu_viewer:
			finish();
			startActivity(new Intent(getApplicationContext(), ViewerScreen.class));
			return true;
		case R.id.menu_RP:
			finish();
			Intent goRPlanner = new Intent(this.getApplicationContext(), RenderingJPCTfinal.class);
			startActivity(goRPlanner);
			return true;
		// Store and help open on top without finishing this screen, so going back returns here.
		case R.id.menu_store:
			Intent goStores = new Intent(this.getApplicationContext(), StoreFinderScreen.class);
			startActivity(goStores);
			return true;
		case R.id.menu_help:
			Intent goHelp = new Intent(this.getApplicationContext(), HelpScreen.class);
			startActivity(goHelp);
			return true;
		case R.id.menu_fav:
			Toast.makeText(this, "Favourites is Selected", Toast.LENGTH_SHORT).show();
				finish();			
				Intent goFavorites = new Intent(getApplicationContext(), FavouritesScreen.class);
				startActivity(goFavorites);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}//end of options item selected
}//end of class
