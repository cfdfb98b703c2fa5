/*
 * Gives binary importers a shared way to open a molecule iterator over an input stream, using this
 * instance's toString result as the options string.
 */
package beldetia.formats;

import beldetia.struc.Molecule;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for binary importer implementations.
 */
public abstract class AbstractBinaryImporter implements BinaryImporter<Molecule>
{
	@Override
	public CloseableIterator<Molecule> createImporter(InputStream is) throws IOException
	{
		// Subclasses that override toString change the options every iterator here receives.
		return new CloseableMoleculeIterator(is, toString());
	}
	
	@Override
	public String toString() {
		return OptionStringifier.stringify(this);
	}
}
