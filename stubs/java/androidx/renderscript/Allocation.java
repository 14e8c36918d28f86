// Stand-in for androidx.renderscript (the RenderScript support library): a copy of a bitmap's pixels that a script works
// on, written back with copyTo.
package androidx.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Allocation {

    final int width;
    final int height;
    final int rowBytes;
    final byte[] data;
    private final Element element;

    private Allocation(Bitmap bitmap, Element element) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rowBytes = bitmap.getRowBytes();
        this.element = element;
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        this.data = buffer.array();
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return new Allocation(bitmap, new Element(4));
        } else if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            return new Allocation(bitmap, new Element(1));
        }
        throw new IllegalArgumentException("Unsupported bitmap config " + bitmap.getConfig());
    }

    public Element getElement() {
        return element;
    }

    /**
     * Writes the pixels back into the bitmap (also an immutable one, as RenderScript does).
     */
    public void copyTo(Bitmap bitmap) {
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
    }
}
