// Stand-in for androidx.renderscript (the RenderScript support library): the kind of one cell of an allocation, here its
// number of 8-bit channels (4 for ARGB_8888, 1 for ALPHA_8).
package androidx.renderscript;

public class Element {

    final int channels;

    Element(int channels) {
        this.channels = channels;
    }
}
