package beldetia.formats;

import beldetia.formats.recognizer.RecognitionSubsystem;
import beldetia.marvin.io.PositionedInputStream;

import com.beldetia.common.annotations.PublicAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * This class takes care of format recognition. It reads the beginning of the stream
 * into its buffer, then all the input methods are inherited from
 * PositionedInputStream.
 */
@PublicAPI
public class MolInputStream extends PositionedInputStream 
{
    private String filePath;
    private String fileFormat;

    /**
     * All header arrays are compared against the first bytes of buf by isHeaderedBinFormat, never
     * at the current read position.
     */
    private static final byte[] CDX_HEADER = new byte[]{86,106,67,68,48,49,48,48};
    private static final byte[] SKC_HEADER = new byte[]{1,3,0,4};

    private static final byte[] PS_HEADER = new byte[]{37,33};  // "%!"
    private static final byte[] PDF_HEADER = new byte[]{37,80,68,70};  // "%PDF"

    private static final byte[] MS_OFFICE_HEADER =  
        new byte[]{-48,-49,17,-32,-95,-79,26,-31};
    
    private static final byte[] MS_OOXML_HEADER = 
        new byte[]{80,75,3,4,20,0,6,0};             // MS Office Open XML magic key
    
    // image headers
    private static final byte[] BMP_HEADER = new byte[]{66,77};
    private static final byte[] JPG_HEADER = new byte[]{-1,-40};  // 0xFFD8
    private static final byte[] PNG_HEADER = new byte[]{-119,80,78,71,13,10,26,10};
    private static final byte[] GIF89_HEADER = new byte[]{71,73,70,56,57,97}; // "GIF89a"
    private static final byte[] GIF87_HEADER = new byte[]{71,73,70,56,55,97}; // "GIF87a"
    private static final byte[] TIFF_LE_HEADER =   // Little-Endian
        new byte[]{73,73,42,0};  // {73,73} == "II" and {42,0} == "*\0"
    
    
    /**
     * Create a new MolInputStream from a plain InputStream.
     * @param is	The stream to read the molecule from.
     */
    public MolInputStream(InputStream is) throws IOException {
    	this(is, null, null, null);
    }
    
    /**
     * Create a new MolInputStream from a plain InputStream.
     * @param is	The stream to read the molecule from.
     * @param fmt	The format name. Can be null to initiate
     * 			format recognition.
     */
    public MolInputStream(InputStream is, String fmt) throws IOException {
    	this(is, fmt, null, null);
    }
    
    /**
     * Create a new MolInputStream from a plain InputStream.
     * @param is	The stream to read the molecule from.
     * @param fmt	The format name. Can be null to initiate
     * 			format recognition.
     * @param enc	The character encoding the stream uses.
     * 			Can be null for system default.
     */
    public MolInputStream(InputStream is, String fmt,
    	String enc) throws IOException
    {
    	this(is, fmt, enc, null);
    }
    

    /**
     * Create a new MolInputStream from a plain InputStream.
     */
    public MolInputStream(InputStream is, String fmt, String enc, 
                          String path) throws IOException 
    {
        super(is, 8192, enc, 1024);
        
        // Recognition runs only when no format is given; an explicit format skips all read-ahead.
        if (fmt == null) {
            init(path);
        } else {
            // if format and options given together, then strip options
            String[] fmtopts = MFileFormatUtil.splitFormatAndOptions(fmt);
            // Only a null or empty option part reduces fmt to the bare name; with non-empty
            // options the whole string, options included, is stored.
            if (fmtopts[1] == null || fmtopts[1].length() == 0) {
                fmt = fmtopts[0];
            }
            this.fileFormat = fmt;
        }

        this.filePath = path;
    }
    
    
	/**
	 * Recognizes the format of the stream. Throws a MolFormatException
	 * if no format could be found.
	 */
	private void init(String path) throws IOException
	{
		IOException ioex = null;
		
        // Text recognition runs first; header and extension checks run only if it finds nothing or
        // throws.
        try {
            initTextFormat(path);      
            
            // text recognition may find no format
            if (fileFormat == null) {
                // A null path becomes "", so every endsWith check fails and only header bytes
                // decide.
                checkBinaryOrImageFormat((path == null) ? "" : path);
            }
        } catch (IOException e) {
            // if the character stream initialization raised an exception,
            // the bytes can still be read properly. So let's try it as a
            // byte stream.
            pos = 0;
            // Rewinds reading to the start of the buffered bytes before the binary checks.
            resetFilePointer();
            
            checkBinaryOrImageFormat((path == null) ? "" : path);
            
            // The text-stage exception survives only as the cause of the MolFormatException below;
            // it is dropped if a binary format matches.
            ioex = e;
        }
    
		// Reached with null when neither stage matched, including an empty stream with no likely
		// format by name.
		if (fileFormat == null) {
            // no file or empty or too long lines 
			throw new MolFormatException("Cannot read molecule file.", ioex);
		}
        
        // buf may have been enlarged in initTextFormat; its current length is passed on.
        setDesiredBufferSize(buf.length);
	}
    
    
    
