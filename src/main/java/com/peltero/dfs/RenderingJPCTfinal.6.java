package com.peltero.dfs;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.World;

/**
 * Activity that shows a 3D wall and floor and lets the user recolour them from swatch rows; the
 * colour choices are kept on the GlobalVariables application object.
 */
public class RenderingJPCTfinal extends Activity {

	private World world = null;
	private Object3D wall = null;
	private Object3D floor = null;
	


	View infTBstub = null;
	
	
	/**
	 * Rebuilds the wall swatch row, and the floor row unless floortype is 1, with the neutral
	 * palette. scrollReds and scrollGreens repeat these steps with family codes 1 and 2 in place
	 * of 0.
	 */
	public void scrollNeutrals(View target) {

		// Exactly one family tab is marked selected, so the tab highlight matches the palette
		// shown below it.
		Button neutraltitle = (Button) infTBstub.findViewById(R.id.NeutralsBtn);
		neutraltitle.setSelected(true);
		
		Button redtitle = (Button) infTBstub.findViewById(R.id.RedsBtn);
		redtitle.setSelected(false);
		
		Button greentitle = (Button) infTBstub.findViewById(R.id.GreensBtn);
		greentitle.setSelected(false);
		
		Button bluetitle = (Button) infTBstub.findViewById(R.id.BluesBtn);
		bluetitle.setSelected(false);
		
		HorizontalScrollView hview = (HorizontalScrollView) findViewById(R.id.horizontalview);
		LinearLayout myL = (LinearLayout) findViewById(R.id.linlayout);
		// The row is cleared first because swatch ids restart at 1 on every rebuild; without this,
		// old and new buttons would share ids and findViewById could return a stale one.
		myL.removeAllViews();

		String[] neutrals = this.getResources().getStringArray(R.array.neutralcolors);
		String[] neutrals2 = this.getResources().getStringArray(R.array.neutralcolors2);
		
		String[] neutralsF;
		String[] neutralsF2;
		
		
		 
		final int colnum = neutrals.length;

		// Each swatch is a 70dp square with 4dp side margins and 2dp top and bottom margins. All
		// swatches share this one LayoutParams instance.
		final int coldim = convertDiptoPix(70);

		 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(coldim,coldim);
			final int mymarginA = convertDiptoPix(4);
			final int mymarginB = convertDiptoPix(2);
		 layoutParams.setMargins(mymarginA,mymarginB,mymarginA,mymarginB);
		 layoutParams.gravity = Gravity.CENTER_VERTICAL;
		// Wall swatches get ids 1..n, so id - 1 is their palette index. The row must stay under
		// 101 colours so these ids never reach the floor range that starts at 101.
		for (int i = 1; i<=colnum; i++){

			final ImageButton mybutton = new ImageButton(this.getApplicationContext());
			// The button face uses the first array. Color.parseColor throws
			// IllegalArgumentException on an entry it cannot parse.
			mybutton.setBackgroundColor(Color.parseColor(neutrals[i-1]));
			 mybutton.setImageResource(R.drawable.squarebutton_selector);

			mybutton.setId(i);

			mybutton.setPadding(0, 0, 0, 0);
			mybutton.setScaleType(ImageView.ScaleType.FIT_XY);

			 mybutton.setLayoutParams(layoutParams);


			myL.addView(mybutton);


			mybutton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The application class must be GlobalVariables, or this cast throws
					// ClassCastException.
					GlobalVariables gb =(GlobalVariables) getApplicationContext();
					String colorStr;

					// preselectedcolor records which family the saved wall swatch came from: 0
					// neutrals, 1 reds, 2 greens. The old swatch is only deselected when it
					// belongs to this family, because only then is it in the row on screen.
					if(gb.preselectedcolor == 0){

					ImageButton sb = (ImageButton)findViewById(gb.preselwallcolor);
			
						if (sb!=null){
							sb.setSelected(false);	
						}
				
					
				}

					
						v.setSelected(true);
				
	 

						Log.v("Tag", "" + mybutton.getId());
						gb.selectedwall = mybutton.getId();
						// selectedwall and preselwallcolor both hold the button id, not the
						// palette index. For example, the third swatch stores 3.
						gb.preselwallcolor = mybutton.getId(); 
						gb.preselectedcolor = 0;
						gb.itemname = "ng"+gb.selectedwall;

						// The 3D colour comes from the second array at the same index as the face
						// colour, so that array must be at least as long as the first.
						colorStr = neutrals2[gb.selectedwall-1];
						// Each entry must have the "#RRGGBB" form. For example, "#A0B1C2" gives
						// r=160, g=177, b=194. A shorter string throws
						// StringIndexOutOfBoundsException.
						int r = Integer.valueOf( colorStr.substring( 1, 3 ), 16 );
		                int g = Integer.valueOf( colorStr.substring( 3, 5 ), 16 );
		                int b = Integer.valueOf( colorStr.substring( 5, 7 ), 16 );
		                RGBColor newbackW = new RGBColor(r, g, b);
		                
		              // The wall object is looked up again on every click by the id kept in
		              // GlobalVariables, rather than reusing a stored reference.
		              wall = world.getObject(gb.renderwallid);
		                wall.setAdditionalColor(newbackW);
		                gb.backW = colorStr;

				}

			});


		}



		GlobalVariables gb =(GlobalVariables) getApplicationContext();

		// After a rebuild, the saved swatch is highlighted only if its family matches this tab.
		// Otherwise id 3 here would mark the wrong colour.
		if(gb.preselectedcolor == 0){

			ImageButton sb = (ImageButton)findViewById(gb.preselwallcolor);


			    if (sb!=null){
				        sb.setSelected(true);
				
			        }
		}
		// Each rebuild starts the row scrolled back to its first swatch.
		hview.scrollTo(0, 0);

		// When floortype is 1, the floor row is left as it is and no floor swatches are built.
		if (gb.floortype != 1){

			final HorizontalScrollView hview2 = (HorizontalScrollView) findViewById(R.id.horizontalview2);
			final LinearLayout myL2 = (LinearLayout) findViewById(R.id.linlayout2);
			myL2.removeAllViews();

			neutralsF = this.getResources().getStringArray(R.array.neutralcolors);
			neutralsF2 = this.getResources().getStringArray(R.array.neutralcolors2);


			final int colFnum = neutralsF.length;



			for (int j = 1; j<=colFnum; j++){

				final ImageButton mybuttonfloors = new ImageButton(this.getApplicationContext());
				mybuttonfloors.setImageResource(R.drawable.squarebutton_selector);
				mybuttonfloors.setBackgroundColor(Color.parseColor(neutralsF[j-1]));

				// Floor ids are offset by 100 (101..n+100) so they never match wall ids. They also
				// give itemname values distinct from the wall ones, "ng101" versus "ng1".
				mybuttonfloors.setId(j+100);

				mybuttonfloors.setPadding(0, 0, 0, 0);
				mybuttonfloors.setScaleType(ImageView.ScaleType.FIT_XY);

				mybuttonfloors.setLayoutParams(layoutParams);

				myL2.addView(mybuttonfloors);

				mybuttonfloors.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

						GlobalVariables gb =(GlobalVariables) getApplicationContext();
						String colorStr;

						// preselectedcolorf is the floor counterpart of preselectedcolor and uses
						// the same family codes.
						if(gb.preselectedcolorf == 0){

						ImageButton sb = (ImageButton)findViewById(gb.preselfloorcolor);
						if (sb!=null){

							sb.setSelected(false);
				
							}

					}


					v.setSelected(true);


							Log.v("Tag", "" + mybuttonfloors.getId());
							gb.selectedfloor = mybuttonfloors.getId();
							gb.preselfloorcolor = mybuttonfloors.getId(); 
							gb.preselectedcolorf = 0;
							gb.itemname = "ng"+gb.selectedfloor;



							// The 101 offset turns the id back into a palette index. For example,
							// id 103 reads index 2.
							colorStr = neutralsF2[gb.selectedfloor-101];
							int r2 = Integer.valueOf( colorStr.substring( 1, 3 ), 16 );
			                int g2 = Integer.valueOf( colorStr.substring( 3, 5 ), 16 );
			                int b2 = Integer.valueOf( colorStr.substring( 5, 7 ), 16 );
			                RGBColor newbackF = new RGBColor(r2, g2, b2);
			                
			                gb.backF = colorStr;

			                floor = world.getObject(gb.renderfloorid);
			                floor.setAdditionalColor(newbackF);

				}

			});


		}

		// This restores the floor highlight the same way as for walls, again only when the saved
		// family matches.
		if (gb.preselectedcolorf == 0){

			ImageButton sb = (ImageButton)findViewById(gb.preselfloorcolor);


				if (sb!=null){
					
					sb.setSelected(true);
				
				}
		}
		hview2.scrollTo(0, 0);

	} 

}



