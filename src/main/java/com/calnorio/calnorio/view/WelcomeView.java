/*
 * Compound view that inflates activity_welcome_view into itself. It fills the image and two text
 * lines with the icon, title and subtitle given to the constructor. The values are bound only
 * once, during construction.
 */
package com.calnorio.calnorio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.calnorio.R;

public class WelcomeView extends LinearLayout {

    private LayoutInflater inflater;

    private Drawable icon;
    private String title;
    private String subtitle;

    public WelcomeView(Context cxt, Drawable icon, String title, String subtitle) {
        super(cxt);
        inflater = LayoutInflater.from(cxt);

        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;

        // Binding needs the inflater and all three values, so it runs only after they are
        // assigned.
        bindViews();
    }

    private void bindViews() {
        // Passing this as the root attaches the layout to this view, so itemView is this view and
        // the lookups find the inflated children.
        View itemView = inflater.inflate(R.layout.activity_welcome_view,
            this);
        ImageView img = (ImageView) itemView.findViewById(R.id.img);
        img.setImageDrawable(icon);
        TextView line1 = (TextView) itemView.findViewById(R.id.line1);
        line1.setText(title);

        TextView line2 = (TextView) itemView.findViewById(R.id.line2);
        line2.setText(subtitle);
    }
}
