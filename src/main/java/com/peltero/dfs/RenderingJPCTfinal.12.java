package com.peltero.dfs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

public class RenderingJPCTfinal extends Activity {

	private FrameBuffer fb = null;
	private World world = null;

	private Object3D selected = null;
	private Object3D preselected = null;

	private Object3D SelArrow = null;

	Texture colorTextu;

	/**
	 * Closes the info table, the side bars and the colour balloon, then sets ClearingItems. The
	 * clearing work itself happens wherever that flag is read.
	 */
	public void clearAll(View v) {
		GlobalVariables gb = (GlobalVariables) getApplicationContext();

		// 0 and 8 are View.VISIBLE and View.GONE throughout this class.
		if (infITstub != null && infITstub.getVisibility() == 0) {
			infITstub.setVisibility(8);
			ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
			infobtn.setSelected(false);
		}

		RelativeLayout sidebuttons = (RelativeLayout) findViewById(R.id.WhiteBarclosedback);
		RelativeLayout smallinfobar = (RelativeLayout) findViewById(R.id.WhiteBarclosedbtns);

		Button removebtn = (Button) findViewById(R.id.BtnRemove);
		Button clearallbtn = (Button) findViewById(R.id.BtnClear);
		removebtn.setVisibility(8);
		clearallbtn.setVisibility(8);

		sidebuttons.setVisibility(8);
		smallinfobar.setVisibility(8);

		TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
		if (colorball.getVisibility() == 0) {
			colorball.removeAllViewsInLayout();
			colorball.setVisibility(8);
			findViewById(R.id.BtnItemColor).setSelected(false);
		}

		gb.ClearingItems = true;	
		
		v.setSelected(false);
	}

	View infTBstub = null;
	View infITstub = null;

	/**
	 * A ViewStub can be inflated only once, so the inflated view is kept in infTBstub and only
	 * re-shown afterwards.
	 */
	public void expandToolBar() {
		Button bar = (Button) findViewById(R.id.BtnToolBar);
		bar.setVisibility(8);

		ViewStub TBstub = (ViewStub) findViewById(R.id.stubDesToolBar);
		if (infTBstub == null) {
			infTBstub = TBstub.inflate();
		} else {
			infTBstub.setVisibility(0);
		}
		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		
		Button roomsize=(Button)infTBstub.findViewById(R.id.RoomSize);
		Button d2=(Button)infTBstub.findViewById(R.id.D2View);
	
		// rpview 0 offers the room size button, and any other value offers the 2D view button.
		if (gb.rpview==0){
			roomsize.setVisibility(0);
			d2.setVisibility(8);
		}else{
			roomsize.setVisibility(8);
			d2.setVisibility(0);
		}
		
	}

	/**
	 * Each press backs out one level: an open sub-bar is closed and the main panel gets its size
	 * back. Only when no sub-bar is open does the whole toolbar collapse back to its button.
	 */
	public void cancelTB(View v) {
		v.setSelected(true);

		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		gb.menuopen = false;

		RelativeLayout barFloors = (RelativeLayout) infTBstub
				.findViewById(R.id.ToolBarFloors);
		RelativeLayout barObj = (RelativeLayout) infTBstub
				.findViewById(R.id.ToolBarObjects);
		RelativeLayout barShape = (RelativeLayout) infTBstub
				.findViewById(R.id.ToolBarShape);
		RelativeLayout barSize = (RelativeLayout) infTBstub
				.findViewById(R.id.ToolBarSize);
		RelativeLayout backMain = (RelativeLayout) infTBstub
				.findViewById(R.id.TBBack1);

		RelativeLayout.LayoutParams layoutParams;
		// The main panel's size in dp is converted to pixels for this screen.
		int xdim = convertDiptoPix(230);
		int ydim = convertDiptoPix(365);
		layoutParams = new RelativeLayout.LayoutParams(xdim, ydim);

		if (barFloors.getVisibility() == 0) {
			barFloors.setVisibility(8);
			backMain.setLayoutParams(layoutParams);
			Button oldsel = (Button) infTBstub.findViewById(R.id.FloorsWalls);
			oldsel.setSelected(false);
		} else if (barObj.getVisibility() == 0) {
			barObj.setVisibility(8);
			backMain.setLayoutParams(layoutParams);
			Button oldsel = (Button) infTBstub.findViewById(R.id.RoomObjects);
			oldsel.setSelected(false);
		} else if (barShape.getVisibility() == 0) {
			barShape.setVisibility(8);
			backMain.setLayoutParams(layoutParams);
			Button oldsel = (Button) infTBstub.findViewById(R.id.RoomShape);
			oldsel.setSelected(false);
		} else if (barSize.getVisibility() == 0) {
			barSize.setVisibility(8);
			backMain.setLayoutParams(layoutParams);
			Button oldsel = (Button) infTBstub.findViewById(R.id.RoomSize);
			oldsel.setSelected(false);
			gb.rptouches = 1;
		} else {
			Button bar = (Button) findViewById(R.id.BtnToolBar);
			bar.setSelected(false);
			bar.setVisibility(0);
			infTBstub.setVisibility(8);
			gb.rptouches = 1;
		}

		// The selection arrow is shown again only if there is an item to point at.
		if (gb.RoomObjCount > 0) {
			SelArrow.setVisibility(true);
			updatesmallinfo();
		}
	}

