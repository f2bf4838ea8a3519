/*
 * Parses a GIF stream block by block into a list of full-canvas ARGB bitmaps. read() walks the
 * header, the global color table and the block sequence. A graphic control extension sets the
 * disposal, transparency and delay fields, which the next image consumes and then resets.
 * readImage decodes the LZW pixel indices with decodeLzw, paints them onto a shared int canvas,
 * snapshots the canvas as a frame and applies the disposal. All input passes through readByte and
 * readFully, which throw at end of data so read() can stop at one catch. Dimensions and frames
 * live in fields, and frames keeps growing across repeated read() calls.
 */
package com.solmevik.network.image;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes a GIF (87a/89a) into full-size frames: each image is drawn over the previous canvas with
 * its transparency, disposal and delay (a delay under 20 ms counts as 100 ms, as browsers do).
 * Reading stops quietly at the first malformed block, keeping the frames read so far.
 */
public class GifDecoder {

    /**
     * LZW codes in a GIF are at most 12 bits wide, so 4096 table entries cover every code.
     */
    private static final int MAX_STACK = 4096;

    private InputStream in;
    private int width;
    private int height;
    private int[] globalTable;
    private final List<GifFrame> frames = new ArrayList<>();

    /**
     * These are set by the latest graphic control extension and cleared after each image, so they
     * apply to exactly one frame.
     */
    private int disposal;
    private int delay;
    private boolean transparency;
    private int transIndex;

