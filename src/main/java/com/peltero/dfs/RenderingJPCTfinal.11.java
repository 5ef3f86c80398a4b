package com.peltero.dfs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.Toast;

import com.threed.jpct.Camera;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.zip.ZipInputStream;

public class RenderingJPCTfinal extends Activity {
	private MediaScannerConnection msConn; 

	/**
	 * Stays null until assigned elsewhere; removeItem checks for null before using it.
	 */
	View infITstub = null;
	private World world = null;	
	public float rezoom = 1;

	private Camera cam = null;
	private Light sun = null;
	
	public int objnumber = 0;
	
	public void savetoFav(View target) {
		target.setSelected(true);
		final Dialog favdialog = new Dialog(this);
		favdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		favdialog.setContentView(R.layout.dialog_save_favs);
		favdialog.setCancelable(true);
		final EditText favname = (EditText) favdialog.findViewById(R.id.favName);
		final Button btnContinue = (Button) favdialog.findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = favname.getText().toString();
				input = input.trim();
				String newinput = input.replace(" ", "");
				if (newinput != null) {
					// Store the current configuration in a set of
					// SharedPreferences
					GlobalVariables gb = (GlobalVariables) getApplicationContext();
					Context mContext = getApplicationContext();
					SharedPreferences myprefs = mContext.getSharedPreferences("RPFavourites", 0);
					SharedPreferences.Editor myeditor = myprefs.edit();
		            // Favourites are numbered from 1. "Number" holds the highest number used, and
		            // each save stores FavName<n> and Date<n> under the incremented value.
		            int count = myprefs.getInt("Number", 0);
		            count++;
		            myeditor.putInt("Number", count);
		            myeditor.putString("FavName" + count, input);
		    		Calendar c = Calendar.getInstance(); 
		    		// Calendar.MONTH counts from 0, hence the +1. Day 5, month index 2 at 9:07
		    		// gives "05/03/<year> 09:07".
		    		String date = fromInt(c.get(Calendar.DATE))+"/"+fromInt((c.get(Calendar.MONTH)+1))+"/"+fromInt(c.get(Calendar.YEAR))+
		    		" "+fromInt(c.get(Calendar.HOUR_OF_DAY))+":"+fromInt(c.get(Calendar.MINUTE));
			myeditor.putString("Date" + count, date);
		    // The index is committed before the detail file is written, so the index names the new
		    // number even if the detail write does not complete.
		    myeditor.commit();
	            SharedPreferences prefs = mContext.getSharedPreferences("Favourites"+count, 0);
	            SharedPreferences.Editor editor3 = prefs.edit();
	            // Each favourite is kept in its own preferences file named "Favourites" plus its
	            // number, so a saved configuration is found from the number stored in
	            // "RPFavourites".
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
	            // This is the value left by the last adjustZoom call, or 1 if it has not run.
	            editor3.putFloat("zoomfactor", rezoom);
	            editor3.putString("WoodTexture", gb.woodFText);
	            editor3.putString("backF", gb.backF);
	            editor3.putString("backW", gb.backW);
	            editor3.putInt("RoomObjCount", gb.RoomObjCount);
	            editor3.putFloat("Hdist", gb.hdist);
	            editor3.putFloat("Vdist", gb.vdist);
	                // Per-object keys end in the index i, from 0 to RoomObjCount-1, so a reader
	                // must take "RoomObjCount" first to know how many suffixes exist.
	                int objcount = gb.RoomObjCount;
	                for (int i =0; i < objcount; i++) {
	                	// The row of RoomObjRenderID for an object is indexed by that object's
	                	// RoomObjParts value to get the render ID looked up in the world.
	                	Object3D myobject = world.getObject(gb.RoomObjRenderID[i][gb.RoomObjParts[i]]);
	                	SimpleVector objtranslation = myobject.getTranslation();
	        			// Only x and y of the translation are stored; z is not saved.
	        			editor3.putFloat("translate_x_"+i, objtranslation.x);	
	        			editor3.putFloat("translate_y_"+i, objtranslation.y);	
	        			
	        			// Get the Matrix associated with the Object3d
	        			Matrix rotationmatrix = myobject.getRotationMatrix();
	        			// SharedPreferences cannot hold a Matrix, so the 3x3 rotation part is
	        			// saved as nine floats keyed by row and column.
	        			Float matrixelement = rotationmatrix.get(0, 0);
	        			editor3.putFloat("rotation_matrix_0_0_"+i, matrixelement);	
	        			matrixelement = rotationmatrix.get(0, 1);
	        			editor3.putFloat("rotation_matrix_0_1_"+i, matrixelement);	
	        			matrixelement = rotationmatrix.get(0, 2);
	        			editor3.putFloat("rotation_matrix_0_2_"+i, matrixelement);	
	        			matrixelement = rotationmatrix.get(1, 0);
	        			editor3.putFloat("rotation_matrix_1_0_"+i, matrixelement);	
	        			matrixelement = rotationmatrix.get(1, 1);
	        			editor3.putFloat("rotation_matrix_1_1_"+i, matrixelement);	
	        			matrixelement = rotationmatrix.get(1, 2);
	        			editor3.putFloat("rotation_matrix_1_2_"+i, matrixelement);	
	        			matrixelement = rotationmatrix.get(2, 0);
	        			editor3.putFloat("rotation_matrix_2_0_"+i, matrixelement);	
	        			matrixelement = rotationmatrix.get(2, 1);
	        			editor3.putFloat("rotation_matrix_2_1_"+i, matrixelement);	
	        			matrixelement = rotationmatrix.get(2, 2);
	        			editor3.putFloat("rotation_matrix_2_2_"+i, matrixelement);	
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
		favname.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence c, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence c, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
	            // Continue is enabled for any non-empty text. A name of only spaces also enables
	            // it, and it is then stored empty after trim.
	            if (editable.toString().length() == 0) {
	            	btnContinue.setEnabled(false);
	            } else {
	            	btnContinue.setEnabled(true);	            	
	            }
			}
		});
		
