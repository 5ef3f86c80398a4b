package com.peltero.dfs;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;

import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Loader;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * Activity that fills the shared product slots from the material tables and rebuilds the jPCT wall
 * and floor scene. All state shared with other screens lives in the GlobalVariables application
 * object.
 */
public class RenderingJPCTfinal extends Activity {
	/**
	 * Static, so the saved scale outlives this activity instance. gochangewallfloors reads it only
	 * when fav_scale is set.
	 */
	private static SimpleVector newScale = new SimpleVector(0, 0, 0);
	private static float PI = 3.1415927f;
	/**
	 * One-shot flag: gochangewallfloors clears it as soon as it applies newScale, so the next call
	 * resets the zoom again.
	 */
	boolean fav_scale = false;

	private FrameBuffer fb = null;
	private World world = null;
	public float rezoom = 1.0f;

	private Camera cam = null;

	private Object3D wall = null;
	private Object3D floor = null;
	private Object3D floor_black = null;

	String curr_symbol;
	private Texture texturefloor;
	private Texture texturefloor_black;

	/**
	 * Copies the row gb.targetid of the table for the slot's material (0 dining, 1 leather, 2
	 * fabric) into slot gb.RoomObjCount. Any other material leaves the slot untouched, but
	 * gb.selecteditem is still set.
	 */
	void loadproductinfo() {

		GlobalVariables gb = ((GlobalVariables) getApplicationContext());
		int ocd = gb.RoomObjCount;
		String myprice;
		String[] textucolumn;

		switch (gb.RoomObj_mat[ocd]) { // based on material

		case 0: // dining info

			gb.RoomObjNumber[ocd] = gb.dselitem;
			gb.RoomObjType[ocd] = 2;

			textucolumn = gb.dininginfo.get(0); // name
			gb.RoomObj_Name[ocd] = textucolumn[gb.targetid];

			// dselitem is 1-based here, so item 1 reads price index 0. A dselitem of 0 would index
			// -1 and throw.
			int pricelocation = gb.dselitem - 1;
			myprice = gb.dining_prices[pricelocation];
			// A price containing a space already carries its own currency text. Otherwise the
			// symbol is prefixed, e.g. "£" + "499" gives "£499".
			if (myprice.contains(" ")) {
				gb.RoomObj_Price[ocd] = myprice; // price already carries its currency
			} else {
				gb.RoomObj_Price[ocd] = curr_symbol + myprice; // prefix the currency symbol
			}

			textucolumn = gb.dininginfo.get(4); // current texture
			// Non-digits are stripped before parsing, so "tex12" gives 12. A cell with no digits
			// leaves "" and parseInt throws NumberFormatException.
			gb.RoomObj_currentTexture[ocd] = Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""));
			// Called only after this slot's current texture has been stored.
			gb.RoomObj_MatName[ocd] = find_material_name(ocd);

