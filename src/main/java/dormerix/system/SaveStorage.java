/*
 * SaveStorage works in one of two modes. openRead copies record 1 into memory and closes the store
 * at once. openWrite opens the store, creating it if needed, and collects everything written in a
 * byte buffer. close commits that buffer as the single record and closes the store, so nothing
 * written reaches the phone until close runs.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// One record store of the phone; its first record holds the saved bytes.
public final class SaveStorage {
    private RecordStore store;
    private DataInputStream input;
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;

    // The saved bytes, read at once: the store is closed again before this returns; null when it does not exist yet
    public static SaveStorage openRead(String name) {
        try {
            SaveStorage storage = new SaveStorage();
            storage.store = RecordStore.openRecordStore(name, false);
            // An empty store gives an empty stream, so a read there ends with EOF rather than a
            // null stream.
            byte[] data = storage.store.getNumRecords() > 0 ? storage.store.getRecord(1) : null;
            storage.input = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
            storage.store.closeRecordStore();
            return storage;
        } catch (RecordStoreException e) {
            return null;
        }
    }

    public static SaveStorage openWrite(String name) {
        SaveStorage storage = new SaveStorage();
        try {
            // When opening fails, store stays null; the failure only surfaces later, when close
            // throws "No record store".
            storage.store = RecordStore.openRecordStore(name, true);
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        storage.buffer = new ByteArrayOutputStream();
        storage.output = new DataOutputStream(storage.buffer);
        return storage;
    }

    public final DataInputStream getInputStream() {
        return input;
    }

    public final DataOutputStream getOutputStream() {
        return output;
    }

    // A write store commits what was written to its record
    public final void close() throws IOException {
        if (store == null) {
            throw new IOException("No record store");
        }
        try {
            // A read storage has no output and its store is already closed, so close does nothing
            // for it.
            if (output != null) {
                byte[] data = buffer.toByteArray();
                // RMS numbers records from 1, so addRecord on an empty store and setRecord(1)
                // afterwards both address the same single record.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }
}