/**
 * This is the red palette version. It writes family code 1, so a saved red choice is only
 * rehighlighted while the red tab is shown.
 */
public void scrollReds(View target) {


	Button neutraltitle = (Button) infTBstub.findViewById(R.id.NeutralsBtn);
	neutraltitle.setSelected(false);
	
	Button redtitle = (Button) infTBstub.findViewById(R.id.RedsBtn);
	redtitle.setSelected(true);
	
	Button greentitle = (Button) infTBstub.findViewById(R.id.GreensBtn);
	greentitle.setSelected(false);
	
	Button bluetitle = (Button) infTBstub.findViewById(R.id.BluesBtn);
	bluetitle.setSelected(false);

	
	
	
	final HorizontalScrollView hview = (HorizontalScrollView) findViewById(R.id.horizontalview);
	final LinearLayout myL = (LinearLayout) findViewById(R.id.linlayout);
	myL.removeAllViews();


	String[] reds = this.getResources().getStringArray(R.array.redcolors);
	String[] reds2 = this.getResources().getStringArray(R.array.redcolors2);

	final int colnum = reds.length;


	final int coldim = convertDiptoPix(70);

	 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(coldim,coldim);
	final int mymarginA = convertDiptoPix(4);
	final int mymarginB = convertDiptoPix(2);
		 layoutParams.setMargins(mymarginA,mymarginB,mymarginA,mymarginB);
		 layoutParams.gravity = Gravity.CENTER_VERTICAL;
	for (int i = 1; i<=colnum; i++){

		final ImageButton mybutton = new ImageButton(this.getApplicationContext());
		mybutton.setBackgroundColor(Color.parseColor(reds[i-1]));
		 mybutton.setImageResource(R.drawable.squarebutton_selector);
	

		mybutton.setId(i);

		mybutton.setPadding(0, 0, 0, 0);
		mybutton.setScaleType(ImageView.ScaleType.FIT_XY);

		 mybutton.setLayoutParams(layoutParams);


		myL.addView(mybutton);


		mybutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				GlobalVariables gb =(GlobalVariables) getApplicationContext();
				String colorStr;

				// This deselect only runs when the previous wall choice was also red. A choice
				// from another family is replaced without touching its button.
				if(gb.preselectedcolor == 1){

				ImageButton sb = (ImageButton)findViewById(gb.preselwallcolor);
				if (sb!=null){
					sb.setSelected(false);
				}

			}

				v.setSelected(true);
				

		
						Log.v("Tag", "" + mybutton.getId());
						gb.selectedwall = mybutton.getId();
						gb.preselwallcolor = mybutton.getId(); 
						gb.preselectedcolor = 1;
						gb.itemname = "ng"+gb.selectedwall;

						colorStr = reds2[gb.selectedwall-1];
						int r = Integer.valueOf( colorStr.substring( 1, 3 ), 16 );
		                int g = Integer.valueOf( colorStr.substring( 3, 5 ), 16 );
		                int b = Integer.valueOf( colorStr.substring( 5, 7 ), 16 );
		                RGBColor newbackW = new RGBColor(r, g, b);
		                
		                wall = world.getObject(gb.renderwallid);
		                wall.setAdditionalColor(newbackW);
		                gb.backW = colorStr;

			}

		});


	}


	GlobalVariables gb =(GlobalVariables) getApplicationContext();

	if(gb.preselectedcolor == 1){

		ImageButton sb = (ImageButton)findViewById(gb.preselwallcolor);


			if (sb!=null){
			
			
				sb.setSelected(true);
			}
	}
	hview.scrollTo(0, 0);
	
	if (gb.floortype != 1){

		final HorizontalScrollView hview2 = (HorizontalScrollView) findViewById(R.id.horizontalview2);
		final LinearLayout myL2 = (LinearLayout) findViewById(R.id.linlayout2);
		myL2.removeAllViews();

		String[] redsF = this.getResources().getStringArray(R.array.redcolors);
		String[] redsF2 = this.getResources().getStringArray(R.array.redcolors2);

		final int colFnum = redsF.length;


		
		for (int j = 1; j<=colFnum; j++){

			final ImageButton mybuttonfloors = new ImageButton(this.getApplicationContext());
			mybuttonfloors.setImageResource(R.drawable.squarebutton_selector);
			mybuttonfloors.setBackgroundColor(Color.parseColor(redsF[j-1]));

			mybuttonfloors.setId(j+100);

			mybuttonfloors.setPadding(0, 0, 0, 0);
			mybuttonfloors.setScaleType(ImageView.ScaleType.FIT_XY);

			 mybuttonfloors.setLayoutParams(layoutParams);

			myL2.addView(mybuttonfloors);

			mybuttonfloors.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

					GlobalVariables gb =(GlobalVariables) getApplicationContext();
					String colorStr;

					if(gb.preselectedcolorf == 1){

					ImageButton sb = (ImageButton)findViewById(gb.preselfloorcolor);
					if (sb!=null){

						sb.setSelected(false);
			
						}

				}


				v.setSelected(true);


						Log.v("Tag", "" + mybuttonfloors.getId());
						gb.selectedfloor = mybuttonfloors.getId();
						gb.preselfloorcolor = mybuttonfloors.getId(); 
						gb.preselectedcolorf = 1;
						gb.itemname = "ng"+gb.selectedfloor;



						colorStr = redsF2[gb.selectedfloor-101];
						int r2 = Integer.valueOf( colorStr.substring( 1, 3 ), 16 );
		                int g2 = Integer.valueOf( colorStr.substring( 3, 5 ), 16 );
		                int b2 = Integer.valueOf( colorStr.substring( 5, 7 ), 16 );
		                RGBColor newbackF = new RGBColor(r2, g2, b2);
		              
		                gb.backF = colorStr;

		                floor = world.getObject(gb.renderfloorid);
		                floor.setAdditionalColor(newbackF);

			}

		});


	}

	
	if (gb.preselectedcolorf == 1){

		ImageButton sb = (ImageButton)findViewById(gb.preselfloorcolor);


		if (sb!=null){
			
			
			sb.setSelected(true);
		}
}
	hview2.scrollTo(0, 0);

} 
	
	
	
}



