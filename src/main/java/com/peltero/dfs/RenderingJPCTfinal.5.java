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
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import com.threed.jpct.Config;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import java.text.DecimalFormat;

public class RenderingJPCTfinal extends Activity  {

	private Texture texturefloor;

	View infTBstub = null;
	View infITstub = null;

	private World world = null;

	private Object3D SelArrow = null;

	private Object3D wall = null;
	private Object3D floor = null;


	public void showroomsizebar() {
		RelativeLayout barSize = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarSize);
		RelativeLayout barMain = (RelativeLayout) infTBstub.findViewById(R.id.TBBack1);
		barSize.setVisibility(View.VISIBLE);
		barMain.setVisibility(View.VISIBLE);
		// The open size bar widens the back panel to 420dp; closing it restores the 230 x 365dp
		// default.
		int xdim = convertDiptoPix(420);
		int ydim = convertDiptoPix(365);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xdim, ydim);
		barMain.setLayoutParams(layoutParams);
	}

	/**
	 * This does nothing until the toolbar stub exists; otherwise it closes every bar, shrinks the
	 * back panel and resets rptouches.
	 */
	public void hideAll() {
		if (infTBstub != null) {
			hideroomesizebar();
			hidescrollFloorsWalls();
			hideroomObjects();
			hideShapeBar();

			RelativeLayout backMain = (RelativeLayout) infTBstub.findViewById(R.id.TBBack1);
			int xdim = convertDiptoPix(230);
			int ydim = convertDiptoPix(365);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xdim, ydim);
			backMain.setLayoutParams(layoutParams);
			
			
				GlobalVariables gb = ((GlobalVariables) getApplicationContext());
				gb.rptouches = 1;
			
			
		}

	}

	public void hidescrollFloorsWalls() {
		RelativeLayout barFloors = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarFloors);
		Button FWbtn = (Button) infTBstub.findViewById(R.id.FloorsWalls);
		barFloors.setVisibility(View.GONE);
		FWbtn.setSelected(false);
	}

	public void hideShapeBar() {
		if (infTBstub != null) {
			RelativeLayout barShape = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarShape);
			Button Shapebtn = (Button) infTBstub.findViewById(R.id.RoomShape);
			Shapebtn.setSelected(false);
			barShape.setVisibility(View.GONE);
			
			
		}
	}

	public void hideroomObjects() {
		RelativeLayout barObjs = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarObjects);
		Button Objbtn = (Button) infTBstub.findViewById(R.id.RoomObjects);
		barObjs.setVisibility(View.GONE);
		Objbtn.setSelected(false);
	}

	public void hideroomesizebar() {
		GlobalVariables gb = ((GlobalVariables) getApplicationContext());
		if (infTBstub != null) {
			RelativeLayout barSize = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarSize);
			Button Sizebtn = (Button) infTBstub.findViewById(R.id.RoomSize);
			Sizebtn.setSelected(false);
			barSize.setVisibility(View.GONE);
			
				gb.rptouches = 1;
			
		}
		// The selection arrow is shown again only when the room holds objects.
		if (gb.RoomObjCount > 0) {
			SelArrow.setVisibility(true);
			updatesmallinfo();
		}
	}

	/**
	 * This acts only when the info bar is showing; it also deselects the info and item colour
	 * buttons.
	 */
	public void hideinfobar() {
		if (infITstub != null) {
			if (infITstub.getVisibility()==View.VISIBLE)
			{
				infITstub.setVisibility(View.GONE);
				ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
				infobtn.setSelected(false);
				
				ImageButton colbtn = (ImageButton) infITstub.findViewById(R.id.BtnItemColor2);
				colbtn.setSelected(false);
			}
		}
	}

	
	
	/**
	 * This toggles the shape bar. Opening it clears every other toolbar button and closes the
	 * other bars.
	 */
	public void changeShape(View target) {
		RelativeLayout barShape = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarShape);
		GlobalVariables gb = ((GlobalVariables) getApplicationContext()); // get
																			// var
		if (barShape.getVisibility() == View.VISIBLE) {
			hideShapeBar();

			int xdim = convertDiptoPix(230); // small size is default
			int ydim = convertDiptoPix(365); // small size is default
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xdim, ydim);
			RelativeLayout barMain = (RelativeLayout) infTBstub.findViewById(R.id.TBBack1);
			barMain.setLayoutParams(layoutParams);
			if (gb.RoomObjCount > 0) {
				SelArrow.setVisibility(true);
				updatesmallinfo();
			}

		} else {
			target.setSelected(true);
			Button b3d = (Button) infTBstub.findViewById(R.id.D3View);
			Button b2d = (Button) infTBstub.findViewById(R.id.D2View);
			Button bfloors = (Button) infTBstub.findViewById(R.id.FloorsWalls);
			Button bobjects = (Button) infTBstub.findViewById(R.id.RoomObjects);
			Button bsize = (Button) infTBstub.findViewById(R.id.RoomSize);
			b3d.setSelected(false);
			b2d.setSelected(false);
			bfloors.setSelected(false);
			bsize.setSelected(false);
			bobjects.setSelected(false);

			// The arrow, the colour balloon and the info bar are hidden only when the room holds
			// objects.
			if (gb.RoomObjCount > 0) {
				SelArrow.setVisibility(false);
				TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
				if (colorball.getVisibility() == View.VISIBLE) {
					// The balloon's content is cleared as well as hidden, and its button is
					// deselected.
					colorball.removeAllViewsInLayout();
					colorball.setVisibility(View.GONE);
					findViewById(R.id.BtnItemColor).setSelected(false);
				}
				hideinfobar();
			}
			hideroomObjects();
			hidescrollFloorsWalls();
			hideroomesizebar();
			showShapebar();
		}
	}

	/**
	 * This toggles the room size bar. Opening it fills in the current length and width in metres
	 * and in feet.
	 */
	public void changeSize(View target) {
		RelativeLayout barSize = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarSize);
		GlobalVariables gb = ((GlobalVariables) getApplicationContext()); // get
																			// var
		if (barSize.getVisibility() == View.VISIBLE) {
			gb.rptouches = 1;
			hideroomesizebar();
			int xdim = convertDiptoPix(230); // small size is default
			int ydim = convertDiptoPix(365); // small size is default
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xdim, ydim);
			RelativeLayout barMain = (RelativeLayout) infTBstub.findViewById(R.id.TBBack1);
			barMain.setLayoutParams(layoutParams);

		} else {
			target.setSelected(true);
			Button b3d = (Button) infTBstub.findViewById(R.id.D3View);
			Button b2d = (Button) infTBstub.findViewById(R.id.D2View);
			Button bfloors = (Button) infTBstub.findViewById(R.id.FloorsWalls);
			Button bobjects = (Button) infTBstub.findViewById(R.id.RoomObjects);
			Button bshape = (Button) infTBstub.findViewById(R.id.RoomShape);
			b3d.setSelected(false);
			b2d.setSelected(false);
			bfloors.setSelected(false);
			bobjects.setSelected(false);
			bshape.setSelected(false);

			if (gb.RoomObjCount > 0) {
				SelArrow.setVisibility(false);

				// While sizing, the side buttons and the small info bar are hidden as well.
				RelativeLayout sidebuttons = (RelativeLayout) findViewById(R.id.WhiteBarclosedback);
				RelativeLayout smallinfobar = (RelativeLayout) findViewById(R.id.WhiteBarclosedbtns);
				sidebuttons.setVisibility(View.GONE);
				smallinfobar.setVisibility(View.GONE);

				TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
				if (colorball.getVisibility() == View.VISIBLE) {
					colorball.removeAllViewsInLayout();
					colorball.setVisibility(View.GONE);
					findViewById(R.id.BtnItemColor).setSelected(false);
				}
				hideinfobar();
			}
			hideroomObjects();
			hidescrollFloorsWalls();
			hideShapeBar();
			// This stays 2 only while the size bar is open; every path that closes it sets it back
			// to 1.
			gb.rptouches = 2;
			showroomsizebar();
			TextView RoomL = (TextView) infTBstub.findViewById(R.id.RLengthCaption_M);
			TextView RoomW = (TextView) infTBstub.findViewById(R.id.RWidthCaption_M);

			TextView RoomL_ft = (TextView) infTBstub.findViewById(R.id.RLengthCaption_F);
			TextView RoomW_ft = (TextView) infTBstub.findViewById(R.id.RWidthCaption_F);

			// Always two decimals; values under 1 show no leading zero, so 0.5 appears as ".50".
			DecimalFormat df = new DecimalFormat("#.00");

			// Distances are stored in hundredths of a metre: 450 shows as 4.50 m and 14.76 ft
			// (4.50 / 0.3048).
			float vcaption = gb.vdist / 100.0F;
			float hcaption = gb.hdist / 100.0F;

			float vcaption_ft = (float) (vcaption / 0.3048);
			float hcaption_ft = (float) (hcaption / 0.3048);

			String fvcaption = String.valueOf(df.format(vcaption)) + " ";
			String fhcaption = String.valueOf(df.format(hcaption)) + " ";
			RoomL.setText(fvcaption); // Display the room size in meters
			RoomW.setText(fhcaption); // Display the room size in meters

			fvcaption = String.valueOf(df.format(vcaption_ft)) + " ";
			fhcaption = String.valueOf(df.format(hcaption_ft)) + " ";
			RoomL_ft.setText(fvcaption); // Display the room size in feet
			RoomW_ft.setText(fhcaption); // Display the room size in feet

		}
	}
	
	public void scrollFloorsWalls(View target) {
		// This asks jPCT to unload textures right away when they are replaced, which the floor
		// click handler does.
		Config.unloadImmediately = true;
		RelativeLayout barFloors = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarFloors);
		// This toggles the floors and walls bar: when it is hidden it is built and shown,
		// otherwise it is closed and the back panel shrinks.
		if (barFloors.getVisibility() != View.VISIBLE) {
			target.setSelected(true);
			Button b3d = (Button) infTBstub.findViewById(R.id.D3View);
			Button b2d = (Button) infTBstub.findViewById(R.id.D2View);
			Button bsize = (Button) infTBstub.findViewById(R.id.RoomSize);
			
			Button bobjects = (Button) infTBstub.findViewById(R.id.RoomObjects);
			Button bshape = (Button) infTBstub.findViewById(R.id.RoomShape);
		
			b3d.setSelected(false);
			b2d.setSelected(false);
			bsize.setSelected(false);
			bobjects.setSelected(false);

			bshape.setSelected(false);
			
			
			// SET NEUTRALSSELECTED AS DEFAULT
			Button neutraltitle = (Button) infTBstub.findViewById(R.id.NeutralsBtn);
			// The neutrals tab is always selected when the bar opens, matching the neutral colours
			// loaded below.
			neutraltitle.setSelected(true);

			Button redtitle = (Button) infTBstub.findViewById(R.id.RedsBtn);
			redtitle.setSelected(false);
			Button greentitle = (Button) infTBstub.findViewById(R.id.GreensBtn);
			greentitle.setSelected(false);
			Button bluetitle = (Button) infTBstub.findViewById(R.id.BluesBtn);
			bluetitle.setSelected(false);

			hideinfobar();
			hideroomesizebar();
			hideroomObjects();
			hideShapeBar();
			TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
			if (colorball.getVisibility() == View.VISIBLE) {
				colorball.removeAllViewsInLayout();
				colorball.setVisibility(View.GONE);
				findViewById(R.id.BtnItemColor).setSelected(false);
			}

			if (infITstub != null) {
				if (infITstub.getVisibility()==View.VISIBLE)
				{
					infITstub.setVisibility(View.GONE);
					ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
					infobtn.setSelected(false);
				}
			}

			GlobalVariables gb = ((GlobalVariables) getApplicationContext()); // get
																				// var
			gb.menuopen = true;
			showscrollFloorsWalls();

			HorizontalScrollView hview = (HorizontalScrollView) findViewById(R.id.horizontalview);
			LinearLayout myL = (LinearLayout) findViewById(R.id.linlayout);
			// Both bars are rebuilt on every opening; without clearing them first the buttons
			// would pile up.
			myL.removeAllViews();

			String[] neutrals;
			String[] neutrals2;
			// SET NEUTRALS AS DEFAULT
			neutrals = getResources().getStringArray(R.array.neutralcolors); // get
																				// Array
																				// from
																				// values
			neutrals2 = getResources().getStringArray(R.array.neutralcolors2); // get
																				// Array
																				// from
																				// values
			int colnum = neutrals.length;
			int fdim = convertDiptoPix(70);
			// A 70dp square with 4dp side and 2dp top and bottom margins, shared by every button
			// in both bars.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(fdim, fdim);
			int mymarginA = convertDiptoPix(4);
			int mymarginB = convertDiptoPix(2);
			layoutParams.setMargins(mymarginA, mymarginB, mymarginA, mymarginB);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;

			for (int i = 1; i <= colnum; i++) {

				ImageButton mybutton = new ImageButton(getApplicationContext());
				mybutton.setBackgroundColor(Color.parseColor(neutrals[i - 1]));
				mybutton.setImageResource(R.drawable.squarebutton_selector);
				mybutton.setId(i);
				mybutton.setPadding(0, 0, 0, 0);
				mybutton.setScaleType(ImageView.ScaleType.FIT_XY);
				mybutton.setLayoutParams(layoutParams);
				myL.addView(mybutton);
				
				
				// The click listener can only capture final locals, so the array and the button
				// are copied into final variables.
				final String[] nneutrals2 = neutrals2;
				final ImageButton mybutton2 = mybutton;
				
				mybutton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						GlobalVariables gb = ((GlobalVariables) getApplicationContext());
						// get var
						if (gb.preselectedcolor == 0) {
							ImageButton sb = (ImageButton) findViewById(gb.preselwallcolor);
							if (sb != null) {
								sb.setSelected(false);
							}
						}

						v.setSelected(true);

						Log.v("Tag", "" + mybutton2.getId());

						gb.selectedwall = (int) mybutton2.getId(); // get
																	// selected
																	// id of
																	// the
																	// button
						gb.preselwallcolor = (int) mybutton2.getId();
						gb.preselectedcolor = 0;

						gb.itemname = "ng" + gb.selectedwall;

						Logger.log("here ");

						int r, g, b;

						// Wall button ids run from 1, so id minus one is the array index. The
						// second colour array must be at least as long as the first, which sets
						// the button count.
						String colorStr = nneutrals2[gb.selectedwall - 1];
						// The entry is read as "#RRGGBB", one hex pair per channel: "#A0B0C0"
						// gives r=160, g=176, b=192.
						r = Integer.valueOf(colorStr.substring(1, 3), 16);
						g = Integer.valueOf(colorStr.substring(3, 5), 16);
						b = Integer.valueOf(colorStr.substring(5, 7), 16);
						RGBColor newbackW = new RGBColor(r, g, b);

						gb.backW = colorStr;
						// The wall is fetched again from the world on each click by its saved id.
						wall = world.getObject(gb.renderwallid);

						wall.setAdditionalColor(newbackW);

					}
				});

			}
			// Set the previously selected wall color as selected
			if (gb.preselectedcolor == 0) {
				ImageButton sb = (ImageButton) findViewById(gb.preselwallcolor);
				if (sb != null)
					sb.setSelected(true);
			}
			// The new wall list starts scrolled to its beginning.
			hview.scrollTo(0, 0);
			// End of section add items to wallsbar-------------------

			// SHOW FLOORS-------------------------------------------------

			HorizontalScrollView hview2 = (HorizontalScrollView) findViewById(R.id.horizontalview2);
			// GET HORIZONTAL LAYOUT
			LinearLayout myL2 = (LinearLayout) findViewById(R.id.linlayout2);
			System.out.println("here floors");

			myL2.removeAllViews(); // refresh/clear the view
			// GET TITLE FOR THE FLOOR LIBRARY
			TextView floortitle = (TextView) findViewById(R.id.FloorColours);

			String[] myfloors;
			String[] myfloors2;

			
			String	[] neutralsF;
			String	[] neutralsF2;
			
			
			 
			// Floor type 2 means carpets, which use the same colour lists as the walls; any other
			// value shows the wooden floors.
			if (gb.floortype == 2) { // if carpets
				floortitle.setText("Carpets"); // Set the title
				myfloors = getResources().getStringArray(R.array.neutralcolors); // set color for carpets
				myfloors2 = getResources().getStringArray(R.array.neutralcolors2); // set
																					// colors

			} else // if wooden floors
			{
				floortitle.setText("Wooden Floors"); // set title
				// HERE SET THE NAME OF THE FILES THAT CONTAIN THE WOODEN
				// FLOORS
				myfloors = new String[] { "wooden_floor_1", "wooden_floor_2", "wooden_floor_3", "wooden_floor_4",
						"wooden_floor_5", "wooden_floor_6", "wooden_floor_7", "wooden_floor_8", "wooden_floor_9", };
				myfloors2 = myfloors;
			}

			neutralsF = myfloors;
			neutralsF2 = myfloors2;
			colnum = neutralsF.length;

			for (int i = 1; i <= colnum; i++) {
				System.out.println("here floors " + i);

				ImageButton mybutton = new ImageButton(getApplicationContext());
				mybutton.setImageResource(R.drawable.squarebutton_selector);
				if (gb.floortype == 2) // if it is carpets
					mybutton.setBackgroundColor(Color.parseColor(neutralsF[i - 1])); // get colors from resource
				else // if it is wooden floors
				{
					String st_imagename = neutralsF[i - 1];
					// getIdentifier returns 0 when no drawable has this name, which leaves the
					// button without a background image.
					int wood_picId = getResources().getIdentifier(st_imagename, "drawable", "com.peltero.dfs");
					mybutton.setBackgroundResource(wood_picId);
				}
				// Floor ids are offset by 100 so they never clash with the wall ids 1..n while the
				// wall list stays under 101 entries; the click handler relies on this offset.
				mybutton.setId(i + 100);
				mybutton.setPadding(0, 0, 0, 0);
				mybutton.setScaleType(ImageView.ScaleType.FIT_XY);
				mybutton.setLayoutParams(layoutParams);
				myL2.addView(mybutton);

				final String[] nneutrals2F = neutralsF2;
				final ImageButton mybuttonfloors = mybutton;
				
				mybuttonfloors.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int r, g, b;

						GlobalVariables gb = ((GlobalVariables) getApplicationContext());
						// get var
						if (gb.preselectedcolorf == 0) {
							ImageButton sb = (ImageButton) findViewById(gb.preselfloorcolor);
							if (sb != null)
								sb.setSelected(false);
						}

						v.setSelected(true);
						System.out.println("here prev selec= " + gb.preselfloorcolor);
						gb.selectedfloor = (int) mybuttonfloors.getId();
						gb.preselfloorcolor = mybuttonfloors.getId();
						gb.preselectedcolorf = 0;

						System.out.println("here now selec= " + gb.selectedfloor);

						gb.itemname = "ng" + gb.selectedfloor;

						// Floor button ids start at 101, so subtracting 101 gives the array index:
						// the button with id 101 reads entry 0.
						String colorStr = nneutrals2F[gb.selectedfloor - 101];

						if (gb.floortype == 2) { // if it is carpets
							r = Integer.valueOf(colorStr.substring(1, 3), 16);
							g = Integer.valueOf(colorStr.substring(3, 5), 16);
							b = Integer.valueOf(colorStr.substring(5, 7), 16);

							gb.backF = colorStr;
							RGBColor newbackF = new RGBColor(r, g, b);
							floor = world.getObject(gb.renderfloorid);
							floor.setAdditionalColor(newbackF);

						}

						else // if it is wooden floor
						{
							// For wooden floors both arrays hold the same names, so this name must
							// exist as a raw texture and, for the thumbnail, as a drawable.
							int textureid = getResources().getIdentifier(colorStr, "raw", "com.peltero.dfs");
							gb.woodFText = colorStr; // save the current
														// texture
														// information to
														// variable
							texturefloor = null;

							texturefloor = new Texture(getResources().openRawResource(textureid));

							texturefloor.removeAlpha();

							// The new image is swapped in under the existing texture name, so
							// objects already using that name show it without being reassigned.
							TextureManager.getInstance().replaceTexture("textufloor", texturefloor);
						}

					}
				});
			}
			// Set the previously selected floor as selected
			if (gb.preselectedcolorf == 0) {
				ImageButton sb = (ImageButton) findViewById(gb.preselfloorcolor);
				if (sb != null)
					sb.setSelected(true);
			}
			hview2.scrollTo(0, 0);
			// End of section add items to floorbar-------------------------------------

		} else {
		
			hidescrollFloorsWalls();
			
			int xdim = convertDiptoPix(230); // small size is default
			int ydim = convertDiptoPix(365); // small size is default
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xdim, ydim);
			RelativeLayout barMain = (RelativeLayout) infTBstub.findViewById(R.id.TBBack1);
			barMain.setLayoutParams(layoutParams);
		}
	}

	

}
