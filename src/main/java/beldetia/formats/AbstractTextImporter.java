/*
 * Gives text importers a shared way to read one molecule from a string or iterate molecules from a
 * reader, both configured with this instance's toString result.
 */
package beldetia.formats;

import beldetia.struc.Molecule;

import java.io.IOException;
import java.io.Reader;

/**
 * Base class for text importer implementations.
 */
public abstract class AbstractTextImporter implements TextImporter<Molecule>
{
	@Override
	public Molecule importFromString(String string) throws IOException
	{
		// Uses the same options string as createImporter, so single-string and streamed imports
		// are configured alike.
		return MolImporter.importMol(string, toString());
	}

	@Override
	public CloseableIterator<Molecule> createImporter(Reader reader) throws IOException
	{
		return new CloseableMoleculeIterator(reader, toString());
	}
	
	@Override
	public String toString() {
		return OptionStringifier.stringify(this);
	}
}
