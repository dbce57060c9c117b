/*
 * Holds one decoder input sample: its data buffer, optional supplemental data, crypto info,
 * timestamp and decode-only flag. ensureSpace grows the data buffer through allocateBuffer, whose
 * mode fixes heap or direct storage; clear resets the sample for reuse without freeing buffers.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public class SampleInputBuffer extends DecoderBuffer {
    
    public final EncryptionInfo cryptoInfo;
    public ByteBuffer data;
    public final int bufferMode;
    public boolean isDecodeOnly;
    public long timeUs;
    public ByteBuffer supplementalData;

    static {
        // Runs once when the class loads.
        ModuleRegistry.register("media3.decoder");
    }

    public SampleInputBuffer(int bufferMode) {
    	this.cryptoInfo = new EncryptionInfo();
    	this.bufferMode = bufferMode;
    }

    public void clear() {
    	// Resets the flags inherited from DecoderBuffer; buffer contents stay allocated and only
    	// their position and limit reset.
    	this.flags = 0;
    	ByteBuffer buffer = this.data;
    	if (buffer != null) {
    	   ((Buffer) buffer).clear();
	    }

		buffer = this.supplementalData;
    	if (buffer != null) {
    	   ((Buffer) buffer).clear();
	    }

		this.isDecodeOnly = false;
	 }

	@EnsuresNonNull( {"data"} )
	public final void ensureSpace(int capacity) {
    	ByteBuffer current = this.data;
    	if (current == null) {
    	   this.data = this.allocateBuffer(capacity);
    	   return;
	    }
    	int currentCapacity = current.capacity();
    	int position = current.position();
    	// Space is measured from the current write position: capacity 100 at position 40 needs
    	// 140.
    	int requiredCapacity = capacity + position;
    	if (currentCapacity >= requiredCapacity) {
    	   this.data = current;
    	   return;
	    }

    	// Grow the buffer, keeping the byte order and any bytes already written
    	ByteBuffer newData = this.allocateBuffer(requiredCapacity);
    	newData.order(current.order());
    	// flip sets limit to the written length and position to 0, so put copies exactly the bytes
    	// already written and leaves newData positioned after them.
    	if (position > 0) {
    	   ((Buffer) current).flip();
    	   newData.put(current);
    	}

		this.data = newData;
	 }

	public final ByteBuffer allocateBuffer(int size) {
    	int mode = this.bufferMode;
    	// 1 = heap buffer, 2 = direct buffer, anything else cannot grow
    	if (mode == 1) {
           ByteBuffer buffer = ByteBuffer.allocate(size);
		   return buffer;
	    } else if (mode == 2) {
		   return ByteBuffer.allocateDirect(size);
	    } else {
    	   // The current capacity, or 0 with no buffer yet, goes into the exception along with the
    	   // requested size.
    	   int existingCapacity = this.data == null ? 0 : this.data.capacity();
		   throw new CapacityExceededException(existingCapacity, size);
	    }
	 }
}
