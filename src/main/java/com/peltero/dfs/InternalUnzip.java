package com.peltero.dfs;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Extracts a zip from the private "zips" directory into the private "textures" directory.
 */
public class InternalUnzip {
	String _location;

	public void unzip(Context appContext, String _zipFile) throws IOException {
		
		File room_objs= appContext.getDir("zips", Context.MODE_PRIVATE);
		File fileWithinMyDir = new File(room_objs, _zipFile);
		
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(fileWithinMyDir);
		} catch (FileNotFoundException e1) {
			
			e1.printStackTrace();
			throw e1;
		}
		ZipInputStream zis = new ZipInputStream(fin);
		ZipEntry ze = null;
		File txtunzipped = appContext.getDir("textures", Context.MODE_PRIVATE);
		FileOutputStream fout = null;
		try {
			// The trailing separator stops a sibling such as "textures2" from passing the prefix
			// check.
			String targetDir = txtunzipped.getCanonicalPath() + File.separator;
			while ((ze = zis.getNextEntry()) != null) {

				// zapis do souboru
				File unzippedFile = new File(txtunzipped,ze.getName()); 
				// skip entries that would land outside the textures directory
				if (!unzippedFile.getCanonicalPath().startsWith(targetDir)) {
					zis.closeEntry();
					continue;
				}
				// a folder entry only makes its folder; a file gets the folders above it
				if (ze.isDirectory()) {
					unzippedFile.mkdirs();
					zis.closeEntry();
					continue;
				}
				unzippedFile.getParentFile().mkdirs();
				
				fout = new FileOutputStream(unzippedFile);
				IOUtils.copy(zis, fout);
				fout.close();
				// Cleared after closing so the finally block does not close it again. Any
				// IOException ends the whole extraction and reaches the caller; files already
				// written stay.
				fout = null;
				zis.closeEntry();
				
			}

		} catch (IOException e) {

			e.printStackTrace();
			throw e;
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
				}
			}

			if (fout != null) {

				try {
					fout.close();
				} catch (IOException e) {
				}
			}
		}
		
		

	}

}