/**
 * This is the green palette version, using family code 2.
 */
public void scrollGreens(View target) {


	Button neutraltitle = (Button) infTBstub.findViewById(R.id.NeutralsBtn);
	neutraltitle.setSelected(false);
	
	Button redtitle = (Button) infTBstub.findViewById(R.id.RedsBtn);
	redtitle.setSelected(false);
	
	Button greentitle = (Button) infTBstub.findViewById(R.id.GreensBtn);
	greentitle.setSelected(true);
	
	Button bluetitle = (Button) infTBstub.findViewById(R.id.BluesBtn);
	bluetitle.setSelected(false);

	final HorizontalScrollView hview = (HorizontalScrollView) findViewById(R.id.horizontalview);
	final LinearLayout myL = (LinearLayout) findViewById(R.id.linlayout);
	myL.removeAllViews();

	String[] greens = this.getResources().getStringArray(R.array.greencolors);
	String[] greens2 = this.getResources().getStringArray(R.array.greencolors2);


	final int colnum = greens.length;


	final int coldim = convertDiptoPix(70);

	 LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(coldim,coldim);
	final int mymarginA = convertDiptoPix(4);
	final int mymarginB = convertDiptoPix(2);
		 layoutParams.setMargins(mymarginA,mymarginB,mymarginA,mymarginB);
		 layoutParams.gravity = Gravity.CENTER_VERTICAL;

	for (int i = 1; i<=colnum; i++){

		final ImageButton mybutton = new ImageButton(this.getApplicationContext());
		mybutton.setBackgroundColor(Color.parseColor(greens[i-1]));
		 mybutton.setImageResource(R.drawable.squarebutton_selector);
	

		mybutton.setId(i);

		mybutton.setPadding(0, 0, 0, 0);
		mybutton.setScaleType(ImageView.ScaleType.FIT_XY);

		 mybutton.setLayoutParams(layoutParams);


		myL.addView(mybutton);


		mybutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				GlobalVariables gb =(GlobalVariables) getApplicationContext();
				String colorStr;

				// This deselect only runs when the previous wall choice was also green.
				if(gb.preselectedcolor == 2){

				ImageButton sb = (ImageButton)findViewById(gb.preselwallcolor);
				if (sb!=null){
					sb.setSelected(false);
				}

			}

					
						v.setSelected(true);
					
			

						Log.v("Tag", "" + mybutton.getId());
						gb.selectedwall = mybutton.getId();
						gb.preselwallcolor = mybutton.getId(); 
						gb.preselectedcolor = 2;
						gb.itemname = "ng"+gb.selectedwall;

						colorStr = greens2[gb.selectedwall-1];
						int r = Integer.valueOf( colorStr.substring( 1, 3 ), 16 );
		                int g = Integer.valueOf( colorStr.substring( 3, 5 ), 16 );
		                int b = Integer.valueOf( colorStr.substring( 5, 7 ), 16 );
		                RGBColor newbackW = new RGBColor(r, g, b);
		                
		                gb.backW = colorStr;
		                wall = world.getObject(gb.renderwallid);
		                wall.setAdditionalColor(newbackW);

			}

		});


	}

	
	GlobalVariables gb =(GlobalVariables) getApplicationContext();

	if(gb.preselectedcolor == 2){

		ImageButton sb = (ImageButton)findViewById(gb.preselwallcolor);


			if (sb!=null){
				
				
				sb.setSelected(true);
			}
	}
	hview.scrollTo(0, 0);

	if (gb.floortype != 1){

		
		final HorizontalScrollView hview2 = (HorizontalScrollView) findViewById(R.id.horizontalview2);
		final LinearLayout myL2 = (LinearLayout) findViewById(R.id.linlayout2);
		myL2.removeAllViews();

		String[] greensF = this.getResources().getStringArray(R.array.greencolors);
		String[] greensF2 = this.getResources().getStringArray(R.array.greencolors2);


		final int colFnum = greensF.length;



		for (int j = 1; j<=colFnum; j++){

			final ImageButton mybuttonfloors = new ImageButton(this.getApplicationContext());
			mybuttonfloors.setImageResource(R.drawable.squarebutton_selector);
			mybuttonfloors.setBackgroundColor(Color.parseColor(greensF[j-1]));

			mybuttonfloors.setId(j+100);

			mybuttonfloors.setPadding(0, 0, 0, 0);
			mybuttonfloors.setScaleType(ImageView.ScaleType.FIT_XY);

			 mybuttonfloors.setLayoutParams(layoutParams);

			myL2.addView(mybuttonfloors);

			mybuttonfloors.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

					GlobalVariables gb =(GlobalVariables) getApplicationContext();
					String colorStr;
		
					if(gb.preselectedcolorf == 2){

					ImageButton sb = (ImageButton)findViewById(gb.preselfloorcolor);
					if (sb!=null){

						sb.setSelected(false);
			
						}

				}

				

				v.setSelected(true);
			
						Log.v("Tag", "" + mybuttonfloors.getId());
						gb.selectedfloor = mybuttonfloors.getId();
						gb.preselfloorcolor = mybuttonfloors.getId(); 
						gb.preselectedcolorf = 2;
						gb.itemname = "ng"+gb.selectedfloor;

						colorStr = greensF2[gb.selectedfloor-101];
						int r2 = Integer.valueOf( colorStr.substring( 1, 3 ), 16 );
		                int g2 = Integer.valueOf( colorStr.substring( 3, 5 ), 16 );
		                int b2 = Integer.valueOf( colorStr.substring( 5, 7 ), 16 );
		                RGBColor newbackF = new RGBColor(r2, g2, b2);
		                
		                gb.backF = colorStr;
		                floor = world.getObject(gb.renderfloorid);
		                floor.setAdditionalColor(newbackF);

			}

		});


	}

	
	if (gb.preselectedcolorf == 2){

		ImageButton sb = (ImageButton)findViewById(gb.preselfloorcolor);


		if (sb!=null){
			
			
			sb.setSelected(true);
		}
}
	hview2.scrollTo(0, 0);
	
} 



}



}