    /**
     * Branches run in order and the first match wins, so an extension or header of an earlier
     * branch overrides later ones. For example, a ".png" path whose data starts with the BMP bytes
     * becomes "osraimage". endsWith is case-sensitive, so ".PNG" can only match by its header.
     */
    private void checkBinaryOrImageFormat(String path) {
        // Gzip-prefixed input shorter than 22 buffered bytes is not reported as gzip here.
        if (count >= 22 && buf[0] == (byte)0x1f && buf[1] == (byte)0x8b
            // (22 is a somewhat arbitrary number to have gz files
            // with names greater than 8 characters)
            ) {
            
            fileFormat = "gzip";
            
        } else if (count >= 4 && buf[0] == (byte)0xac && buf[1] == (byte)0xed) {
            // Java serialization stream magic
            fileFormat = "beldetia.struc.Molecule";
                
        } else if (path.endsWith(".cdx") || isHeaderedBinFormat(CDX_HEADER)) {
            
            fileFormat = "cdx";

        } else if (path.endsWith(".skc") || isHeaderedBinFormat(SKC_HEADER)) {
            fileFormat = "skc";

        } else if (path.endsWith(".ps" ) || path.endsWith(".pdf") || 
                   isHeaderedBinFormat(PS_HEADER) || 
                   isHeaderedBinFormat(PDF_HEADER)) {

            // PostScript, PDF, both Office kinds and HTML all map to the same "d2s" format.
            fileFormat = "d2s";

        } else if ((path.endsWith(".doc") || path.endsWith(".ppt") ||
                    path.endsWith(".xls") || isHeaderedBinFormat(MS_OFFICE_HEADER))
            ) {
            
            // MS Office (OLE2) magic key
            fileFormat = "d2s";

        } else if ((path.endsWith(".docx") || path.endsWith(".pptx") ||
                    path.endsWith(".xlsx") || isHeaderedBinFormat(MS_OOXML_HEADER))) {

            fileFormat = "d2s";

        } else if (path.endsWith(".bmp") || path.endsWith(".gif") ||
                    isHeaderedBinFormat(BMP_HEADER) || 
                    isHeaderedBinFormat(GIF89_HEADER) || 
                    isHeaderedBinFormat(GIF87_HEADER) ||
                    path.endsWith(".tif") || path.endsWith(".tiff") ||
                    isHeaderedBinFormat(TIFF_LE_HEADER)
                   ) {
            // bmp, gif or tiff
            fileFormat = "osraimage";

        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg") ||
                    isHeaderedBinFormat(JPG_HEADER)) {

            fileFormat = "jpeg";

        } else if (path.endsWith(".png") || isHeaderedBinFormat(PNG_HEADER)) {
        
            fileFormat = "png";

        } else if (path.endsWith(".svg") || isFormat("<svg")) {
        
            // isFormat lowercases the data, so "<SVG" or "<HTML" anywhere in the first 1024 bytes
            // also matches.
            fileFormat = "svg";

        } else if (path.endsWith(".html") || isFormat("<html")) {
        
            fileFormat = "d2s";
        }   
    }
    
    
    /**
     * False when fewer bytes are buffered than the header length; an empty header always matches.
     */
    private boolean isHeaderedBinFormat(byte[] headerBytes) {
        if (count >= headerBytes.length) {
            boolean canbe = true;
            int i = 0;
            while (i < headerBytes.length && canbe) {
                if (headerBytes[i] != buf[i]) {
                    canbe = false;
                }
                ++i;
            }
            // check wasn't exited because of 'canbe' 
            return i == headerBytes.length && canbe;
        } else {
            return false;
        }
    }    
    
