// Stand-in for androidx.renderscript.ScriptIntrinsicBlur: a Gaussian blur of each channel of the input's
// pixels with the given radius (0 < radius <= 25), done in two passes (rows, then columns) in plain Java.
package androidx.renderscript;

public class ScriptIntrinsicBlur {

    private final Element mElement;
    private Allocation mInput;
    private float mRadius = 5f;

    private ScriptIntrinsicBlur(Element element) {
        mElement = element;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur(e);
    }

    public void setInput(Allocation ain) {
        mInput = ain;
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        mRadius = radius;
    }

    /**
     * Blurs the input into aout (which may be the input itself).
     */
    public void forEach(Allocation aout) {
        int channels = mElement.channels;
        int w = mInput.width;
        int h = mInput.height;
        int stride = mInput.rowBytes;
        float[] kernel = kernel(mRadius);
        int half = kernel.length / 2;
        byte[] src = mInput.data;
        float[] rows = new float[w * h * channels];
        // rows: each pixel from its neighbours left and right, clamped at the edges
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < channels; c++) {
                    float sum = 0;
                    for (int k = -half; k <= half; k++) {
                        int sx = Math.min(w - 1, Math.max(0, x + k));
                        sum += kernel[k + half] * (src[y * stride + sx * channels + c] & 0xff);
                    }
                    rows[(y * w + x) * channels + c] = sum;
                }
            }
        }
        // columns: from the row results above and below
        byte[] out = aout.data;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < channels; c++) {
                    float sum = 0;
                    for (int k = -half; k <= half; k++) {
                        int sy = Math.min(h - 1, Math.max(0, y + k));
                        sum += kernel[k + half] * rows[(sy * w + x) * channels + c];
                    }
                    out[y * aout.rowBytes + x * channels + c] = (byte) Math.min(255, Math.round(sum));
                }
            }
        }
    }

    /**
     * Gaussian weights over [-ceil(radius), ceil(radius)], summing to 1.
     */
    private static float[] kernel(float radius) {
        int half = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        float[] kernel = new float[2 * half + 1];
        float total = 0;
        for (int i = -half; i <= half; i++) {
            kernel[i + half] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            total += kernel[i + half];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= total;
        }
        return kernel;
    }
}
