/*
 * Wraps a MolImporter and the iterator it hands out, so molecules can be iterated and the importer
 * closed through one CloseableIterator. Each constructor builds the importer first and takes its
 * iterator at once; hasNext, next and remove only delegate to that iterator.
 */
package beldetia.formats;

import beldetia.struc.Molecule;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Iterator;

public class CloseableMoleculeIterator implements CloseableIterator<Molecule>
{
	private MolImporter importer;
	private Iterator<Molecule> iterator;
	
	public CloseableMoleculeIterator(Reader reader, String options) throws IOException
	{
		importer = new MolImporter(reader, options);
		iterator = importer.iterator();
	}
	
	public CloseableMoleculeIterator(InputStream is, String options) throws IOException
	{
		importer = new MolImporter(is, options);
		iterator = importer.iterator();
	}
	
	@Override
	public void close() throws IOException
	{
		// Closes the importer that produced the iterator; the iterator itself is not touched here.
		importer.close();
	}

	@Override
	public boolean hasNext()
	{
		return iterator.hasNext();
	}

	@Override
	public Molecule next()
	{
		return iterator.next();
	}
	
	@Override
	public void remove()
	{
		iterator.remove();
	}
}
