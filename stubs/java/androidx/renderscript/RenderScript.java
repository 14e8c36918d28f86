// Stand-in for androidx.renderscript (the RenderScript support library): the context the allocations and scripts belong
// to. The work is done in plain Java, so there is nothing to set up or free.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
