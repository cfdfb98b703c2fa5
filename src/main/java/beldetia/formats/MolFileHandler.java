/*
 * Reads records from a stream whose format MFileFormatUtil picks and adds each record's property
 * keys, upper-cased, to the caller's vector once each. It returns the reader, left after the last
 * record read.
 */
package beldetia.formats;

import beldetia.marvin.io.MRecord;
import beldetia.marvin.io.MRecordParseException;
import beldetia.marvin.io.MRecordReader;
import beldetia.struc.MPropertyContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class MolFileHandler {
	public static MRecordReader collectFileInfo(InputStream is,
												int max,
												Vector<String> v)
	throws IOException, MRecordParseException {
		return collectFileInfo(is,max,v,null);
	}
	public static MRecordReader collectFileInfo(InputStream is,
												int max,
												Vector<String> v,
												String fileName)
	throws IOException, MRecordParseException {

		// try to guess the file format
		String opts = MFileFormatUtil.getUnguessableFormat(fileName);

		MRecordReader rr = 
			MFileFormatUtil.createRecordReader(is,opts,null,fileName);
		
		if (rr == null)
			throw new IOException("File format not recognized.");

		MRecord mr = null;
		MPropertyContainer mprops;
		int count = 0;

		while((mr=rr.nextRecord()) != null) {
			mprops = mr.getPropertyContainer();
			if (null != mprops) {
				String keys[] = mprops.getKeys();
				for (int x = 0; x < keys.length; x++) {
					// Duplicates are checked after upper-casing, so keys that differ only in case
					// are added once.
					String key = keys[x].toUpperCase();
					if (!v.contains(key))
						v.addElement(key);
				}
			}

			// A max of 0 reads to the end; otherwise max 2, for example, stops after the second
			// record.
			if (max != 0 && ++count >= max) {
				break;
			}
		}
		return rr;
	}
}
