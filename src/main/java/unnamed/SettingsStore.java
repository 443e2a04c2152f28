/*
 * Wraps a MIDP RecordStore opened by name. open() or create() must come before any read or write,
 * and close() releases the store. Each write appends one record: a string as its default-encoding
 * bytes, an int as four bytes. readInt fetches a record by id, so the reader must know the order
 * in which values were written.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A named record store of settings. Each write adds the next record, so the first one written is
 * record 1.
 */
public final class SettingsStore {
    private final String name;
    private RecordStore store = null;

    public SettingsStore(String name) {
        this.name = name;
    }

    public boolean exists() {
        String[] names = RecordStore.listRecordStores();
        // listRecordStores returns null when the MIDlet has no stores, which the null check
        // covers.
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(name)) return true;
        }
        return false;
    }

    public void open() {
        // Opening without create throws a RuntimeException if the store does not exist, so call
        // exists() first when that is possible.
        openStore(false);
    }

    public void create() {
        openStore(true);
    }

    private void openStore(boolean create) {
        try {
            store = RecordStore.openRecordStore(name, create);
        } catch (RecordStoreException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public void close() {
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            throw new RuntimeException(e.toString());
        }
        // Cleared only after a successful close; if closing throws, the field keeps the store.
        store = null;
    }

    public void writeString(String value) {
        // No length is stored, so a string can only be read back as a whole record.
        add(value.getBytes());
    }

    public void writeInt(int value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // DataOutputStream writes the int as four bytes, high byte first, which is what
            // readInt's DataInputStream expects.
            new DataOutputStream(bytes).writeInt(value);
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
        add(bytes.toByteArray());
    }

    private void add(byte[] bytes) {
        try {
            store.addRecord(bytes, 0, bytes.length);
        } catch (RecordStoreException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * record is the record id, counted from 1 in write order. As the menu test uses it, one string
     * followed by seven ints puts the ints at records 2 to 8.
     */
    public int readInt(int record) {
        try {
            // A record shorter than four bytes ends in an EOFException, which is rethrown as a
            // RuntimeException.
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(record))).readInt();
        } catch (RecordStoreException e) {
            throw new RuntimeException(e.toString());
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
