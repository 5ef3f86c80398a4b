/*
 * Shows the help layout and offers a watch button that opens a video tutorial screen, but only on
 * Honeycomb or later. The API level is captured once per instance and decides both whether the
 * button is shown and whether a click starts the video screen. Before that check, the click sets
 * fromhelp on the shared GlobalVariables object. On destroy, drawable callbacks are dropped and
 * the view tree is emptied before garbage collection is requested.
 */
package com.peltero.dfs;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class HelpScreen extends Activity{
	/**
	 * Read when the activity object is constructed, before onCreate runs.
	 */
	int apiLevel = Build.VERSION.SDK_INT;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		setContentView(R.layout.helpscreen);
		getActionBar().setTitle(getResources().getString(R.string.btnWBHelp));
		getActionBar().setDisplayShowTitleEnabled(true);
	// Below Honeycomb the watch button is set to GONE, so it takes no space in the layout.
	if(apiLevel<Build.VERSION_CODES.HONEYCOMB){
		ImageButton btnwatch = null;
		btnwatch = (ImageButton) this.findViewById(R.id.btnWatch);
		btnwatch.setVisibility(View.GONE);
	}
	}
	@Override
	protected void onDestroy() {
        super.onDestroy();
        unbindDrawables(this.findViewById(R.id.helpsc));
        System.gc();
        System.out.println("hola1! destroyng homescreen");
        this.clearAllResources();
    }
	
	    public void unbindDrawables(View view) {
        if (view.getBackground() != null) {
        	view.getBackground().setCallback(null);
        }
        // Recurses depth-first: children are unbound first, then their parent group is emptied.
        if (view instanceof ViewGroup) {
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
	
	public void HSWatchClick(View target){
		target.setSelected(true);
		GlobalVariables gb;
		gb = (GlobalVariables) getApplicationContext();
		gb.fromhelp = true;
		finish();
		// On older versions the click still sets fromhelp and closes this screen, but it opens
		// nothing.
		if(apiLevel >= Build.VERSION_CODES.HONEYCOMB){
			finish();
			Intent goVideo = new Intent(getApplicationContext(),WebVideoTutorialScreen.class);
			startActivity(goVideo);
		}
	} //void
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		MenuItem item = menu.findItem(R.id.menu_help);
		// The help entry is hidden because this screen already shows help.
		item.setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Every option here finishes this screen before starting the chosen one, so it does not
		// stay on the back stack.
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
		case R.id.menu_store:
			finish();
			Intent goStores = new Intent(this.getApplicationContext(), StoreFinderScreen.class);
			startActivity(goStores);			
			return true;
		case R.id.menu_help:
			finish();
			Intent goHelp = new Intent(this.getApplicationContext(), HelpScreen.class);
			startActivity(goHelp);
			return true;
		case R.id.menu_fav:
			finish();			
			Intent goFavorites = new Intent(getApplicationContext(), FavouritesScreen.class);
			startActivity(goFavorites);
			return true;
		default:
			return super.onOptionsItemSelected(item);

		}
	}
}//class
