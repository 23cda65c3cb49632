/*
 * Persists string settings, each in its own record store named after the setting, with the value
 * held as a single UTF-encoded record at ID 1.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

class SettingsStore {
    /**
     * Adds a record when the store is empty and otherwise overwrites record 1. Errors are
     * swallowed; if opening failed, the close attempt on the null store throws and that is caught
     * as well.
     */
    static void saveSetting(String name, String value) {
        RecordStore store = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            new DataOutputStream(buffer).writeUTF(value);
            store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() <= 0) {
                store.addRecord(buffer.toByteArray(), 0, buffer.size());
            } else {
                store.setRecord(1, buffer.toByteArray(), 0, buffer.size());
            }

            store.closeRecordStore();
        } catch (Exception e) {
            try {
                store.closeRecordStore();
            } catch (Exception closed) {
            }
        }
    }

    /**
     * Returns the UTF string from record 1, or an empty string on any failure. That includes a
     * missing store, because the store is opened without being created.
     */
    static String loadSetting(String name) {
        RecordStore storage = null;
        try {
            storage = RecordStore.openRecordStore(name, false);
            byte[] data = storage.getRecord(1);
            storage.closeRecordStore();
            storage = null;
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(in);
            String value = dis.readUTF();
            dis.close();
            in.close();
            return value;
        } catch (Exception e) {
            try {
                storage.closeRecordStore();
            } catch (Exception closed) {
            }
            return "";
        }
    }
}
