package com.peltero.dfs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.view.MenuItem;

import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Logger;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RenderingJPCTfinal extends Activity {

	// Used to handle pause and resume...
	private static RenderingJPCTfinal master = null;
	private static SimpleVector newScale = new SimpleVector (0,0,0);

	private static float PI = 3.1415927f; //rounded...

	boolean fav_scale = false;

	//Textures
	private Texture texturewall;
	private Texture texturefloor;
	private Texture texturefloor_black;
	private Texture texturebox;

	private FrameBuffer fb = null;
	private World world = null;
	public float rezoom = 1.0f; 
	private Object3D selected = null;
	private Object3D preselected = null;
	private RGBColor back = new RGBColor(234, 234, 234);
	private float sumangle = 0f;
	private int textID = 0;
	private Camera cam = null;
	private Object3D SelArrow = null;
	private Light sun = null;
	public String[] objectnames = new String[20];
	public int objnumber = 0;
	private int camlook = 0;
	private float campos = 100f;
	private float campos2 = 99f;
	
	//NavigationPart
	//--------------------------------------

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    // Each menu choice finishes this activity before starting the target. menu_RP therefore
    // restarts this screen, and the static master keeps its scene.
    boolean result = true;
    switch (item.getItemId()) {
    case R.id.menu_home: {
    	finish();
    	Intent goHome = new Intent(getApplicationContext(),HomeScreen.class);
    	startActivity (goHome);
    	break;
    }
    case R.id.menu_browse: {
    	finish();
        Intent goBrowse2 = new Intent(getApplicationContext(),DoubleScrollScreen.class);
    	startActivity (goBrowse2);
    	break;
    }
    case R.id.menu_viewer: {
	finish();
	Intent goToViewer = new Intent(getApplicationContext(),ViewerScreen.class);
    	startActivity (goToViewer);
	break;
    }
    case R.id.menu_RP: {
    	finish();
    	Intent goRPlanner = new Intent(getApplicationContext(),RenderingJPCTfinal.class);
    	startActivity (goRPlanner);
    	break;
    }
    case R.id.menu_store: {
    	finish();
    	Intent goStores = new Intent(getApplicationContext(),StoreFinderScreen.class);
    	startActivity (goStores);
    	break;
    }
    case R.id.menu_help: {
    	finish();
    	Intent goHelp = new Intent(getApplicationContext(),HelpScreen.class);
    	startActivity (goHelp);
    	break;
    }
    case R.id.menu_fav: {
    	finish();
    	Intent goFavorites = new Intent(getApplicationContext(),FavouritesScreen.class);
    	startActivity (goFavorites);
    	break;
    }
    default:
      result = super.onOptionsItemSelected(item);
      break;
    }
    return result;
  }
	
	//--------------------------------------
	//End of Navigation part
	
	class MyRenderer implements GLSurfaceView.Renderer {
		
		private long time = System.currentTimeMillis();  

		
		
		public MyRenderer() {
		}

		public void onSurfaceChanged(GL10 gl, int w, int h) {
			
			// Called on every size or orientation change, so the previous FrameBuffer is disposed
			// before a new one is made for the new width and height.
			if (fb != null) { fb.dispose(); }
			fb = new FrameBuffer(gl, w, h);
			GlobalVariables gb = ((GlobalVariables) getApplicationContext());

			// Zooming in to appropriate distance for floor plan size			
			if (master != null && gb.fromfavourites == false) {
				
				//Check orientation so that zoom and fov is right
				Configuration config = getResources().getConfiguration();			
				if(config.orientation == Configuration.ORIENTATION_PORTRAIT ){//portrait
					
					campos = 100f;				
					campos2 = 99f;
					
						if (gb.rpview == 0) { 
							
							//work on what matter most, scale...
							float hdistratio = (float)gb.hdist/400f;
							float vdistratio = (float)gb.vdist/400f;
							float finalratio;
							// Portrait zoom scales by the dominant plan dimension. Example: hdist
							// 800, vdist 600 gives ratios 2 and 1.5. 1.5/2 < 1.5, so rezoom =
							// 800/400 = 2 and the camera sits at z = 1900. With hdist 400, vdist
							// 900, rezoom = 900/600 = 1.5.
							if (hdistratio > 1f || vdistratio > 1.5f)
							{
								if (vdistratio/hdistratio >= 1.5f)
								{
									finalratio = (float)gb.vdist/600f;
									rezoom = finalratio;
								}
								else
								{
									finalratio = (float)gb.hdist/400f;
									rezoom = finalratio;
								}
							}
							else
							{
								rezoom = 1f;
							}
						
							cam.setPosition(new SimpleVector(0f, 0f, 950f*rezoom));						
							sun.setPosition(new SimpleVector (0,0,250f));
							cam.lookAt(new SimpleVector(0f,0f,0f));
							cam.setFOVLimits(0.5f, 1.5f); 
							
							cam.setFOV(0.7f);
							
							// -2*PI/2 is -PI, a half-turn of the camera about its Z axis.
							cam.rotateCameraZ(-2*PI/2);
						}
						else {//not in roomplanner view
							// Outside the room planner view only the field of view is changed.
							// Position and rotation are left as they are.
							cam.setFOVLimits(0.5f, 1.5f);
							cam.setFOV(1.5f);
						}

				}
				else	{ //landscape
					campos = 150f;				
					campos2 = 99f;
					
						if (gb.rpview == 0) { 
							float hdistratio = (float)gb.hdist/400f;
							float vdistratio = (float)gb.vdist/400f;
							float finalratio;
							// Landscape thresholds differ from portrait. Example: hdist 1200,
							// vdist 400 gives ratios 3 and 1. 3 >= 1.5, so rezoom = 1200/600 = 2.
							// The camera moves to y = -30, z = 3800 and still looks straight down
							// its own y.
							if (hdistratio > 1.55 || vdistratio > 1f)
							{
								finalratio = hdistratio/vdistratio;
								System.out.println("here on Schange lands0 " + finalratio);
								if (finalratio >= 1.5f)
								{
									System.out.println("here on Schange lands01 " + (float)gb.hdist/600f);
									rezoom = (float)gb.hdist/600f;
								}
								else
								{
									rezoom = (float)gb.vdist/400f;
									System.out.println("here on Schange lands02 " + (float)gb.vdist/400f);
								}
							}
							else
							{
								rezoom = 1f;
							}
						
							cam.setPosition(new SimpleVector(0f,-15f*rezoom, 1900f*rezoom));
							sun.setPosition(new SimpleVector (0,-15f*rezoom, 250f));
							cam.lookAt(new SimpleVector(0f,-15f*rezoom,0f));
							cam.setFOVLimits(0.5f, 1.5f); 
							
							cam.setFOV(0.7f); 
							cam.rotateCameraZ(-2*PI/2);
						}
						else { //not in roomplanner view
							cam.setFOVLimits(0.5f, 2.0f);
							cam.setFOV(2.0f);
						}
			
				}//end of Landscape
			}//end of master != null
	
	        
			
			// Returning from favourites on a reused scene: unload textures immediately, clear
			// existing items and reset selection, counters and camera state before the saved
			// layout is loaded below.
			if (master != null && gb.fromfavourites)
			{	
				Config.unloadImmediately = true;
				if (gb.RoomObjCount > 0)
				{ClearAllItems();}

				rezoom = 1f; 
				selected = null;
				preselected = null;//for favouritemaking
				sumangle = 0f;
				textID = 0;
				objectnames = null;
				objnumber = 0;
				camlook = 0;
				campos = 100f;				
				campos2 = 99f;

				world.setAmbientLight(100, 100, 100);
				sun.setIntensity(255, 255, 255);
				sun.setAttenuation(1000f);
				sun.setPosition(new SimpleVector (0,0,250f));
										
				cam = world.getCamera();
				adjustZoom();
				cam.setFOVLimits(0.5f, 1.5f);
				cam.setFOV(0.7f);
				cam.rotateCameraZ(-2*PI/2);

				SimpleVector sv = new SimpleVector();
				sv.y -= 100;
				sv.z -= 100;
				
				MemoryHelper.compact();
				
				Config.glIgnoreNearPlane = false;
				// extend the far clipping plane
				world.setClippingPlanes(1f, 10000f);		

			}

			
			
			// master is static, so it outlives this activity instance. The world, light, textures
			// and selection arrow are built only when master is null; later surface changes reuse
			// them.
			if (master == null) {
				Logger.log("------master == null------");
				TextureManager tm = TextureManager.getInstance();
				world = new World();
				world.setAmbientLight(100, 100, 100);

				// One empty frame is drawn before the slow texture and model loading, so the
				// surface shows the background colour instead of leftover content.
				fb.clear(back);
				world.renderScene(fb);
				world.draw(fb);
				fb.display();

				sun = new Light(world);
				sun.setIntensity(255, 255, 255);
				sun.setAttenuation(1000f);
				sun.setPosition(new SimpleVector (0,0,250f));
				
				Resources res = getResources();
		
				texturewall = new Texture(res.openRawResource(R.raw.wall_texture2));
				texturefloor = new Texture(res.openRawResource(R.raw.carpet_2));
				texturefloor_black = new Texture(res.openRawResource(R.raw.textu_floorblack));

				texturefloor_black.removeAlpha();
				texturewall.removeAlpha();
				texturefloor.removeAlpha();
				//Adding textures to the texture manager
				tm.addTexture("textuwall", texturewall);
				tm.addTexture("textufloor", texturefloor);	
				tm.addTexture("textublackfloor", texturefloor_black);

				// TextureManager is a singleton, so "textubox" may already be registered from an
				// earlier instance.
				if (!tm.containsTexture("textubox")) {
					texturebox = new Texture(res.openRawResource(R.raw.transparent),true);
					tm.addTexture("textubox", texturebox);
				}	
				
				// Creating and adding Selection Arrow
				int selarrowId = res.getIdentifier("selection_arrow", "raw", "com.peltero.dfs");
				
				Object3D[] SelArrowAll = Loader.load3DS(res.openRawResource(selarrowId), 1f);
				SelArrow = Object3D.mergeAll(SelArrowAll);
				SelArrow.strip();
				SelArrow.build();
				SelArrow.setAdditionalColor(255, 255, 255);
				world.addObject(SelArrow);
				// The arrow stays hidden until an object is selected.
				SelArrow.setVisibility(false);
				newScale = new SimpleVector (0,0,0);
				
				cam = world.getCamera();
				adjustZoom();
				cam.setFOVLimits(0.5f, 1.5f);
				cam.setFOV(0.7f);
				cam.rotateCameraZ(-2*PI/2);//rotate camera in z axis

				
			//-------------------------
				SimpleVector sv = new SimpleVector();
				sv.y -= 100;
				sv.z -= 100;
				
				MemoryHelper.compact();
				
				if (master == null) {
					Logger.log("Saving master Activity!");
					master = RenderingJPCTfinal.this;
				}
				Config.glIgnoreNearPlane = false;
				// extend the far clipping plane
				world.setClippingPlanes(1f, 10000f);

			}
			// Runs whether or not the scene was just created. The flag is cleared at the end, so a
			// favourite is restored only once.
			if (gb.fromfavourites)
			{
				fav_scale = true;	
				//get number first
				int favnum = gb.favnumber;
				//restore everything here
		    	SharedPreferences prefs = getApplicationContext().getSharedPreferences("Favourites"+favnum,0);

		    	// Saved scale has no z; it is forced to 0.
		    	newScale.x = prefs.getFloat("newscale_x", 0);
		    	newScale.y = prefs.getFloat("newscale_y", 0);
		    	newScale.z = 0;
		    	
		    	// Falls back to zoom 1 when the favourite has no saved zoom.
		    	rezoom = prefs.getFloat("zoomfactor", 1);
				cam.setFOVLimits(0.5f, 1.5f);
				cam.setFOV(0.7f);
				
				gb.RoomObjCount =  prefs.getInt("RoomObjCount", 0);
				gb.preselectedcolor = prefs.getInt("Preselcatcolw", 0);
				gb.preselectedcolorf = prefs.getInt("Preselcatcolf", 0);
				gb.preselwallcolor = prefs.getInt("Preselcolw", 1);
				gb.preselfloorcolor = prefs.getInt("Preselcolf", 101);
				
				// The saved count is kept here because gb.RoomObjCount and the type counters are
				// zeroed before the objects are added again.
				int objcount =  prefs.getInt("RoomObjCount", 0);
				
				gb.RoomObjCount = 0;
				gb.RoomObjType2Count = 0;
				gb.RoomObjType1Count = 0;
				
				// Keys are suffixed with the object index. A missing string key reads as null and
				// a missing int key reads as 0.
				for(int i=0; i < objcount ; i++)
				{
					gb.RoomObjNumber[i]= prefs.getInt("RoomObjNumber_"+i, 0);
					gb.RoomObj_TextuNumber[i]= prefs.getInt("RoomObj_TextuNumber_"+i, 0);
					gb.RoomObj_currentTexture[i]= prefs.getInt("RoomObj_currentTexture_"+i, 0);
					gb.RoomObjTexture0[i]= prefs.getInt("RoomObjTexture0_"+i, 0);
					gb.RoomObjTextureF[i]= prefs.getInt("RoomObjTextureF_"+i, 0);

					gb.RoomObj_weblinkUK[i]= prefs.getString("RoomObj_weblinkUK_"+i, null);
					gb.RoomObj_height[i]= prefs.getString("RoomObj_height_"+i, null);
					gb.RoomObj_width[i]= prefs.getString("RoomObj_width_"+i, null);
					gb.RoomObj_depth[i]= prefs.getString("RoomObj_depth_"+i, null);
					gb.RoomObj_info1[i]= prefs.getString("RoomObj_info1_"+i, null);
					gb.RoomObj_info2[i]= prefs.getString("RoomObj_info2_"+i, null);
					gb.RoomObj_info3[i]= prefs.getString("RoomObj_info3_"+i, null);
					gb.RoomObj_info4[i]= prefs.getString("RoomObj_info4_"+i, null);
					gb.RoomObj_info5[i]= prefs.getString("RoomObj_info5_"+i, null);
					gb.RoomObj_Name[i]= prefs.getString("RoomObj_Name_"+i, null);
					gb.RoomObj_MatName[i]= prefs.getString("RoomObj_MatName_"+i, null);
					gb.RoomObj_Price[i]= prefs.getString("RoomObj_Price_"+i, null);
					gb.RoomObjType[i]= prefs.getInt("RoomObjType_"+i, 0);
					gb.RoomObjTypeII[i]= prefs.getInt("RoomObjTypeII_"+i, 0);
					gb.RoomObjParts[i]= prefs.getInt("RoomObjParts_"+i, 0);
					gb.RoomObj_mat[i]= prefs.getInt("RoomObj_mat_"+i, 0);
					
					// Order matters: the object is added before its saved translation and rotation
					// are applied to it.
					AddObject();
					float t_x = prefs.getFloat("translate_x_"+i, 0);
					float t_y = prefs.getFloat("translate_y_"+i, 0);
					// Only x and y are restored; objects stay at z = 0 in the plan.
					world.getObject(gb.RoomObjRenderID[i][gb.RoomObjParts[i]]).translate(t_x,t_y,0f);
					
					Matrix objrotationmatrix = new Matrix();
					// Only the 3x3 rotation part is restored. An absent key leaves that entry at
					// 0.
					float e00 = prefs.getFloat("rotation_matrix_0_0_"+i, 0);
					float e01 = prefs.getFloat("rotation_matrix_0_1_"+i, 0);
					float e02 = prefs.getFloat("rotation_matrix_0_2_"+i, 0);
					float e10 = prefs.getFloat("rotation_matrix_1_0_"+i, 0);
					float e11 = prefs.getFloat("rotation_matrix_1_1_"+i, 0);
					float e12 = prefs.getFloat("rotation_matrix_1_2_"+i, 0);
					float e20 = prefs.getFloat("rotation_matrix_2_0_"+i, 0);
					float e21 = prefs.getFloat("rotation_matrix_2_1_"+i, 0);
					float e22 = prefs.getFloat("rotation_matrix_2_2_"+i, 0);
					objrotationmatrix.set(0, 0,  e00);
					objrotationmatrix.set(0, 1,  e01);
					objrotationmatrix.set(0, 2,  e02);
					objrotationmatrix.set(1, 0,  e10);
					objrotationmatrix.set(1, 1,  e11);
					objrotationmatrix.set(1, 2,  e12);					
					objrotationmatrix.set(2, 0,  e20);
					objrotationmatrix.set(2, 1,  e21);
					objrotationmatrix.set(2, 2,  e22);
					world.getObject(gb.RoomObjRenderID[i][gb.RoomObjParts[i]]).setRotationMatrix(objrotationmatrix);
					// The last restored object becomes the selection, and the arrow is moved onto
					// it.
					if(i == objcount-1)
					{
						// select the last restored object
						selected = world.getObject(gb.RoomObjRenderID[i][gb.RoomObjParts[i]]);
						SimpleVector newTrans = selected.getTranslation();
						SelArrow.translate(newTrans);
						SelArrow.setVisibility(true);
					}
				}
				gb.fromfavourites = false;
			}
			
	        
			if (selected == null) {System.out.println("object countd " + gb.RoomObjCount); }
		
			if (preselected == null) {System.out.println("object counte " + gb.RoomObjCount); }
			
			if (gb.RoomObjCount > 0)
			{
				// Renderer callbacks run on the GL thread, so the info view is updated through the
				// UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						updatesmallinfo();
						}

					});
			}

			 
			
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}

	}

	


}