    /**
     * The key must be lowercase because only the data is lowercased; a match anywhere in the head
     * counts, not just at the start.
     */
    private boolean isFormat(String key) {
        int maxPos = Math.min(count, 1024);
        // Decoded with the platform default charset, whatever the stream encoding is.
        String head = new String(buf, 0, maxPos);
        head = head.toLowerCase();
        return head.contains(key);
    }
    
    /*
     * Reads the words one-by-one and feeds the lines to the recognizer until
     * it stops or EOF is reached.
     */
    private void initTextFormat(String fname) throws IOException
    {
        boolean recognitionHappened;
        // Without an encoding each byte is one character; otherwise each character takes
        // wordLength bytes, e.g. 2 bytes per word for a 2-byte encoding.
        int wlen = 1;
        
        if (this.encoding != null) {
            wlen = this.encoding.wordLength();
        }
        
        int c, prevc = 0, off = 0;
        fileFormat = null;

    	// eat in the characters into the lineBuffer and process them
    	// until the file is done. Then stick it back in in front of the
    	// input stream.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        RecognitionSubsystem recog = new RecognitionSubsystem();
        recognitionHappened = false;
        ByteBuffer cByteBuffer = ByteBuffer.allocate(wlen);
        setByteOrder(cByteBuffer);
        byte[] cbytes = cByteBuffer.array();

    	eatloop:
    	while ((c = bufincRead()) != -1)
    	{
            // Every consumed byte is kept in baos so it can be put back in front of buf after
            // recognition.
            baos.write(c);

            cbytes[0] = (byte)(c & 0xFF);
            for (int i = 1; i < wlen; i++) {
                // A partial word at end of stream ends the loop; its bytes are kept in baos but
                // never reach the line, and c stays -1, so the pending line is processed as last.
                if ((c = bufincRead()) == -1) {
                    break eatloop;
                }
                baos.write(c);
                cbytes[i] = (byte)(c & 0xFF);
            }
            c = getWord(cByteBuffer, 0);

    		// CR and LF both end a line, and a CRLF or LFCR pair counts once. Resetting prevc to 0
    		// makes "\r\n\r\n" yield two line ends; otherwise the third char would pair with the
    		// second and a blank line would be lost.
    		if (c == '\r' || c == '\n')
    		{
    			// skip the second char of a \r\n dual
                if ((prevc == '\r' && c == '\n') ||
                    (prevc == '\n' && c == '\r')) {

                    prevc = 0;
                    continue;
                }

                // Set on any line end, even when the recognizer asks to continue.
                recognitionHappened = true;
                // When the recognizer returns false, reading stops; the current line is not fed
                // again below because c is not -1.
                boolean keepGoing = processLine(recog, false);
                if (!keepGoing) {
                    break;
                }
    		}
            else if (off == 1 && prevc == 31 && c == 139) {
                fileFormat = "gzip";
                break;
            }
            else if (off == 1 && prevc == 172 && c == 237) {
                fileFormat = "beldetia.struc.Molecule";
                break;
            }
    		else
    		{
        		// append the word to the line buffer, growing it if needed
                byte[] lineBuf = lineByteBuffer.array();
                // Doubles the line buffer when the next word would not fit. For example, with a
                // 1024-byte buffer, wlen 2 and column 512 it grows to 2048. Only the filled prefix
                // is copied.
                if (wlen * lineCurrentColumn >= lineBuf.length) {

                    byte[] newBuf = new byte[lineBuf.length << 1];
                    System.arraycopy(lineBuf, 0, newBuf, 0, wlen * lineCurrentColumn);

                    lineBuf = newBuf;
                    lineByteBuffer = ByteBuffer.wrap(newBuf);
                    // ByteBuffer.wrap returns big-endian order, so the stream byte order has to be
                    // applied again.
                    setByteOrder(lineByteBuffer);
                }
                setWord(lineByteBuffer, wlen * lineCurrentColumn, c);
                ++lineCurrentColumn;
    		}
            prevc = c;
            ++off;
    	}

        byte[] head = baos.toByteArray();

        // process the last line if the stream ended (c == -1)
        // or no line was processed yet
        if (!recognitionHappened || c == -1) {
            processLine(recog, c == -1);
        }
    	
    	// The gzip and serialization shortcuts set fileFormat earlier and skip the recognizer's
    	// verdict.
    	if (fileFormat == null) {
            fileFormat = recog.getFormat(fname);
    	}
    	
        // An empty stream ignores the recognizer and relies on the file name alone; the
        // IOException is caught in init, which then tries the binary checks.
        if (head.length == 0) {
            // empty head file, return most likely molecule 
            fileFormat = MFileFormatUtil.getMostLikelyMolFormat(fname);
            if (fileFormat != null) {
                return;
            } else { 
                throw new IOException("Cannot read empty molecule file");
            }
        }                
        
    	// put the read bytes back in front of the buffer
        int bufsize = buf.length;
        // total is the consumed head plus the unread rest of buf; bufsize doubles until it fits,
        // e.g. 8192 with total 9000 becomes 16384.
        int total = head.length + count - pos; 
        while (bufsize < total) {
            bufsize = bufsize << 1;
        }
        byte[] unread = buf;
        if (bufsize != buf.length) {
            buf = new byte[bufsize];
        }
    	// The unread tail moves up, into the new buffer if it grew, before the head is copied to
    	// index 0, so the head cannot overwrite it.
    	System.arraycopy(unread, pos, buf, head.length, count - pos);
    	System.arraycopy(head, 0, buf, 0, head.length);
        // From here reads restart at the first byte of the stream, as if nothing had been
        // consumed.
        count = total; 
        pos = 0;
    	resetFilePointer();
    }
    
    
    /**
     * Converts the collected words to a String, clears the line and returns whether the recognizer
     * wants more lines.
     */
    private boolean processLine(RecognitionSubsystem recog, boolean last) 
    throws UnsupportedEncodingException, MolFormatException 
    {
        String s;
        byte[] lineBuf = lineByteBuffer.array();
    
        if (this.encoding != null) {
            s = this.encoding.convert(lineBuf, 0, this.encoding.wordLength()
                                      * lineCurrentColumn);
        } else {
            // The 10000 cap applies only without an encoding and only to the last line.
            if (lineCurrentColumn > 10000 && last) {
                // limit the length of a very long last line
                lineCurrentColumn = 10000;
            }
            // Without an encoding the bytes are decoded with the platform default charset.
            s = new String(lineBuf, 0, lineCurrentColumn);
        }

        // The column is cleared before the recognizer runs, so the next line starts empty even if
        // it throws.
        lineCurrentColumn = 0;

        return recog.processLine(s, last);
    }
    
    
    /**
     * Returns the String name of the format found for the input
     * stream.
     */
    public String getFormat() {	return fileFormat; }

    
    /**
     * Overwrites the detected file format.
     *
     * @param fmt File format name/id, such as d2s, sdf, cxsmiles etc.
     */
    public void setFormat(String fmt) {	fileFormat = fmt; }

    
    /** 
     * Returns the path given at construction.
     */
    public String getPath() { return filePath; }
    
    
    void setKeepOriginalLineEnding(boolean keep) { this.keeporiginalLineEnding = keep; }
}
