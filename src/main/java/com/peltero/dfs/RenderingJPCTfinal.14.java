package com.peltero.dfs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GenericVertexController;
import com.threed.jpct.Logger;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import javax.microedition.khronos.opengles.GL10;

public class RenderingJPCTfinal extends Activity {
	
	private FrameLayout GLLayout;
	private FrameBuffer fb = null;
	private World world = null;
	private static float scale_x = 0;
	private static float scale_y = 0;
	/**
	 * The floor vertex controllers read this in apply(). It holds the latest per-frame scale
	 * delta, not the running total.
	 */
	private static SimpleVector newScale=new SimpleVector(0,0,0);
	public boolean frameinvisible = true;
	
    private Object3D selected=null;
    private Object3D preselected=null;
    private RGBColor back = new RGBColor(234, 234, 234);
    
    Object3D sobj;
    
    private float rot_x = 0.0f, move_x=0.0f, move_y=0.0f;
    
    private Object3D SelArrow=null;
    private Object3D wall=null;
    private Object3D floor=null;
    private Object3D floor_black=null;
    
    private int fps=0;
    
    class MyRenderer implements GLSurfaceView.Renderer {
	
		private long time = System.currentTimeMillis();
		
		 public void onDrawFrame(GL10 gl) {
	     
			 GlobalVariables gb=(GlobalVariables)getApplicationContext();
			 boolean fromfavourites=gb.fromfavourites;
			 
			 // This runs on the GL thread inside onDrawFrame, which glReadPixels requires. It
			 // happens before this frame is cleared and rendered.
			 if(gb.Sharescreenshot==true){
				 
				 FrameLayout FL=(FrameLayout)findViewById(R.id.FLView);
				 
				 int w=FL.getWidth();
				 int h=FL.getHeight();
				 int screenshotSize = w * h;
				 // The buffer holds 4 bytes per pixel. w and h come from the FrameLayout, not from
				 // the FrameBuffer.
				 ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize * 4);
				  bb.order(ByteOrder.nativeOrder());
				  gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bb);
				  int pixelsBuffer[] = new int[screenshotSize];
				  bb.asIntBuffer().get(pixelsBuffer);
				  // swap the red and blue channels (RGBA -> ARGB)
				  for(int i = 0; i < screenshotSize; ++i) {
				    // With native little-endian order the bytes R,G,B,A read as the int
				    // 0xAABBGGRR. The masks keep A and G, move RR up 16 bits and BB down 16 bits,
				    // giving 0xAARRGGBB as Bitmap expects. The mask clears the top byte first, so
				    // the right shift brings in no sign bits.
				    pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00)) | ((pixelsBuffer[i] & 0x000000ff) << 16) | ((pixelsBuffer[i] & 0x00ff0000) >> 16);
				  }
				  Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				  // GL rows start at the bottom, so write them flipped
				  bitmap.setPixels(pixelsBuffer, screenshotSize-w, -w, 0, 0, w, h);
				  
				  ByteArrayOutputStream bos = new ByteArrayOutputStream();
				  bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
				  byte[] bitmapdata = bos.toByteArray();
					
				  ByteArrayInputStream fis = new ByteArrayInputStream(bitmapdata);
				  
				  FileOutputStream fos = null;
				  String myfile="RoomPlannerScreenShot.jpeg";

				    File dir_image = new File(Environment.getExternalStorageDirectory()+File.separator+"DFS"
						    +File.separator+"screenshots");	       
				    dir_image.mkdirs();
				    
				    File tmpFile = null;
				    try {
						try {
							tmpFile = new File(dir_image,myfile);
							fos = new FileOutputStream(tmpFile);
							byte[] buf = new byte[1024];
							int len;
							// read returns -1 at the end of the stream, which ends the copy.
							while ((len = fis.read(buf)) > 0) {
								fos.write(buf, 0, len);
							}
							
							fis.close();
							fos.close();
							
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
				    } catch (IOException e) {
						e.printStackTrace();
				    }

				    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
					  emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "DFS Room Planner - New Room Creation!");
					  emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "My new room creation with the DFS Room Planner");
					  
					  Uri myUri = Uri.fromFile(tmpFile);
					  emailIntent.putExtra(Intent.EXTRA_STREAM, myUri);
					  emailIntent.setType("image/jpg");
					  
					  startActivity(Intent.createChooser(emailIntent, "Share screenshot in:")); 
				  
				  
				  // The flag is cleared only after the chooser starts, so the share runs once per
				  // request.
				  gb.Sharescreenshot=false;
			 }
				 
			 
			 //screenshot check
			 if(gb.takescreenshot==true){
				 
				 FrameLayout FL=(FrameLayout)findViewById(R.id.FLView);
				 
				 int w=FL.getWidth();
				 int h=FL.getHeight();
				 int screenshotSize = w * h;
				 ByteBuffer bb = ByteBuffer.allocateDirect(screenshotSize * 4);
				  bb.order(ByteOrder.nativeOrder());
				  gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bb);
				  int pixelsBuffer[] = new int[screenshotSize];
				  bb.asIntBuffer().get(pixelsBuffer);
				  for(int i = 0; i < screenshotSize; ++i) {
				    pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00)) | ((pixelsBuffer[i] & 0x000000ff) << 16) | ((pixelsBuffer[i] & 0x00ff0000) >> 16);
				  }
				  Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				  // The offset screenshotSize-w is the start of the last GL row, and the stride -w
				  // steps one row back. For w=4, h=3 the rows are read from offsets 8, 4 and 0.
				  bitmap.setPixels(pixelsBuffer, screenshotSize-w, -w, 0, 0, w, h);
				  
				  saveScreenShot(bitmap);
				  gb.takescreenshot=false;
				  
				  // A Toast must be shown from the UI thread, and onDrawFrame runs on the GL
				  // thread.
				  runOnUiThread(new Runnable() {
						@Override
							public void run() {
			    			 Toast.makeText(getApplicationContext(), "Saved in Photo Album", Toast.LENGTH_SHORT).show();
						}
					});
			 }
			 
			    
	    		//room changes check..................
	       		if(gb.changewalls==true){
	       			// Each flag is cleared before its work is done, so one request runs once.
	       			gb.changewalls=false;
	       			gochangewallfloors();
	       		}
	       		if(gb.changefloors==true){
	       			gb.changefloors=false;
	       			gochangefloorsonly();
	       		}
	       		if(gb.juststarted3dplanner==true){
	       			gb.juststarted3dplanner=false;
	       		}
	       		
	           if(gb.addingobj==true){
	       			
	       			loadproductinfo();
	       	
	       			
	       			Mesh mywall=wall.getMesh();
	       			Mesh myfloor=floor.getMesh();
	       			
	       			myfloor.setVertexController(new VCfloor(), true);
	       			// Only roomtypes 2 and 3 use floor_black.
	       			if(gb.roomtype==3 || gb.roomtype==2){
	       				Mesh myfloor_dir=floor_black.getMesh();
	       				myfloor_dir.setVertexController(new VCfloor_black(), true);
	       				floor_black.build();
	       			}
	       			mywall.setVertexController(new VCwall(), true);
	       			
	       			wall.build();
	       			floor.build();
	       			
	       			AddObject();
	       			
	       			gb.addfromrender=false;
	       			gb.addingobj=false;
	       			
	       		}
	           
	   		if(gb.RemovingItem==true){
	   			RemoveSingleItem();
	   		}
	   		if(gb.ClearingItems==true){
	   			ClearAllItems();
	   		}
	        
	           // A value of 1 moves or rotates the selected object. Any other value scales the
	           // walls and floor.
	           if(gb.rptouches==1){//move or rotate the selected object
	        	   
	        		
	        		if(gb.RoomObjCount>0 && (selected!=null || preselected!=null)){

	        			// This looks up the render ID stored at index RoomObjParts[SelObjNumber]
	        			// for the selected entry. If there is no such object, it falls back to the
	        			// entry at RoomObjCount-1.
	        			selected=world.getObject(gb.RoomObjRenderID[gb.SelObjNumber][gb.RoomObjParts[gb.SelObjNumber]]);
	                
	        			if(selected!=null){
	        				sobj=selected;
	        			}
	        			else{
	        				int mylastobj=gb.RoomObjCount-1;
	        				sobj=world.getObject(gb.RoomObjRenderID[mylastobj][gb.RoomObjParts[mylastobj]]);
	        			}
	        			
	        			
	        			 float sfactor=gb.msf;
		        		 float rfactor=gb.rsf;
	        			 // the movement axes depend on the current view
	        			 switch(gb.rpview){
	        			 
		            		 case 3:
					    	    	
					    			if(move_x!=0){
					    				sobj.translate(-move_x*sfactor, 0, 0);//x,y,z
					    				SelArrow.translate(-move_x*sfactor, 0, 0);//x,y,z
					    			}
					    			if(move_y!=0){
					    				sobj.translate(0, -move_y*sfactor, 0);//x,y,z
					        			SelArrow.translate(0, -move_y*sfactor, 0);//x,y,z
					    			}
					        			
					        			if(rot_x!=0)
					        				sobj.rotateZ(rot_x*rfactor);
					    		    break;  
					    	    case 4:
					    			if(move_x!=0){
					    				sobj.translate(0, -move_x*sfactor, 0);//x,y,z
					    				SelArrow.translate(0, -move_x*sfactor, 0);//x,y,z
					    			}
					    			
					    			if(move_y!=0){
					    				sobj.translate(move_y*sfactor, 0, 0);//x,y,z
				        				SelArrow.translate(move_y*sfactor, 0, 0);//x,y,z
					    			}
				        		
				        			if( rot_x!=0)
				        				sobj.rotateZ(rot_x*rfactor);
		    		    		     break;
		    			    	case 1:
		    			    		if(move_x!=0){
		    	    					sobj.translate(move_x*sfactor, 0, 0);//x,y,z
		    	    					SelArrow.translate(move_x*sfactor, 0, 0);//x,y,z
		    			    		}
		    	    				if(move_y!=0){
		    	    					sobj.translate(0, move_y*sfactor, 0);//x,y,z
		    		        			SelArrow.translate(0, move_y*sfactor, 0);//x,y,z
		    	    				}
		    		        			
		    		        			if( rot_x!=0)
		    		        				sobj.rotateZ(rot_x*rfactor);
		    		    			break;
		    			    	
		    			    	case 2:
		    			    		if(move_x!=0){
		    	    					sobj.translate(0, move_x*sfactor, 0);//x,y,z
		    	    					SelArrow.translate(0, move_x*sfactor, 0);//x,y,z
		    			    		}
		    	    					 
		    			    		
		    	    				if(move_y!=0){
		    	    					sobj.translate(-move_y*sfactor, 0, 0);//x,y,z
		    		        			SelArrow.translate(-move_y*sfactor, 0, 0);//x,y,z
		    	    				}
		    		        			
		    		        			if( rot_x!=0)
		    		        				sobj.rotateZ(rot_x*rfactor);
		    		    			break;
		    		    			
		    	        		default:
		    	        			if(move_x!=0){
		    	        				sobj.translate(move_x*sfactor, 0, 0);//x,y,z
		    	        				SelArrow.translate(move_x*sfactor, 0, 0);//x,y,z
		    		    			}
		    		    			if(move_y!=0)
		    		    			{
		    		    				sobj.translate(0, move_y*sfactor, 0);//x,y,z
		    			        			SelArrow.translate(0, move_y*sfactor, 0);//x,y,z
		    		    			}
		    			        		/*rotation around the Z axis*/
		    			        		if(rot_x!=0)
		    			        			sobj.rotateZ(rot_x*rfactor);
		    		    		 
		    	        		}
	        			 
	        		 	}

	        	}
	           
	           else{//scaling of walls and floor 
	        	   if(scale_y!=0 || scale_x!=0){
	        		   
	        		 	// The running totals accumulate in gb.totalscale_x and gb.totalscale_y,
	        		 	// while newScale keeps only this frame's step for the controllers.
	        		 	newScale=new SimpleVector(scale_x,scale_y,0);
	        		 	gb.totalscale_x+=scale_x;
	        		 	gb.totalscale_y+=scale_y;
	        		 	
	        		 	onscaling();
		        	}
	        	        
	           }
	           
	    	 	
	    	 	fb.clear(back);
	        	world.renderScene(fb);
	        	world.draw(fb);
	        	fb.display();
	        		
			 // About once a second, this logs the frame count, compacts memory and resets the
			 // counter.
			 if (System.currentTimeMillis() - time >= 1000) {
						Logger.log(fps + "fps");
						fps=0;
						MemoryHelper.compact();
						time = System.currentTimeMillis();
			 }

			 fps++;  
			 // The layout becomes visible after the first rendered frame. After that,
			 // frameinvisible stays false.
			 if(frameinvisible==true)
				 runOnUiThread(new Runnable() {
	                public void run() {
	        				GLLayout.setVisibility(View.VISIBLE);
	                }
				 });
				 
			 frameinvisible=false;
		 }
	
	 
	}//MyRenderer closed...
	
	
	
