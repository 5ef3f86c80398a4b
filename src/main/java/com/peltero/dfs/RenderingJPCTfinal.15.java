package com.peltero.dfs;

import android.app.Activity;
import com.threed.jpct.GenericVertexController;
import com.threed.jpct.SimpleVector;

/**
 * Activity that owns the vertex controller for the inner walls. The controller reads its offsets
 * from the static newScale and writes the resulting room size back into GlobalVariables.
 */
public class RenderingJPCTfinal extends Activity {
    /**
     * Offsets applied by VCwall.apply(): x drives the horizontal moves and y the vertical ones. It
     * starts at zero, and with a zero vector every coordinate apply() writes equals the source
     * value. It is static, so every VCwall instance and every instance of this Activity share it,
     * and apply() reads it again on each line.
     */
    private static SimpleVector newScale = new SimpleVector(0,0,0);
    // The two inner most walls are controlled by the following logic
    class VCwall extends GenericVertexController {

        /**
         * Moves chosen vertices of the wall mesh according to gb.roomtype, then stores the
         * distances it measures in gb.hdist and gb.vdist. Every new coordinate is the source
         * coordinate plus or minus an offset, never the destination value, so calling apply()
         * again with the same newScale gives the same mesh rather than adding up. Each write
         * touches only one component, x or y. Normals are copied from the source and not
         * recomputed, so the shading uses the normals of the unmoved mesh.
         */
        @Override
        public void apply() {
        	// The application object must be a GlobalVariables, or this cast throws
        	// ClassCastException. It goes through the enclosing Activity, so VCwall needs an
        	// instance of RenderingJPCTfinal.
        	GlobalVariables gb = (GlobalVariables) getApplicationContext();
        	
        	// Each room type expects its own vertex layout: 1 uses indexes 0 to 31, 2 uses 0 to
        	// 47, 3 uses 0 to 63. Any other value falls through to default.
        	switch(gb.roomtype){       		      		  		
	    		case 1 :{
	        		// Room type 1 indexes up to vertex 31, so the mesh needs at least 32 vertices,
	        		// or an ArrayIndexOutOfBoundsException stops apply() partway with part of the
	        		// mesh already written.
	        		SimpleVector[] sourcew = getSourceMesh();

	        		// Getting and initializing arrays and variables//
	        		SimpleVector[] destinationw = getDestinationMesh();
	        		SimpleVector[] sourceNormalsw = getSourceNormals();
	        		SimpleVector[] destinationNormalsw = getDestinationNormals();

	        		//BigDelta and smallDelta refer to the vertices that move

	        		//**************************NEW WALLS 3D ****************************************//

	        					            
	        					            // moves in y
	        					            // moves down (-y)  bigDelta

	        					            for (int k = 8; k <= 9; k++) {
	        					            	// Worked example: with sourcew[8].y = 4 and
	        					            	// newScale.y = 1 this always gives 3, however often
	        					            	// apply() runs.
	        					            	destinationw[k].y = sourcew[k].y
	        					            			- newScale.y;
	        					            	// The normal is copied unchanged; the vertex moves
	        					            	// but its normal stays as in the source.
	        					            	destinationNormalsw[k].set(sourceNormalsw[k]);
	        					                
	        					            }
	        					            
	        					            destinationw[12].y = sourcew[12].y
	        					            			- newScale.y;
	        					            destinationNormalsw[12].set(sourceNormalsw[12]);
	        					            // 8, 9, 12 and 15 move down while 10, 11, 13 and 14
	        					            // move up. Between the two groups the vertical gap
	        					            // changes by 2 * newScale.y; with newScale.y = 1, a
	        					            // gap of 2 becomes 4 or 0, depending on which group
	        					            // was higher.
	        					            destinationw[15].y = sourcew[15].y
	        				                			- newScale.y;
	        					            destinationNormalsw[15].set(sourceNormalsw[15]);

	        					            // moves up (+y)  smallDelta

	        					            destinationw[10].y = sourcew[10].y
	        					            			+ newScale.y;
	        				            	destinationNormalsw[10].set(sourceNormalsw[10]);
	        					                        
	        					            destinationw[11].y = sourcew[11].y
		        				                            + newScale.y;
	        					            destinationNormalsw[11].set(sourceNormalsw[11]);
	        					            destinationw[13].y = sourcew[13].y
		        				                            + newScale.y;
	        				            	destinationNormalsw[13].set(sourceNormalsw[13]);
	        					            destinationw[14].y = sourcew[14].y
	        				                        + newScale.y;
	        								destinationNormalsw[14].set(sourceNormalsw[14]);



	        					            // left wall (exterior)in x

	        					            // moves up (+y) bigDelta
	        					            
	        					            destinationw[0].y = sourcew[0].y
	        					                        + newScale.y;
	        					            // Vertices 0 to 7 all move up by the same amount in
	        					            // this case, so this wall shifts without changing
	        					            // height; only its x moves further down change its
	        					            // shape.
	        					            destinationNormalsw[0].set(sourceNormalsw[0]);
	        					            destinationw[1].y = sourcew[1].y
		        				                            + newScale.y;
	        					            destinationNormalsw[1].set(sourceNormalsw[1]);
	        					            destinationw[4].y = sourcew[4].y
		        				                            + newScale.y;
	        					            destinationNormalsw[4].set(sourceNormalsw[4]);
	        					            destinationw[7].y = sourcew[7].y
	        				                        + newScale.y;
	        					            destinationNormalsw[7].set(sourceNormalsw[7]);

	        					            // moves up(+y) smallDelta
	        					            
	        					            destinationw[2].y = sourcew[2].y
	        					                    + newScale.y;
	        					            destinationNormalsw[2].set(sourceNormalsw[2]);
	        					               
	        			            		destinationw[3].y = sourcew[3].y
	        				                    + newScale.y;
	        					            destinationNormalsw[3].set(sourceNormalsw[3]);
	        					            destinationw[5].y = sourcew[5].y
		        				                    + newScale.y;
	        					            destinationNormalsw[5].set(sourceNormalsw[5]);
	        					            destinationw[6].y = sourcew[6].y
		        				                    + newScale.y;
	        					            destinationNormalsw[6].set(sourceNormalsw[6]);


	        					            // Right wall(interior) in x

	        					            // moves down (-y)  bigDelta

	        					            destinationw[16].y = sourcew[16].y
	        					                    - newScale.y;
	        					            // Vertices 16, 17, 20 and 23 also get an x write
	        					            // further down. The two writes touch different
	        					            // components, so their order does not matter, and the
	        					            // repeated normal copy is the same value.
	        					            destinationNormalsw[16].set(sourceNormalsw[16]);
	        					            destinationw[17].y = sourcew[17].y
		        				                    - newScale.y;
	        					            destinationNormalsw[17].set(sourceNormalsw[17]);
	        					            destinationw[20].y = sourcew[20].y
		        				                    - newScale.y;
	        					            destinationNormalsw[20].set(sourceNormalsw[20]);
	        					            destinationw[23].y = sourcew[23].y
		        				                    - newScale.y;
	        					            destinationNormalsw[23].set(sourceNormalsw[23]);

	        					            // moves down (-y) smallDelta
	        					            
	        					            destinationw[18].y = sourcew[18].y
	        					                    - newScale.y;
	        					            destinationNormalsw[18].set(sourceNormalsw[18]);
	        					           
	        			            		destinationw[19].y = sourcew[19].y
	        				                    - newScale.y;

	        					            destinationNormalsw[19].set(sourceNormalsw[19]);
	        					            destinationw[21].y = sourcew[21].y
		        				                    - newScale.y;
	        					            destinationNormalsw[21].set(sourceNormalsw[21]);
	        					            destinationw[22].y = sourcew[22].y
		        				                    - newScale.y;
	        					            destinationNormalsw[22].set(sourceNormalsw[22]);



	        					            // Right wall(interior) in x to differentiate from Left wall. Top

	        					            // moves down (-y)  bigDelta
	        					            
	        					            destinationw[24].y = sourcew[24].y
	        					                    - newScale.y;
	        					            // In this case 24, 25, 28 and 31 move down while 26,
	        					            // 27, 29 and 30 move up. Room type 2 keeps the first
	        					            // four at the source height instead.
	        					            destinationNormalsw[24].set(sourceNormalsw[24]);
	        					            destinationw[25].y = sourcew[25].y
		        				                    - newScale.y;
	        					            destinationNormalsw[25].set(sourceNormalsw[25]);
	        					            destinationw[28].y = sourcew[28].y
		        				                    - newScale.y;
	        					            destinationNormalsw[28].set(sourceNormalsw[28]);
	        					            destinationw[31].y = sourcew[31].y
		        				                    - newScale.y;
	        					            destinationNormalsw[31].set(sourceNormalsw[31]);

	        					            // moves up (+y) smallDelta

	        					            destinationw[26].y = sourcew[26].y
	        					                    + newScale.y;
	        					            destinationNormalsw[26].set(sourceNormalsw[26]);

	        			            		destinationw[27].y = sourcew[27].y
	        				                    + newScale.y;

	        					            destinationNormalsw[27].set(sourceNormalsw[27]);
	        					            destinationw[29].y = sourcew[29].y
		        				                    + newScale.y;
	        					            destinationNormalsw[29].set(sourceNormalsw[29]);
	        					            destinationw[30].y = sourcew[30].y
		        				                    + newScale.y;
	        					            destinationNormalsw[30].set(sourceNormalsw[30]);


	        					            
	        					            // The XZ plane from top to Botton for Side-Right Wall
	        					            
	        					            // moves in x. right (+x) smallDelta
	        					            
	        					            for(int f = 24; f<=31; f++){
	        					            	// With a positive newScale.x, 24 to 31 move right
	        					            	// while 8 to 15 below move left, so the horizontal
	        					            	// gap between the groups grows by 2 * newScale.x. A
	        					            	// negative value shrinks it.
	        					            	destinationw[f].x = sourcew[f].x
	        					                + newScale.x;
	        							    	destinationNormalsw[f].set(sourceNormalsw[f]);
	        					            }
	        					            

	        					            // moves in  x left(-x) bigDelta

	        					            for(int h = 8; h<=15; h++){
	        				            		destinationw[h].x = sourcew[h].x
	        				                            - newScale.x;
	        			            			destinationNormalsw[h].set(sourceNormalsw[h]);
	        					            }

	        					            // 16, 17, 20 and 23 move left and 18, 19, 21 and 22
	        					            // move right by the full newScale.x. Room type 2 moves
	        					            // the second set only .266 of that.
	        					            destinationw[16].x = sourcew[16].x
	        				                       - newScale.x;
	        					            destinationNormalsw[16].set(sourceNormalsw[16]);
	        					            destinationw[17].x = sourcew[17].x
	        			                        - newScale.x;
	        					            destinationNormalsw[17].set(sourceNormalsw[17]);
	        					            destinationw[20].x = sourcew[20].x
		        				                        - newScale.x;
	        					            destinationNormalsw[20].set(sourceNormalsw[20]);
	        					            destinationw[23].x = sourcew[23].x
		        				                        - newScale.x;
	        					            destinationNormalsw[23].set(sourceNormalsw[23]);
	        					            
	        					            destinationw[18].x = sourcew[18].x
	        			                        + newScale.x;
	        				            	destinationNormalsw[18].set(sourceNormalsw[18]);
	        					            destinationw[19].x = sourcew[19].x
		        				                            + newScale.x;
	        					            destinationNormalsw[19].set(sourceNormalsw[19]);
	        					            destinationw[21].x = sourcew[21].x
	        			                            + newScale.x;
	        					            destinationNormalsw[21].set(sourceNormalsw[21]);
	        					            destinationw[22].x = sourcew[22].x
	        				                            + newScale.x;
	        								destinationNormalsw[22].set(sourceNormalsw[22]);
	        					            
	        					            
	        					            
	        					            //Left wall after InTheWay

	        					            // moves left (-x) bigDelta
	        					            
	        					            destinationw[0].x = sourcew[0].x
	        					                        - newScale.x;
	        					            // 0, 1, 4 and 7 move left and 2, 3, 5 and 6 move
	        					            // right, so this wall's x extent changes by 2 *
	        					            // newScale.x.
	        					            destinationNormalsw[0].set(sourceNormalsw[0]);
	        					            destinationw[1].x = sourcew[1].x
	        					                        - newScale.x;
	        					            destinationNormalsw[1].set(sourceNormalsw[1]);
	        					            destinationw[4].x = sourcew[4].x
	        					                        - newScale.x;
	        					            destinationNormalsw[4].set(sourceNormalsw[4]);
	        					            destinationw[7].x = sourcew[7].x
	        					                        - newScale.x;
	        					            destinationNormalsw[7].set(sourceNormalsw[7]);

	        					            // moves right (+x) smallDelta

	        					            destinationw[2].x = sourcew[2].x
	        				                        + newScale.x;
	        					            destinationNormalsw[2].set(sourceNormalsw[2]);
	        			            		destinationw[3].x = sourcew[3].x
	        				                            + newScale.x;
	        					            destinationNormalsw[3].set(sourceNormalsw[3]);
	        					            destinationw[5].x = sourcew[5].x
	        					                            + newScale.x;
	        			            		destinationNormalsw[5].set(sourceNormalsw[5]);
	        					            destinationw[6].x = sourcew[6].x
	        					                            + newScale.x;
	        								destinationNormalsw[6].set(sourceNormalsw[6]);

	        					            

	        					            // Must run after the x writes to 8 and 26 above, since
	        					            // it reads the destination. Example: sourcew[8].x =
	        					            // -10, sourcew[26].x = 10, newScale.x = 2 gives -12
	        					            // and 12, so hdist = 24. Math.abs keeps it positive if
	        					            // a negative scale makes the two cross.
	        					            gb.hdist = Math.abs(destinationw[8].x - destinationw[26].x);
	   				            			// vertex 17 moved by -newScale.y and vertex 1 by
	   				            			// +newScale.y. Example: sourcew[17].y = -5,
	   				            			// sourcew[1].y = 5, newScale.y = 1 gives -6 and 6, so
	   				            			// vdist = 12.
	   				            			gb.vdist = Math.abs(destinationw[17].y - destinationw[1].y);
	    								break;
	    								}
	        										        		
        		case 2: {
	        	 		// Room type 2 indexes up to vertex 47, so the mesh needs at least 48
	        	 		// vertices.
	        	 		SimpleVector[] sourcew = getSourceMesh();
	        				    
	        				// Getting and initializing arrays and variables//
	        				SimpleVector[] destinationw = getDestinationMesh();
	        				SimpleVector[] sourceNormalsw = getSourceNormals();
	        				SimpleVector[] destinationNormalsw = getDestinationNormals();
	        							 					            							
	        							            // moves down (-y)  bigDelta
	        							           
	        							            for (int k = 8; k <= 9; k++) {
	        							            	destinationw[k].y = sourcew[k].y
	        							            			- newScale.y;
	        							            	destinationNormalsw[k].set(sourceNormalsw[k]);
	        							                
	        							            }
	        							            
	        							            destinationw[12].y = sourcew[12].y
	        							            			- newScale.y;
	        							            destinationNormalsw[12].set(sourceNormalsw[12]);
	        							            destinationw[15].y = sourcew[15].y
	        						                			- newScale.y;
	        							            destinationNormalsw[15].set(sourceNormalsw[15]);

	        							            // moves up (+y)  smallDelta
	        							           
	        							            destinationw[10].y = sourcew[10].y
	        							            			+ newScale.y;
	        						            	destinationNormalsw[10].set(sourceNormalsw[10]);
	        							                        
	        							            destinationw[11].y = sourcew[11].y
	        		        				                            + newScale.y;
	        							            destinationNormalsw[11].set(sourceNormalsw[11]);
	        							            destinationw[13].y = sourcew[13].y
	        		        				                            + newScale.y;
	        						            	destinationNormalsw[13].set(sourceNormalsw[13]);
	        							            destinationw[14].y = sourcew[14].y
	        						                        + newScale.y;
	        										destinationNormalsw[14].set(sourceNormalsw[14]);



	        							            // left wall (exterior)in x
	        							            // moves up (+y) bigDelta
	        							          
	        							            destinationw[0].y = sourcew[0].y
	        							                        + newScale.y;
	        							            // Same vertical moves for 0 to 23 as room type 1;
	        							            // only the vertices from 24 on are handled
	        							            // differently.
	        							            destinationNormalsw[0].set(sourceNormalsw[0]);
	        							            destinationw[1].y = sourcew[1].y
	        			        				                            + newScale.y;
	        							            destinationNormalsw[1].set(sourceNormalsw[1]);
	        							            destinationw[4].y = sourcew[4].y
	        			        				                            + newScale.y;
	        							            destinationNormalsw[4].set(sourceNormalsw[4]);
	        							            destinationw[7].y = sourcew[7].y
	        						                        + newScale.y;
	        							            destinationNormalsw[7].set(sourceNormalsw[7]);

	        							            // moves up(+y) smallDelta
	        							        
	        							            destinationw[2].y = sourcew[2].y
	        							                    + newScale.y;
	        							            destinationNormalsw[2].set(sourceNormalsw[2]);
	        							               
	        					            		destinationw[3].y = sourcew[3].y
	        						                    + newScale.y;
	        							            destinationNormalsw[3].set(sourceNormalsw[3]);
	        							            destinationw[5].y = sourcew[5].y
	        			        				                    + newScale.y;
	        							            destinationNormalsw[5].set(sourceNormalsw[5]);
	        							            destinationw[6].y = sourcew[6].y
	        			        				                    + newScale.y;
	        							            destinationNormalsw[6].set(sourceNormalsw[6]);

	        							            // Right wall(interior) in x
	        							            // moves down (-y)  bigDelta
	        							        
	        							            destinationw[16].y = sourcew[16].y
	        							                    - newScale.y;
	        							            destinationNormalsw[16].set(sourceNormalsw[16]);
	        							            destinationw[17].y = sourcew[17].y
	        			        				                    - newScale.y;
	        							            destinationNormalsw[17].set(sourceNormalsw[17]);
	        							            destinationw[20].y = sourcew[20].y
	        			        				                    - newScale.y;
	        							            destinationNormalsw[20].set(sourceNormalsw[20]);
	        							            destinationw[23].y = sourcew[23].y
	        			        				                    - newScale.y;
	        							            destinationNormalsw[23].set(sourceNormalsw[23]);

	        							            // moves down (-y) smallDelta
	        				            			
	        							            destinationw[18].y = sourcew[18].y
	        							                    - newScale.y;
	        							            destinationNormalsw[18].set(sourceNormalsw[18]);
	        							           
	        					            		destinationw[19].y = sourcew[19].y
	        						                    - newScale.y;
	        		            				
	        							            destinationNormalsw[19].set(sourceNormalsw[19]);
	        							            destinationw[21].y = sourcew[21].y
	        			        				                    - newScale.y;
	        							            destinationNormalsw[21].set(sourceNormalsw[21]);
	        							            destinationw[22].y = sourcew[22].y
	        			        				                    - newScale.y;
	        							            destinationNormalsw[22].set(sourceNormalsw[22]);



	        							            // Right wall(interior) in y
	        							            // stays in y
	        							           
	        							            destinationw[24].y = sourcew[24].y;
	        							            // These writes put the source height back
	        							            // explicitly. Whatever the destination held before,
	        							            // such as a y offset written under another room
	        							            // type, is overwritten.
	        							            destinationNormalsw[24].set(sourceNormalsw[24]);
	        							            destinationw[25].y = sourcew[25].y;
	        			        				                    
	        							            destinationNormalsw[25].set(sourceNormalsw[25]);
	        							            destinationw[28].y = sourcew[28].y;
	        			        				               
	        							            destinationNormalsw[28].set(sourceNormalsw[28]);
	        							            destinationw[31].y = sourcew[31].y;
	        			        				          	
	        							            destinationNormalsw[31].set(sourceNormalsw[31]);

	        							            // moves up (+y) smallDelta
	        							         
	        							            destinationw[26].y = sourcew[26].y
	        							                    + newScale.y;
	        							            destinationNormalsw[26].set(sourceNormalsw[26]);

	        					            		destinationw[27].y = sourcew[27].y
	        						                    + newScale.y;
	        							            destinationNormalsw[27].set(sourceNormalsw[27]);
	        							            destinationw[29].y = sourcew[29].y
	        			        				                    + newScale.y;
	        							            destinationNormalsw[29].set(sourceNormalsw[29]);
	        							            destinationw[30].y = sourcew[30].y
	        			        				                    + newScale.y;
	        							            destinationNormalsw[30].set(sourceNormalsw[30]);

	        	
	        					            //Right wall(interior) in y Bottom
	        				            	//moves down (-y)  bigDelta
	        				            	
	        					            destinationw[40].y = sourcew[40].y
			                    				- newScale.y;
	        					            // 40, 41, 44 and 47 move down, while 42, 43, 45 and 46
	        					            // below keep the source height, so only part of this
	        					            // face changes height.
	        					            destinationNormalsw[40].set(sourceNormalsw[40]);
	        					            destinationw[41].y = sourcew[41].y
	        			            				- newScale.y;
	        					            destinationNormalsw[41].set(sourceNormalsw[41]);
	        					            destinationw[44].y = sourcew[44].y
	        			                        - newScale.y;
	        					            destinationNormalsw[44].set(sourceNormalsw[44]);
	        				            	destinationw[47].y = sourcew[47].y
	        			                        - newScale.y;
	        					            destinationNormalsw[47].set(sourceNormalsw[47]);

	        					            // stays in y
	        				            
	        					            destinationw[42].y = sourcew[42].y;
	        					            destinationNormalsw[42].set(sourceNormalsw[42]);

	        					            destinationw[43].y = sourcew[43].y;
	        			            		destinationNormalsw[43].set(sourceNormalsw[43]);
	        					            destinationw[45].y = sourcew[45].y;
	        			                        
	        					            destinationNormalsw[45].set(sourceNormalsw[45]);
	        					            destinationw[46].y = sourcew[46].y;
	        			                      
	        								destinationNormalsw[46].set(sourceNormalsw[46]);
	        				            		
	        				            	
	        				            	// Right wall(interior) in -y Top
	        				            	// stays in y
	        				            
	        			            		destinationw[32].y = sourcew[32].y;
	        			            		// All of 32 to 39 keep their source height; this face
	        			            		// moves only in x, further down.
	        			            		destinationNormalsw[32].set(sourceNormalsw[32]);
	        		            		
	        			            		destinationw[33].y = sourcew[33].y;
	        			            		destinationNormalsw[33].set(sourceNormalsw[33]);
	        			            		
	        			            		destinationw[36].y = sourcew[36].y;
	        			            		destinationNormalsw[36].set(sourceNormalsw[36]);

	        			            		destinationw[39].y = sourcew[39].y;
	        			            		destinationNormalsw[39].set(sourceNormalsw[39]);
	        			            	
	        			            		destinationw[34].y = sourcew[34].y;
	        			            		destinationNormalsw[34].set(sourceNormalsw[34]);
	        		            		
	        			            		destinationw[35].y = sourcew[35].y;
	        			            		destinationNormalsw[35].set(sourceNormalsw[35]);
	        			            			
	        			            		destinationw[37].y = sourcew[37].y;
	        			            		destinationNormalsw[37].set(sourceNormalsw[37]);
	        			            			
	        			            		destinationw[38].y = sourcew[38].y;
	        			            		destinationNormalsw[38].set(sourceNormalsw[38]);

	        					            // The XZ plane from top to Botton for Side-Right Wall

	        					            
	        					            // moves in x. (+x) smallDelta
	        					            
	        					            for(int f = 24; f<=31; f++){
	        					            	destinationw[f].x = sourcew[f].x
	        					                + newScale.x;
	        							    	destinationNormalsw[f].set(sourceNormalsw[f]);
	        					            }
	        					            
	        					            // moves in  x (-x) bigDelta
	        					            
	        					            for(int h = 8; h<=15; h++){
	        				            		// Same as room type 1: 8 to 15 move left by the full
	        				            		// newScale.x, and 26 is moved right by the loop
	        				            		// above. hdist therefore works out as in room type
	        				            		// 1.
	        				            		destinationw[h].x = sourcew[h].x
	        				                            - newScale.x;
	        			            			destinationNormalsw[h].set(sourceNormalsw[h]);
	        					            }
	        					            
	
	        					            destinationw[16].x = sourcew[16].x
	        			                            - newScale.x;
	        					            destinationNormalsw[16].set(sourceNormalsw[16]);
	        					            destinationw[17].x = sourcew[17].x
	        					                            - newScale.x;
		        					        destinationNormalsw[17].set(sourceNormalsw[17]);
	        					            destinationw[20].x = sourcew[20].x
	        			                            - newScale.x;
	        					            destinationNormalsw[20].set(sourceNormalsw[20]);
	        					            destinationw[23].x = sourcew[23].x
	        			                            - newScale.x;
	        					            destinationNormalsw[23].set(sourceNormalsw[23]);
	        					            //.266=.25 degree for point "three" meshii
	        					            destinationw[18].x = sourcew[18].x
	        					            		+ newScale.x*.266f;
	        				            destinationNormalsw[18].set(sourceNormalsw[18]);
	        					            // Worked number for the fraction: newScale.x = 3 moves
	        					            // these vertices 0.798 right, against 3 for the
	        					            // full-step vertices.
	        					            destinationw[19].x = sourcew[19].x
	        					            		+ newScale.x*.266f;
	        					            destinationNormalsw[19].set(sourceNormalsw[19]);
	        					            destinationw[21].x = sourcew[21].x
	        					            		+ newScale.x*.266f;
	        					            destinationNormalsw[21].set(sourceNormalsw[21]);
	        					            destinationw[22].x = sourcew[22].x
	        					            		+ newScale.x*.266f;
	        								destinationNormalsw[22].set(sourceNormalsw[22]);
	        					            
	        					            
	        					            
	        					            //Left wall (interior) in x 
	        					            
	        					            // moves left (-x) bigDelta
	        					            destinationw[0].x = sourcew[0].x
	        					                        - newScale.x;
	        					            destinationNormalsw[0].set(sourceNormalsw[0]);
	        					            destinationw[1].x = sourcew[1].x
	        					                        - newScale.x;
	        					            destinationNormalsw[1].set(sourceNormalsw[1]);
	        					            destinationw[4].x = sourcew[4].x
	        					                        - newScale.x;
	        					            destinationNormalsw[4].set(sourceNormalsw[4]);
	        					            destinationw[7].x = sourcew[7].x
	        					                        - newScale.x;
	        					            destinationNormalsw[7].set(sourceNormalsw[7]);

	        					            // moves right (+x) smallDelta
	        					        
	        					            destinationw[2].x = sourcew[2].x
	        					                        + newScale.x;
	        					            destinationNormalsw[2].set(sourceNormalsw[2]);
	        			            		destinationw[3].x = sourcew[3].x
	        				                            + newScale.x;
	        					            destinationNormalsw[3].set(sourceNormalsw[3]);
	        					            destinationw[5].x = sourcew[5].x
	        					                            + newScale.x;
	        			            		destinationNormalsw[5].set(sourceNormalsw[5]);
	        					            destinationw[6].x = sourcew[6].x
	        					                            + newScale.x;
	        								destinationNormalsw[6].set(sourceNormalsw[6]);
	        	
	        								
	        								//right wall (interior)  in x bottom
	        								// moves right (+x) by .266 of the x scale
	        								
	        								 destinationw[40].x = sourcew[40].x + newScale.x*.266f;
	        						         destinationNormalsw[40].set(sourceNormalsw[40]);
	        						         // Every vertex from 40 to 47 gets the same .266
	        						         // shift, so this face moves right as a whole without
	        						         // changing its x extent.
	        						         destinationw[41].x = sourcew[41].x + newScale.x*.266f;
	        						         destinationNormalsw[41].set(sourceNormalsw[41]);
	        						         destinationw[42].x = sourcew[42].x + newScale.x*.266f;
	        						         destinationNormalsw[42].set(sourceNormalsw[42]);
	        						         destinationw[43].x = sourcew[43].x + newScale.x*.266f;
	        						         destinationNormalsw[43].set(sourceNormalsw[43]);
	        						         destinationw[44].x = sourcew[44].x + newScale.x*.266f;
	        						         destinationNormalsw[44].set(sourceNormalsw[44]);
	        						         destinationw[45].x = sourcew[45].x + newScale.x*.266f;
	        						         destinationNormalsw[45].set(sourceNormalsw[45]);
	        						         destinationw[46].x = sourcew[46].x + newScale.x*.266f;
	        						         destinationNormalsw[46].set(sourceNormalsw[46]);
	        						         destinationw[47].x = sourcew[47].x + newScale.x*.266f;
	        						         destinationNormalsw[47].set(sourceNormalsw[47]);
	        								 
	        								//Right wall (interior) in x TOp
	        				             	//moves right (+x) by .266 of the x scale, smallDelta dir
	        				             	
	        				            	destinationw[32].x = sourcew[32].x + newScale.x*.266f;
	        				            	destinationNormalsw[32].set(sourceNormalsw[32]);
	        				            	

			        						destinationw[33].x = sourcew[33].x + newScale.x*.266f;
	        					            // 32, 33, 36 and 39 take .266 of newScale.x, while 34,
	        					            // 35, 37 and 38 below take all of it. Between the two
	        					            // groups the x gap changes by 0.734 * newScale.x; with
	        					            // newScale.x = 2 that is 1.468.
	        					            destinationNormalsw[33].set(sourceNormalsw[33]);
	        						         
	        					         	destinationw[36].x = sourcew[36].x + newScale.x*.266f;
	        					         	destinationNormalsw[36].set(sourceNormalsw[36]);
	        					         	
	        					         	
	        				             	destinationw[39].x = sourcew[39].x + newScale.x*.266f;
	        				            	destinationNormalsw[39].set(sourceNormalsw[39]);
	        				            	
	        				            			
	        				            	//moves right (+x) bigDelta dir
	        				            	
	        				            	destinationw[34].x = sourcew[34].x + newScale.x;
	        				            	destinationNormalsw[34].set(sourceNormalsw[34]);
	        				            				
	        					            destinationw[35].x = sourcew[35].x + newScale.x;
   				            				destinationNormalsw[35].set(sourceNormalsw[35]);
   		        				            
   		        				           	destinationw[37].x = sourcew[37].x + newScale.x;
   		        				        	destinationNormalsw[37].set(sourceNormalsw[37]);
	        				            	
	        					         	destinationw[38].x = sourcew[38].x + newScale.x;
	        					         	destinationNormalsw[38].set(sourceNormalsw[38]);
	        				            	
	        								// calculating the actual width and length of the room
	        				            	gb.hdist = Math.abs(destinationw[8].x - destinationw[26].x);
	        				            	// Same vertex pair and signs as room type 1, so the
	        				            	// same example applies. Vertices 32 to 47 do not enter
	        				            	// either distance.
	        				            	gb.vdist = Math.abs(destinationw[17].y- destinationw[1].y);
											break;
	        	
	        								}
	        	case 3: {
        		
	        		            
		            // Room type 3 indexes up to vertex 63, so the mesh needs at least 64 vertices.
		            SimpleVector[] sourcew = getSourceMesh();

		        		// Getting and initializing arrays and variables//
		        		SimpleVector[] destinationw = getDestinationMesh();
		        		SimpleVector[] sourceNormalsw = getSourceNormals();
		        		SimpleVector[] destinationNormalsw = getDestinationNormals();

		        		//BigDelta and smallDelta refer to the vertices that move
		        		//**************************NEW WALLS 3D ****************************************//

		        					            
		        					            // moves Delta
		        					            // moves down (-y) 

		        					            for (int k = 8; k <= 9; k++) {
		        					            	destinationw[k].y = sourcew[k].y
		        					            			- newScale.y;
		        					            	destinationNormalsw[k].set(sourceNormalsw[k]);
		        					                
		        					            }
		        					            
		        					            destinationw[12].y = sourcew[12].y
		        					            			- newScale.y;
		        					            destinationNormalsw[12].set(sourceNormalsw[12]);
		        					           

		        					           // left wall in x
		        					            // moves down (-y) 

		        					            for (int k = 15; k <= 25; k++) {
		        					            	// This range includes 24 and 25, which move down
		        					            	// here, while 26, 27, 29 and 30 move up below.
		        					            	// Vertex 18 from this loop is one end of vdist.
		        					            	destinationw[k].y = sourcew[k].y
		        					            			- newScale.y;
		        					            	destinationNormalsw[k].set(sourceNormalsw[k]);
		        					                
		        					            }
		        					            
		        					            destinationw[28].y = sourcew[28].y
		        					            			- newScale.y;
		        					            destinationNormalsw[28].set(sourceNormalsw[28]);
		        					            destinationw[31].y = sourcew[31].y
	        				                			- newScale.y;
		        					            destinationNormalsw[31].set(sourceNormalsw[31]);

		        					            // moves up (+y) 
		        					        
		        					            for(int w = 0; w <=7; w++){
		        					            	// All of 0 to 7 move up by the same amount, so this
		        					            	// wall keeps its height here.
		        					            	destinationw[w].y = sourcew[w].y
		        					                        + newScale.y;
		        							        destinationNormalsw[w].set(sourceNormalsw[w]);
		        					            }
		        							          
		        					            destinationw[10].y = sourcew[10].y
		        				                        + newScale.y;
		        						        destinationNormalsw[10].set(sourceNormalsw[10]);
		        					            destinationw[11].y = sourcew[11].y
		        	        				                            + newScale.y;
		        						        destinationNormalsw[11].set(sourceNormalsw[11]);
		        					            
		        					            destinationw[13].y = sourcew[13].y
	        	                            		+ newScale.y;
		        						        destinationNormalsw[13].set(sourceNormalsw[13]);
		        					            destinationw[14].y = sourcew[14].y
		        	        				                        + newScale.y;
		        								destinationNormalsw[14].set(sourceNormalsw[14]);

		        					            // right wall (interior)in x
		        					          
		        					            destinationw[26].y = sourcew[26].y
		        					                    + newScale.y;
		        					            destinationNormalsw[26].set(sourceNormalsw[26]);

		        			            		destinationw[27].y = sourcew[27].y
		        				                    + newScale.y;

		        					            destinationNormalsw[27].set(sourceNormalsw[27]);
		        					            destinationw[29].y = sourcew[29].y
		        				                    + newScale.y;
		        					            destinationNormalsw[29].set(sourceNormalsw[29]);
		        					            destinationw[30].y = sourcew[30].y
		        			                    	+ newScale.y;
		        					            destinationNormalsw[30].set(sourceNormalsw[30]);
		        					            
		        					            
		        					            
		        					            //InTheWay
		        					            // vertices 32 through 63 move up (+y)
		        					
		        					            for(int y = 32; y <=63; y++){
			        					            	// Vertex 60 from this loop is the other end of
			        					            	// vdist; it moves by +newScale.y while 18 moves by
			        					            	// -newScale.y.
			        					            	destinationw[y].y = sourcew[y].y
			        					                    + newScale.y;
			        							        destinationNormalsw[y].set(sourceNormalsw[y]);
			        					            }
		        					            
		        					            
		        					           
		        					            for(int f = 8; f<=17; f++){
		        					            	// The range includes 16 and 17, whose y was written
		        					            	// in the 15 to 25 loop; this writes only x. Vertex 8
		        					            	// from here is one end of hdist.
		        					            	destinationw[f].x = sourcew[f].x
		        					                - newScale.x;
		        							    	destinationNormalsw[f].set(sourceNormalsw[f]);
		        					            }
		        							  
		        					            // moves in  x (-x) move most left vertex


		        					            destinationw[20].x = sourcew[20].x
		        				                        - newScale.x;
		        					            destinationNormalsw[20].set(sourceNormalsw[20]);
		        					            destinationw[23].x = sourcew[23].x
		        				                        - newScale.x;
		        					            destinationNormalsw[23].set(sourceNormalsw[23]);
		        					            
		        					            // moves in x right (+x)
		        					           
		        					            for(int b = 18; b<=19; b++){
		        	                        		destinationw[b].x = sourcew[b].x
		        	                        			+ newScale.x;
		        	        				    	destinationNormalsw[b].set(sourceNormalsw[b]);
		        					            }
		        					         
		        					            
		        					            destinationw[21].x = sourcew[21].x
		        	                        		+ newScale.x;
		        					            destinationNormalsw[21].set(sourceNormalsw[21]);
		        					            destinationw[22].x = sourcew[22].x
		        			        					+ newScale.x;
		        								destinationNormalsw[22].set(sourceNormalsw[22]);
		        					            
		        					            // normal wall (exterior)
		        					            // moves right (+x) smallDelta
		        					            
		        					            for(int c = 24; c<=31; c++){
		        	                        		// Vertex 26 from this loop is the other end of
		        	                        		// hdist, moved by +newScale.x.
		        	                        		destinationw[c].x = sourcew[c].x
		        	                        			+ newScale.x;
		        	        				    	destinationNormalsw[c].set(sourceNormalsw[c]);
		        					            }
		        					            
		        					            // *******************************left wall  (exterior)***********
		        					            
		        					            // moves by .35 of the x scale, left (-x) for 0,1,4,7 and right (+x) for 2,3,5,6
		        					            
		        					            for(int p = 0; p<=1; p++){
	        	                                    // Worked number: newScale.x = 2 moves these 0.7
	        	                                    // left. 2, 3, 5 and 6 move 0.7 right, so this wall's
	        	                                    // x extent changes by 0.7 * 2 = 1.4 rather than 4.
	        	                                    destinationw[p].x = sourcew[p].x
	        	                        			- newScale.x*.35f;
		        	        				    	destinationNormalsw[p].set(sourceNormalsw[p]);
		        					            }
		        					            
		        					            for(int p = 2; p<=3; p++){
	        	                                    destinationw[p].x = sourcew[p].x
	        	                        			+ newScale.x*.35f;
		        	        				    	destinationNormalsw[p].set(sourceNormalsw[p]);
		        					            }
		        					            
		        					            // A one-pass loop; it handles vertex 4 alone, in the
		        					            // same way as 0 and 1.
		        					            for(int p = 4; p<=4; p++){
	        	                                    destinationw[p].x = sourcew[p].x
	        	                        			- newScale.x*.35f;
		        	        				    	destinationNormalsw[p].set(sourceNormalsw[p]);
		        					            }
		        					            
		        					            for(int p = 5; p<=6; p++){
	        	                                    destinationw[p].x = sourcew[p].x
	        	                        			+ newScale.x*.35f;
		        	        				    	destinationNormalsw[p].set(sourceNormalsw[p]);
		        					            }
		        					            
		        					            for(int p = 7; p<=7; p++){
	        	                                    destinationw[p].x = sourcew[p].x
	        	                        			- newScale.x*.35f;
		        	        				    	destinationNormalsw[p].set(sourceNormalsw[p]);
		        					            }
		        					            
		        					            // ************************* right wall************** exterior***********
		        					            // right (+x) moves outward by .35 of the x scale
		        					            
		        					            for(int r = 32; r<=39; r++){
	        	                        		// 32 to 39 move right and 40 to 47 move left, each
	        	                        		// by .35 of newScale.x. Between the two groups the x
	        	                        		// gap changes by 0.7 * newScale.x.
	        	                        		destinationw[r].x = sourcew[r].x
	        	                        			+ newScale.x*.35f;
		        	        				    	destinationNormalsw[r].set(sourceNormalsw[r]);
		        					            }
		        					            
		        					         // moves in  x (-x)
		        					            
		        					            
		        					            for(int r = 40; r<=47; r++){
	        	                        		destinationw[r].x = sourcew[r].x
	        	                        			- newScale.x*.35f;
		        	        				    	destinationNormalsw[r].set(sourceNormalsw[r]);
		        					            }
		        					            
		        					            
		        					            // normal interior wall in x
		        					            // 48 to 55 move left (-x), 56 to 63 move right (+x)
		        					           
		        					            for(int g = 48; g<=49; g++){
	        	                        		// In 48 to 55, 48, 49, 52 and 55 take the full
	        	                        		// newScale.x and 50, 51, 53 and 54 take .35 of it,
	        	                        		// all to the left. The pattern mirrors 56 to 63,
	        	                        		// which move right.
	        	                        		destinationw[g].x = sourcew[g].x
	        	                        			- newScale.x;
		        	        				    	destinationNormalsw[g].set(sourceNormalsw[g]);
		        					            }
		        					            
		        					            for(int g = 50; g<=51; g++){
	        	                        		destinationw[g].x = sourcew[g].x
	        	                        			- newScale.x*.35f;
		        	        				    	destinationNormalsw[g].set(sourceNormalsw[g]);
		        					            }
		        					            
		        					            destinationw[52].x = sourcew[52].x
	        	                        		- newScale.x;
		        					            destinationNormalsw[52].set(sourceNormalsw[52]);
		        					            
		        					            for(int g = 53; g<=54; g++){
	        	                        		destinationw[g].x = sourcew[g].x
	        	                        			- newScale.x * .35f;
		        	        				    	destinationNormalsw[g].set(sourceNormalsw[g]);
		        					            }
		        					            
		        					            destinationw[55].x = sourcew[55].x
	        	                        		- newScale.x;
		        					            destinationNormalsw[55].set(sourceNormalsw[55]);
		        					            
		        					            for(int g = 56; g<=57; g++){
	        	                        		// 56, 57 and 60 take .35 of newScale.x and 58, 59,
	        	                        		// 61 and 62 the full amount, and 63 again takes .35.
	        	                        		destinationw[g].x = sourcew[g].x
	        	                        			+ newScale.x * .35f;
		        	        				    	destinationNormalsw[g].set(sourceNormalsw[g]);
		        					            }
		        					            
		        					            for(int g = 58; g<=59; g++){
	        	                        		destinationw[g].x = sourcew[g].x
	        	                        			+ newScale.x ;
		        	        				    	destinationNormalsw[g].set(sourceNormalsw[g]);
		        					            }
		        					            
		        					            for(int g = 60; g<=60; g++){
	        	                        		destinationw[g].x = sourcew[g].x
	        	                        			+ newScale.x * .35f;
		        	        				    	destinationNormalsw[g].set(sourceNormalsw[g]);
		        					            }
		        					            
		        					            for(int g = 61; g<=62; g++){
	        	                        		destinationw[g].x = sourcew[g].x
	        	                        		    + newScale.x ;
		        	        				    	destinationNormalsw[g].set(sourceNormalsw[g]);
		        					            }
		        					            
		        					            for(int g = 63; g<=63; g++){
	        	                        		destinationw[g].x = sourcew[g].x
	        	                        			+ newScale.x *.35f;
		        	        				    	destinationNormalsw[g].set(sourceNormalsw[g]);
		        					            }
		        					            
		        					             	

		        				            	// Reads the destination, so it must stay after every
		        				            	// x write above. Example: sourcew[8].x = -10,
		        				            	// sourcew[26].x = 10, newScale.x = 2 gives hdist =
		        				            	// |-12 - 12| = 24.
		        				            	gb.hdist = Math.abs(destinationw[8].x - destinationw[26].x);
		   				            			// Unlike the other two room types this measures 18
		   				            			// against 60. Example: sourcew[18].y = -5,
		   				            			// sourcew[60].y = 5, newScale.y = 1 gives -6 and 6,
		   				            			// so vdist = 12.
		   				            			gb.vdist = Math.abs(destinationw[18].y- destinationw[60].y);

		   				    			break;
	        			}
	        	default:
	        		// An unknown room type writes no vertex and leaves gb.hdist and gb.vdist as
	        		// they were.
	        		break;
        	}
        }
    }
}
