/*
 * Draws the AdChoices badge: a label, plus an icon when one exists and showIcon is true. With an
 * icon the badge starts collapsed; a touch widens it with d_2, e_2 narrows it with f_2 after three
 * seconds, and g_2 then clears d. d is read or written by c_2, e_2 and g_2, and decides what a
 * touch does.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class c_2 extends RelativeLayout {
    public String f;
    /**
     * Scale factor multiplied into every size below: icon, margins and padding.
     */
    public final float c = com.facebook.ads.j0.b0.a.n.b;
    /**
     * True while the label is shown or expanding; then a touch opens the link instead of expanding
     * the badge.
     */
    public boolean d = false;
    public final b0 b;
    public TextView e;

    public c_2(Context context, b0 nativeAd, boolean showIcon) {
        super(context);
        this.b = nativeAd;
        // Builds the badge when d() is false or t() is true; otherwise the view ends up GONE.
        if (!this.b.b.d() || this.b.b.h_3.t()) {
            this.f = this.b.b.d() ? this.b.b.h_3.H() : null;
            if (TextUtils.isEmpty(this.f)) {
                this.f = "AdChoices";
            }
            com.facebook.ads.j0.x.k icon = nativeAd.b.d() ? nativeAd.b.h_3.F() : null;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Only ACTION_DOWN (0) is handled; other actions are not consumed.
                    if (event.getAction() != 0) {
                        return false;
                    } else {
                        if (c_2.this.d) {
                            com.facebook.ads.j0.x.i adImpl = c_2.this.b.b;
                            if (TextUtils.isEmpty(adImpl.d() ? adImpl.h_3.G() : null)) {
                                return true;
                            }

                            com.facebook.ads.j0.b0.c.f_2.a(new com.facebook.ads.j0.b0.c.f_2(), c_2.this.getContext(),
                                    Uri.parse(adImpl.d() ? adImpl.h_3.G() : null),
                                    adImpl.d() ? adImpl.h_3.c() : null);
                        } else {

                            // Widens by the text width plus 4c; text of 50px at c 2 adds 58px, so
                            // a 40px badge animates to 98px.
                            final Paint expandedTextPaint = new Paint();

                            expandedTextPaint.setTextSize(c_2.this.e.getTextSize());

                            float expandedTextWidth = expandedTextPaint.measureText(c_2.this.f);
                            int expandedWidth = Math.round(expandedTextWidth + 4.0F * c_2.this.c);
                            int collapsedWidth = c_2.this.getWidth();
                            // Set before animating, so a touch during expansion already goes to
                            // the link branch.
                            c_2.this.d = true;
                            Animation expandAnimation = new d_2(c_2.this, collapsedWidth, collapsedWidth + expandedWidth);
                            expandAnimation.setAnimationListener(new e_2(c_2.this));
                            expandAnimation.setDuration(300L);
                            expandAnimation.setFillAfter(true);
                            c_2.this.startAnimation(expandAnimation);
                        }

                        return true;
                    }
                }
            });
            this.e = new TextView(getContext());
            addView(this.e);
            RelativeLayout.LayoutParams aux = new RelativeLayout.LayoutParams(-2, -2);
            if (!showIcon || icon == null) {
                // Without an icon the label is shown permanently
                this.d = true;
            } else {
                ImageView imageView = new ImageView(getContext());
                addView(imageView);
                // The icon is its own b by c size times c, pinned left and centered vertically
                // with scaled margins.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(Math.round(((float) icon.b) * this.c), Math.round(((float) icon.c) * this.c));
                layoutParams2.addRule(9);
                layoutParams2.addRule(15, -1);
                layoutParams2.setMargins(Math.round(this.c * 4.0F), Math.round(this.c * 2.0F), Math.round(this.c * 2.0F), Math.round(this.c * 2.0F));
                imageView.setLayoutParams(layoutParams2);
                com.facebook.ads.j0.x.i.a(icon, imageView);
                aux.addRule(11, imageView.getId());
                // Zero label width leaves only the icon visible until a touch expands it.
                aux.width = 0;
                // The badge is the icon plus 4 units across and 2 down, scaled: 16 by 16 at c 2
                // gives 40 by 36.
                layoutParams.width = Math.round((float) (icon.b + 4) * this.c);
                layoutParams.height = Math.round((float) (icon.c + 2) * this.c);
            }
            // Without an icon these parameters stay wrap-content.
            setLayoutParams(layoutParams);
            aux.addRule(15, -1);
            this.e.setLayoutParams(aux);
            this.e.setSingleLine();
            this.e.setText(this.f);
            this.e.setTextSize(10.0F);
            this.e.setTextColor(-4341303);
            com.facebook.ads.j0.b0.a.g_2.a(this, com.facebook.ads.j0.b0.a.g_2.INTERNAL_AD_CHOICES_ICON);
            com.facebook.ads.j0.b0.a.g_2.a(this.e, com.facebook.ads.j0.b0.a.g_2.INTERNAL_AD_CHOICES_ICON);
            return;
        }
        // 8 is View.GONE, so the badge takes no space.
        setVisibility(8);
    }
}
