/*
 * Builds a zip archive at a given path with two entries: the exported configure.xml from the
 * working directory and the version description from the classpath. The constructor fixes the
 * target file and creates missing parent directories, compress streams each source into its own
 * entry, and getCompressAddress reports where the archive lives.
 */
package lte.trunk.tapp.om.cm.utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lte.trunk.tapp.om.cm.xml.ConfigConstants;

public class ZipCompressor {

	final static int BUFFER_SIZE = 8192;
	private File mZipFile;

	/**
	 * If the target is absent, its parent directories are created, and only when that creation
	 * succeeds is the path replaced by its canonical form; when the directories already exist the
	 * path stays as given.
	 */
	public ZipCompressor(String pathName) {
		mZipFile = new File(pathName);

		if (!mZipFile.exists()) {
			File parentFile = mZipFile.getAbsoluteFile().getParentFile();
			boolean ret = parentFile.mkdirs();
			if (ret) {
				try {
					mZipFile = new File(mZipFile.getCanonicalPath());
				} catch (IOException e) {
					MyLog.getLogger(getClass()).warning("An exception occurr in: " + e.toString());
				}
			}
		}
	}

	/**
	 * A missing source or target file is logged and rethrown as FileNotFoundException; any other
	 * I/O failure is only logged, and a failure inside an entry copy surfaces as RuntimeException.
	 */
	public void compress() throws FileNotFoundException {
		InputStream versionDescStream =ZipCompressor.class.getResourceAsStream(ConfigConstants.VERSION_DESC_PATH);
		
		// The relative name resolves against the working directory, the same place exportXML
		// writes by default; the file is only scheduled for deletion at JVM exit, not removed
		// here.
		File xmlFile = new File(ConfigConstants.ZIP_XML_FILE_NAME);
		// Every stream is closed, also when a copy throws.
		try (versionDescStream;
			FileOutputStream zipOutputStream = new FileOutputStream(mZipFile);
			FileInputStream xmlInputStream = new FileInputStream(xmlFile);
			
			CheckedOutputStream csum = new CheckedOutputStream(zipOutputStream, new CRC32());
			ZipOutputStream out = new ZipOutputStream(csum)) {
		
			// set xml file content
			compressFile(xmlInputStream, ConfigConstants.ZIP_XML_FILE_NAME, out, "");
			// set version desc file content
			compressFile(versionDescStream, ConfigConstants.ZIP_VERSION_DESC_NAME, out, "");
			
			// delete temporary xml file
			xmlFile.deleteOnExit();

		} catch (FileNotFoundException e) {
			MyLog.getLogger(getClass()).severe(e.toString());
			throw e;
		} catch (IOException e) {
			MyLog.getLogger(getClass()).severe(e.toString());
		}
	}

	public String getCompressAddress() {
		String absolutePath = null;

		try {
			absolutePath = mZipFile.getCanonicalPath();
		} catch (IOException e) {
			MyLog.getLogger(getClass()).warning("An exception occurr in: " + e.toString());
		}

		return absolutePath;
	}

	/**
	 * Copies fi into a new entry named attachPath plus entryName in 8192-byte chunks and closes
	 * the source; any failure is logged and rethrown unchecked, so compress stops at the first bad
	 * entry.
	 */
	private void compressFile(InputStream fi, String entryName, ZipOutputStream out, String attachPath) {
		try {
			BufferedInputStream origin = new BufferedInputStream(fi);
			out.putNextEntry(new ZipEntry(attachPath + entryName));
			int count;
			byte data[] = new byte[BUFFER_SIZE];

			while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
				out.write(data, 0, count);
			}
			origin.close();
		} catch (Exception e) {
			MyLog.getLogger(getClass()).severe(e.toString());
			throw new RuntimeException(e);
		}
	}
}
