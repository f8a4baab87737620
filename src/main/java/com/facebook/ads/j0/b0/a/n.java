/*
 * Static helpers for building views in code: they give a view a generated id, set a color or
 * drawable background, style a text view in sans-serif at a size in sp, and detach views from
 * their parents. The display metrics and density come from system resources, so they are read once
 * when the class loads and do not depend on any context.
 */
package com.facebook.ads.j0.b0.a;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

public class n {
    /**
     * System resources reflect the device display, not a particular app configuration.
     */
    public static final DisplayMetrics a = Resources.getSystem().getDisplayMetrics();
    public static final float b = a.density;
    public static final AtomicInteger c = new AtomicInteger(1);

    public static void a(View view) {
        view.setId(View.generateViewId());
    }

    public static void a(View view, int color) {
        view.setBackground(new ColorDrawable(color));
    }

    public static void a(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void a(TextView textView, boolean medium, int textSizeSp) {
        Typeface typeface;
        if (medium) {
            // The "sans-serif-medium" family exists only from API 21; older devices fall back to
            // bold style 1, and normal text uses style 0.
            if (Build.VERSION.SDK_INT >= 21) {
                typeface = Typeface.create("sans-serif-medium", 0);
            } else {
                typeface = Typeface.create(Typeface.SANS_SERIF, 1);
            }
        } else {
            typeface = Typeface.create(Typeface.SANS_SERIF, 0);
        }
        textView.setTypeface(typeface);
        // Size unit 2 is scaled pixels (sp).
        textView.setTextSize(2, textSizeSp);
    }

    /**
     * Null entries are skipped by b, so the varargs array may contain them.
     */
    public static void a(View... viewArr) {
        for (View view : viewArr) {
            b(view);
        }
    }

    public static void b(View view) {
        if (view != null) {
            // The cast assumes any parent is a ViewGroup; a view with no parent is left alone.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
    }
}