class VCfloor extends GenericVertexController{	  
	
	  		private static final long serialVersionUID = 1L;
	
			
			public void apply(){
					
				
				
				System.out.println("here apply vc");
				
				GlobalVariables gb=(GlobalVariables)getApplicationContext();
				switch(gb.roomtype){
				case 1:
					
		  				SimpleVector[] s1 = getSourceMesh();
	
	    				SimpleVector[] v = getDestinationMesh();
	    				
	    				SimpleVector[] sm1 = getSourceNormals();
	    				SimpleVector[] sm = getDestinationNormals();
	    				
	    				// Every vertex is computed from the source mesh, not from the destination,
	    				// so the result depends only on the current newScale and never compounds
	    				// over repeated apply calls.
	    				v[1].y = s1[1].y-newScale.y;
	    				sm[1].set(sm1[1]);
	    				
	    				v[0].y=s1[0].y-newScale.y;
	    				sm[0].set(sm1[0]);
	    				
	    				v[2].y=s1[2].y+newScale.y;
	    				sm[2].set(sm1[2]);
	    				
	    				v[3].y=s1[3].y+newScale.y;
	    				sm[3].set(sm1[3]);
	    				//x changes
	    				
	    				v[1].x = s1[1].x+newScale.x;
	    				sm[1].set(sm1[1]);
	    				
	    				v[0].x=s1[0].x-newScale.x;
	    				sm[0].set(sm1[0]);
	    				
	    				v[2].x=s1[2].x+newScale.x;
	    				sm[2].set(sm1[2]);
	    				
	    				v[3].x=s1[3].x-newScale.x;
	    				sm[3].set(sm1[3]);
	    				System.out.println("here on applying vc2");
	    				break;
				   
				case 2:
						SimpleVector[] s_1 = getSourceMesh();
	
						SimpleVector[] v_ = getDestinationMesh();
						
						// For roomtypes 2 and 3, vertices 0 and 2 move by +y and 1 and 3 by -y,
						// while 0 and 1 move by -x and 2 and 3 by +x. Normals are copied only for
						// roomtype 1, and any other roomtype leaves the mesh unchanged.
						v_[2].y=s_1[2].y+newScale.y;
						v_[0].y=s_1[0].y+newScale.y;
						
						v_[3].y=s_1[3].y-newScale.y;
						v_[1].y=s_1[1].y-newScale.y;
						
						v_[1].x = s_1[1].x-newScale.x;
						v_[0].x = s_1[0].x-newScale.x;
						
						v_[2].x = s_1[2].x+newScale.x;
						v_[3].x = s_1[3].x+newScale.x;
						
						break;
			   
				case 3:
					SimpleVector[] s__1 = getSourceMesh();

					SimpleVector[] v__ = getDestinationMesh();
					
					v__[2].y=s__1[2].y+newScale.y;
					v__[0].y=s__1[0].y+newScale.y;
					
					v__[3].y=s__1[3].y-newScale.y;
					v__[1].y=s__1[1].y-newScale.y;
					
					v__[1].x = s__1[1].x-newScale.x;
					v__[0].x = s__1[0].x-newScale.x;
					
					v__[2].x = s__1[2].x+newScale.x;
					v__[3].x = s__1[3].x+newScale.x;
					
					break;
				}
		   		
			}	
		
	}//vcfloor class closed........