	/**
	 * Toggles the colour balloon for the selected item: the first call builds it, the next call
	 * empties and hides it. Nothing happens when the room has no items.
	 */
	public void openColorBalloon(View v) {
		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		if (gb.RoomObjCount > 0) {
			// The item index is fixed when the balloon is built, so the buttons keep recolouring
			// this item. Switching items with the arrows closes the balloon first.
			final int objncol = gb.SelObjNumber;

			int margin1 = convertDiptoPix(5);
			int margin2 = convertDiptoPix(2);
			int dim = convertDiptoPix(40);
			int pad = convertDiptoPix(10);

			TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);

			if (colorball.getVisibility() != 0) {

				v.setSelected(true);

				hideAll();
				hideinfobar();

				ImageButton colbtn = (ImageButton) findViewById(R.id.BtnItemColor);
				colbtn.setSelected(true);

				colorball.setVisibility(0);

				TextView SelColLabel = new TextView(getApplicationContext());
				SelColLabel.setTextColor(Color.DKGRAY);
				
				SelColLabel.setText("Select a colour");
				TableLayout.LayoutParams textParams = new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT);
				textParams.setMargins(margin1, margin2, margin1, margin2);
				SelColLabel.setLayoutParams(textParams);
				colorball.addView(SelColLabel);
		
				// one entry per material in the object's texture range
				int clen = gb.RoomObjTextureF[objncol] - gb.RoomObjTexture0[objncol] + 1;
				String[] colors0 = new String[clen];

				for (int i = 0, j = gb.RoomObjTexture0[objncol]; j <= gb.RoomObjTextureF[objncol]; i++, j++) {
					// resource name of the material, e.g. material_10
					colors0[i] = "material_" + j;				
				}
				final String[] colors = colors0;

				// This is a ceiling division into rows of 6, e.g. 13 colours give 3 rows.
				int nrows;
				if (colors.length % 6 == 0)
					nrows = colors.length / 6;
				else
					nrows = colors.length / 6 + 1;
				// rows of up to 6 colour buttons; button ids start at 5001
				for (int i = 1; i <= nrows; i++) {
					TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
							TableRow.LayoutParams.WRAP_CONTENT, dim);

					int ncols;
					// Only the last row can be short, e.g. 13 colours leave 13 - 12 = 1 button in
					// row 3.
					if (nrows - i < 1) {
						ncols = colors.length - (i - 1) * 6;
					} else {
						ncols = 6;
					}
					TableRow tableRow = new TableRow(getApplicationContext());
					tableRow.setLayoutParams(rowParams);
					for (int j = 1; j <= ncols; j++) {
						final Button colbutton = new Button(getApplication());
						colbutton.setWidth(15);
						colbutton.setHeight(15);
						// Ids run 5001, 5002 and so on across rows, e.g. row 2, column 3 gets
						// 5009. The click handler subtracts 5000 to get a 1-based index into
						// colors.
						colbutton.setId(j + 5000 + (i - 1) * 6);
						String colname = colors[(i - 1) * 6 + j - 1];
						int colorid = getResources().getIdentifier(colname,"drawable", "com.peltero.dfs");
						colbutton.setBackgroundResource(colorid);
						TableRow.LayoutParams rowParams2 = new TableRow.LayoutParams(dim, dim);
						rowParams2.setMargins(margin1, margin2, margin1,margin2);
						colbutton.setLayoutParams(rowParams2);
						colbutton.setPadding(pad, pad, pad, pad);

						tableRow.addView(colbutton);

						colbutton.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								TextureManager tm = TextureManager.getInstance();
								GlobalVariables gb = (GlobalVariables) getApplicationContext();
								v.setSelected(true);
								// selc is 1-based, so colors[selc-1] and Texture0 + (selc-1) refer
								// to the same material.
								int selc =  colbutton.getId() - 5000;
								String s = colors[selc-1];
								
								int _objtype = gb.RoomObjType[objncol];

								// Type 1 objects whose TypeII is 3 keep their textures unless the
								// name check passes. The small info bar and the frame are
								// refreshed either way.
								if (_objtype != 1 || gb.RoomObjTypeII[objncol] != 3 || gb.RoomObj_Name[objncol] == "Fireplace") {

									// For example, Texture0 = 10 and selc = 3 give material_12 for
									// texture slot 1.
									int nt = gb.RoomObjTexture0[objncol] + (selc-1) ;
									gb.RoomObj_currentTexture[objncol] = nt;
									
									if (gb.RoomObj_TextuNumber[objncol] >= 1) {
										String colorStr = "material_" + nt;
										String textunamesel = gb.RoomObj_rendertextuname[objncol] + "1";
								
										// Type 1 materials are loaded from raw resources. All
										// other types go through ReadTextureFile.
										if (_objtype == 1) {
											int textureid = getResources().getIdentifier(colorStr, "raw","com.peltero.dfs");
											colorTextu = new Texture(getResources().openRawResource(textureid));
											colorTextu.removeAlpha();
											
										} else {
											ReadTextureFile rtf = new ReadTextureFile();
											colorTextu = rtf.readFile(getApplicationContext(), colorStr);
											colorTextu.removeAlpha();
										}
										// A slot is swapped only if a texture with that name is
										// already registered. Otherwise the loaded texture is
										// dropped.
										if (tm.containsTexture(textunamesel)) {
											tm.replaceTexture(textunamesel,colorTextu);
										}
									}
									
									// Each further slot adds 1000 to the material number, e.g. 12,
									// 1012, 2012 for slots 1 to 3. The slots are cumulative, so an
									// object with 3 texture slots gets all three replaced.
									if (gb.RoomObj_TextuNumber[objncol] >= 2) {
										nt = nt + 1000;
										String colorStr = "material_" + nt;
										String textunamesel = gb.RoomObj_rendertextuname[objncol] + "2";
								
										if (_objtype == 1) {
											int textureid = getResources().getIdentifier(colorStr, "raw","com.peltero.dfs");						
											colorTextu = new Texture(getResources().openRawResource(textureid));
											colorTextu.removeAlpha();
										} else {
											ReadTextureFile rtf = new ReadTextureFile();
											colorTextu = rtf.readFile(getApplicationContext(), colorStr);
											colorTextu.removeAlpha();
										}
										if (tm.containsTexture(textunamesel)) {
											tm.replaceTexture(textunamesel,colorTextu);
										}
									}
									
									if (gb.RoomObj_TextuNumber[objncol] >= 3) {
										nt = nt + 1000;
										String colorStr = "material_" + nt;
										String textunamesel = gb.RoomObj_rendertextuname[objncol] + "3";
								
										if (_objtype == 1) {
											int textureid = getResources().getIdentifier(colorStr, "raw","com.peltero.dfs");						
											colorTextu = new Texture(getResources().openRawResource(textureid));
											colorTextu.removeAlpha();
										} else {
											ReadTextureFile rtf = new ReadTextureFile();
											colorTextu = rtf.readFile(getApplicationContext(), colorStr);
											colorTextu.removeAlpha();
										}
										if (tm.containsTexture(textunamesel)) {
											tm.replaceTexture(textunamesel,colorTextu);
										}
									}
									
									if (gb.RoomObj_TextuNumber[objncol] >= 4) {
										nt = nt + 1000;
										String colorStr = "material_" + nt;
										String textunamesel = gb.RoomObj_rendertextuname[objncol] + "4";
								
										if (_objtype == 1) {
											int textureid = getResources().getIdentifier(colorStr, "raw","com.peltero.dfs");						
											colorTextu = new Texture(getResources().openRawResource(textureid));
											colorTextu.removeAlpha();
										} else {
											ReadTextureFile rtf = new ReadTextureFile();
											colorTextu = rtf.readFile(getApplicationContext(), colorStr);
											colorTextu.removeAlpha();
										}
										if (tm.containsTexture(textunamesel)) {
											tm.replaceTexture(textunamesel,colorTextu);
										}
									}
									
									if (gb.RoomObj_TextuNumber[objncol] >= 5) {
										nt = nt + 1000;
										String colorStr = "material_" + nt;
										String textunamesel = gb.RoomObj_rendertextuname[objncol] + "5";
								
										if (_objtype == 1) {
											int textureid = getResources().getIdentifier(colorStr, "raw","com.peltero.dfs");						
											colorTextu = new Texture(getResources().openRawResource(textureid));
											colorTextu.removeAlpha();
										} else {
											ReadTextureFile rtf = new ReadTextureFile();
											colorTextu = rtf.readFile(getApplicationContext(), colorStr);
											colorTextu.removeAlpha();
										}
										if (tm.containsTexture(textunamesel)) {
											tm.replaceTexture(textunamesel,colorTextu);
										}
									}
									// The material name is re-derived after the current texture
									// changes, so the info bars show the new colour.
									gb.RoomObj_MatName[objncol]=find_material_name(objncol);
								}
								updatesmallinfo();

								fb.display();

							}

						});

					}

					colorball.addView(tableRow);
				}

			} else {
				// Clearing the rows on close means the next open rebuilds the balloon without
				// duplicate buttons.
				colorball.removeAllViewsInLayout();
				colorball.setVisibility(8);
				v.setSelected(false);
			}
		}
	}

	/**
	 * Opens the info table for the current item with the first radio option selected. It closes
	 * the colour balloon first so the two never show together.
	 */
	public void openInfoBalloon() {

		TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);

			hideAll();
		
		if (colorball.getVisibility() == 0) {
			colorball.removeAllViewsInLayout();
			colorball.setVisibility(8);
			findViewById(R.id.BtnItemColor).setSelected(false);
		}

		ViewStub ITstub = (ViewStub) findViewById(R.id.stubInfoTable);
		if (infITstub == null) {
			infITstub = ITstub.inflate();
		} else {
			infITstub.setVisibility(0);
		}

		ImageButton infobtn = (ImageButton) infITstub
				.findViewById(R.id.BtnInfo2);
		ImageButton radio1btn = (ImageButton) infITstub
				.findViewById(R.id.RadioBtn1);
		ImageButton radio2btn = (ImageButton) infITstub
				.findViewById(R.id.RadioBtn2);

		radio1btn.setSelected(true);
		radio2btn.setSelected(false);
		infobtn.setSelected(true);

		updateinfo();

	}

	public void goMore(View v) {
		if (infITstub != null && infITstub.getVisibility() == 0) {
			infITstub.setVisibility(8);
		}

		ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
		infobtn.setSelected(false);
		
		// The buy, speak and find actions close this screen before starting the web or store
		// screen.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogbuy);
		dialog.setCancelable(true);

		Button btncancel1 = (Button)dialog.findViewById(R.id.btnbuy_cancel);
		btncancel1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			dialog.dismiss();
			}
		});

		Button btnbuy = (Button)dialog.findViewById(R.id.btnbuy_order);
		btnbuy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			dialog.dismiss();
			finish();
			Intent i2 = new Intent(getApplicationContext(),
			WebProductScreen.class);
			startActivity(i2);
			}
		});
		
		Button btnspeak = (Button)dialog.findViewById(R.id.btnbuy_speak);
		btnspeak.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			dialog.dismiss();
			finish();
			Intent i2 = new Intent(getApplicationContext(),
			WebSpeaktoShopperScreen.class);
			startActivity(i2);
			}
		});

		Button btnfind = (Button)dialog.findViewById(R.id.btnbuy_find);
		btnfind.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				dialog.dismiss();
				finish();
				Intent i2 = new Intent(getApplicationContext(),
				StoreFinderScreen2.class);
				startActivity(i2);

			}

		});
	
		dialog.show();
		v.setSelected(false);
	}

	/**
	 * Steps the selection backwards and wraps from the first item to the last. With one item or
	 * none there is nothing to cycle.
	 */
	public void nextItemLeft(View v) {
		v.setSelected(true);

		GlobalVariables gb = (GlobalVariables) getApplicationContext();

		if (gb.RoomObjCount > 1) {

			SelArrow.setVisibility(false);
			// The translation is cleared before translating, because translate adds to the current
			// offset. Without this the arrow would drift further on each step.
			SelArrow.clearTranslation();

			int newsel;
			if (gb.SelObjNumber == 0) {
				newsel = gb.RoomObjCount - 1;
			} else {
				newsel = gb.SelObjNumber - 1;
			}

			gb.SelObjNumber = newsel;
			// The arrow follows the object registered for the item's part at index RoomObjParts.
			selected = world.getObject(gb.RoomObjRenderID[gb.SelObjNumber][gb.RoomObjParts[gb.SelObjNumber]]);
			SimpleVector newTrans = selected.getTranslation();
			SelArrow.translate(newTrans);
			SelArrow.setVisibility(true);
			preselected = selected;

			TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
			if (colorball.getVisibility() == 0) {
				colorball.removeAllViewsInLayout();
				colorball.setVisibility(8);
				findViewById(R.id.BtnItemColor).setSelected(false);
			}

			// An open info table stays open only for items whose type is not 1. For type 1 items
			// it is closed.
			if (infITstub != null && infITstub.getVisibility() == 0) {
				if (gb.RoomObjType[newsel] == 1) {

					infITstub.setVisibility(8);
					ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
					infobtn.setSelected(false);
				} else {
					updateinfo();
				}
			}
			updatesmallinfo();

		}

		v.setSelected(false);
	}

	/**
	 * Steps the selection forwards and wraps from the last item back to 0.
	 */
	public void nextItemRight(View v) {
		v.setSelected(true);

		GlobalVariables gb = (GlobalVariables) getApplicationContext();

		if (gb.RoomObjCount > 1) {

			SelArrow.setVisibility(false);
			SelArrow.clearTranslation();

			int newsel = 0;
			if (gb.SelObjNumber < gb.RoomObjCount - 1) {
				newsel = gb.SelObjNumber + 1;
			}

			gb.SelObjNumber = newsel;
			selected = world.getObject(gb.RoomObjRenderID[gb.SelObjNumber][gb.RoomObjParts[gb.SelObjNumber]]);
			SimpleVector newTrans = selected.getTranslation();
			SelArrow.translate(newTrans);
			SelArrow.setVisibility(true);
			preselected = selected;

			TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
			if (colorball.getVisibility() == 0) {
				colorball.removeAllViewsInLayout();
				colorball.setVisibility(8);
				findViewById(R.id.BtnItemColor).setSelected(false);
			}

			if (infITstub != null && infITstub.getVisibility() == 0) {

				if (gb.RoomObjType[newsel] == 1) {
					infITstub.setVisibility(8);
					ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
					infobtn.setSelected(false);

				} else {
					updateinfo();
				}
			}
			updatesmallinfo();
		}
		v.setSelected(false);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		// The menu_RP entry is always hidden on this screen.
		menu.findItem(R.id.menu_RP).setVisible(false);
		return true;
	}
}
