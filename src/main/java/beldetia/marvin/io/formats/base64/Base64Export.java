/*
 * Wraps another export module and re-encodes everything it emits as base64 text. open builds the
 * inner exporter from the text after the first colon and encodes that exporter's header output
 * into an in-memory buffer. Each convert encodes the inner result for one molecule and drains the
 * buffer, and close encodes the closing output, closes the base64 stream and drains what is left.
 * open must run first because it creates both streams.
 */
package beldetia.marvin.io.formats.base64;

import beldetia.common.util.Base64OutputStream;
import beldetia.formats.MFileFormatUtil;
import beldetia.marvin.io.MolExportException;
import beldetia.marvin.io.MolExportModule;
import beldetia.struc.MPropertyContainer;
import beldetia.struc.Molecule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Encodes the output of a wrapped export module into base64 encoding.
 */
public class Base64Export extends MolExportModule {

    private MolExportModule exporter;
    /**
     * Written to only through base64OutputStream; convert and close copy its contents out and
     * reset it, so each call returns only text produced since the previous call.
     */
    private ByteArrayOutputStream byteArrayOutputStream;
    private Base64OutputStream base64OutputStream;

    /**
     * Adds no descriptors, so this format exposes no options of its own.
     */
    @Override
    protected void getOptionDescriptors(String fmtname, String optnames, List descriptors) {
        // NOP
    }

    @Override
    public Object open(String fmtopts, MPropertyContainer props) throws MolExportException {
        String fmt = "Mol";
        int colonIndex = (fmtopts != null) ? (fmtopts.indexOf(':')) : -1;
        // Everything after the first colon goes to the inner exporter, e.g. "base64:sdf:-a" gives
        // "sdf:-a"; with no colon or a null string it gets an empty string.
        String exporterOpts = (colonIndex >= 0) ? fmtopts.substring(colonIndex + 1) : "";
        
        byteArrayOutputStream = new ByteArrayOutputStream();
        base64OutputStream = new Base64OutputStream(byteArrayOutputStream);
        
        exporter  = MFileFormatUtil.createExportModule(exporterOpts);
        if (exporter != null) {
            Object result = exporter.open(exporterOpts, props);
            // A header returned by the inner open is encoded but not returned here, so its text
            // comes out with the first convert call.
            if (result != null) {
                byte[] data;
                if (result instanceof String) {
                    data = ((String) result).getBytes();
                } else {
                    data = (byte[]) result;
                }
                try{
                    base64OutputStream.write(data);
                } catch (IOException e){
                    // NOP
                }
            }
        }
        return null;
    }

    @Override
    public Object convert(Molecule mol) throws MolExportException {
        if(exporter == null){
            return null;
        }
        Object o = exporter.convert(mol);
        byte[] data;
        if (o instanceof String) {
            data = ((String) o).getBytes();
        } else {
            data = (byte[]) o;
        }
        try{
            base64OutputStream.write(data);
        } catch (IOException e){
            // NOP
        }
        // Takes whatever encoded text has reached the buffer so far, then resets it so the next
        // call starts empty.
        data = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.reset();
        return new String(data);
    }

    @Override
    public Object close() throws MolExportException {
        Object o = (exporter != null) ? exporter.close() : null;
        try {
            if (o != null){
                byte[] data;
                if (o instanceof String) {
                    data = ((String) o).getBytes();
                } else {
                    data = (byte[]) o;
                }
                base64OutputStream.write(data);
            }
            base64OutputStream.close();
        } catch (IOException ex) {
            throw new MolExportException(ex.getMessage());
        }

         byte[] data = null;
        // An empty buffer gives null rather than an empty string.
        if(byteArrayOutputStream.size() !=0 ){
            data = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.reset();
            return new String(data);
        }
        return null;
    }

}
