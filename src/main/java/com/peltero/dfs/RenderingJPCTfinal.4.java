package com.peltero.dfs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.threed.jpct.Camera;
import com.threed.jpct.Light;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import java.util.Calendar;

public class RenderingJPCTfinal extends Activity {
	/**
	 * PI is stored as a float, since the jPCT rotations take floats.
	 */
	private static float PI = 3.1415926535897932384626433832795f;

	View infTBstub = null;

	private World world = null;
	
	public float rezoom = 1.0f;

	private RGBColor back = new RGBColor(234, 234, 234);
	private Camera cam = null;

	private int offset= 0;
	
	private Object3D SelArrow = null;

	
	private Light sun = null;

	/**
	 * This ranges 0 to 4. Zero means no side view has been chosen yet.
	 */
	private int camlook = 0;
	private float campos = 100;
	private float campos2 = 99;

	public void saveRoom(View v) {
		v.setSelected(true);

		final Dialog saveroomdialog = new Dialog(RenderingJPCTfinal.this);
		saveroomdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		saveroomdialog.setContentView(R.layout.dialog_save_your_room);
		saveroomdialog.setCancelable(true);

		Button btnsave_fav = (Button) saveroomdialog.findViewById(R.id.btnsave_fav); // my favs
		btnsave_fav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				saveroomdialog.dismiss();

				final Dialog favdialog = new Dialog(RenderingJPCTfinal.this);
				favdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				favdialog.setContentView(R.layout.dialog_save_favs);
				favdialog.setCancelable(true);

				final EditText favname = (EditText) favdialog.findViewById(R.id.favName);
				

				final Button btnContinue = (Button) favdialog.findViewById(R.id.btnContinue);
				btnContinue.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String input = favname.getText().toString();
						input = input.trim();
						String newinput = input.replace(" ", "");
						
						if (newinput!=null){
						GlobalVariables gb = (GlobalVariables)getApplicationContext();

						Context mContext = getApplicationContext();

						SharedPreferences myprefs = mContext.getSharedPreferences("RPFavourites", 0);
						SharedPreferences.Editor myeditor = myprefs.edit();
						// The favourites index counts up from 0, so the first save becomes number
						// 1. Its name and date are keyed by that number, and the room itself goes
						// to its own preference file "Favourites" + count.
						int count = myprefs.getInt("Number", 0); // number of favourites
						count = count + 1;

						myeditor.putInt("Number", count);
						myeditor.putString("FavName" + count, input);

						// Date created
						Calendar c = Calendar.getInstance();
						// Calendar.MONTH is zero-based, hence the +1.
						String date = fromInt(c.get(Calendar.DATE)) + "/" + fromInt(c.get(Calendar.MONTH) + 1) + "/" + fromInt(c.get(Calendar.YEAR)) + " " + fromInt(c.get(Calendar.HOUR_OF_DAY)) + ":" + fromInt(c.get(Calendar.MINUTE));
						myeditor.putString("Date" + count, date);
						// The index is committed before the room data is written, so the count and
						// name are stored even if the loop below throws.
						myeditor.commit();

						SharedPreferences prefs = mContext.getSharedPreferences("Favourites" + count, 0);

						SharedPreferences.Editor editor3 = prefs.edit();

				        editor3.putInt("Selecteditem", gb.selecteditem);
				        editor3.putInt("Selectedwall", gb.selectedwall);
				        editor3.putInt("Selectedfloor", gb.selectedfloor);
				        
				        editor3.putInt("Preselcatcolw", gb.preselectedcolor);
				        editor3.putInt("Preselcatcolf", gb.preselectedcolorf);
				        
				        editor3.putInt("Preselcolw", gb.preselwallcolor);
				        editor3.putInt("Preselcolf", gb.preselfloorcolor);
				        
				        editor3.putInt("RoomType", gb.roomtype);
				        editor3.putInt("FloorType", gb.floortype);
				        
				        editor3.putFloat("newscale_x", gb.totalscale_x);
				        editor3.putFloat("newscale_y", gb.totalscale_y);
				        
				        // rezoom is whatever the last 2D view computed, so a favourite saved
				        // before any 2D view stores 1.0.
				        editor3.putFloat("zoomfactor", rezoom);
				        				        
				      	editor3.putString("WoodTexture", gb.woodFText);
				      	editor3.putString("backF", gb.backF);
				      	editor3.putString("backW", gb.backW);
				      	
				      	editor3.putInt("RoomObjCount", gb.RoomObjCount);
				      	editor3.putFloat("Hdist", gb.hdist);
				      	editor3.putFloat("Vdist", gb.vdist);
				        int objcount = gb.RoomObjCount;
				        for(int i = 0; i< objcount; i++)
				        {
				        	// Each object is looked up through the render id at column
				        	// RoomObjParts[i]. Only x and y of its translation are stored.
				        	Object3D myobject = world.getObject(gb.RoomObjRenderID[i][gb.RoomObjParts[i]]);	
				        	SimpleVector objtranslation = myobject.getTranslation();
				        	editor3.putFloat("translate_x_"+ i, objtranslation.x);
					        editor3.putFloat("translate_y_"+ i, objtranslation.y);
				        	
					        // The full 3x3 rotation is stored element by element under keys ending
					        // in the object index.
					        Matrix rotationmatrix = myobject.getRotationMatrix();
				        	Float matrixelement = rotationmatrix.get(0, 0);
				        	editor3.putFloat("rotation_matrix_0_0_"+ i, matrixelement);	
				        	matrixelement = rotationmatrix.get(0, 1);
				        	editor3.putFloat("rotation_matrix_0_1_"+ i, matrixelement);
				        	matrixelement = rotationmatrix.get(0, 2);
				        	editor3.putFloat("rotation_matrix_0_2_"+ i, matrixelement);
				        	matrixelement = rotationmatrix.get(1, 0);
				        	editor3.putFloat("rotation_matrix_1_0_"+ i, matrixelement);
				        	matrixelement = rotationmatrix.get(1, 1);
				        	editor3.putFloat("rotation_matrix_1_1_"+ i, matrixelement);
				        	matrixelement = rotationmatrix.get(1, 2);
				        	editor3.putFloat("rotation_matrix_1_2_"+ i, matrixelement);
				        	matrixelement = rotationmatrix.get(2, 0);
				        	editor3.putFloat("rotation_matrix_2_0_"+ i, matrixelement);
				        	matrixelement = rotationmatrix.get(2, 1);
				        	editor3.putFloat("rotation_matrix_2_1_"+ i, matrixelement);
				        	matrixelement = rotationmatrix.get(2, 2);
				        	editor3.putFloat("rotation_matrix_2_2_"+ i, matrixelement);
				        	
				      	editor3.putInt("RoomObjNumber_"+i, gb.RoomObjNumber[i]);
				      	editor3.putInt("RoomObj_TextuNumber_"+i, gb.RoomObj_TextuNumber[i]);
				      	editor3.putString("RoomObj_rendertextuname_"+i, gb.RoomObj_rendertextuname[i]);
				      	editor3.putInt("RoomObj_currentTexture_"+i, gb.RoomObj_currentTexture[i]);
				      	editor3.putInt("RoomObjTexture0_"+i, gb.RoomObjTexture0[i]);
				      	editor3.putString("RoomObj_rendertextuname_"+i, gb.RoomObj_rendertextuname[i]);
				      	editor3.putString("RoomObj_weblinkUK_"+i, gb.RoomObj_weblinkUK[i]);
				      	editor3.putInt("RoomObjTextureF_"+i, gb.RoomObjTextureF[i]);
				      	editor3.putString("RoomObj_height_"+i, gb.RoomObj_height[i]);
				      	editor3.putString("RoomObj_width_"+i, gb.RoomObj_width[i]);
				      	editor3.putString("RoomObj_depth_"+i, gb.RoomObj_depth[i]);
				      	editor3.putString("RoomObj_info1_"+i, gb.RoomObj_info1[i]);
				      	editor3.putString("RoomObj_info2_"+i, gb.RoomObj_info2[i]);
						editor3.putString("RoomObj_info3_"+i, gb.RoomObj_info3[i]);
						editor3.putString("RoomObj_info4_"+i, gb.RoomObj_info4[i]);
						editor3.putString("RoomObj_info5_"+i, gb.RoomObj_info5[i]);
						editor3.putString("RoomObj_Name_"+i, gb.RoomObj_Name[i]);
						editor3.putString("RoomObj_MatName_"+i, gb.RoomObj_MatName[i]);
						editor3.putInt("RoomObj_mat_"+i, gb.RoomObj_mat[i]);
						editor3.putString("RoomObj_Price_"+i, gb.RoomObj_Price[i]);
				      	editor3.putInt("RoomObjType_"+i, gb.RoomObjType[i]);
				      	editor3.putInt("RoomObjTypeII_"+i, gb.RoomObjTypeII[i]);
				      	editor3.putInt("RoomObjParts_"+i, gb.RoomObjParts[i]);
				      	
				        Toast.makeText(getApplicationContext(), "Saved in Favourites", Toast.LENGTH_SHORT).show();				        
				        }
						// All per-object keys are written in a single commit.
						editor3.commit();						
						
						}


						favdialog.dismiss();
					}
				});

				Button btnCancel = (Button) favdialog.findViewById(R.id.btnCancel);
				btnCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						favdialog.dismiss();
					}
				});

				// Continue is enabled only while a name has been entered
				favname.addTextChangedListener(new TextWatcher() {

					public void beforeTextChanged(CharSequence c, int i, int i2, int i3) {
					}

					public void onTextChanged(CharSequence c, int i, int i2, int i3) {
					}

					public void afterTextChanged(Editable editable) {
						// Any non-empty text enables Continue, including text that the save later
						// trims away.
						if (editable.toString().length() == 0) {
							btnContinue.setEnabled(false);
						} else {
							btnContinue.setEnabled(true);
						}
					}

				});

				favdialog.show();

				// Continue starts disabled after show, so it stays off until the watcher sees
				// text.
				btnContinue.setEnabled(false);

			}
		});

		Button btnSaveinAlbum = (Button) saveroomdialog.findViewById(R.id.btnsave_inalbum);
		btnSaveinAlbum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GlobalVariables gb = (GlobalVariables)getApplicationContext();
				// This only raises a flag on the application object; no capture is taken here.
				gb.takescreenshot = true;

				saveroomdialog.dismiss();
			}
		});

		Button btnSCancel = (Button) saveroomdialog.findViewById(R.id.btnSave_cancel);
		btnSCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveroomdialog.dismiss();

			}

		});

		saveroomdialog.show();

		// Dialog.show does not block, so the button is deselected straight away, not when the
		// dialog closes.
		v.setSelected(false);
	}

	public void shareRoom(View v) {
		v.setSelected(true);

		GlobalVariables gb = (GlobalVariables)getApplicationContext();
		// This only raises a flag; no sharing happens in this method.
		gb.Sharescreenshot = true;

		v.setSelected(false);
	}

	public void go3DView(View v) {
		Button b3d = (Button) infTBstub.findViewById(R.id.D3View);
		Button b2d = (Button) infTBstub.findViewById(R.id.D2View);
		Button bsize = (Button) infTBstub.findViewById(R.id.RoomSize);
		Button bfloors = (Button) infTBstub.findViewById(R.id.FloorsWalls);
		Button bobjects = (Button) infTBstub.findViewById(R.id.RoomObjects);
		Button bshape = (Button) infTBstub.findViewById(R.id.RoomShape);
		b3d.setSelected(false);
		b2d.setSelected(false);
		bsize.setSelected(false);
		bfloors.setSelected(false);
		bobjects.setSelected(false);
		bshape.setSelected(false);
		hideinfobar();

		hideAll();
		GlobalVariables gb = (GlobalVariables)getApplicationContext();
		gb.rptouches = 1;
		back = new RGBColor(234, 234, 234);

		// This restores the 2D button that go2DView hides and hides the size button again.
		if (bsize.getVisibility() == View.VISIBLE) {
			bsize.setVisibility(View.GONE);
			b2d.setVisibility(View.VISIBLE);
		}

		// Each call moves the camera on to the next of the four side views
		camlook += 1;
		// These FOV limits are wider than the 2D view's, so they are set again on every 3D call.
		cam.setFOVLimits(0.5f, 2.0f);

		// Landscape moves the camera further out and widens the FOV. campos2 stays one below
		// campos in both orientations.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			campos = 150f;
			campos2 = 99f;
			cam.setFOV(2.0f);
		} else {
			campos = 100f;
			campos2 = 99f;
			cam.setFOV(1.5f);
		}
		
		
		// The int cast truncates, so hdist 401 also gives 200.
		int middle_hori = (int)(gb.hdist/2);
		int middle_ver = (int)(gb.vdist/2);
		
		// Views 1 and 3 sit at the vertical edges and views 2 and 4 at the horizontal edges. For
		// example, hdist 400 gives middle_hori 200, so view 2 places the camera at x = 200.
		switch (camlook) {
			case 1:
				gb.rpview = 1;
				cam.setPosition(new SimpleVector(0, -middle_ver+offset, campos));
				// The light follows the camera across the room but stays at height 250.
				sun.setPosition(new SimpleVector(0, -middle_ver+offset, 250));
				// The target is one unit below the camera's height, so the view is close to level
				// and faces across the room toward the centre line.
				cam.lookAt(new SimpleVector(0, 0, campos2));
				break;
			case 2:
				gb.rpview = 2;
				cam.setPosition(new SimpleVector(middle_hori, offset, campos));
				sun.setPosition(new SimpleVector(middle_hori, offset, 250));
				cam.lookAt(new SimpleVector(0, offset, campos2));
				break;
			case 3:
				gb.rpview = 3;
				cam.setPosition(new SimpleVector(0, offset+middle_ver, campos));
				sun.setPosition(new SimpleVector(0, offset+middle_ver, 250));
				cam.lookAt(new SimpleVector(0, 0, campos2));
				break;
			case 4:
				gb.rpview = 4;
				cam.setPosition(new SimpleVector(-middle_hori, offset, campos));
				sun.setPosition(new SimpleVector(-middle_hori,offset, 250));
				cam.lookAt(new SimpleVector(0, offset, campos2));
				break; 
			default:
				gb.rpview = 1;
				cam.setPosition(new SimpleVector(0, -middle_ver+offset, campos));
				sun.setPosition(new SimpleVector(0, -middle_ver+offset, 250));
				cam.lookAt(new SimpleVector(0, 0, campos2));
		}
		
		// clearRotation comes first so the arrow's rotations replace the previous view's rather
		// than adding to them; each view tilts the arrow by PI/5 toward its own camera.
		if (camlook == 1){
			cam.rotateCameraZ((-2*PI)/2);
			SelArrow.clearRotation();
			SelArrow.rotateZ(0);
			SelArrow.rotateX(-PI/5);
		}
		if (camlook == 2){
			cam.rotateCameraZ(-PI/2);
			SelArrow.clearRotation();
			SelArrow.rotateZ(-PI/2);
			SelArrow.rotateY(PI/5);
		}
		if (camlook == 3){
			SelArrow.clearRotation();
			SelArrow.rotateZ((-2*PI)/2);
			SelArrow.rotateX(PI/5);
		}
		if (camlook == 4){
			cam.rotateCameraZ(PI/2);
			SelArrow.clearRotation();
			SelArrow.rotateZ((-3*PI)/2);
			SelArrow.rotateY(-PI/5);
		}
		
		// Wrapping to 0 after view 4 makes the next call start again at view 1, so camlook cycles
		// 1, 2, 3, 4 between calls.
		if (camlook >= 4) {
			camlook = 0;
		}

	} 
	
	public void go2DView(View v) {
		Button b3d = (Button) infTBstub.findViewById(R.id.D3View);
		Button b2d = (Button) infTBstub.findViewById(R.id.D2View);
		Button bsize = (Button) infTBstub.findViewById(R.id.RoomSize);
		Button bfloors = (Button) infTBstub.findViewById(R.id.FloorsWalls);
		Button bobjects = (Button) infTBstub.findViewById(R.id.RoomObjects);
		Button bshape = (Button) infTBstub.findViewById(R.id.RoomShape);
		b3d.setSelected(false);
		b2d.setSelected(false);
		bsize.setSelected(false);
		bfloors.setSelected(false);
		bobjects.setSelected(false);
		bshape.setSelected(false);
		hideinfobar();
				

		
		// This drops the arrow tilt applied for the side views.
		SelArrow.clearRotation();
		// Resetting to 0 makes the next 3D call start from view 1.
		camlook = 0;

		v.setSelected(true);

		GlobalVariables gb = (GlobalVariables)getApplicationContext();
        
		back = new RGBColor(234, 234, 234);

		gb.rptouches = 1;
		gb.rpview = 0;
		
		sun.setPosition(new SimpleVector(0, 0, 250));

		b2d.setVisibility(View.GONE);
		bsize.setVisibility(View.VISIBLE);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			// Zoom out when the room is larger than the default view
			float hdistratio = gb.hdist/400f;
			float vdistratio = gb.vdist/400f;
			
			// Zoom changes only when the room exceeds about 620 wide or 400 high. For example,
			// hdist 900 and vdist 400 give ratios 2.25 and 1.0, so rezoom is 900/600 = 1.5 and the
			// camera moves to z = 2850. If vdist is 0, the float ratio is Infinity and the width
			// branch is taken.
			if ((hdistratio>1.55) || (vdistratio>1.0)){
				float finalratio = hdistratio/vdistratio;
				if (finalratio>=1.5){
					
					rezoom = gb.hdist/600.0f;
				}else{
					rezoom = gb.vdist/400.0f;
				}
			}else{rezoom = 1.0f;}
			
			// The camera and its target share the same y shift, so the view stays square to the
			// floor while the distance grows with rezoom.
			cam.setPosition(new SimpleVector(0, -15*rezoom, 1900*rezoom));
			sun.setPosition(new SimpleVector(0, -15*rezoom, 250));
			cam.lookAt(new SimpleVector(0, -15*rezoom, 0));
			cam.setFOVLimits(0.5f, 1.5f);
			cam.setFOV(0.7f);
			// The half-turn roll matches the one used for 3D view 1.
			cam.rotateCameraZ((-2 * PI) / 2);
		} else {
			
			float hdistratio = gb.hdist/400f;
			float vdistratio = gb.vdist/400f;
			
			// Portrait swaps the roles: the trigger is over 400 wide or 600 high, and the ratio is
			// height over width. For example, hdist 300 and vdist 900 give rezoom 900/600 = 1.5
			// and a camera z of 1425.
			if ((hdistratio>1.0) || (vdistratio>1.5)){
				float finalratio = vdistratio/hdistratio;
				if (finalratio>=1.5){
					
					rezoom = gb.vdist/600.0f;
				}else{
					rezoom = gb.hdist/400.0f;
				}
			}else{rezoom = 1.0f;}

			cam.setPosition(new SimpleVector(0, 0, 950*rezoom));
			cam.lookAt(new SimpleVector(0, 0, 0));
			sun.setPosition(new SimpleVector(0, 0, 250));
			cam.setFOVLimits(0.5f, 1.5f);
			cam.setFOV(0.7f);
			cam.rotateCameraZ((-2 * PI) / 2);

		}
	}
	
	/* Show Toolbars*/
     
    public void showscrollFloorsWalls() {

		RelativeLayout barexp2 = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarFloors);
		
		RelativeLayout backg1 = (RelativeLayout) infTBstub.findViewById(R.id.TBBack1);
		
		barexp2.setVisibility(View.VISIBLE);
		backg1.setVisibility(View.VISIBLE);

		// Sizes are given in dp and converted to pixels. The shape bar uses a narrower width of
		// 430.
		int xdim = convertDiptoPix(527);
		int ydim = convertDiptoPix(365);

		android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xdim, ydim);
		backg1.setLayoutParams(layoutParams);

	}
    
    public void showscrollObjs() {

		RelativeLayout barObjs = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarObjects);
		RelativeLayout barMain = (RelativeLayout) infTBstub.findViewById(R.id.TBBack1);
		
		barObjs.setVisibility(View.VISIBLE);
		barMain.setVisibility(View.VISIBLE);

		int xdim = convertDiptoPix(527);
		int ydim = convertDiptoPix(365);

		android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xdim, ydim);
		barMain.setLayoutParams(layoutParams);

	}
    
    public void showShapebar() {

		RelativeLayout barShape = (RelativeLayout) infTBstub.findViewById(R.id.ToolBarShape);
		RelativeLayout barMain = (RelativeLayout) infTBstub.findViewById(R.id.TBBack1);
		
		barShape.setVisibility(View.VISIBLE);
		barMain.setVisibility(View.VISIBLE);

		int xdim = convertDiptoPix(430);
		int ydim = convertDiptoPix(365);

		android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(xdim, ydim);
		barMain.setLayoutParams(layoutParams);

		GlobalVariables gb = (GlobalVariables)getApplicationContext();
		// Any floortype other than 1 selects the second floor button, and any roomtype other than
		// 1 or 2 selects the third room button. Other buttons are never deselected here.
		if (gb.floortype == 1) {
			infTBstub.findViewById(R.id.btnFloor1).setSelected(true);
		} else {
			infTBstub.findViewById(R.id.btnFloor2).setSelected(true);

		}

		if (gb.roomtype == 1) {
			infTBstub.findViewById(R.id.btnRoom1).setSelected(true);
		} else if (gb.roomtype == 2) {
			infTBstub.findViewById(R.id.btnRoom2).setSelected(true);
		} else {
			infTBstub.findViewById(R.id.btnRoom3).setSelected(true);
		}


    }

}