class VCfloor_black extends GenericVertexController{	  
	
	private static final long serialVersionUID = 1L;
	
				
	public void apply(){
			GlobalVariables gb=(GlobalVariables)getApplicationContext();
			switch(gb.roomtype){
			 
			 
	  		case 2:
	  			SimpleVector[] s_ = getSourceMesh();

				SimpleVector[] v_ = getDestinationMesh();
				
				
				v_[0].y = s_[0].y;
				v_[2].y = s_[2].y;
				
				v_[1].y = s_[1].y-newScale.y;
				v_[3].y = s_[3].y-newScale.y;
				
				// Vertices 0 and 1 move by only 0.266 of the x offset, so newScale.x = 10 shifts
				// them by 2.66 while 2 and 3 shift by 10. Vertices 0 and 2 keep their source y.
				v_[0].x = s_[0].x+(newScale.x*0.266f);
				v_[1].x = s_[1].x+(newScale.x*0.266f);
				
				v_[2].x = s_[2].x+newScale.x;
				v_[3].x = s_[3].x+newScale.x;
				
				
				
				break;
	  			
	  		case 3:
	  			SimpleVector[] s = getSourceMesh();

				SimpleVector[] v = getDestinationMesh();
				
				v[0].y=s[0].y+newScale.y;
				v[1].y=s[1].y+newScale.y;
				v[5].y=s[5].y+newScale.y;
				v[6].y=s[6].y+newScale.y;
				v[2].y = s[2].y+newScale.y;
				v[3].y = s[3].y+newScale.y;
				v[4].y = s[4].y+newScale.y;
				v[7].y = s[7].y+newScale.y;
				
				//x
				v[0].x = s[0].x+newScale.x;
				v[1].x = s[1].x+(newScale.x*0.35f);
				v[2].x = s[2].x+(newScale.x*0.35f);
				v[3].x = s[3].x+newScale.x;
				v[4].x = s[4].x-(newScale.x*0.35f);
				v[5].x = s[5].x-(newScale.x*0.35f);
				v[6].x = s[6].x-newScale.x;
				v[7].x = s[7].x-newScale.x;
				
				
				break;
			}
	   		
		}	
	
}//vcfloor_black class closed........

class VCwall extends GenericVertexController{	  
	
	private static final long serialVersionUID = 1L;
	
  		// the wall mesh is left unchanged
  		public void apply(){
  		}	
  	
}//vcwall closed...

}