			textucolumn = gb.dininginfo.get(2);
			gb.RoomObjTexture0[ocd] = Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""));

			textucolumn = gb.dininginfo.get(3);
			gb.RoomObjTextureF[ocd] = Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""));

			// The region string picks column 5 or column 7. Either link is stored in
			// RoomObj_weblinkUK.
			if (getResources().getString(R.string.region).contains("UK")) {
				textucolumn = gb.dininginfo.get(5); // weblink
			} else {
				textucolumn = gb.dininginfo.get(7); // weblink
			}
			gb.RoomObj_weblinkUK[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.dininginfo.get(9); // height
			gb.RoomObj_height[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.dininginfo.get(10); // width
			gb.RoomObj_width[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.dininginfo.get(11); // depth
			gb.RoomObj_depth[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.dininginfo.get(12); // info 1
			gb.RoomObj_info1[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.dininginfo.get(13); // info 2
			gb.RoomObj_info2[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.dininginfo.get(14); // info 3
			gb.RoomObj_info3[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.dininginfo.get(15); // info 4
			gb.RoomObj_info4[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.dininginfo.get(16); // info 5
			gb.RoomObj_info5[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.dininginfo.get(8); // no of parts
			// Maps the coded part count to parts and textures, always keeping textures = parts -
			// 1. Unknown codes fall back to 2 parts and 1 texture.
			switch (Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""))) {

			case 2:
				gb.RoomObjParts[ocd] = 2;
				gb.RoomObj_TextuNumber[ocd] = 1;
				break;

			case 100:
				gb.RoomObjParts[ocd] = 3;
				gb.RoomObj_TextuNumber[ocd] = 2;
				break;

			case 200:
				gb.RoomObjParts[ocd] = 4;
				gb.RoomObj_TextuNumber[ocd] = 3;
				break;

			case 300:
				gb.RoomObjParts[ocd] = 5;
				gb.RoomObj_TextuNumber[ocd] = 4;
				break;

			case 400:
				gb.RoomObjParts[ocd] = 6;
				gb.RoomObj_TextuNumber[ocd] = 5;
				break;

			default:
				gb.RoomObjParts[ocd] = 2;
				gb.RoomObj_TextuNumber[ocd] = 1;
			}

			break;

		case 1: // leather info

			gb.RoomObjNumber[ocd] = gb.dselitem;
			gb.RoomObjType[ocd] = 2;

			textucolumn = gb.leatherinfo.get(0); // name
			gb.RoomObj_Name[ocd] = textucolumn[gb.targetid];

			pricelocation = gb.dselitem - 1;
			myprice = gb.leather_prices[pricelocation];
			if (myprice.contains(" ")) {
				gb.RoomObj_Price[ocd] = myprice; // price already carries its currency
			} else {
				gb.RoomObj_Price[ocd] = curr_symbol + myprice; // prefix the currency symbol
			}

			textucolumn = gb.leatherinfo.get(4); // current texture
			gb.RoomObj_currentTexture[ocd] = Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""));
			gb.RoomObj_MatName[ocd] = find_material_name(ocd);

			textucolumn = gb.leatherinfo.get(2);
			gb.RoomObjTexture0[ocd] = Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""));

			textucolumn = gb.leatherinfo.get(3);
			gb.RoomObjTextureF[ocd] = Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""));

			if (getResources().getString(R.string.region).contains("UK")) {
				textucolumn = gb.leatherinfo.get(5); // weblink
			} else {
				textucolumn = gb.leatherinfo.get(7); // weblink
			}
			gb.RoomObj_weblinkUK[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.leatherinfo.get(9); // height
			gb.RoomObj_height[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.leatherinfo.get(10); // width
			gb.RoomObj_width[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.leatherinfo.get(11); // depth
			gb.RoomObj_depth[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.leatherinfo.get(12); // info 1
			gb.RoomObj_info1[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.leatherinfo.get(13); // info 2
			gb.RoomObj_info2[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.leatherinfo.get(14); // info 3
			gb.RoomObj_info3[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.leatherinfo.get(15); // info 4
			gb.RoomObj_info4[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.leatherinfo.get(16); // info 5
			gb.RoomObj_info5[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.leatherinfo.get(8); // no of parts
			switch (Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""))) {

			case 2:
				gb.RoomObjParts[ocd] = 2;
				gb.RoomObj_TextuNumber[ocd] = 1;
				break;

			// Leather uses code 101 for three parts, where dining and fabric use 100. Leather code
			// 100 falls to the default.
			case 101:
				gb.RoomObjParts[ocd] = 3;
				gb.RoomObj_TextuNumber[ocd] = 2;
				break;

			case 200:
				gb.RoomObjParts[ocd] = 4;
				gb.RoomObj_TextuNumber[ocd] = 3;
				break;

			case 300:
				gb.RoomObjParts[ocd] = 5;
				gb.RoomObj_TextuNumber[ocd] = 4;
				break;

			case 400:
				gb.RoomObjParts[ocd] = 6;
				gb.RoomObj_TextuNumber[ocd] = 5;
				break;

			default:
				gb.RoomObjParts[ocd] = 2;
				gb.RoomObj_TextuNumber[ocd] = 1;
			}

			break;

		case 2: // fabric info

			gb.RoomObjNumber[ocd] = gb.dselitem;
			gb.RoomObjType[ocd] = 2;

			textucolumn = gb.fabricinfo.get(0); // name
			gb.RoomObj_Name[ocd] = textucolumn[gb.targetid];

			pricelocation = gb.dselitem - 1;
			myprice = gb.fabric_prices[pricelocation];
			if (myprice.contains(" ")) {
				gb.RoomObj_Price[ocd] = myprice; // price already carries its currency
			} else {
				gb.RoomObj_Price[ocd] = curr_symbol + myprice; // prefix the currency symbol
			}

			textucolumn = gb.fabricinfo.get(4); // current texture
			gb.RoomObj_currentTexture[ocd] = Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""));
			gb.RoomObj_MatName[ocd] = find_material_name(ocd);

			textucolumn = gb.fabricinfo.get(2);
			gb.RoomObjTexture0[ocd] = Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""));

			textucolumn = gb.fabricinfo.get(3);
			gb.RoomObjTextureF[ocd] = Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""));

			if (getResources().getString(R.string.region).contains("UK")) {
				textucolumn = gb.fabricinfo.get(5); // weblink
			} else {
				textucolumn = gb.fabricinfo.get(7); // weblink
			}
			gb.RoomObj_weblinkUK[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.fabricinfo.get(9); // height
			gb.RoomObj_height[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.fabricinfo.get(10); // width
			gb.RoomObj_width[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.fabricinfo.get(11); // depth
			gb.RoomObj_depth[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.fabricinfo.get(12); // info 1
			gb.RoomObj_info1[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.fabricinfo.get(13); // info 2
			gb.RoomObj_info2[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.fabricinfo.get(14); // info 3
			gb.RoomObj_info3[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.fabricinfo.get(15); // info 4
			gb.RoomObj_info4[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.fabricinfo.get(16); // info 5
			gb.RoomObj_info5[ocd] = textucolumn[gb.targetid];

			textucolumn = gb.fabricinfo.get(8); // no of parts
			switch (Integer.parseInt(textucolumn[gb.targetid].replaceAll("\\D+", ""))) {

			case 2:
				gb.RoomObjParts[ocd] = 2;
				gb.RoomObj_TextuNumber[ocd] = 1;
				break;

			case 100:
				gb.RoomObjParts[ocd] = 3;
				gb.RoomObj_TextuNumber[ocd] = 2;
				break;

			case 200:
				gb.RoomObjParts[ocd] = 4;
				gb.RoomObj_TextuNumber[ocd] = 3;
				break;

			case 300:
				gb.RoomObjParts[ocd] = 5;
				gb.RoomObj_TextuNumber[ocd] = 4;
				break;

			case 400:
				gb.RoomObjParts[ocd] = 6;
				gb.RoomObj_TextuNumber[ocd] = 5;
				break;

			default:
				gb.RoomObjParts[ocd] = 2;
				gb.RoomObj_TextuNumber[ocd] = 1;
			}

			break;

		default:

			break;
		}

		gb.selecteditem = gb.dselitem;
	}

	/**
	 * Swaps only the floor texture and tint on the existing floor object, without reloading meshes
	 * or resetting the camera.
	 */
	public void gochangefloorsonly() {
		GlobalVariables gb = ((GlobalVariables) getApplicationContext());
		Resources res = getResources();

		if (gb.floortype == 2) {
			texturefloor = new Texture(res.openRawResource(R.raw.carpet_2));
			texturefloor.removeAlpha();

		} else {
			int textureid = getResources().getIdentifier("wooden_floor_1", "raw", "com.peltero.dfs");
			texturefloor = new Texture(getResources().openRawResource(textureid));
			texturefloor.removeAlpha();
		}

		TextureManager tm = TextureManager.getInstance();

		// Keeps exactly one texture registered under "textufloor", whether or not an earlier call
		// added it.
		if (tm.containsTexture("textufloor")) {
			tm.replaceTexture("textufloor", texturefloor);
		} else {
			tm.addTexture("textufloor", texturefloor);
		}

		floor = world.getObject(gb.renderfloorid);
		floor.setTexture("textufloor");

		if (gb.floortype == 2) {
			// Hex pairs parse to the carpet tint: "91" = 145, "73" = 115, "3C" = 60. The tint is
			// also written to backF so gochangewallfloors reapplies it.
			String colorStr = "#91733C";

			int r2 = Integer.valueOf(colorStr.substring(1, 3), 16);
			int g2 = Integer.valueOf(colorStr.substring(3, 5), 16);
			int b2 = Integer.valueOf(colorStr.substring(5, 7), 16);
			gb.backF = "#91733C";

			RGBColor newbackF = new RGBColor(r2, g2, b2);
			floor.setAdditionalColor(newbackF);
		} else {
			floor.setAdditionalColor(255, 255, 255);
		}

		if (gb.roomtype != 1) {
			floor_black = world.getObject(gb.renderblackfloorid);
			floor_black.setTexture("textublackfloor");
		}

		gb.preselectedcolorf = 0;
		gb.selectedfloor = 101;
		gb.preselfloorcolor = 101;

		fb.display();
	}

	/**
	 * Rebuilds the wall and floor meshes for gb.roomtype, removes the previous ones, re-registers
	 * their ids in gb and re-renders.
	 */
	public void gochangewallfloors() {

		GlobalVariables gb = ((GlobalVariables) getApplicationContext());
		Resources res = getResources();
		gb.rptouches = 1;
		gb.rpview = 0;
		int textureid;

		System.out.println("here changing walls");

		// Restores the saved scale once. Otherwise it resets the distances to 400, rezoom to 1 and
		// the total scale to 0.
		if (fav_scale == true) {
			fav_scale = false;
			gb.totalscale_x = newScale.x;
			gb.totalscale_y = newScale.y;
		} else {
			newScale = new SimpleVector(0.0f, 0.0f, 0.0f);
			gb.hdist = 400;
			gb.vdist = 400;
			rezoom = 1.0f;
			gb.totalscale_x = 0;
			gb.totalscale_y = 0;
		}

		// An id of 0 means nothing has been added yet. The wall and floor are always added
		// together, so one check covers both.
		if (gb.renderwallid != 0) {
			world.removeObject(gb.renderwallid);
			world.removeObject(gb.renderfloorid);
		}

		if (gb.renderblackfloorid != 0) {
			world.removeObject(gb.renderblackfloorid);

		}

		if (gb.floortype == 2) {
			texturefloor = new Texture(res.openRawResource(R.raw.carpet_2));
			texturefloor.removeAlpha();

		} else {
			System.out.println("here changing walls1");
			textureid = getResources().getIdentifier(gb.woodFText, "raw", "com.peltero.dfs");
			texturefloor = new Texture(getResources().openRawResource(textureid));
			texturefloor.removeAlpha();

			texturefloor_black = new Texture(res.openRawResource(R.raw.textu_floorblack));
			texturefloor_black.removeAlpha();
		}

		TextureManager tm = TextureManager.getInstance();
		tm.replaceTexture("textufloor", texturefloor);
		tm.replaceTexture("textublackfloor", texturefloor_black);

		String wallname;
		String floorname;
		int wallId;
		int floorId;

		switch (gb.roomtype) {

		case 1:
			wallname = "wall_1";
			floorname = "floor_1";
			break;

		case 2:
			wallname = "wall_2";
			floorname = "floor_2";
			break;

		case 3:
			wallname = "wall_3";
			floorname = "floor_3";
			break;

		default:
			wallname = "wall_1";
			floorname = "floor_1";
			break;

		}

		wallId = res.getIdentifier(wallname, "raw", "com.peltero.dfs");
		floorId = res.getIdentifier(floorname, "raw", "com.peltero.dfs");

		wall = Object3D.mergeAll(Loader.load3DS(res.openRawResource(wallId), 1f));

		Object3D[] f_black;
		Object3D[] floorAll;
		int floorId_b;

		// For room types 2 and 3, the base floor resource becomes floor_black and the "_1"
		// resource becomes the textured floor.
		if (gb.roomtype == 3 || gb.roomtype == 2) {
			floorId_b = res.getIdentifier(floorname + "_1", "raw", "com.peltero.dfs");
			f_black = Loader.load3DS(res.openRawResource(floorId), 1f);
			floorAll = Loader.load3DS(res.openRawResource(floorId_b), 1f);
			floor_black = Object3D.mergeAll(f_black);
			floor = Object3D.mergeAll(floorAll);
		} else {
			floor = Object3D.mergeAll(Loader.load3DS(res.openRawResource(floorId), 1f));
		}

		if (gb.floortype == 2) {

			// backF and backW must be "#RRGGBB". substring(1,7) throws on shorter strings.
			int r2 = Integer.valueOf(gb.backF.substring(1, 3), 16);
			int g2 = Integer.valueOf(gb.backF.substring(3, 5), 16);
			int b2 = Integer.valueOf(gb.backF.substring(5, 7), 16);
			RGBColor newbackF = new RGBColor(r2, g2, b2);

			floor.setAdditionalColor(newbackF);
		} else {
			floor.setAdditionalColor(255, 255, 255);
		}

		wall.strip();
		floor.strip();

		if (gb.roomtype == 3 || gb.roomtype == 2) {
			floor_black.setAdditionalColor(new RGBColor(254, 254, 254));
			floor_black.setTexture("textublackfloor");
			floor_black.strip();
		}

		int r2 = Integer.valueOf(gb.backW.substring(1, 3), 16);
		int g2 = Integer.valueOf(gb.backW.substring(3, 5), 16);
		int b2 = Integer.valueOf(gb.backW.substring(5, 7), 16);

		RGBColor newbackW = new RGBColor(r2, g2, b2);
		wall.setAdditionalColor(newbackW);

		floor.setSpecularLighting(true);
		floor.setLighting(1);

		Mesh wallMesh = wall.getMesh();

		VCfloor vcfloor = new VCfloor();
		Mesh floorMesh = floor.getMesh();
		// Vertex controllers are attached before build() and applied after the objects are added
		// to the world.
		floorMesh.setVertexController(vcfloor, true);

		if (gb.roomtype == 3 || gb.roomtype == 2) {
			VCfloor_black vcfloor_black = new VCfloor_black();
			Mesh floorMesh_black = floor_black.getMesh();
			floorMesh_black.setVertexController(vcfloor_black, true);
		}

		VCwall vcwall = new VCwall();
		wallMesh.setVertexController(vcwall, true);

		floor.setTexture("textufloor");
		wall.setTexture("textuwall");

		wall.build();
		floor.build();

		if (gb.roomtype == 3 || gb.roomtype == 2) {
			floor_black.setTexture("textublackfloor");
			floor_black.build();
		}

		world.addObject(wall);
		world.addObject(floor);
		gb.renderfloorid = floor.getID();
		gb.renderwallid = wall.getID();

		if (gb.roomtype == 3 || gb.roomtype == 2) {
			world.addObject(floor_black);
			gb.renderblackfloorid = floor_black.getID();
		} else {
			// Reset to 0 so the next rebuild skips removing a black floor that was never added.
			gb.renderblackfloorid = 0;
		}

		// adjust camera and scene

		cam = world.getCamera();

		System.out.println("here changing walls2");

		adjustZoom();
		System.out.println("here changing walls3");

		cam.setFOVLimits(0.5f, 1.5f);
		cam.setFOV(0.7f);

		// -2 * PI / 2 = -PI, a half turn of the camera around its Z axis.
		cam.rotateCameraZ(-2.0f * PI / 2);

		SimpleVector sv = new SimpleVector();
		sv.set(wall.getTransformedCenter());
		sv.y -= 100;
		sv.z -= 100;

		MemoryHelper.compact();
		// With the near-plane override off, the 1..10000 clipping range set below applies.
		Config.glIgnoreNearPlane = false;
		world.setClippingPlanes(1f, 10000f);

		floor.getMesh().applyVertexController();

		if (gb.roomtype == 3 || gb.roomtype == 2) {
			floor_black.getMesh().applyVertexController();
		}
		System.out.println("here changing walls4");
		wallMesh.applyVertexController();
		world.renderScene(fb);
		fb.display();
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to
	 * DFS/RP<day><month><year><hour><minute><second>.jpg on external storage. Two shots in the
	 * same second share a name.
	 */
	public void saveScreenShot(Bitmap bmp) {

		File imageFileFolder = new File(Environment.getExternalStorageDirectory(), "DFS");
		// The mkdir result is ignored, which is fine when the folder already exists.
		imageFileFolder.mkdir();

		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is 0-based, so 1 is added to make January 1.
		String date = fromInt(c.get(Calendar.DAY_OF_MONTH)) + fromInt(c.get(Calendar.MONTH) + 1) + fromInt(c.get(Calendar.YEAR))
				+ fromInt(c.get(Calendar.HOUR_OF_DAY)) + fromInt(c.get(Calendar.MINUTE)) + fromInt(c.get(Calendar.SECOND));

		File imageFileName = new File(imageFileFolder, "RP" + date.toString() + ".jpg");

		FileOutputStream out;
		try {

			out = new FileOutputStream(imageFileName);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			// Runs only if the write succeeded. Any exception is printed and swallowed, so the
			// caller never learns of a failure.
			scanScreenShot(imageFileName.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
