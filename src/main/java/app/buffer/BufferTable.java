package app.buffer;

import androidx.activity.m_2;

import java.nio.ByteBuffer;

/**
 * Wraps a position in a ByteBuffer and reads field offsets through the vtable the position points
 * to.
 */
public class BufferTable {
    public int position;

    public ByteBuffer buffer;

    public int vtableStart;

    public int vtableLength;

    public BufferTable() {
        // Make sure the shared default instance exists before any table is read
        if (m_2.i == null) {
            m_2.i = new m_2();
        }
    }

    public final void init(int pos, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.position = pos;
            // The int stored at pos is subtracted from pos to find where the vtable starts.
            this.vtableStart = this.position - buffer.getInt(pos);
            this.vtableLength = this.buffer.getShort(this.vtableStart);
        } else {
            this.position = 0;
            this.vtableStart = 0;
            this.vtableLength = 0;
        }
    }

    public final int getFieldOffset(int fieldId) {
        // Any fieldId at or past the vtable length returns 0.
        return fieldId < this.vtableLength ? this.buffer.getShort(this.vtableStart + fieldId) : 0;
    }

}
