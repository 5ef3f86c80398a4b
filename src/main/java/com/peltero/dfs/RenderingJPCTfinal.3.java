package com.peltero.dfs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Light;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import java.util.Arrays;

public class RenderingJPCTfinal extends Activity {
  
  //float value for PI used to rotate the camera
  private static float PI = 3.1415927f;

  private FrameBuffer fb = null;
  private World world = null;
  
  public float rezoom = 1f;
  
  //defining current selected and preselected objects
  private Object3D selected = null;
  private Object3D preselected = null;

  //defining camera and a specific offset variable for translation
  private Camera cam = null;
  private int offset = 0;

  //Selection arrow object
  private Object3D SelArrow = null;
  
  //defining floor and walls
  private Object3D wall = null;
  private Object3D floor = null;
  private Object3D floor_black = null;
  
  private Light sun = null;
  
  private float campos = 100;
  private float campos2 = 99;
  
  
//---------------------------------------------------------------------------------------------------------------------------
// Removing the Selected Object
//---------------------------------------------------------------------------------------------------------------------------
public void RemoveSingleItem()
  {
	// The application object is the shared GlobalVariables holding all per-item arrays, indexed by
	// item slot.
	GlobalVariables gb = (GlobalVariables)getApplicationContext();
	// Set before the removeAndUnload calls below so the texture unloads take effect immediately.
	Config.unloadImmediately = true; //unloadImmediately
	SelArrow.setVisibility(false);
	SelArrow.clearTranslation();
	int lastobj_d = gb.SelObjNumber;									//get currently selected item number
	int objn_d = lastobj_d;
	gb.RoomObjCount = gb.RoomObjCount - 1;
	selected = null;
	preselected = null;

	if (gb.RoomObjType[objn_d] == 1)
	{
		gb.RoomObjType1Count--;
	}
	else
	{
		gb.RoomObjType2Count--;
	}
	
	// RoomObjParts holds the index of the last part, so the loop is inclusive; with seven RenderID
	// columns (0 to 6) that index can be at most 6.
	for (int j=0;j<=gb.RoomObjParts[objn_d];j++)
	{
		world.removeObject(gb.RoomObjRenderID[objn_d][j]);
	}
	
	gb.RemovingItem = false;
	
	// An item's textures are named after its render texture name with a suffix "1" to "4". The
	// name must be read before the slot is overwritten below.
	String mytextuname0 = gb.RoomObj_rendertextuname[objn_d];							//get original Rendering ID name
	String mytextuname = mytextuname0 + "1";											//delete the first objectIDequiv texture
	TextureManager tm = TextureManager.getInstance();									
	if (tm.containsTexture(mytextuname)) 
	{
  	  tm.removeAndUnload(mytextuname, fb);
	}
	
	mytextuname = mytextuname0 + "2";													//delete the second objectIDequiv texture
	if (tm.containsTexture(mytextuname)) 
	{
  	  tm.removeAndUnload(mytextuname, fb);
	}
	
	mytextuname = mytextuname0 + "3";													//delete the third objectIDequiv texture
	if (tm.containsTexture(mytextuname)) 
	{
  	  tm.removeAndUnload(mytextuname, fb);
	}
	
	mytextuname = mytextuname0 + "4";													//delete the fourth objectIDequiv texture
	if (tm.containsTexture(mytextuname)) 
	{
  	  tm.removeAndUnload(mytextuname, fb);
	}
	
	int object_newcount = gb.RoomObjCount;
	// Slots after the removed one move down by one. RoomObjCount is already decremented, so with 5
	// items and slot 2 removed, the new count is 4 and slots 3 and 4 are copied into 2 and 3.
	if (objn_d != object_newcount)
	{
		for(int j=objn_d;j<object_newcount;j++)
		{
			
			gb.RoomObj_rendertextuname[j] =gb.RoomObj_rendertextuname[j+1];
			gb.RoomObjTexture0[j]= gb.RoomObjTexture0[j+1];
			gb.RoomObjTextureF[j]=gb.RoomObjTextureF[j+1];
			gb.RoomObj_currentTexture[j]=gb.RoomObj_currentTexture[j+1];
			gb.RoomObjType[j]=gb.RoomObjType[j+1];
			gb.RoomObjTypeII[j]=gb.RoomObjTypeII[j+1];
			gb.RoomObjParts[j]=gb.RoomObjParts[j+1];
			gb.RoomObj_TextuNumber[j]=gb.RoomObj_TextuNumber[j+1];
			gb.RoomObj_depth[j]=gb.RoomObj_depth[j+1];
			gb.RoomObj_height[j]=gb.RoomObj_height[j+1];
			gb.RoomObj_width[j]=gb.RoomObj_width[j+1];
			gb.RoomObj_info1[j]=gb.RoomObj_info1[j+1];
			gb.RoomObj_info2[j]=gb.RoomObj_info2[j+1];
			gb.RoomObj_info3[j]=gb.RoomObj_info3[j+1];
			gb.RoomObj_info4[j]=gb.RoomObj_info4[j+1];
			gb.RoomObj_info5[j]=gb.RoomObj_info5[j+1];
			gb.RoomObj_MatName[j]=gb.RoomObj_MatName[j+1];
			gb.RoomObj_mat[j]=gb.RoomObj_mat[j+1];
			gb.RoomObj_Name[j]=gb.RoomObj_Name[j+1];
			gb.RoomObj_Price[j]=gb.RoomObj_Price[j+1];
			gb.RoomObjNumber[j]=gb.RoomObjNumber[j+1];

			gb.RoomObjRenderID[j][0]=gb.RoomObjRenderID[j+1][0];
			gb.RoomObjRenderID[j][1]=gb.RoomObjRenderID[j+1][1];
			gb.RoomObjRenderID[j][2]=gb.RoomObjRenderID[j+1][2];
			gb.RoomObjRenderID[j][3]=gb.RoomObjRenderID[j+1][3];
			gb.RoomObjRenderID[j][4]=gb.RoomObjRenderID[j+1][4];
			gb.RoomObjRenderID[j][5]=gb.RoomObjRenderID[j+1][5];
			gb.RoomObjRenderID[j][6]=gb.RoomObjRenderID[j+1][6];
			gb.SelObjNumber = objn_d;
		}
	}
	else
	{
		gb.RoomObj_rendertextuname[objn_d]=null;
		gb.RoomObjTexture0[objn_d]=0;
		gb.RoomObjTextureF[objn_d]=0;
		gb.RoomObj_currentTexture[objn_d]=0;
		gb.RoomObjType[objn_d]=0;
		gb.RoomObjTypeII[objn_d]=0;
		gb.RoomObjParts[objn_d]=0;
		gb.RoomObj_TextuNumber[objn_d]=0;
		gb.RoomObj_depth[objn_d]=null;
		gb.RoomObj_height[objn_d]=null;
		gb.RoomObj_width[objn_d]=null;
		gb.RoomObj_info1[objn_d]=null;
		gb.RoomObj_info2[objn_d]=null;
		gb.RoomObj_info3[objn_d]=null;
		gb.RoomObj_info4[objn_d]=null;
		gb.RoomObj_info5[objn_d]=null;
		gb.RoomObj_MatName[objn_d]=null;
		gb.RoomObj_mat[objn_d]=0;
		gb.RoomObj_Name[objn_d]=null;
		gb.RoomObj_Price[objn_d]=null;
		gb.RoomObjRenderID[objn_d][0]=0;
		gb.RoomObjRenderID[objn_d][1]=0;
		gb.RoomObjRenderID[objn_d][2]=0;
		gb.RoomObjRenderID[objn_d][3]=0;
		gb.RoomObjRenderID[objn_d][4]=0;
		gb.RoomObjRenderID[objn_d][5]=0;
		gb.RoomObjRenderID[objn_d][6]=0;
		// When the only item (slot 0) is removed this gives -1; the UI runnable resets it to 0
		// because the count is then 0.
		gb.SelObjNumber = objn_d-1;
	}
	// View changes must run on the UI thread. The runnable reads gb when it runs, so it sees the
	// shifted arrays and the new SelObjNumber.
	runOnUiThread(new Runnable()
	{
		public void run()
		{
			final GlobalVariables gb = (GlobalVariables)getApplicationContext();
			if (gb.RoomObjCount == 0)
			{
				RelativeLayout sidebuttons = (RelativeLayout) findViewById(R.id.WhiteBarclosedback);
				RelativeLayout smallinfobar = (RelativeLayout) findViewById(R.id.WhiteBarclosedbtns);
				Button removebtn =(Button) findViewById(R.id.BtnRemove);
				Button clearallbtn=(Button) findViewById(R.id.BtnClear);
				removebtn.setVisibility(View.GONE);
				clearallbtn.setVisibility(View.GONE);
				sidebuttons.setVisibility(View.GONE);
				smallinfobar.setVisibility(View.GONE);

				TableLayout colorball = (TableLayout) findViewById(R.id.ColorBalloon);
				if (colorball.getVisibility() == View.VISIBLE)
				{
					colorball.removeAllViewsInLayout();
					colorball.setVisibility(View.GONE);
					(findViewById(R.id.BtnItemColor)).setSelected(false);
				}

				gb.SelObjNumber = 0;
			}
			else
			{
				// The selection arrow anchors on the object of the item's last part, the same part
				// index the removal loop ends on.
				selected = world.getObject(gb.RoomObjRenderID[gb.SelObjNumber][gb.RoomObjParts[gb.SelObjNumber]]);
				final SimpleVector newTrans = selected.getTranslation();
				SelArrow.translate(newTrans);
				SelArrow.setVisibility(true);
				preselected = selected;
				updatesmallinfo();
			}
		}
	});

	fb.display();
	if (selected == null)
	{
		System.out.println("object countf " + gb.RoomObjCount);
	}

	if (preselected == null)
	{
		System.out.println("object countg " + gb.RoomObjCount);
	}
}
//---------------------------------------------------------------------------------------------------------------------------
// Removing all items from the Rendering 
//---------------------------------------------------------------------------------------------------------------------------
public void ClearAllItems()
{
	GlobalVariables gb = (GlobalVariables)getApplicationContext();
	Config.unloadImmediately = true; //unloadImmediately

	SelArrow.setVisibility(false);
	SelArrow.clearTranslation();
	
	selected = null;
	preselected = null;
	
	// The old count is captured before it is zeroed, because every loop below needs it.
	final int oldcount = gb.RoomObjCount;
	
	gb.RoomObjCount=0;
	gb.RoomObjType1Count=0;
	gb.RoomObjType2Count=0;
	
	for (int j=0;j<oldcount;j++)
	{
		for (int i=0;i<=gb.RoomObjParts[j];i++)
		{ 
			world.removeObject(gb.RoomObjRenderID[j][i]); 
		}
	}
	
	gb.ClearingItems = false;

	for (int j=0;j<=oldcount;j++)
	{
		// Texture suffixes run from 1 to RoomObj_TextuNumber, matching the "1" to "4" names used
		// when a single item is removed.
		for (int i=1;i<=gb.RoomObj_TextuNumber[j];i++)
		{
			String mytextuname0= gb.RoomObj_rendertextuname[j];
			String mytextuname = mytextuname0 + String.valueOf(i);
			TextureManager tm = TextureManager.getInstance();
			if (tm.containsTexture(mytextuname)) 
			{
	  	  	  tm.removeAndUnload(mytextuname, fb);
			}
		}
	}
	
	fb.display();
	// The arrays are cleared only after the textures are unloaded, since the texture names come
	// from RoomObj_rendertextuname.
	Arrays.fill(gb.RoomObj_rendertextuname, null);
	Arrays.fill(gb.RoomObjTexture0, 0);
	Arrays.fill(gb.RoomObjTextureF, 0);
	Arrays.fill(gb.RoomObj_currentTexture, 0);
	Arrays.fill(gb.RoomObjType, 0);
	Arrays.fill(gb.RoomObjTypeII, 0);
	Arrays.fill(gb.RoomObjParts, 0);
	Arrays.fill(gb.RoomObj_TextuNumber, 0);
	Arrays.fill(gb.RoomObj_depth, null);
	Arrays.fill(gb.RoomObj_height, null);
	Arrays.fill(gb.RoomObj_width, null);
	Arrays.fill(gb.RoomObj_info1, null);
	Arrays.fill(gb.RoomObj_info2, null);
	Arrays.fill(gb.RoomObj_info3, null);
	Arrays.fill(gb.RoomObj_info4, null);
	Arrays.fill(gb.RoomObj_info5, null);
	Arrays.fill(gb.RoomObj_MatName, null);
	Arrays.fill(gb.RoomObj_mat, 0);
	Arrays.fill(gb.RoomObj_Name, null);
	Arrays.fill(gb.RoomObj_Price, null);
	// Only the render-ID rows of used slots are zeroed.
	for (int i=0;i<oldcount;i++)
	{
		Arrays.fill(gb.RoomObjRenderID[i], 0);
	}
	
	gb.SelObjNumber=0;
}

//---------------------------------------------------------------------------------------------------------------------------
//Detecting Selected Object
//---------------------------------------------------------------------------------------------------------------------------
public Object[] hitTest(int x, int y) 
{
	// The touch y is moved up by 60 dp before reprojection, for example 120 px at 320 dpi.
	int newy= y - convertDiptoPix(60);
	SimpleVector dir = Interact2D.reproject2D3DWS(cam, fb, x, newy).normalize();
	SimpleVector mypos = cam.getPosition();
	// res[1] holds the nearest Object3D hit within 10000 units along the ray, or null on a miss.
	Object[] res = world.calcMinDistanceAndObject3D(mypos, dir, 10000);
    // The previous selection is kept so that a miss leaves it selected while items exist.
    preselected = selected;
	GlobalVariables gb = (GlobalVariables)getApplicationContext();
	if (res[1]==null)
	{
		if (gb.RoomObjCount != 0)
		{
			selected = preselected;
		}
	}
	else
	{
		selected = (Object3D) res[1];
		SelArrow.setVisibility(false);
		gb.SelObjNumber = findCountID();
		if (gb.RoomObjCount != 0)
		{									
					SelArrow.clearTranslation();
					SimpleVector newTrans = selected.getTranslation();
					SelArrow.translate(newTrans);
					SelArrow.setVisibility(true);
					updatesmallinfo();
		}
	}
	
	return res;
}

//---------------------------------------------------------------------------------------------------------------------------
// Change camera position
//---------------------------------------------------------------------------------------------------------------------------
@Override
public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    GlobalVariables gb = (GlobalVariables)getApplicationContext();
    float initialdisth,initialdistv,hRatio,vRatio,finalratio;
    if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) 
    {
    campos = 100;
    campos2 = 99;
    	if(gb.rpview == 0)
    	{
    		initialdistv = 400;
            initialdisth = 400;
            // Room size is compared with a 400 by 400 base. In portrait with hdist 600 and vdist
            // 800, hRatio is 1.5 and vRatio is 2. That gives a finalratio of 1.33, so rezoom is
            // 600/400 = 1.5 and the camera z is 1425.
            hRatio = gb.hdist/initialdisth;
            vRatio = gb.vdist/initialdistv;
            if (hRatio > 1 || vRatio >1.5)
        	{
        		finalratio = vRatio / hRatio;
        		if (finalratio >= 1.5)
        		{
        			rezoom = (gb.vdist / 600f);
        		}
        		else
        		{
        			rezoom = (gb.hdist / 400f);
        		}
        	}
        	else
        	{
        		rezoom = 1;
        	}
            // The overview camera sits on the z axis looking at the origin; its distance scales
            // with rezoom.
            cam.setPosition(new SimpleVector(0, 0, 950 * rezoom));
           	sun.setPosition(new SimpleVector(0,0,250));
            cam.lookAt(new SimpleVector(0, 0,0));
            
            cam.setFOVLimits(0.5f, 1.5f);
            cam.setFOV(0.7f);
            // -2*PI/2 is a half turn (-PI) about the view axis. It is applied after lookAt, which
            // sets the camera orientation.
            cam.rotateCameraZ(-2*PI/2);
    	}
    	else
    	{
    		cam.setFOVLimits(0.5f, 1.5f);
    		cam.setFOV(1.5f);
    	}
    }
    else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
    campos = 150;
    campos2 = 99;

    	if(gb.rpview == 0)
    	{
    		initialdistv = 400;
            initialdisth = 400;
            hRatio = gb.hdist/initialdisth;
            vRatio = gb.vdist/initialdistv;
            // Landscape mirrors the portrait logic with width and height swapped. For example,
            // hdist 930 and vdist 400 give hRatio 2.325 and vRatio 1, so the finalratio is 2.325
            // and rezoom is 930/600 = 1.55.
            if (hRatio > 1.55 || vRatio > 1.0)
        	{
        	    finalratio = hRatio / vRatio;
        		if (finalratio >= 1.5)
        		{
        			rezoom = (gb.hdist / 600f);
        		}
        		else
        		{
        			rezoom = (gb.vdist / 400f);
        		}
        		
        	}
        	else
        	{
        		rezoom = 1;
        	}
            
            // Landscape keeps the camera, light and look-at point 15*rezoom below the centre, and
            // starts twice as far back as portrait.
            cam.setPosition(new SimpleVector(0, -15*rezoom, 1900 * rezoom));
           	sun.setPosition(new SimpleVector(0,-15*rezoom,250));
            cam.lookAt(new SimpleVector(0, -15*rezoom,0));

            cam.setFOVLimits(0.5f, 1.5f);
            cam.setFOV(0.7f);
            cam.rotateCameraZ(-2*PI/2);
    	}
    	else
    	{
    		cam.setFOVLimits(0.5f, 2f);
    		cam.setFOV(2f);
    	}
    }
    
    // rpview 0 is the overview handled above. Views 1 to 4 put the camera at an edge of the room,
    // half a width or height from the centre, at depth campos, looking toward depth campos2.
    int myviewangle=gb.rpview;
    if (myviewangle > 0)
    {
    int middle_hori = (int) (gb.hdist/2f);
    int middle_ver  = (int) (gb.vdist/2f);
	  	  switch(myviewangle) 
	  	  {
	      case 1: gb.rpview=1;
	      	 	  cam.setPosition(new SimpleVector(0,-middle_ver + offset,campos));
	      	 	  sun.setPosition(new SimpleVector(0,-middle_ver + offset,250));
	      	 	  cam.lookAt(new SimpleVector(0,0,campos2));
	        break;
	            
	      case 2: gb.rpview=2;
	      	 	  cam.setPosition(new SimpleVector(middle_hori,offset,campos));
	      	 	  sun.setPosition(new SimpleVector(middle_hori,offset,250));
	      	 	  cam.lookAt(new SimpleVector(0,offset,campos2));
	        break;
	               
	      case 3: gb.rpview=3;
	      	 	  cam.setPosition(new SimpleVector(0,middle_ver + offset,campos));
	      		  sun.setPosition(new SimpleVector(0,middle_ver + offset,250));
	      		  cam.lookAt(new SimpleVector(0,0,campos2));
	        break;
	            
	      case 4: gb.rpview=4;
	      	 	  cam.setPosition(new SimpleVector(-middle_hori,offset,campos));
	      	 	  sun.setPosition(new SimpleVector(-middle_hori,offset,250));
	      	 	  cam.lookAt(new SimpleVector(0,offset,campos2));
	        break;
	            
	      default:	gb.rpview=1;
	      	 		cam.setPosition(new SimpleVector(0,-middle_ver + offset,campos));
	      	 		sun.setPosition(new SimpleVector(0,-middle_ver + offset,250));
	      	 		cam.lookAt(new SimpleVector(0,0,campos2));
	        break;
	      }
	  	    // The roll depends on the edge the camera stands at, and is applied after the lookAt
	  	    // calls in the switch.
	  	    if (myviewangle ==1){cam.rotateCameraZ(-2*PI/2);}
	      	if (myviewangle ==2){cam.rotateCameraZ(-PI/2);}
	      	if (myviewangle ==3){cam.rotateCameraZ(0);}
	      	if (myviewangle ==4){cam.rotateCameraZ(PI/2);}
    }
}