    public void read(InputStream stream) {
        in = stream;
        try {
            byte[] header = new byte[6];
            readFully(header);
            // Only the "GIF" part of the 6-byte signature is checked, so the version bytes aren't;
            // a mismatch returns with no frames.
            if (header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
                return;
            }
            // The logical screen size, stored little-endian, fixes the canvas size and every
            // frame's bitmap size.
            width = readShort();
            height = readShort();
            int packed = readByte();
            // Skips the background color index and the pixel aspect ratio, which are not used.
            readByte();
            readByte();
            if ((packed & 0x80) != 0) {
                // The low three bits n give a table of 2^(n+1) entries, e.g. 7 gives 2 << 7 = 256.
                globalTable = readColorTable(2 << (packed & 7));
            }
            // The canvas starts fully transparent (all zeros) and carries across frames, so each
            // image draws over what came before.
            int[] canvas = new int[width * height];
            while (true) {
                int code = readByte();
                // 0x2C starts an image descriptor and 0x21 an extension; any other byte, including
                // the trailer, ends reading.
                if (code == 0x2C) {
                    canvas = readImage(canvas);
                } else if (code == 0x21) {
                    // 0xF9 marks the graphic control extension, whose fixed fields are a block
                    // size, packed flags, the delay, the transparent index and a terminator.
                    if (readByte() == 0xF9) {
                        readByte();
                        int p = readByte();
                        disposal = (p >> 2) & 7;
                        transparency = (p & 1) != 0;
                        // The delay is stored in hundredths of a second, so 5 becomes 50 ms.
                        delay = readShort() * 10;
                        transIndex = readByte();
                        readByte();
                    } else {
                        // Other extensions, such as comments or application data, are skipped
                        // sub-block by sub-block.
                        skipBlocks();
                    }
                } else {
                    break;
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<GifFrame> getFrames() {
        return frames;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private int[] readImage(int[] canvas) throws IOException {
        // The image's position and size within the logical screen; an image may cover only part of
        // the canvas.
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = readByte();
        boolean interlace = (packed & 0x40) != 0;
        // A local color table overrides the global one for this image only.
        int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
        // Pixels are decoded even when there is no table, so the stream stays aligned on the next
        // block.
        byte[] pixels = decodeLzw(iw * ih);
        // With neither table, no frame is added, and the pending disposal, transparency and delay
        // carry over to the next image.
        if (table == null) {
            return canvas;
        }
        // Disposal 3 restores the canvas as it was before this image, so a copy is taken now and
        // put back after the frame is captured.
        int[] before = disposal == 3 ? canvas.clone() : null;
        int pass = 0;
        int step = interlace ? 8 : 1;
        int line = 0;
        for (int row = 0; row < ih; row++) {
            int y = row;
            if (interlace) {
                if (line >= ih) {
                    pass++;
                    line = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
                y = line;
                line += step;
            }
            int cy = iy + y;
            // Rows that fall below the screen are skipped, and columns past its right edge end the
            // inner loop, so an oversized image is clipped.
            if (cy >= height) {
                continue;
            }
            for (int x = 0; x < iw && ix + x < width; x++) {
                // & 0xff turns the signed byte into an index from 0 to 255.
                int index = pixels[row * iw + x] & 0xff;
                // A transparent pixel leaves the canvas pixel as it was, so the earlier frame
                // shows through.
                if (transparency && index == transIndex) {
                    continue;
                }
                // An index beyond the table's size becomes transparent black (0).
                canvas[cy * width + ix + x] = index < table.length ? table[index] : 0;
            }
        }
        // createBitmap copies the int array, so later drawing on the canvas doesn't change frames
        // already taken; a delay of 0 or 10 ms plays as 100 ms.
        frames.add(new GifFrame(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888),
                delay < 20 ? 100 : delay));
        // Disposal 2 clears only this image's rectangle, clipped to the screen, back to
        // transparent once the frame is captured.
        if (disposal == 2) {
            for (int y = iy; y < Math.min(iy + ih, height); y++) {
                Arrays.fill(canvas, y * width + ix, y * width + Math.min(ix + iw, width), 0);
            }
        } else if (before != null) {
            canvas = before;
        }
        // Resets the control-extension state so a following image without its own extension is
        // drawn with none of these settings; transIndex needs no reset while transparency is
        // false.
        transparency = false;
        disposal = 0;
        delay = 0;
        return canvas;
    }

    private byte[] decodeLzw(int count) throws IOException {
        // The minimum code size byte comes before the data sub-blocks. clear is 2^minCodeSize and
        // end follows it, e.g. 8 gives clear 256, end 257, first free code 258 and 9-bit codes.
        int minCodeSize = readByte();
        byte[] out = new byte[count];
        // prefix and suffix form the dictionary, in which each code's string is its prefix code's
        // string plus one suffix byte; stack holds a string's bytes in reverse while it is
        // unrolled.
        short[] prefix = new short[MAX_STACK];
        byte[] suffix = new byte[MAX_STACK];
        byte[] stack = new byte[MAX_STACK + 1];
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int available = clear + 2;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int old = -1;
        int first = 0;
        // Codes below clear stand for themselves as single bytes.
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }
        // datum is a bit buffer filled least significant bit first from sub-block bytes, and bits
        // counts how many of its bits are valid.
        int bits = 0;
        int datum = 0;
        int top = 0;
        int pos = 0;
        byte[] block = new byte[256];
        int blockSize = 0;
        int blockPos = 0;
        // Each output byte is popped from stack, and a new code is read only once the stack is
        // empty.
        while (pos < count) {
            if (top == 0) {
                // Pulls another byte, and when a sub-block is used up the next sub-block, until a
                // whole code is buffered; a zero-size sub-block ends the data early and leaves the
                // rest of out as zeros.
                if (bits < codeSize) {
                    if (blockPos == blockSize) {
                        blockSize = readByte();
                        if (blockSize == 0) {
                            break;
                        }
                        readFully(block, blockSize);
                        blockPos = 0;
                    }
                    datum += (block[blockPos++] & 0xff) << bits;
                    bits += 8;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // An end code, or a code beyond the next free slot, ends decoding.
                if (code > available || code == end) {
                    break;
                }
                // A clear code resets the code width and the dictionary to their starting state.
                if (code == clear) {
                    codeSize = minCodeSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    old = -1;
                    continue;
                }
                // The first code after a clear is a literal and adds no dictionary entry.
                if (old == -1) {
                    stack[top++] = suffix[code];
                    old = code;
                    first = code;
                    continue;
                }
                int incoming = code;
                // A code not yet in the table stands for old's string followed by that string's
                // own first byte.
                if (code == available) {
                    stack[top++] = (byte) first;
                    code = old;
                }
                // Walks the prefix chain down to a single-byte code while pushing suffixes, so
                // popping yields the string in order.
                while (code > clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                // The new entry is old's string plus this string's first byte; at 4096 entries the
                // table stops growing and codes stay 12 bits wide.
                if (available < MAX_STACK) {
                    prefix[available] = (short) old;
                    suffix[available] = (byte) first;
                    available++;
                    // When the next free code no longer fits, the code width grows; e.g. at
                    // available 512 with 9-bit codes (mask 511), codeSize becomes 10 and codeMask
                    // becomes 511 + 512 = 1023.
                    if ((available & codeMask) == 0 && available < MAX_STACK) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                // old takes the code as it was read, not the substitute used for an unknown code.
                old = incoming;
            }
            out[pos++] = stack[--top];
        }
        // Unless a zero-size sub-block ended the loop, skipBlocks reads on through size-prefixed
        // sub-blocks until it meets a zero size.
        if (blockSize != 0) {
            skipBlocks();
        }
        return out;
    }

    /**
     * Expands packed RGB triples into opaque ARGB ints, e.g. the bytes 0x12 0x34 0x56 give
     * 0xFF123456.
     */
    private int[] readColorTable(int size) throws IOException {
        byte[] rgb = new byte[size * 3];
        readFully(rgb);
        int[] table = new int[size];
        for (int i = 0; i < size; i++) {
            table[i] = 0xff000000 | (rgb[i * 3] & 0xff) << 16 | (rgb[i * 3 + 1] & 0xff) << 8 | (rgb[i * 3 + 2] & 0xff);
        }
        return table;
    }

    private void skipBlocks() throws IOException {
        int size;
        // Sub-blocks are length-prefixed, and a zero length ends the sequence.
        while ((size = readByte()) > 0) {
            readFully(new byte[size], size);
        }
    }

    private int readByte() throws IOException {
        int b = in.read();
        // End of stream throws instead of returning -1, so a truncated file unwinds to read()'s
        // catch and keeps the frames decoded so far.
        if (b < 0) {
            throw new IOException("end of GIF data");
        }
        return b;
    }

    private int readShort() throws IOException {
        // Java evaluates the left operand first, so the first byte read is the low byte; e.g. the
        // bytes 0x0A 0x01 give 266.
        return readByte() | readByte() << 8;
    }

    private void readFully(byte[] buffer) throws IOException {
        readFully(buffer, buffer.length);
    }

    /**
     * InputStream.read may return fewer bytes than asked for, so this loops until length bytes are
     * in.
     */
    private void readFully(byte[] buffer, int length) throws IOException {
        int n = 0;
        while (n < length) {
            int r = in.read(buffer, n, length - n);
            if (r < 0) {
                throw new IOException("end of GIF data");
            }
            n += r;
        }
    }
}