		favdialog.show();
		// The watcher fires only on changes, and the field starts empty, so Continue is disabled
		// explicitly after showing.
		btnContinue.setEnabled(false);
		// show() does not block, so the button is deselected as soon as the dialog appears, not
		// when it closes.
		target.setSelected(false);
	} 
    /**
     * Pads values below 10 to two digits, so 7 becomes "07". Values of 10 and above, such as a
     * four-digit year, are unchanged.
     */
    public String fromInt(int val) {
      String strval;
      if (val < 10) {
     	  strval = "0"+String.valueOf(val); 
      }
      else {
     	  strval = String.valueOf(val);
      }	
      return strval;
    }
    /**
     * The scan can only be requested once the connection callback runs. The connection is closed
     * again when the scan completes.
     */
    public void scanScreenShot(final String imageFileName){ 
    	msConn = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient(){ 

    		public void onMediaScannerConnected() { 
    			msConn.scanFile(imageFileName, null);
		        Log.i("msClient obj  in Photo Utility","connection established"); 
    		} 

    		public void onScanCompleted(String path, Uri uri) { 
    			msConn.disconnect(); 
    			Log.i("msClient obj in Photo Utility","scan completed"); 
    		} 
    	});
    		
    	msConn.connect(); 
    }
	 /**
	  * Returns null when the file is missing or cannot be decoded; the error is only logged.
	  */
	 public Bitmap getThumbnail(String filename) {
		 Bitmap thumbnail = null;
		 // The SD card is never searched, so only internal storage is used
		 boolean isSDPresent = false;		 
		 if (!isSDPresent) {
			 // check application internal storage
			 try {
				File filePath = getApplicationContext().getFileStreamPath(filename);
				FileInputStream fi = new FileInputStream(filePath);
				thumbnail =  BitmapFactory.decodeStream(fi);
			 } 
			 catch (Exception e) {
				 Log.e("getThumbnail() on internal storage", e.getMessage());
			 }
		 }
		 return thumbnail;
	 }
	 /**
	  * Reads only the first entry of the zipped raw resource and merges every serialized object in
	  * it into one Object3D. Returns null on an IOException.
	  */
	 public Object3D ZipReader (int objID) {
			Object3D zipobj = null;
			ZipInputStream stream = new ZipInputStream(getResources().openRawResource(objID));
			try {
			    stream.getNextEntry();		 
			    Object3D[] plane = Loader.loadSerializedObjectArray(stream);
				zipobj = Object3D.mergeAll(plane);
				stream.closeEntry();
			    stream.close();		
			} catch (IOException e) {
				e.printStackTrace();
			}	
			return zipobj;
	 }
		public Object3D ZipFileReader(String objname) throws FileNotFoundException {
			Object3D zipobj = null;
			// getDir creates the private "zips" directory when it does not exist.
			File mydir = getApplicationContext().getDir("zips", Context.MODE_PRIVATE); //Creating an internal dir;
			File fileWithinMyDir = new File(mydir, objname); //Getting a file within the dir.
			// A missing file throws FileNotFoundException to the caller. Other read errors leave
			// the result null.
			FileInputStream fin = new FileInputStream(fileWithinMyDir);
			ZipInputStream stream = new ZipInputStream(fin);
			try {
			    stream.getNextEntry();		 
			    Object3D[] plane = Loader.loadSerializedObjectArray(stream);
				zipobj = Object3D.mergeAll(plane);
				stream.closeEntry();
			    stream.close();		
			} catch (IOException e) {
				e.printStackTrace();
			}	
			return zipobj;
		}
		    public void displayAlertSelObject() {    	
		    	 
		    	AlertDialog alertDialog = new AlertDialog.Builder(this)
		    			.setMessage(getResources().getString(R.string._selObjsText))
		    			.setTitle(getResources().getString(R.string._selObjsTitle))
		    			.setCancelable(true)
		    			.setNeutralButton(android.R.string.ok,
		    					new DialogInterface.OnClickListener() {
		    						public void onClick(DialogInterface dialog, int whichButton) {
		    							dialog.dismiss();
		    						}
		    					})
		    					.show();  		  
		    }

			public void FileNotFound() {    	
			    	 
			    	AlertDialog alertDialog = new AlertDialog.Builder(this)
			    			.setMessage("There was a problem loading this item, please try again.")
			    			.setTitle("Loading Error")
			    			.setCancelable(false)
			    			.setNeutralButton(android.R.string.ok,
			    					new DialogInterface.OnClickListener() {
			    						public void onClick(DialogInterface dialog, int whichButton) {
			    							dialog.dismiss();
			    						}
			    					})
			    					.show();  		  
			  }
			  
			public void TooManyRoomObjectsAlert() {    	
				 
				
				AlertDialog alertDialog = new AlertDialog.Builder(this)
		    			.setMessage("Maximum number of room objects reached. Please remove a room object before adding a new one.")
		    			.setTitle("Room Object Limit Reached")
		    			.setCancelable(true)
		    			.setNeutralButton(android.R.string.ok,
		    					new DialogInterface.OnClickListener() {
		    						public void onClick(DialogInterface dialog, int whichButton) {
		    							dialog.dismiss();
		    						}
		    					})
		    					.show();  		  
		  }
			  
			public void TooManyProductsAlert() {    	
			    	AlertDialog alertDialog = new AlertDialog.Builder(this)
			    			.setMessage("Maximum number of products reached. Please remove a product before adding a new one.")
			    			.setTitle("Product Limit Reached")
			    			.setCancelable(true)
			    			.setNeutralButton(android.R.string.ok,
			    					new DialogInterface.OnClickListener() {
			    						public void onClick(DialogInterface dialog, int whichButton) {
			    							dialog.dismiss();
			    						}
			    					})
			    					.show();  	
			  
			  }
	    /**
	     * Scales the camera distance so the room fits the screen. rezoom is 1 while hdist and
	     * vdist stay within the thresholds against a base of 400.
	     */
	    public void adjustZoom() {	
	    	GlobalVariables gb = (GlobalVariables) getApplicationContext();		
	    	SimpleVector sv = null;
	    	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    		float hdistratio = gb.hdist/400f;
	    		float vdistratio = gb.vdist/400f;	    		
	    		if (hdistratio > 1.55 || vdistratio > 1) {
		    		// In landscape, a wide room (h/v ratio at least 1.5) is fitted by width over
		    		// 600, otherwise by height over 400. For hdist 900 and vdist 400 the ratio is
		    		// 2.25, so rezoom is 1.5 and the camera sits at z 2850.
		    		float finalratio = hdistratio/vdistratio;
		    		System.out.println("here on Schange lands0 "+finalratio);
		    		if (finalratio >= 1.5) {
		    			System.out.println("here on Schange lands01 "+gb.hdist/600f);
		    			rezoom = gb.hdist/600f;
		    		}		    			
		    		else {		    			
		    			rezoom =  gb.vdist/400f;	  
		    			System.out.println("here on Schange lands02 "+gb.vdist/400f);
		    		}		    		
	    		}
	    		else {
	    			rezoom = 1;
	    		}
	    		System.out.println("here on Schange lands "+rezoom);	  			    		
	    		 sv = new SimpleVector(0f, -15f*rezoom, 1900f*rezoom); 
	    		cam.setPosition(sv);	
	    		sv = new SimpleVector(0f, -15f*rezoom, 0f); 
	    		cam.lookAt(sv);
	    		// The light keeps z 250 at every zoom; only its y follows rezoom.
	    		sv = new SimpleVector(0f, -15f*rezoom, 250f); 	
	    		sun.setPosition(sv);	 	
	    	}
	    	else {
	    		System.out.println("here on Schange portr");
	    		float hdistratio = gb.hdist/400f;
	    		float vdistratio = gb.vdist/400f;
	    		if (hdistratio > 1 || vdistratio > 1.5) {
		    		// In portrait the roles swap. For vdist 900 and hdist 400 the ratio is 2.25,
		    		// so rezoom is 900/600 = 1.5 and the camera z is 1425.
		    		float finalratio = vdistratio/hdistratio;
		    		if (finalratio >= 1.5) {
		    			rezoom = gb.vdist/600f;   		
		    		}		    				    		
		    		else {
		    			rezoom =  gb.hdist/400f;
		    		}
	    		}
	    		else {
	    			rezoom = 1;
	    		}
	    		sv = new SimpleVector(0, 0f, 950f*rezoom); 
	    		cam.setPosition(sv);	
	    		sv = new SimpleVector(0f, 0f, 0f); 
	    		cam.lookAt(sv);
	    		sv = new SimpleVector(0f, 0f, 250f); 	
	    		sun.setPosition(sv);	 	
	    	}
	    	
	    }
		/**
		 * Adding is refused once RoomObjType2Count reaches render_maxobjstype2. Otherwise the
		 * browse screen opens with gb set from the most recent type-2 object.
		 */
		public void goAdd(View target) {
        	GlobalVariables gb = (GlobalVariables) getApplicationContext();				
        	if (gb.RoomObjType2Count >= gb.render_maxobjstype2) {
   			TooManyProductsAlert();
   				target.setSelected(false);
        	}
        	else {
	    			gb.addfromrender = true;
	    			gb.sourcecall = 3;
	    			// A nonzero RoomObjType2Count is taken to mean a type-2 entry exists among the
	    			// first RoomObjCount slots. Without one, objnumber would stay equal to
	    			// objcount.
	    			if (gb.RoomObjType2Count != 0) {
		    			int objcount = gb.RoomObjCount;
		    			int objtype1;
		    			int objnumber = objcount;
		    			int objid;
		    			// find the last room object of type 2
		    			for (int i =0; i < objcount; i++) {
		    				objtype1 = gb.RoomObjType[objcount-i-1];
		        	        if (objtype1 == 2) {	
		        	        	objnumber = objcount-i-1;
		        	        	break;
		        	        }	    	        	   	        	        
		    			}
		    			int sofamaterial = gb.RoomObj_mat[objnumber];
	    		        String[] startnumber;
	    		        String[] finalnumber;
	    		        boolean foundrange = false;
	    		        objid = gb.RoomObjNumber[objnumber];
		    			// Material 2 uses fabricranges, 1 uses leatherranges and 0 uses
		    			// diningranges. Any other value leaves the selection fields as they were.
		    			if (sofamaterial == 2) {
		    				gb.mat = 2;
		    				// Lists 0 and 1 hold range start and end numbers and list 2 the image
		    				// ids, whose length bounds the loop. diningranges uses lists 1 to 3
		    				// instead.
		    				String[] myrangeimgids = gb.fabricranges.get(2);
		    		        startnumber = gb.fabricranges.get(0);
		    		        finalnumber = gb.fabricranges.get(1);
		    		        int listlength = myrangeimgids.length;
		    		        int startn, finaln;
		    		        for (int j = 0; j < listlength; j++) {
		    		        	// All non-digits are stripped before parsing, so "R12a" reads as
		    		        	// 12. A string with no digits gives "" and parseInt throws
		    		        	// NumberFormatException.
		    		        	startn = Integer.parseInt(startnumber[j].replaceAll("\\D+",""));
		    		        	finaln = Integer.parseInt(finalnumber[j].replaceAll("\\D+",""));
		    		        	// Ranges starting at 50 or more are shifted up by 3, so a stored
		    		        	// "50"-"60" matches ids 53 to 63.
		    		        	if (startn >= 50) {
		    		        		startn = startn+3;
		    		        		finaln = finaln+3;
		    		        	}
		    		        	// Bounds are inclusive and the first matching range wins. When
		    		        	// none matches, range 0 is selected.
		    		        	if (objid > finaln || objid < startn) continue;
		    		        	else {
		    		        		gb.dpresel_sm = j;
		    		        		gb.dselitem_sm = j;
		    		        		gb.selrange = gb.dselitem_sm;
		    			        	foundrange = true;
		    			        	break;
		    		        	}		    		
		    		        }
		    		        if (foundrange == false) {
		    		        	gb.dpresel_sm = 0;
		    		        	gb.dselitem_sm = 0;
		    		        	gb.selrange = 0;
		    		        }
		    		        gb.itemtype = 1;
		    			}
		   	       
		        	    if (sofamaterial == 1) {	
		        	    	gb.mat = 1;
		    				String[] myrangeimgids = gb.leatherranges.get(2);
		    				startnumber = gb.leatherranges.get(0);
		    				finalnumber = gb.leatherranges.get(1);
		    		        int listlength = myrangeimgids.length;
		    		        for (int j = 0; j < listlength; j++) {
		    		        	int startn = Integer.parseInt(startnumber[j].replaceAll("\\D+",""));
		    		        	int finaln = Integer.parseInt(finalnumber[j].replaceAll("\\D+",""));
		    		        	if (objid > finaln || objid < startn) continue;
		    		        	else {
		    		        		gb.dpresel_sm = j;
		    		        		gb.dselitem_sm = j;
		    		        		gb.selrange = gb.dselitem_sm;
		    			        	foundrange = true;
		    			        	break;
		    		        	}		    		
		    		        }
		    		        if (foundrange == false) {
		    		        	gb.dpresel_sm = 0;
		    		        	gb.dselitem_sm = 0;
		    		        	gb.selrange = 0;
		    		        }
		    				gb.itemtype = 1;
		    			}	        	       
		        	    if (sofamaterial == 0) {	
		        	    	gb.mat = 0;
		    				String[] myrangeimgids = gb.diningranges.get(3);
		    				startnumber = gb.diningranges.get(1);
		    				finalnumber = gb.diningranges.get(2);
		    		        int listlength = myrangeimgids.length;
		    		        for (int j = 0; j < listlength; j++) {
		    		        	int startn = Integer.parseInt(startnumber[j].replaceAll("\\D+",""));
		    		        	int finaln = Integer.parseInt(finalnumber[j].replaceAll("\\D+",""));
		    		        	if (objid > finaln || objid < startn) continue;
		    		        	else {
		    		        		gb.dpresel_sm = j;
		    		        		gb.dselitem_sm = j;
		    		        		gb.selrange = gb.dselitem_sm;
		    			        	foundrange = true;
		    			        	break;
		    		        	}		    		
		    		        }
		    		        if (foundrange == false) {
		    		        	gb.dpresel_sm = 0;
		    		        	gb.dselitem_sm = 0;
		    		        	gb.selrange = 0;
		    		        }
		    				gb.itemtype = 6;
		    			}	
	        	    
		        	// finish() only schedules closing, so the following field write and
		        	// startActivity still run.
		        	finish();		
		    		gb.fromsearch = true;
	        		Intent goSofas = new Intent(getApplicationContext(), DoubleScrollScreen2.class);
	    			startActivity(goSofas); 
	    			}
	        		else {
	        			finish();		
	        			Intent goBrowse = new Intent(getApplicationContext(), DoubleScrollScreen2.class);
		        		startActivity(goBrowse); 	
	        		}
        	}
	    }
		public void removeItem(View target) {
			GlobalVariables gb = (GlobalVariables) getApplicationContext();				
			// The flag is set before any views change and is never cleared here.
			gb.RemovingItem = true;
			TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
			
			if (colorball.getVisibility() == View.VISIBLE) {			
				colorball.removeAllViewsInLayout();
				colorball.setVisibility(View.GONE);
				findViewById(R.id.BtnItemColor).setSelected(false);
			}
			if (infITstub != null) {	
				if (infITstub.getVisibility() == View.VISIBLE) {
					infITstub.setVisibility(View.GONE);
					ImageButton infobtn = (ImageButton) findViewById(R.id.BtnInfo);
					infobtn.setSelected(false);
				}
			}
			target.setSelected(false);

	    }

}