//---------------------------------------------------------------------------------------------------------------------------
// Scale the space
//---------------------------------------------------------------------------------------------------------------------------
public void onscaling()
{
	System.out.println("here on scaling");
	GlobalVariables gb = (GlobalVariables)getApplicationContext();
    floor = world.getObject(gb.renderfloorid);
    wall = world.getObject(gb.renderwallid);
    // A render ID of 0 means there is no black floor, so floor_black is only fetched when the ID
    // is set.
    if (gb.renderblackfloorid != 0)
    {
    	floor_black = world.getObject(gb.renderblackfloorid);
    }
    Mesh wallMesh;
    wallMesh = wall.getMesh();
    // Each mesh's vertex controller is applied, then touch() is called on the object, so the
    // changed vertices are used when drawing.
    floor.getMesh().applyVertexController();
    // Room types 2 and 3 are the ones whose black floor is rescaled.
    if (gb.roomtype == 3 || gb.roomtype == 2)
    {
    	floor_black.getMesh().applyVertexController();
    	floor_black.touch();
    }
    System.out.println("here on scaling2");
    wallMesh.applyVertexController();
    floor.touch();
    wall.touch();
    System.out.println("here on scaling3");
    
    float initialdistv = 400;
    float initialdisth = 400;
	
	float hRatio = gb.hdist/initialdisth;
	float vRatio = gb.vdist/initialdistv;
	
    adjustZoom();
    
    cam.setFOVLimits(0.5f, 1.5f);
    cam.setFOV(0.7f);
    
    cam.rotateCameraZ(-2*PI/2);

}

private int convertDiptoPix(int dp)
{
	DisplayMetrics metrics = getApplication().getResources().getDisplayMetrics();
	// Converts dp to pixels against the 160 dpi baseline. For example, 60 dp at 480 dpi gives 180
	// px.
	return (int) (dp * (metrics.densityDpi / 160f));
}
//---------------------------------------------------------------------------------------------------------------------------
// Load product web page
//---------------------------------------------------------------------------------------------------------------------------
public void goViewWeb(View target) 
{
	target.setSelected(true);
	// finish() only marks this activity to close, so startActivity below still runs.
	finish();
	Intent goProductWeb = new Intent(getApplicationContext(), WebProductScreen.class);
	startActivity(goProductWeb); 
}

}
