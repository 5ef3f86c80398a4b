package com.peltero.dfs;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

/**
 * Activity that fills a horizontal strip with item buttons for one category at a time and, on a
 * tap, writes a new room object into the parallel arrays held by GlobalVariables.
 */
public class RenderingJPCTfinal extends Activity {

/**
 * The scroll and floor methods use infTBstub without a null check, so it must be set before any of
 * them runs. infITstub may be null and is always checked first.
 */
View infTBstub=null;
View infITstub=null;
	
	
	/** variables */
	
	private int textID=0;
	
	public int objnumber=0;

	
	
	
	public void scrollWindows(View v) {
		v.setSelected(true);

		/** if Item Color panel is open, close it */
		TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
		if (colorball.getVisibility() == View.VISIBLE) {
			// The balloon's children are removed before it is hidden, so it is empty the next time
			// it opens.
			colorball.removeAllViewsInLayout();
			colorball.setVisibility(View.GONE);
			View b1 = findViewById(R.id.BtnItemColor);
			b1.setSelected(false);
		}

		/** if Item Moving panel is open, close it */
		if ((infITstub != null) && (infITstub.getVisibility() == View.VISIBLE)) {
			infITstub.setVisibility(View.GONE);
			ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
			infobtn.setSelected(false);
		}

		/** set category buttons */
		Button doorstitle = (Button) infTBstub.findViewById(R.id.DoorsBtn);
		doorstitle.setSelected(false);
		Button windowstitle = (Button) infTBstub.findViewById(R.id.WindowsBtn);
		windowstitle.setSelected(true);
		Button firestitle = (Button) infTBstub.findViewById(R.id.FireTVsBtn);
		firestitle.setSelected(false);
		Button radstitle = (Button) infTBstub.findViewById(R.id.RadStairsBtn);
		radstitle.setSelected(false);

		/** scroll items view to top-left */
		HorizontalScrollView objscroll = (HorizontalScrollView) infTBstub
				.findViewById(R.id.horizontalviewb);
		objscroll.scrollTo(0, 0);

		LinearLayout myL = (LinearLayout) findViewById(R.id.linlayoutb);
		// Clears the previous category's buttons so switching categories does not add to the
		// strip.
		myL.removeAllViews();

		int i;
		// The item count comes from the string array length. A drawable must exist for every index
		// from 1 to that length.
		int objnum = getResources().getStringArray(R.array.RP_obj_windows).length;

		int sqdim = convertDiptoPix(150);
		// One LayoutParams object is shared by every button: a 150dp square with 4dp margins above
		// and below and none at the sides.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				sqdim, sqdim);
		int mymarginA = 0;
		int mymarginB = convertDiptoPix(4);

		layoutParams.setMargins(mymarginA, mymarginB, mymarginA, mymarginB);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;

		for (i = 1; i <= objnum; i++) {

			String imagename = "rp_obj_window_" + i;
			/** get windows */

			Resources r = getResources();
			// getIdentifier returns 0 when no drawable has this name.
			int picId = r.getIdentifier(imagename, "drawable",
					"com.peltero.dfs");

			final ImageButton mybutton = new ImageButton(getApplicationContext()); // creating
																					// an
																					// button
			mybutton.setId(i); // setting its id
			mybutton.setImageResource(R.drawable.sofa_button_selector); // setting image
			mybutton.setBackgroundResource(picId); // item picture
			mybutton.setPadding(0, 0, 0, 0); // inside image pading
			mybutton.setScaleType(ImageView.ScaleType.FIT_XY);
			mybutton.setLayoutParams(layoutParams); // all above properties
													// follow this layout
			myL.addView(mybutton);


		
			mybutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					/** close color panel, if open */
					TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
					if (colorball.getVisibility() == View.VISIBLE) {
						colorball.removeAllViewsInLayout();
						colorball.setVisibility(View.GONE);
						View b1 = findViewById(R.id.BtnItemColor);
						b1.setSelected(false);
					}

					/** close move items panel, if open */
					if ((infITstub != null)
							&& (infITstub.getVisibility() == View.VISIBLE)) {
						infITstub.setVisibility(View.GONE);
						ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
						infobtn.setSelected(false);
					}

					GlobalVariables gb = (GlobalVariables) getApplicationContext();
					// The button shows as selected only while the tap is handled. Both branches
					// clear it again.
					v.setSelected(true);

					// Windows, fireplaces/TVs and radiators/stairs all set RoomObjType to 1, so
					// they share this single cap. When the cap is reached, nothing is written and
					// no counter moves.
					if (gb.RoomObjType1Count >= gb.render_maxobjstype1) {
						TooManyRoomObjectsAlert();
						v.setSelected(false);

					} else {
						// textID and objnumber grow only when an object is actually added.
						textID++;
						objnumber++;

						gb.selecteditem = mybutton.getId();
						gb.presel = mybutton.getId();

						int ocd = gb.RoomObjCount;

						// The new entry goes into slot RoomObjCount. This handler never advances
						// that count, so every field of the slot is written before AddObject runs.
						gb.RoomObjNumber[ocd] = gb.selecteditem;

						gb.RoomObjTexture0[ocd] = 50000;
						gb.RoomObjTextureF[ocd] = 50005;
						gb.RoomObj_currentTexture[ocd] = 50000;
						gb.RoomObjType[ocd] = 1;
						// 2 marks the window category in RoomObjTypeII.
						gb.RoomObjTypeII[ocd] = 2;
						gb.RoomObjParts[ocd] = 2;
						gb.RoomObj_TextuNumber[ocd] = 1;
						gb.RoomObj_Name[ocd] = "Window";

						// mat names
						String[] matnames = getResources().getStringArray(
								R.array.object_texturenames);
						// object_texturenames is indexed by texture code minus 49998, so 50000
						// gives entry 2 and 50005 gives entry 7. Every texture code set here must
						// stay at or above 49998 and within the array.
						gb.RoomObj_MatName[ocd] = matnames[gb.RoomObj_currentTexture[ocd] - 49998];

						gb.RoomObj_mat[ocd] = 0;

						// Detail text fields get a single space, not an empty string.
						gb.RoomObj_Price[ocd] = " ";
						gb.RoomObj_weblinkUK[ocd] = " ";
						gb.RoomObj_height[ocd] = " ";
						gb.RoomObj_width[ocd] = " ";
						gb.RoomObj_depth[ocd] = " ";
						gb.RoomObj_info1[ocd] = " ";
						gb.RoomObj_info2[ocd] = " ";
						gb.RoomObj_info3[ocd] = " ";
						gb.RoomObj_info4[ocd] = " ";
						gb.RoomObj_info5[ocd] = " ";

						

						
						AddObject();

						updatesmallinfo();

						v.setSelected(false);

					}
				}// onClick
			}); // creating OnClick method for button click
		
		} // for loop
	}
	
	
	public void scrollFires(View v) {
		v.setSelected(true);

		/** if Item Color panel is open, close it */
		TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
		if (colorball.getVisibility() == View.VISIBLE) {
			colorball.removeAllViewsInLayout();
			colorball.setVisibility(View.GONE);
			View b1 = findViewById(R.id.BtnItemColor);
			b1.setSelected(false);
		}

		/** if Item Moving panel is open, close it */
		if ((infITstub != null) && (infITstub.getVisibility() == View.VISIBLE)) {
			infITstub.setVisibility(View.GONE);
			ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
			infobtn.setSelected(false);
		}

		/** set category buttons */
		Button doorstitle = (Button) infTBstub.findViewById(R.id.DoorsBtn);
		doorstitle.setSelected(false);
		Button windowstitle = (Button) infTBstub.findViewById(R.id.WindowsBtn);
		windowstitle.setSelected(false);
		Button firestitle = (Button) infTBstub.findViewById(R.id.FireTVsBtn);
		firestitle.setSelected(true);
		Button radstitle = (Button) infTBstub.findViewById(R.id.RadStairsBtn);
		radstitle.setSelected(false);

		/** scroll items view to top-left */
		HorizontalScrollView objscroll = (HorizontalScrollView) infTBstub
				.findViewById(R.id.horizontalviewb);
		objscroll.scrollTo(0, 0);

		LinearLayout myL = (LinearLayout) findViewById(R.id.linlayoutb);
		myL.removeAllViews();

		int i;
		int objnum = getResources().getStringArray(R.array.RP_obj_fireplaces).length;

		int sqdim = convertDiptoPix(150);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				sqdim, sqdim);
		int mymarginA = 0;
		int mymarginB = convertDiptoPix(4);

		layoutParams.setMargins(mymarginA, mymarginB, mymarginA, mymarginB);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;

		for (i = 1; i <= objnum; i++) {

			String imagename = "rp_obj_fireplace_" + i;
			/** get fireplaces and TVs */

			Resources r = getResources();
			int picId = r.getIdentifier(imagename, "drawable",
					"com.peltero.dfs");

			final ImageButton mybutton = new ImageButton(
					getApplicationContext()); // creating an button
			mybutton.setId(i); // setting its id
			mybutton.setImageResource(R.drawable.sofa_button_selector); // setting
																			// image
			mybutton.setBackgroundResource(picId); // item picture
			mybutton.setPadding(0, 0, 0, 0); // inside image pading
			mybutton.setScaleType(ImageView.ScaleType.FIT_XY);
			mybutton.setLayoutParams(layoutParams); // all above properties
													// follow this layout
			myL.addView(mybutton);


		
			mybutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					/** close color panel, if open */
					TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
					if (colorball.getVisibility() == View.VISIBLE) {
						colorball.removeAllViewsInLayout();
						colorball.setVisibility(View.GONE);
						View b1 = findViewById(R.id.BtnItemColor);
						b1.setSelected(false);
					}

					/** close move items panel, if open */
					if ((infITstub != null)
							&& (infITstub.getVisibility() == View.VISIBLE)) {
						infITstub.setVisibility(View.GONE);
						ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
						infobtn.setSelected(false);
					}

					GlobalVariables gb = (GlobalVariables) getApplicationContext();
					v.setSelected(true);

					if (gb.RoomObjType1Count >= gb.render_maxobjstype1) {
						TooManyRoomObjectsAlert();
						v.setSelected(false);

					} else {
						textID++;
						objnumber++;

						gb.selecteditem = mybutton.getId();
						gb.presel = mybutton.getId();
						int ocd = gb.RoomObjCount;

						gb.RoomObjNumber[ocd] = gb.selecteditem;
						gb.RoomObj_mat[ocd] = 0;
						// Items 1 to 5 are fireplaces and 6 to 11 are TVs. Fireplaces 1 and 4
						// start at texture 49998 (name entry 0) and range up to 50005. Fireplaces
						// 2, 3 and 5 use 50005 to 50010.
						if (gb.selecteditem < 6) {
							if ((gb.selecteditem != 1) && (gb.selecteditem != 4)) {
								gb.RoomObjTexture0[ocd] = 50005;
								gb.RoomObjTextureF[ocd] = 50010;
								gb.RoomObj_currentTexture[ocd] = 50005;
							} else {
								gb.RoomObjTexture0[ocd] = 49998;
								gb.RoomObjTextureF[ocd] = 50005;
								gb.RoomObj_currentTexture[ocd] = 49998;
							}
							gb.RoomObjParts[ocd] = 2;
							gb.RoomObj_TextuNumber[ocd] = 1;
							gb.RoomObj_Name[ocd] = "Fireplace";
							// mat names
							String[] matnames = getResources().getStringArray(
									R.array.object_texturenames);
							gb.RoomObj_MatName[ocd] = matnames[gb.RoomObj_currentTexture[ocd] - 49998];

						} else {
							// Each TV sets its own part count and material name directly instead
							// of looking the name up in object_texturenames. Start, final and
							// current texture are the same code, so the TV has a single texture.
							switch (gb.selecteditem) {
							case 6:
								gb.RoomObjParts[ocd] = 3;
								gb.RoomObj_TextuNumber[ocd] = 2;
								gb.RoomObj_MatName[ocd] = "Brushed Silver";
								gb.RoomObjTexture0[ocd] = 50007;
								gb.RoomObjTextureF[ocd] = 50007;
								gb.RoomObj_currentTexture[ocd] = 50007;
								break;
							case 7:
								gb.RoomObjParts[ocd] = 3;
								gb.RoomObj_TextuNumber[ocd] = 2;
								gb.RoomObj_MatName[ocd] = "Black Gloss";
								gb.RoomObjTexture0[ocd] = 50009;
								gb.RoomObjTextureF[ocd] = 50009;
								gb.RoomObj_currentTexture[ocd] = 50009;
								break;
							case 8:
								gb.RoomObjParts[ocd] = 3;
								gb.RoomObj_TextuNumber[ocd] = 2;
								gb.RoomObj_MatName[ocd] = "Brushed Silver";
								gb.RoomObjTexture0[ocd] = 50007;
								gb.RoomObjTextureF[ocd] = 50007;
								gb.RoomObj_currentTexture[ocd] = 50007;
								break;
							case 9:
								gb.RoomObjParts[ocd] = 6;
								gb.RoomObj_TextuNumber[ocd] = 5;
								gb.RoomObj_MatName[ocd] = "Brushed Silver";
								gb.RoomObjTexture0[ocd] = 50007;
								gb.RoomObjTextureF[ocd] = 50007;
								gb.RoomObj_currentTexture[ocd] = 50007;
								// tvcabinettextu is set only for items 9, 10 and 11. Other TVs
								// leave it unchanged.
								gb.tvcabinettextu = 10000;
								break;
							case 10:
								gb.RoomObjParts[ocd] = 5;
								gb.RoomObj_TextuNumber[ocd] = 4;
								gb.RoomObj_MatName[ocd] = "Black Gloss";
								gb.RoomObjTexture0[ocd] = 50009;
								gb.RoomObjTextureF[ocd] = 50009;
								gb.RoomObj_currentTexture[ocd] = 50009;
								gb.tvcabinettextu = 10003;
								break;
							case 11:
								gb.RoomObjParts[ocd] = 6;
								gb.RoomObj_TextuNumber[ocd] = 5;
								gb.RoomObj_MatName[ocd] = "Brushed Silver";
								gb.RoomObjTexture0[ocd] = 50007;
								gb.RoomObjTextureF[ocd] = 50007;
								gb.RoomObj_currentTexture[ocd] = 50007;
								gb.tvcabinettextu = 10006;
								break;

							}
							String[] tvnames = getResources().getStringArray(
									R.array.tv_names);
							// tv_names is indexed by item number minus 6, so item 6 takes entry 0
							// and item 11 takes entry 5.
							gb.RoomObj_Name[ocd] = tvnames[gb.selecteditem - 6];

						}

						gb.RoomObjType[ocd] = 1;
						// 3 marks the fireplace/TV category in RoomObjTypeII.
						gb.RoomObjTypeII[ocd] = 3;
						gb.RoomObj_Price[ocd] = " ";
						gb.RoomObj_weblinkUK[ocd] = " ";
						gb.RoomObj_height[ocd] = " ";
						gb.RoomObj_width[ocd] = " ";
						gb.RoomObj_depth[ocd] = " ";
						gb.RoomObj_info1[ocd] = " ";
						gb.RoomObj_info2[ocd] = " ";
						gb.RoomObj_info3[ocd] = " ";
						gb.RoomObj_info4[ocd] = " ";
						gb.RoomObj_info5[ocd] = " ";

						

						AddObject();

						updatesmallinfo();

						v.setSelected(false);

					}
				}// onClick
			}); // creating OnClick method for button click
		
		} // for loop

	}
	
	
	public void scrollRads(View v) {
		v.setSelected(true);

		/** if Item Color panel is open, close it */
		TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
		if (colorball.getVisibility() == View.VISIBLE) {
			colorball.removeAllViewsInLayout();
			colorball.setVisibility(View.GONE);
			View b1 = findViewById(R.id.BtnItemColor);
			b1.setSelected(false);
		}

		/** if Item Moving panel is open, close it */
		if ((infITstub != null) && (infITstub.getVisibility() == View.VISIBLE)) {
			infITstub.setVisibility(View.GONE);
			ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
			infobtn.setSelected(false);
		}

		/** set category buttons */
		Button doorstitle = (Button) infTBstub.findViewById(R.id.DoorsBtn);
		doorstitle.setSelected(false);
		Button windowstitle = (Button) infTBstub.findViewById(R.id.WindowsBtn);
		windowstitle.setSelected(false);
		Button firestitle = (Button) infTBstub.findViewById(R.id.FireTVsBtn);
		firestitle.setSelected(false);
		Button radstitle = (Button) infTBstub.findViewById(R.id.RadStairsBtn);
		radstitle.setSelected(true);

		/** scroll items view to top-left */
		HorizontalScrollView objscroll = (HorizontalScrollView) infTBstub
				.findViewById(R.id.horizontalviewb);
		objscroll.scrollTo(0, 0);

		LinearLayout myL = (LinearLayout) findViewById(R.id.linlayoutb);
		myL.removeAllViews();

		int i;
		int objnum = getResources().getStringArray(R.array.RP_obj_radiators).length;

		int sqdim = convertDiptoPix(150);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				sqdim, sqdim);
		int mymarginA = 0;
		int mymarginB = convertDiptoPix(4);

		layoutParams.setMargins(mymarginA, mymarginB, mymarginA, mymarginB);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;

		for (i = 1; i <= objnum; i++) {

			String imagename = "rp_obj_radiator_" + i;
			/** get radiators and staircases */

			Resources r = getResources();
			int picId = r.getIdentifier(imagename, "drawable",
					"com.peltero.dfs");

			final ImageButton mybutton = new ImageButton(
					getApplicationContext()); // creating an button
			mybutton.setId(i); // setting its id
			mybutton.setImageResource(R.drawable.sofa_button_selector); // setting
																			// image
			mybutton.setBackgroundResource(picId); // item picture
			mybutton.setPadding(0, 0, 0, 0); // inside image pading
			mybutton.setScaleType(ImageView.ScaleType.FIT_XY);
			mybutton.setLayoutParams(layoutParams); // all above properties
													// follow this layout
			myL.addView(mybutton);



			mybutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					/** close color panel, if open */
					TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
					if (colorball.getVisibility() == View.VISIBLE) {
						colorball.removeAllViewsInLayout();
						colorball.setVisibility(View.GONE);
						View b1 = findViewById(R.id.BtnItemColor);
						b1.setSelected(false);
					}

					/** close move items panel, if open */
					if ((infITstub != null)
							&& (infITstub.getVisibility() == View.VISIBLE)) {
						infITstub.setVisibility(View.GONE);
						ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
						infobtn.setSelected(false);
					}

					GlobalVariables gb = (GlobalVariables) getApplicationContext();
					v.setSelected(true);

					if (gb.RoomObjType1Count >= gb.render_maxobjstype1) {
						TooManyRoomObjectsAlert();
						v.setSelected(false);

					} else {
						textID++;
						objnumber++;

						gb.selecteditem = mybutton.getId();
						gb.presel = mybutton.getId();

						int ocd = gb.RoomObjCount;

						gb.RoomObjNumber[ocd] = gb.selecteditem;
						// Radiator 1 uses textures 50000 to 50005. Items 8 and 9 are staircases
						// and use 50000 to 50004. All other radiators use 50005 to 50010.
						if (gb.selecteditem == 1) {
							gb.RoomObjTexture0[ocd] = 50000;
							gb.RoomObjTextureF[ocd] = 50005;
							gb.RoomObj_currentTexture[ocd] = 50000;
						} else {
							if ((gb.selecteditem == 8) || (gb.selecteditem == 9)) {
								gb.RoomObjTexture0[ocd] = 50000;
								gb.RoomObjTextureF[ocd] = 50004;
								gb.RoomObj_currentTexture[ocd] = 50000;
							} else {
								gb.RoomObjTexture0[ocd] = 50005;
								gb.RoomObjTextureF[ocd] = 50010;
								gb.RoomObj_currentTexture[ocd] = 50005;
							}
						}
						gb.RoomObjType[ocd] = 1;
						// 4 marks the radiator/staircase category in RoomObjTypeII.
						gb.RoomObjTypeII[ocd] = 4;
						gb.RoomObjParts[ocd] = 2;
						gb.RoomObj_TextuNumber[ocd] = 1;
						// The staircase test must match the one used for the textures above, so
						// name and texture range stay paired.
						if ((gb.selecteditem == 8) || (gb.selecteditem == 9)) {
							gb.RoomObj_Name[ocd] = "Staircase";
						} else {
							gb.RoomObj_Name[ocd] = "Radiator";
						}

						// mat names
						String[] matnames = getResources().getStringArray(
								R.array.object_texturenames);
						gb.RoomObj_MatName[ocd] = matnames[gb.RoomObj_currentTexture[ocd] - 49998];
						gb.RoomObj_mat[ocd] = 0;

						gb.RoomObj_Price[ocd] = " ";
						gb.RoomObj_weblinkUK[ocd] = " ";
						gb.RoomObj_height[ocd] = " ";
						gb.RoomObj_width[ocd] = " ";
						gb.RoomObj_depth[ocd] = " ";
						gb.RoomObj_info1[ocd] = " ";
						gb.RoomObj_info2[ocd] = " ";
						gb.RoomObj_info3[ocd] = " ";
						gb.RoomObj_info4[ocd] = " ";
						gb.RoomObj_info5[ocd] = " ";

					

						AddObject();

						updatesmallinfo();

						v.setSelected(false);

					}
				}// onClick
			}); // creating OnClick method for button click
		
		} // for loop

	}
	
	
	/**
	 * Tapping the floor that is already selected does nothing. The floors are rebuilt only when
	 * floortype actually changes.
	 */
	public void Floor1Click(View v) {
		// This looks up btnFloor2 inside infTBstub.
		View bt2=(ImageButton) infTBstub.findViewById(R.id.btnFloor2); 
		bt2.setSelected(false);
		
		if (v.isSelected()) {

		} else {
			v.setSelected(true);
			GlobalVariables gb = (GlobalVariables) getApplicationContext();
			if (gb.floortype != 1) {
				gb.floortype = 1;
				gochangefloorsonly();
			}
		}

	}
	
	
	public void Floor2Click(View v) {
		// This looks up btnFloor1 in the activity layout, not in infTBstub.
		View bt1=(ImageButton) findViewById(R.id.btnFloor1); 
		bt1.setSelected(false);
		
		if (v.isSelected()) {

		} else {
			v.setSelected(true);
			GlobalVariables gb = (GlobalVariables) getApplicationContext();
			if (gb.floortype != 2) {
				gb.floortype = 2;
				gochangefloorsonly();
			}
		}

	}
	
	

}
