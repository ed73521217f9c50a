package com.rennovel.mygame.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Kho lưu trữ của trò chơi: một bản ghi trong một `RecordStore` giữ màn chơi, số mạng, điểm,
 * máu, trạng thái kích hoạt và các nhân vật đã mở (`slot`: 1 nhân vật thứ ba, 2 nhân vật thứ tư,
 * 3 cả hai).
 */
public final class SaveStore {

    public int level;
    public int lives;
    public int score;
    public int health;
    public int activated;
    public int slot;

    private String name;
    private RecordStore store;
    private byte[] data;

    public SaveStore(String name) {
        this.name = name;
    }

    public void open() throws RecordStoreException {
        store = RecordStore.openRecordStore(name, true);
    }

    /**
     * Đọc bản ghi đã lưu; `getData()` trả về null khi chưa có.
     */
    public void load() {
        try {
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            data = records.hasNextElement() ? store.getRecord(records.nextRecordId()) : null;
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Lấy các giá trị từ bản ghi đã đọc.
     */
    public void restore() throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        level = in.readInt();
        lives = in.readInt();
        score = in.readInt();
        health = in.readInt();
        activated = in.readInt();
        slot = in.readInt();
    }

    public void save(int level, int lives, int score, int health) {
        this.level = level;
        this.lives = lives;
        this.score = score;
        this.health = health;
        flush();
    }

    /**
     * Ghi tất cả các giá trị vào bản ghi.
     */
    public void flush() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(level);
            out.writeInt(lives);
            out.writeInt(score);
            out.writeInt(health);
            out.writeInt(activated);
            out.writeInt(slot);
            data = bytes.toByteArray();
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            if (records.hasNextElement()) {
                store.setRecord(records.nextRecordId(), data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Xóa bản ghi đã lưu; các giá trị trong bộ nhớ được giữ lại cho lần ghi sau.
     */
    public void clear() {
        try {
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                store.deleteRecord(records.nextRecordId());
            }
            data = null;
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSlot(int slot) {
        this.slot = slot;
        flush();
    }
}
