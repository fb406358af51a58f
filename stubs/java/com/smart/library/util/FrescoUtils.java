// Stand-in for the app's base library (not served): Fresco image helpers.
package com.smart.library.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

public class FrescoUtils {

    public static Uri setUri(String url) {
        return Uri.parse(url == null ? "" : url);
    }

    /** A hierarchy that shows a progress bar while the image loads. */
    public static GenericDraweeHierarchy setProgress(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setProgressBarImage(new ProgressBarDrawable())
                .build();
    }
}
