package com.peltero.dfs;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Activity that owns the jPCT frame buffer and world; selected holds the object last added or
 * picked and preselected the one before it.
 */
public class RenderingJPCTfinal extends Activity {
	
	private FrameBuffer fb = null;
	private World world = null;

	Texture colorTextu;		
	private Object3D selected    = null;
	private Object3D preselected = null;
	private int offset = 0;
	
	private Object3D SelArrow = null;
	
	/**
	 * Builds the object at index gb.RoomObjCount from its parts, registers its textures, adds it
	 * to the world and selects it. The count advances only after everything is built, so all the
	 * gb arrays are read at the old index.
	 */
	public void AddObject() {
		
		Resources res = getApplication().getResources();
		GlobalVariables gb = (GlobalVariables) getApplicationContext();
		
		// Posted to the UI thread because views may only be touched there. Checking Remove alone
		// is enough because Remove and Clear are always shown together.
		runOnUiThread(new Runnable() {
    		public void run() {
	    		Button removebtn = (Button) findViewById(R.id.BtnRemove);		
	    		Button clearallbtn = (Button) findViewById(R.id.BtnClear);		
	    		
	    		if(removebtn.getVisibility() == View.GONE){
	    			removebtn.setVisibility(View.VISIBLE);
	    			clearallbtn.setVisibility(View.VISIBLE);
	    		}

    		}
    	});
		
		gb.sourcecall = 3;
		
		int addingobj = gb.RoomObjCount;
		
		//Object arrays
		Object3D[] newobject = new Object3D[gb.RoomObjParts[addingobj] + 1];
						
		//String and Int arrays of objects
		String[] objName = new String[gb.RoomObjParts[addingobj] + 1];
		// Slots 0 to RoomObjParts-1 hold the parts and the extra last slot holds the box that
		// parents them. For example, 4 parts give arrays of 5.
		int[] objID = new int[gb.RoomObjParts[addingobj] + 1]; 
							
		/*
		 * Creating and initializing texture objects
		 */
		
		if(gb.RoomObjType[addingobj] == 1 && gb.RoomObjTypeII[addingobj] == 3 && gb.RoomObjNumber[addingobj] > 5) { //tvs
			// tvtu is the slot being filled and rendertuID the suffix of its texture name; both
			// move together, so slot n is named prefix + n.
			int tvtu = 1;
			int rendertuID = 1;
			// RenderTotalTextureCount in the prefix keeps names of objects with the same number
			// apart. For example, number 7 and count 4 give "texture_7_4_", then "texture_7_4_1",
			// "texture_7_4_2".
			String tvtuid = "texture_" + gb.RoomObjNumber[addingobj] + "_" + gb.RenderTotalTextureCount + "_";
				
			String TextuName = null;
			
			// Each block runs only while RoomObj_TextuNumber reaches its slot, so the object gets
			// between zero and five textures.
			if (gb.RoomObj_TextuNumber[addingobj]>=tvtu){
				String resourceName = "tv_image";
				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
				// getIdentifier returns 0 for an unknown name, and openRawResource then throws
				// Resources.NotFoundException.
				colorTextu = new Texture(res.openRawResource(id));
	    		colorTextu.removeAlpha();
	    		TextureManager textureManager = TextureManager.getInstance();
	    		TextuName = tvtuid + rendertuID;
	    		// An existing name is rebound to the new texture. The prefix and counter change
	    		// only when the first name is new, so one count step covers all of this object's
	    		// names.
	    		if(textureManager.containsTexture(TextuName)){
	    			textureManager.replaceTexture(TextuName,colorTextu);
	    			gb.RoomObj_rendertextuname[addingobj] = tvtuid;
	       		}
	       		else {
	       			textureManager.addTexture(TextuName, colorTextu);
	       			gb.RoomObj_rendertextuname[addingobj] = tvtuid;
	       			gb.RenderTotalTextureCount = gb.RenderTotalTextureCount+1;
	       		}
	    		tvtu = tvtu +1;
	    		rendertuID= rendertuID+1;
			}
			
			if (gb.RoomObj_TextuNumber[addingobj]>=tvtu){
				int selectedTex = gb.RoomObj_currentTexture[addingobj];
				String resourceName = "fireplace_t_" + selectedTex + "_2";
				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
				colorTextu = new Texture(res.openRawResource(id));
	    		colorTextu.removeAlpha();
	    		TextureManager textureManager = TextureManager.getInstance();
	    		TextuName = tvtuid + rendertuID;
	    		if(textureManager.containsTexture(TextuName)){
	    			textureManager.replaceTexture(TextuName,colorTextu);
	       		}
	       		else {
	       			textureManager.addTexture(TextuName, colorTextu);
	       		}
	    		tvtu = tvtu +1;
	    		rendertuID= rendertuID+1;
			}
			
			if (gb.RoomObj_TextuNumber[addingobj]>=tvtu){
				int textureIDfab = gb.tvcabinettextu; 
				String resourceName = "material_" + textureIDfab;
				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
				colorTextu = new Texture(res.openRawResource(id));
	    		colorTextu.removeAlpha();
	    		TextureManager textureManager = TextureManager.getInstance();
	    		TextuName = tvtuid + rendertuID;
	    		if(textureManager.containsTexture(TextuName)){
	    			textureManager.replaceTexture(TextuName,colorTextu);
	       		}
	       		else {
	       			textureManager.addTexture(TextuName, colorTextu);
	       		}
	    		tvtu = tvtu +1;
	    		rendertuID= rendertuID+1;
			}
			
			if (gb.RoomObj_TextuNumber[addingobj]>=tvtu){
				// Each further slot adds 1000 to the same base id. For example, base 12 gives
				// material_12, material_1012 and material_2012.
				int textureIDfab = gb.tvcabinettextu + 1000; 
				String resourceName = "material_" + textureIDfab;
				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
				colorTextu = new Texture(res.openRawResource(id));
	    		colorTextu.removeAlpha();
	    		TextureManager textureManager = TextureManager.getInstance();
	    		TextuName = tvtuid + rendertuID;
	    		if(textureManager.containsTexture(TextuName)){
	    			textureManager.replaceTexture(TextuName,colorTextu);
	       		}
	       		else {
	       			textureManager.addTexture(TextuName, colorTextu);
	       		}
	    		tvtu = tvtu +1;
	    		rendertuID= rendertuID+1;
			}
			
			// This is the last slot, so the counters are no longer advanced.
			if (gb.RoomObj_TextuNumber[addingobj]>=tvtu){
				int textureIDfab = gb.tvcabinettextu + 2000; 
				String resourceName = "material_" + textureIDfab;
				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
				colorTextu = new Texture(res.openRawResource(id));
	    		colorTextu.removeAlpha();
	    		TextureManager textureManager = TextureManager.getInstance();
	    		TextuName = tvtuid + rendertuID;
	    		if(textureManager.containsTexture(TextuName)){
	    			textureManager.replaceTexture(TextuName,colorTextu);
	       		}
	       		else {
	       			textureManager.addTexture(TextuName, colorTextu);
	       		}
			
			}
			
		}
		
		else {

    		TextureManager textureManager = TextureManager.getInstance();

      		// Same slot scheme as above, with up to five materials built from
      		// RoomObj_currentTexture plus 0, 1000, 2000, 3000 and 4000.
      		int rendertextucounter = 1;

      		String custotextuid = "texture_" + gb.RoomObjNumber[addingobj] + "_" + gb.RenderTotalTextureCount + "_";

    		if (gb.RoomObj_TextuNumber[addingobj]>=rendertextucounter){
    			int textureIDfab = gb.RoomObj_currentTexture[addingobj]; 
    			String resourceName = "material_" + textureIDfab;

    			// Type 1 textures come from the app's raw resources; every other type is read
    			// through ReadTextureFile.
    			if(gb.RoomObjType[addingobj] == 1){
    				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
    				colorTextu = new Texture(res.openRawResource(id));
    				colorTextu.removeAlpha();
    		    }

    			else{

    			    	ReadTextureFile rtf = new ReadTextureFile();
    			    	colorTextu = rtf.readFile(getApplicationContext(), resourceName);
    			    	colorTextu.removeAlpha();
    		    	} 

    	    		String TextuName = custotextuid + rendertextucounter;

    	       		if(textureManager.containsTexture(TextuName)){
    	       			textureManager.replaceTexture(TextuName,colorTextu);
    	       			gb.RoomObj_rendertextuname[addingobj] = custotextuid;
    	       		}
    	       		else {
    	       			textureManager.addTexture(TextuName, colorTextu);
    	       			gb.RoomObj_rendertextuname[addingobj] = custotextuid;
    	       			gb.RenderTotalTextureCount = gb.RenderTotalTextureCount+1;
    	       		}
    	       		rendertextucounter = rendertextucounter +1;
    		}

    		if (gb.RoomObj_TextuNumber[addingobj]>=rendertextucounter){
    			int textureIDfab = gb.RoomObj_currentTexture[addingobj] + 1000; 
    			String resourceName = "material_" + textureIDfab;

    			if(gb.RoomObjType[addingobj] == 1){
    				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
    				colorTextu = new Texture(res.openRawResource(id));
    				colorTextu.removeAlpha();   
    		    }
    			else{
    				ReadTextureFile rtf = new ReadTextureFile();
        			colorTextu = rtf.readFile(getApplicationContext(), resourceName);
        			colorTextu.removeAlpha();
    		    } 

    	    		String TextuName = custotextuid + rendertextucounter;

    	       		if(textureManager.containsTexture(TextuName)){
    	       			textureManager.replaceTexture(TextuName,colorTextu);
    	       		}
    	       		else {
    	       			textureManager.addTexture(TextuName, colorTextu);
    	       		}
    	       		rendertextucounter = rendertextucounter +1;
    		}

    		if (gb.RoomObj_TextuNumber[addingobj]>=rendertextucounter){
    			int textureIDfab = gb.RoomObj_currentTexture[addingobj] + 2000; 
    			String resourceName = "material_" + textureIDfab;

    			if(gb.RoomObjType[addingobj] == 1){
    				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
    				colorTextu = new Texture(res.openRawResource(id));
    				colorTextu.removeAlpha();
    		    }
    			else{
    				ReadTextureFile rtf = new ReadTextureFile();
        			colorTextu = rtf.readFile(getApplicationContext(), resourceName);
        			colorTextu.removeAlpha();
    		    } 

    	    		String TextuName = custotextuid + rendertextucounter;

    	       		if(textureManager.containsTexture(TextuName)){
    	       			textureManager.replaceTexture(TextuName,colorTextu);
    	       		}
    	       		else {
    	       			textureManager.addTexture(TextuName, colorTextu);
    	       		}
    	       		rendertextucounter = rendertextucounter +1;
    		}

    		if (gb.RoomObj_TextuNumber[addingobj]>=rendertextucounter){
    			int textureIDfab = gb.RoomObj_currentTexture[addingobj] + 3000; 
    			String resourceName = "material_" + textureIDfab;

    			if(gb.RoomObjType[addingobj] == 1){
    				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
    				colorTextu = new Texture(res.openRawResource(id));
    				colorTextu.removeAlpha();
    		    }
    			else{
    				ReadTextureFile rtf = new ReadTextureFile();
        			colorTextu = rtf.readFile(getApplicationContext(), resourceName);
        			colorTextu.removeAlpha();
    		    } 

    	    		String TextuName = custotextuid + rendertextucounter;

    	       		if(textureManager.containsTexture(TextuName)){
    	       			textureManager.replaceTexture(TextuName,colorTextu);
    	       		}
    	       		else {
    	       			textureManager.addTexture(TextuName, colorTextu);
    	       		}
    	       		rendertextucounter = rendertextucounter +1;
    		}

    		
    		if (gb.RoomObj_TextuNumber[addingobj]>=rendertextucounter){
    			int textureIDfab = gb.RoomObj_currentTexture[addingobj] + 4000; 
    			String resourceName = "material_" + textureIDfab;

    			if(gb.RoomObjType[addingobj] == 1){
    				int id = res.getIdentifier(resourceName, "raw", "com.peltero.dfs");	
    				colorTextu = new Texture(res.openRawResource(id));
    				colorTextu.removeAlpha();
    		    }
    			else{
    				ReadTextureFile rtf = new ReadTextureFile();
        			colorTextu = rtf.readFile(getApplicationContext(), resourceName);
        			colorTextu.removeAlpha();
    		    } 

    	    		String TextuName = custotextuid + rendertextucounter;

    	       		if(textureManager.containsTexture(TextuName)){
    	       			textureManager.replaceTexture(TextuName,colorTextu);
    	       		}
    	       		else {
    	       			textureManager.addTexture(TextuName, colorTextu);
    	       		}
    		}

    	}
		
		/*
		 * Loading the object parts and assigning their textures
		 */
		String objname = null;
		
		if(gb.RoomObjType[addingobj] == 1) {
			switch (gb.RoomObjTypeII[addingobj]) {
			
			case 1: //door
				objname = "door_";
				break;
								
			case 2: //window
				objname = "window_";
				break;
			
			case 3: //fireplace
				objname = "fireplace_";
				break;
			
			case 4: //radiator
				objname = "radiator_";
				break;
	    		
			}
		}
		else {
			switch (gb.RoomObjTypeII[addingobj]) {
			
				case 1: //sofa
					if (gb.RoomObj_mat[addingobj] == 1) {
						objname = "leather_";
					}
					else {
						objname = "fabric_";
					}
					break;
			
				case 6: //dining table
					objname = "dining_";
					break;
	    		
			}
		}
									
		// Name of the marker file that exists in the files dir while this object's data is
		// present, such as "fabric_7.txt".
		String txt_fileName = objname + gb.RoomObjNumber[addingobj] + ".txt";
		
		// Type 1 parts are raw resources; other types are read from "<name>.zip".
		objName[0] = objname + gb.RoomObjNumber[addingobj];
		if(gb.RoomObjType[addingobj] == 1) {
			objID[0] = res.getIdentifier(objName[0], "raw", "com.peltero.dfs");
			newobject[0] = ZipReader(objID[0]);
		}
		else {
			try {
				newobject[0] = ZipFileReader(objName[0] + ".zip");
			}
			catch (FileNotFoundException e) {
				// Delete the .txt file if the object file is missing
				File txt_file = new File(getApplicationContext().getFilesDir(), txt_fileName);
				if (txt_file.exists()) {
					txt_file.delete();
				}
				FileNotFound();
				e.printStackTrace();
			}
		}
		
		// The middle parts are named with their index, such as "door_3_1", up to RoomObjParts-1.
		for(int tex = 1; tex <= gb.RoomObjParts[addingobj]-1; tex=tex+1) {
			objName[tex] = objname + gb.RoomObjNumber[addingobj] + "_" + tex;
			if(gb.RoomObjType[addingobj] == 1) {
				objID[tex] = res.getIdentifier(objName[tex], "raw", "com.peltero.dfs");
				newobject[tex] = ZipReader(objID[tex]);
			}
			else {
				try {
					newobject[tex] = ZipFileReader(objName[tex] + ".zip");
				}
				catch (FileNotFoundException e) {
					// Delete the .txt file if the object file is missing
					File txt_file = new File(getApplicationContext().getFilesDir(), txt_fileName);
					if (txt_file.exists()) {
						txt_file.delete();
					}
					FileNotFound();
					e.printStackTrace();
				}
			}
		}
	
		// The last slot always holds the "_box" object.
		objName[gb.RoomObjParts[addingobj]]= objname + gb.RoomObjNumber[addingobj] + "_box";
		if(gb.RoomObjType[addingobj] == 1) {
			objID[gb.RoomObjParts[addingobj]] = res.getIdentifier(objName[gb.RoomObjParts[addingobj]], "raw", "com.peltero.dfs");
			newobject[gb.RoomObjParts[addingobj]] = ZipReader(objID[gb.RoomObjParts[addingobj]]);
		}
		else {
			try {
				newobject[gb.RoomObjParts[addingobj]] = ZipFileReader(objName[gb.RoomObjParts[addingobj]] + ".zip");
			}
			catch (FileNotFoundException e) {
				// Delete the .txt file if the object file is missing
				File txt_file = new File(getApplicationContext().getFilesDir(), txt_fileName);
				if (txt_file.exists()) {
					txt_file.delete();
				}
				FileNotFound();
				e.printStackTrace();
			}
		}
		
		int tex;
		// Every part becomes a child of the box, so moving the box (the offset translate below)
		// moves the whole object.
		for(tex = 0; tex <= gb.RoomObjParts[addingobj]-1; tex=tex+1) {
			newobject[gb.RoomObjParts[addingobj]].addChild(newobject[tex]);
		}
		
		// 3: check collisions with others and with itself
		newobject[gb.RoomObjParts[addingobj]].setCollisionMode(3);
		newobject[gb.RoomObjParts[addingobj]].setCollisionOptimization(true);
		
		// Part n gets the texture registered as prefix + n and part 0 gets none here, so
		// RoomObj_TextuNumber must not exceed RoomObjParts.
		for(tex = 1; tex <= gb.RoomObj_TextuNumber[addingobj]; tex=tex+1) {
			String TextuName = gb.RoomObj_rendertextuname[addingobj]+ tex;
			newobject[tex].setTexture(TextuName);
		}
											
		// Each part is stripped and built before it enters the world. Its world ID is stored so
		// the object can be found again by index.
		for(int id = 0; id <= gb.RoomObjParts[addingobj]-1; id=id+1) {
			newobject[id].strip();
			newobject[id].build();
			world.addObject(newobject[id]);
			newobject[id].setSpecularLighting(true);
	  		gb.RoomObjRenderID[addingobj][id] = newobject[id].getID();
		}
		
		// The box is added with transparency enabled at level 0. It carries the collision settings
		// and is the object that gets selected.
		newobject[gb.RoomObjParts[addingobj]].setTexture("textubox");
		newobject[gb.RoomObjParts[addingobj]].setTransparency(0);
		newobject[gb.RoomObjParts[addingobj]].strip();
		newobject[gb.RoomObjParts[addingobj]].build();
		world.addObject(newobject[gb.RoomObjParts[addingobj]]);
		if(gb.RoomObjType[addingobj] == 1) {
			gb.RoomObjType1Count = gb.RoomObjType1Count + 1;
		}
		else {
			gb.RoomObjType2Count = gb.RoomObjType2Count + 1;
		}
		// Advances past this object only after its parts are in the world; addingobj still indexes
		// it below.
		gb.RoomObjCount = gb.RoomObjCount + 1;
		newobject[gb.RoomObjParts[addingobj]].translate(0, offset, 0);
		// The selection arrow is reset to the origin and shown for the new object.
		SelArrow.clearTranslation();
		SelArrow.clearRotation();
		SelArrow.setVisibility(true);
  		gb.RoomObjRenderID[addingobj][gb.RoomObjParts[addingobj]] = newobject[gb.RoomObjParts[addingobj]].getID();
  		
  		// Only type 2 objects get the marker file, the one deleted above when a part's zip is
  		// missing.
  		if(gb.RoomObjType[addingobj] == 2) {
  			// Marker .txt file for the custom object
  			File file = new File(getApplicationContext().getFilesDir(), txt_fileName);
  			try {
  				file.createNewFile();
  			}
  			catch (IOException e1) {
  				e1.printStackTrace();
  			}
  		}
				
		fb.display();
		preselected = selected;
		selected= newobject[gb.RoomObjParts[addingobj]];
		// The new object becomes the selection by its index.
		gb.SelObjNumber = addingobj;
		
		// Refresh the small info view of the selected object
		runOnUiThread(new Runnable() {
    		public void run() {
    			updatesmallinfo();
    		}
    	});
		
		if(gb.alertObject){
    		runOnUiThread(new Runnable() {
        		public void run() {
        			displayAlertSelObject();
        		}
        	});
    		// The alert is one-shot. The flag is cleared right after posting, before the posted
    		// Runnable may have run.
    		gb.alertObject=false;
    	}
		
	}

}
