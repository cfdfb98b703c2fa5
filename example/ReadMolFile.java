/*
 * Prints the format recognized for the file named by the first argument, then reads all its
 * records and prints their count and, for each record, its molecule name and data field names.
 */
import beldetia.formats.MolInputStream;
import beldetia.marvin.io.MRecord;
import beldetia.marvin.io.MRecordStream;
import beldetia.struc.MPropertyContainer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Prints the recognized format of a molecule file, its number of records, and the name and data
 * field names of each record.
 */
public class ReadMolFile {

    public static void main(String[] args) throws IOException {
        try (InputStream in = new FileInputStream(args[0])) {
            MolInputStream mis = new MolInputStream(in, null, null, args[0]);
            System.out.println("Format: " + mis.getFormat());
            // All records are collected first so that their count can be printed before them.
            List<MRecord> records = MRecordStream.of(mis).collect(Collectors.toList());
            System.out.println("Records: " + records.size());
            for (MRecord record : records) {
                MPropertyContainer props = record.getPropertyContainer();
                // A record without a property container shows as [].
                String fields = (props == null) ? "[]" : Arrays.toString(props.getKeys());
                System.out.println(record.getMoleculeName() + " " + fields);
            }
        }
    }
}
